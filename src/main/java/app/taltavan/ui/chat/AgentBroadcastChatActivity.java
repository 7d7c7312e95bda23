/*
 * Keeps public apiService, chatDao and eventBus fields and routes injectMembers to
 * injectAgentBroadcastChatActivity; this class neither reads nor writes those fields.
 */
package app.taltavan.ui.chat;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.db.ChatDao;
import app.taltavan.service.ApiService;
import app.taltavan.util.EventBus;

public class AgentBroadcastChatActivity extends HiltActivity {
  public ApiService apiService;

  public ChatDao chatDao;

  public EventBus eventBus;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectAgentBroadcastChatActivity(this);
  }
}
