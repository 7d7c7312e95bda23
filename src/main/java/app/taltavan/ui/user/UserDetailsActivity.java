package app.taltavan.ui.user;

import androidx.lifecycle.ViewModelLazy;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.viewmodel.jobs.ActivityStoreAccessor;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

/** A user's details screen, with its UserViewModel from the activity's store and Hilt's factory. */
public class UserDetailsActivity extends HiltActivity {
  /** Whether a details screen is showing. */
  public static boolean isActive;

  @SuppressWarnings({"rawtypes", "unchecked"})
  private final ViewModelLazy<UserViewModel> viewModel = new ViewModelLazy(
      JvmClassMappingKt.getKotlinClass(UserViewModel.class), (Function0) new ActivityStoreAccessor(this, 1),
      (Function0) new ActivityStoreAccessor(this, 0), (Function0) new ActivityStoreAccessor(this, 2));

  public UserViewModel getViewModel() {
    return viewModel.getValue();
  }

  @Override
  protected void injectMembers(ActivityCBase component) {
  }
}
