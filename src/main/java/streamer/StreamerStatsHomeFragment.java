/*
 * A fragment with public apiService and savedStateHandle fields; injectMembers hands it to the
 * component's injectStreamerStatsHomeFragment.
 */
package streamer;

import androidx.lifecycle.SavedStateHandle;

import app.taltavan.FragmentCBase;
import app.taltavan.HiltFragment;
import app.taltavan.service.ApiService;

public class StreamerStatsHomeFragment extends HiltFragment {
  public ApiService apiService;

  public SavedStateHandle savedStateHandle;

  @Override
  protected void injectMembers(FragmentCBase component) {
    component.injectStreamerStatsHomeFragment(this);
  }
}
