/*
 * The only code passes this activity to the component's matching inject method.
 */
package app.taltavan.ui.livestreaming;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;

public class WebViewLiveStreamActivity extends HiltActivity {
  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectWebViewLiveStreamActivity(this);
  }
}
