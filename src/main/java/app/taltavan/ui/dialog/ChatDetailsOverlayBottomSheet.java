/*
 * A bottom sheet rather than an activity: injectMembers takes a FragmentCBase and calls
 * injectChatDetailsOverlayBottomSheet, and its four public fields are never read here.
 */
package app.taltavan.ui.dialog;

import app.taltavan.FragmentCBase;
import app.taltavan.HiltBottomSheet;
import app.taltavan.db.ChatDao;
import app.taltavan.db.NotificationDao;
import app.taltavan.service.ApiService;
import app.taltavan.util.EventBus;

public class ChatDetailsOverlayBottomSheet extends HiltBottomSheet {
  public ApiService apiService;

  public NotificationDao notificationDao;

  public ChatDao chatDao;

  public EventBus eventBus;

  @Override
  protected void injectMembers(FragmentCBase component) {
    component.injectChatDetailsOverlayBottomSheet(this);
  }
}
