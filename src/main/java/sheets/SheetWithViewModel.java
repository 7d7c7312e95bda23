/*
 * A bottom sheet with public savedStateHandle and apiService fields; injectMembers hands it to the
 * component's injectSheetWithViewModel.
 */
package sheets;

import androidx.lifecycle.SavedStateHandle;

import app.taltavan.FragmentCBase;
import app.taltavan.HiltBottomSheet;
import app.taltavan.service.ApiService;

public class SheetWithViewModel extends HiltBottomSheet {
  public SavedStateHandle savedStateHandle;

  public ApiService apiService;

  @Override
  protected void injectMembers(FragmentCBase component) {
    component.injectSheetWithViewModel(this);
  }
}
