package app.taltavan.ui.home;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import home.StreamerDetailLaunchTask;
import home.SuperPkReceiver;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A streamer's details; shows the home's failures while created and, while started, a Super PK
 * invitation's join dialog.
 */
public class StreamerDetailActivity extends HiltActivity {
  private final SuperPkReceiver superPkReceiver = new SuperPkReceiver(this);

  private HomeViewModel homeViewModel;

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  public HomeViewModel getHomeViewModel() {
    return homeViewModel;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> new StreamerDetailLaunchTask(this).run(continuation));
  }

  @Override
  protected void onStart() {
    super.onStart();
    ContextCompat.registerReceiver(this, superPkReceiver, new IntentFilter("SUPER_PK_NOTIFICATION"),
        ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  @Override
  protected void onStop() {
    super.onStop();
    unregisterReceiver(superPkReceiver);
  }
}
