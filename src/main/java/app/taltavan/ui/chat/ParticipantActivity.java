/*
 * Holds only a public apiService field and routes injectMembers to the component's
 * injectParticipantActivity.
 */
package app.taltavan.ui.chat;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;

public class ParticipantActivity extends HiltActivity {
  public ApiService apiService;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectParticipantActivity(this);
  }
}
