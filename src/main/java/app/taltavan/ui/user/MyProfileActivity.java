package app.taltavan.ui.user;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.viewmodel.jobs.ErrorState2;
import app.viewmodel.jobs.MyProfileCollector;
import databinding.ActivityMyProfileBinding;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The account's own profile; shows its jobs' failures while it lives. */
public class MyProfileActivity extends HiltActivity {
  public ActivityMyProfileBinding binding;

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  public UserViewModel obtainViewModel() {
    return new ViewModelProvider(this).get(UserViewModel.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityMyProfileBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> new MyProfileCollector(this).invoke(continuation));
  }

  public void handleState(Object state) {
    if (state instanceof ErrorState2) {
      Toast.makeText(this, ((ErrorState2) state).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
