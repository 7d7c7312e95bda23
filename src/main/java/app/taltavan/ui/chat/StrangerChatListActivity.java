/*
 * Has public apiService, groupDao and notificationDao fields and sends itself to
 * injectStrangerChatListActivity; it adds no behavior of its own.
 */
package app.taltavan.ui.chat;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.db.GroupDao;
import app.taltavan.db.NotificationDao;
import app.taltavan.service.ApiService;

public class StrangerChatListActivity extends HiltActivity {
  public ApiService apiService;

  public GroupDao groupDao;

  public NotificationDao notificationDao;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectStrangerChatListActivity(this);
  }
}
