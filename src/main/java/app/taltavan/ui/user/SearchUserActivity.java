package app.taltavan.ui.user;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import java.util.ArrayList;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.viewmodel.jobs.ErrorState2;
import app.viewmodel.jobs.SearchUserCollectorCoroutineKt;
import app.viewmodel.jobs.UserSearchSuccess;
import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Finds users by name. */
public class SearchUserActivity extends HiltActivity {
  public final Lazy<UserViewModel> viewModel = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(UserViewModel.class),
      this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);

  /** The users found. */
  public final ArrayList<Object> users = new ArrayList<>();

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> SearchUserCollectorCoroutineKt.SearchUserCollectorCoroutine(this, continuation));
  }

  /** Shows what a search found, or a failure's message. */
  public void handleState(Object state) {
    if (state instanceof UserSearchSuccess) {
      users.clear();
      users.addAll(((UserSearchSuccess) state).getList());
    } else if (state instanceof ErrorState2) {
      Toast.makeText(this, ((ErrorState2) state).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
