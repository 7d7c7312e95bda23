/*
 * The only code passes this activity to the component's matching inject method; apiService and
 * localDb are public fields that method can set.
 */
package app.taltavan.ui.login;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.db.LocalDB;
import app.taltavan.service.ApiService;

public class AgentRegistrationActivity extends HiltActivity {
  public ApiService apiService;

  public LocalDB localDb;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectAgentRegistrationActivity(this);
  }
}
