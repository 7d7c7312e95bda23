/*
 * Shows one streamer, chosen by the "id" extra, with a name, a balance line, a say-hi button and a
 * follow toggle. onCreate calls UserViewModel.loadStreamerBalance and collects its uiState in the
 * lifecycle scope. StreamerBalanceLoaded stores the streamer and wires both buttons, FollowSuccess
 * updates the stored followed flag, and ErrorState shows a toast. Saying hi goes through
 * HomeViewModel.sendHi, whose result is posted to HomeViewModel.state rather than handled here. A
 * receiver for the "SUPER_PK_NOTIFICATION" action is registered only between onStart and onStop.
 */
package app.taltavan.ui.home;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.data.model.Balance;
import app.taltavan.data.model.StreamerModel;
import app.taltavan.ui.user.UserViewModel;
import app.viewmodel.jobs.ErrorState;
import app.viewmodel.jobs.FollowSuccess;
import app.viewmodel.jobs.StreamerBalanceLoaded;
import home.StreamerDetailLaunchTask;
import home.SuperPkReceiver;
import in.fono.R;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * A streamer's details: the streamer of the "id" extra, whom its buttons say hi to and follow (or
 * unfollow, when followed); shows the home's failures while created and, while started, a Super PK
 * invitation's join dialog.
 */
public class StreamerDetailActivity extends HiltActivity {
  /**
   * The same instance is registered in every onStart and unregistered in every onStop, so it is
   * live only while the activity is started.
   */
  private final SuperPkReceiver superPkReceiver = new SuperPkReceiver(this);

  private HomeViewModel homeViewModel;

  /** The streamer shown; null until loaded. */
  private StreamerModel streamer;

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
    setContentView(R.layout.activity_streamer_detail);
    homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
    // StreamerDetailLaunchTask is given the activity and runs in its lifecycle scope, so it is
    // cancelled on destroy.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> new StreamerDetailLaunchTask(this).run(continuation));
    UserViewModel userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> userViewModel.uiState.collect((state, next) -> {
          // The buttons are wired only in this branch. Until this state arrives they keep the
          // layout's initial state, and streamer is set before any click can read it.
          if (state instanceof StreamerBalanceLoaded) {
            streamer = ((StreamerBalanceLoaded) state).getStreamer();
            Balance balance = ((StreamerBalanceLoaded) state).getBalance();
            ((TextView) findViewById(R.id.streamer_name)).setText(streamer.getName());
            ((TextView) findViewById(R.id.balance)).setText(getString(R.string.profile_balance, balance.getBeans(), balance.getTalktime()));
            findViewById(R.id.say_hi).setEnabled(true);
            findViewById(R.id.say_hi).setOnClickListener(v -> homeViewModel.sendHi(streamer));
            showFollow();
            // Sends the opposite of the current flag, so one button both follows and unfollows.
            findViewById(R.id.follow).setOnClickListener(v -> userViewModel.followStreamer(streamer.getId(), !streamer.getFollowed()));
          } else if (state instanceof FollowSuccess) {
            // The flag takes the value carried by FollowSuccess rather than toggling itself, so it
            // matches what was confirmed.
            streamer.setFollowed(((FollowSuccess) state).follow);
            showFollow();
            Toast.makeText(this, streamer.getFollowed() ? R.string.user_followed : R.string.user_unfollowed, Toast.LENGTH_SHORT).show();
          } else if (state instanceof ErrorState) {
            Toast.makeText(this, ((ErrorState) state).getMessage(), Toast.LENGTH_SHORT).show();
          }
          return Unit.INSTANCE;
        }, continuation));
    // When the extra is missing, 0L is passed on as the id.
    userViewModel.loadStreamerBalance(getIntent().getLongExtra("id", 0L));
  }

  /** The follow button offers what the streamer's state allows: to follow, or to unfollow. */
  private void showFollow() {
    Button follow = findViewById(R.id.follow);
    follow.setEnabled(true);
    follow.setText(streamer.getFollowed() ? R.string.unfollow : R.string.follow);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // RECEIVER_NOT_EXPORTED stops other apps from delivering this action to the receiver.
    ContextCompat.registerReceiver(this, superPkReceiver, new IntentFilter("SUPER_PK_NOTIFICATION"),
        ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  @Override
  protected void onStop() {
    super.onStop();
    unregisterReceiver(superPkReceiver);
  }
}
