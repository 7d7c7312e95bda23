package app.taltavan.ui.home;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;
import home.AccountFragment;
import home.HomeFragment;
import home.StreamerHomeLifecycleLauncherKt;
import in.fono.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The home: its home and account tabs; shows the home's failures while started. */
public class StreamerHomeActivity extends HiltActivity {
  public ApiService apiService;

  public SavedStateHandle savedStateHandle;

  private HomeViewModel homeViewModel;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectStreamerHomeActivity(this);
  }

  public HomeViewModel getHomeViewModel() {
    return homeViewModel;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
    setContentView(R.layout.activity_streamer_home);
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.home_container, new HomeFragment())
          .add(R.id.account_container, new AccountFragment())
          .commit();
    }
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> StreamerHomeLifecycleLauncherKt.launchStreamerHomeStarted(this, continuation));
  }
}
