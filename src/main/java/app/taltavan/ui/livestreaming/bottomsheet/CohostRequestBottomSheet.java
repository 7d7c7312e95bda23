/*
 * The only code passes this sheet to the fragment component's matching inject method; apiService
 * is public, so that method can set it.
 */
package app.taltavan.ui.livestreaming.bottomsheet;

import app.taltavan.FragmentCBase;
import app.taltavan.HiltBottomSheet;
import app.taltavan.service.ApiService;

public class CohostRequestBottomSheet extends HiltBottomSheet {
  public ApiService apiService;

  @Override
  protected void injectMembers(FragmentCBase component) {
    component.injectCohostRequestBottomSheet(this);
  }
}
