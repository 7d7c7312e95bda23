/*
 * Passes itself to the component's injectQrPaymentActivity for its public ApiService and
 * SavedStateHandle fields; it declares no layout or handlers here.
 */
package app.taltavan.ui.payment;

import androidx.lifecycle.SavedStateHandle;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;

public class QRPaymentActivity extends HiltActivity {
  public ApiService apiService;

  public SavedStateHandle savedStateHandle;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectQrPaymentActivity(this);
  }
}
