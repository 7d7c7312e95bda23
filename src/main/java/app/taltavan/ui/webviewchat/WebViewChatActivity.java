package app.taltavan.ui.webviewchat;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.db.ChatDao;
import app.taltavan.db.NotificationDao;
import app.taltavan.util.EventBus;

public class WebViewChatActivity extends HiltActivity {
  public ChatDao chatDao;

  public NotificationDao notificationDao;

  public EventBus eventBus;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectWebViewChatActivity(this);
  }
}
