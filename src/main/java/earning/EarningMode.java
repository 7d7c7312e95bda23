/*
 * A HiltFragment with a public apiService; injectMembers passes this fragment to the component's
 * injectEarningMode.
 */
package earning;

import app.taltavan.FragmentCBase;
import app.taltavan.HiltFragment;
import app.taltavan.service.ApiService;

public class EarningMode extends HiltFragment {
  public ApiService apiService;

  @Override
  protected void injectMembers(FragmentCBase component) {
    component.injectEarningMode(this);
  }
}
