/*
 * Only receives its ApiService through the component's injectNewStreamerHomeActivity, and sets up
 * no screen of its own.
 */
package app.taltavan.ui.home.newhome;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;

public class NewStreamerHomeActivity extends HiltActivity {
  public ApiService apiService;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectNewStreamerHomeActivity(this);
  }
}
