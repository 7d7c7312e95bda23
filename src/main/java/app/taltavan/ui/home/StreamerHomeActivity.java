/*
 * Hosts the home and account fragments in two containers and runs a started-lifecycle launcher in
 * the lifecycle scope. apiService and savedStateHandle are public fields that the component's
 * injectStreamerHomeActivity fills. showLoggedOut puts up a non-cancelable dialog, so a key
 * listener decides what a key press does.
 */
package app.taltavan.ui.home;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;
import home.AccountFragment;
import home.HomeFragment;
import home.KeyBackListener;
import home.StreamerHomeLifecycleLauncherKt;
import in.fono.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The home: its home and account tabs; shows the home's failures while started, and once logged out
 * a dialog that only BACK, which leaves the app, gets past.
 */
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
    // Fragments are added only on a fresh start. After recreation the fragment manager restores
    // them, and adding them again would stack a second copy in each container.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.home_container, new HomeFragment())
          .add(R.id.account_container, new AccountFragment())
          .commit();
    }
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> StreamerHomeLifecycleLauncherKt.launchStreamerHomeStarted(this, continuation));
  }

  public void showLoggedOut(String message) {
    AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.logged_out).setMessage(message)
        .setCancelable(false).create();
    // Because of setCancelable(false), BACK does not dismiss the dialog on its own, so this
    // listener handles the keys.
    dialog.setOnKeyListener(new KeyBackListener(this, 0));
    dialog.show();
  }
}
