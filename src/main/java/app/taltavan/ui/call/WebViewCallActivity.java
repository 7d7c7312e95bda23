/*
 * Adds nothing beyond handing itself to injectWebViewCallActivity; savedStateHandle and eventBus
 * are public fields that this class never assigns.
 */
package app.taltavan.ui.call;

import androidx.lifecycle.SavedStateHandle;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.util.EventBus;

public class WebViewCallActivity extends HiltActivity {
  public SavedStateHandle savedStateHandle;

  public EventBus eventBus;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectWebViewCallActivity(this);
  }
}
