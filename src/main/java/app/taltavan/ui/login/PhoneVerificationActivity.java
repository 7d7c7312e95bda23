/*
 * The only code passes this activity to the component's matching inject method, which can set the
 * public eventBus.
 */
package app.taltavan.ui.login;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.util.EventBus;

public class PhoneVerificationActivity extends HiltActivity {
  public EventBus eventBus;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectPhoneVerificationActivity(this);
  }
}
