package app.taltavan.ui.login;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.db.LocalDB;
import app.taltavan.service.ApiService;

public class LoginActivity extends HiltActivity {
  /** Whether the account signed in without a phone number: it then picks a stock avatar. */
  public static boolean isAnonymousLogin;

  public ApiService apiService;

  public LocalDB localDb;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectLoginActivity(this);
  }
}
