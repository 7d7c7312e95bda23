/*
 * A bottom sheet that receives ApiService by injection.
 */
package app.taltavan.data.model;

import app.taltavan.FragmentCBase;
import app.taltavan.HiltBottomSheet;
import app.taltavan.service.ApiService;

public class KickBanMuteBottomSheet extends HiltBottomSheet {
  public ApiService apiService;

  @Override
  protected void injectMembers(FragmentCBase component) {
    // The component's injector sets apiService on this sheet.
    component.injectKickBanMuteBottomSheet(this);
  }
}
