/*
 * Holds public apiService, notificationDao, chatDao and eventBus fields and passes itself to
 * injectChatActivity; no other code in the class reads or sets them.
 */
package app.taltavan.ui.chat;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.db.ChatDao;
import app.taltavan.db.NotificationDao;
import app.taltavan.service.ApiService;
import app.taltavan.util.EventBus;

public class ChatActivity extends HiltActivity {
  public ApiService apiService;

  public NotificationDao notificationDao;

  public ChatDao chatDao;

  public EventBus eventBus;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectChatActivity(this);
  }
}
