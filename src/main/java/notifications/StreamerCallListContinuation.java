/*
 * A fragment holding a public notificationDao; its injectMembers passes the fragment itself to the
 * component's injectStreamerCallListContinuation.
 */
package notifications;

import app.taltavan.FragmentCBase;
import app.taltavan.HiltFragment;
import app.taltavan.db.NotificationDao;

public class StreamerCallListContinuation extends HiltFragment {
  public NotificationDao notificationDao;

  @Override
  protected void injectMembers(FragmentCBase component) {
    component.injectStreamerCallListContinuation(this);
  }
}
