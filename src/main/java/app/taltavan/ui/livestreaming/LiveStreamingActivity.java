package app.taltavan.ui.livestreaming;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.util.EventBus;

import databinding.LiveStreamingBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import livestream.CallsStatusFlasherKt;
import livestream.LiveStreamEndTimerKt;

public class LiveStreamingActivity extends HiltActivity {
  public EventBus eventBus;

  public LiveStreamingBinding binding;

  /** Set once the stream is ending. */
  public boolean isEndingState;

  /** The streamer's own video while live; null without one. */
  public View localVideoView;

  /** Counts the live stream's time while it runs; null when none runs. */
  public CountDownTimer callTimer;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectLiveStreamingActivity(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = LiveStreamingBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }

  public void stopCallTimer() {
    if (callTimer != null) {
      callTimer.cancel();
      callTimer = null;
    }
  }

  /** Leaves the stream's video session: the local video goes. */
  public void releaseRtc() {
    localVideoView = null;
  }

  /** Shows for five seconds whether calls reach the streamer during the stream. */
  public Job showCallsStatus(boolean enabled) {
    return BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> CallsStatusFlasherKt.flashCallsStatus(scope, this, enabled, continuation));
  }

  /** Ends the stream: the video goes at once, the screen 15 seconds later. */
  public Job endStream() {
    return BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> LiveStreamEndTimerKt.endLiveStream(scope, this, continuation));
  }
}
