/*
 * Passes itself to the component's injectWebCheckoutActivity for its public ApiService field; it
 * declares no layout here.
 */
package app.taltavan.ui.payment;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;

public class WebCheckoutActivity extends HiltActivity {
  public ApiService apiService;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectWebCheckoutActivity(this);
  }
}
