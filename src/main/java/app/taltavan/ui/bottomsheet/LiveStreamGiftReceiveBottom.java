/*
 * A bottom sheet holding an API client; injectMembers hands it to the fragment component's own
 * inject method.
 */
package app.taltavan.ui.bottomsheet;

import app.taltavan.FragmentCBase;
import app.taltavan.HiltBottomSheet;
import app.taltavan.service.ApiService;

public class LiveStreamGiftReceiveBottom extends HiltBottomSheet {
  public ApiService apiService;

  @Override
  protected void injectMembers(FragmentCBase component) {
    component.injectLiveStreamGiftReceiveBottom(this);
  }
}
