package app.taltavan.data.session;

import android.content.Context;

/** The signed-in session, for GroupViewModel. */
public class SessionStore {
  public final Context context;

  public SessionStore(Context context) {
    this.context = context;
  }
}
