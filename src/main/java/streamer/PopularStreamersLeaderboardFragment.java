/*
 * A fragment with a public apiService field; injectMembers hands it to the component's
 * injectPopularStreamersLeaderboardContinuation.
 */
package streamer;

import app.taltavan.FragmentCBase;
import app.taltavan.HiltFragment;
import app.taltavan.service.ApiService;

public class PopularStreamersLeaderboardFragment extends HiltFragment {
  public ApiService apiService;

  @Override
  protected void injectMembers(FragmentCBase component) {
    component.injectPopularStreamersLeaderboardContinuation(this);
  }
}
