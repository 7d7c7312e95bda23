/*
 * Passes itself to the component's injectCheckoutActivity for its public SavedStateHandle and
 * ApiService fields; it declares no layout or handlers here.
 */
package app.taltavan.ui.payment;

import androidx.lifecycle.SavedStateHandle;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;

public class CheckoutActivity extends HiltActivity {
  public SavedStateHandle savedStateHandle;

  public ApiService apiService;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectCheckoutActivity(this);
  }
}
