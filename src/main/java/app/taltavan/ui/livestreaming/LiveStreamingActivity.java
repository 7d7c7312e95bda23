/*
 * Wires the live-stream screen's buttons to LiveStreamViewModel calls, and shows the states that
 * it and SuperPKViewModel post on their flows. A click only starts a view-model coroutine. Its
 * result comes back through the collected flows, where show picks the view by the state's type.
 * The list position of the shown stream is kept in page, which is set from loaded or refreshed
 * states and read by Next and reload. Status, thumbnail and PK calls use the view model's
 * lastStreamId instead. The calls switch goes both ways: the user's changes go out through
 * callsListener, and server values come back through callsEnabled and are set with that listener
 * detached.
 */
package app.taltavan.ui.livestreaming;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.adapters.ParticipantAdapter;
import app.taltavan.data.model.Balance;
import app.taltavan.data.model.LiveStreamModel;
import app.taltavan.data.model.StreamerModel;
import app.taltavan.util.EventBus;
import app.ui.fragment.StreamsFragment;

import databinding.LiveStreamingBinding;

import in.fono.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import livestream.BalanceLoaded;
import livestream.CallsStatusFlasherKt;
import livestream.CallsStatusSet;
import livestream.GoLiveStatusLoaded;
import livestream.ListLoaded;
import livestream.LiveStreamEndTimerKt;
import livestream.LiveStreamUiState;
import livestream.MetadataReady;
import livestream.PkBattleAcceptedState;
import livestream.PkBattleErrorState;
import livestream.RefreshError;
import livestream.StatusError;
import livestream.StatusUpdated;
import livestream.StreamLoadError;
import livestream.StreamLoadedState;
import livestream.StreamMessageState;
import livestream.StreamRefreshedState;
import livestream.SuccessLoaded;
import livestream.ThumbnailUploaded;

/**
 * The live stream: the stream shown (opened from the streams list's row, or paged to with Next), its
 * controls, the Super PK streamers (a tap accepts a PK battle with one), and the streams list.
 */
public class LiveStreamingActivity extends HiltActivity implements ParticipantAdapter.ParticipantItemAdapterClickListener {
  public EventBus eventBus;

  public LiveStreamingBinding binding;

  /** Set once the stream is ending. */
  public boolean isEndingState;

  /** The streamer's own video while live; null without one. */
  public View localVideoView;

  /** Counts the live stream's time while it runs; null when none runs. */
  public CountDownTimer callTimer;

  /**
   * Set in onCreate; every click listener and collector below reads it, so none of them may run
   * before onCreate.
   */
  public LiveStreamViewModel viewModel;

  public SuperPKViewModel superPkViewModel;

  /** The list index of the stream shown, which Next moves on from. */
  public int page = -1;

  /**
   * Registered in onCreate, before the activity starts, as the Activity Result API requires; the
   * thumbnail button launches it with an image MIME filter.
   */
  private ActivityResultLauncher<String> thumbnailPicker;

  /** Sends the calls switch's value as the user turns it. */
  private final CompoundButton.OnCheckedChangeListener callsListener = (button, checked) -> viewModel.setCallsEnabled(checked);

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectLiveStreamingActivity(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = LiveStreamingBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // ViewModelProvider keeps the same instances across configuration changes, so a rotation keeps
    // streamList, uiState and the loaded balance.
    viewModel = new ViewModelProvider(this).get(LiveStreamViewModel.class);
    superPkViewModel = new ViewModelProvider(this).get(SuperPKViewModel.class);
    localVideoView = findViewById(R.id.local_video);
    TextView liveTime = findViewById(R.id.live_time);
    // Counts up by running a 24-hour countdown and showing the time used so far; the first tick
    // shows 00:00.
    callTimer = new CountDownTimer(86_400_000L, 1000L) {
      @Override
      public void onTick(long left) {
        // Elapsed time is the total minus what is left: left = 86_335_000 gives 65 s, shown as
        // 01:05. Minutes never roll into hours, so after an hour it reads 60:00 and keeps growing.
        // After 24 hours onFinish does nothing, so the text stops changing.
        long seconds = (86_400_000L - left) / 1000;
        liveTime.setText(String.format(java.util.Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
      }

      @Override
      public void onFinish() {
      }
    }.start();
    // GetContent hands back null when the user cancels, which uploadThumbnail checks for.
    thumbnailPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), this::uploadThumbnail);
    ((CompoundButton) findViewById(R.id.calls_switch)).setOnCheckedChangeListener(callsListener);
    // setCallsSwitch applies each loaded value with callsListener detached, so loading the setting
    // does not send it back to the server.
    viewModel.callsEnabled.observe(this, this::setCallsSwitch);
    viewModel.loadCallsEnabled();
    findViewById(R.id.next_stream).setOnClickListener(v -> {
      List<LiveStreamModel> streams = viewModel.getStreamList();
      // Moves only when a later row exists. With 3 streams and page 2, 3 < 3 fails and nothing
      // happens. From the starting page of -1 it fetches row 0. page itself changes only when the
      // loaded state arrives.
      if (page + 1 < streams.size()) {
        viewModel.fetchStream(streams.get(page + 1).getId(), page + 1);
      }
    });
    // Before any stream has loaded, page is -1, so Math.max makes the refresh use index 0.
    findViewById(R.id.reload_stream).setOnClickListener(v -> viewModel.refreshStream(viewModel.getLastStreamId(), Math.max(page, 0)));
    findViewById(R.id.refresh_live).setOnClickListener(v -> viewModel.refresh());
    findViewById(R.id.stream_status).setOnClickListener(v -> viewModel.updateStreamStatus(viewModel.getLastStreamId()));
    findViewById(R.id.thumbnail).setOnClickListener(v -> thumbnailPicker.launch("image/*"));
    findViewById(R.id.go_live_status).setOnClickListener(v -> viewModel.loadGoLiveStatus());
    findViewById(R.id.metadata).setOnClickListener(v -> viewModel.loadStreamMetadata());
    findViewById(R.id.balance).setOnClickListener(v -> viewModel.loadWalletBalance());
    // true asks for a refresh, and loadStreams clears streamList before fetching the first page.
    findViewById(R.id.refresh_streams).setOnClickListener(v -> viewModel.loadStreams(true));
    findViewById(R.id.end_stream).setOnClickListener(v -> endStream());
    EditText query = findViewById(R.id.super_pk_query);
    // The query is read when the button is clicked, not when the listener is set.
    findViewById(R.id.super_pk_search).setOnClickListener(v -> superPkViewModel.search(query.getText().toString()));
    ((RecyclerView) findViewById(R.id.super_pk_list)).setLayoutManager(new LinearLayoutManager(this));
    // Collected in the lifecycle scope, so it stops when the activity is destroyed. A StateFlow
    // gives each new collector its current value, so show first gets null, which matches no
    // branch.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> viewModel.uiState.collect((state, next) -> {
          show((LiveStreamUiState) state);
          return Unit.INSTANCE;
        }, continuation));
    // Only ListLoaded and StreamMessageState are handled here; every other Super PK state is
    // ignored. Each ListLoaded replaces the adapter instead of updating it.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> superPkViewModel.getState().collect((state, next) -> {
          if (state instanceof ListLoaded) {
            @SuppressWarnings("unchecked")
            List<StreamerModel> streamers = (List<StreamerModel>) ((ListLoaded) state).getItems();
            ((RecyclerView) findViewById(R.id.super_pk_list)).setAdapter(new ParticipantAdapter(streamers, this));
          } else if (state instanceof StreamMessageState) {
            toast(((StreamMessageState) state).getMessage());
          }
          return Unit.INSTANCE;
        }, continuation));
    superPkViewModel.loadStreamers();
    // On recreation the fragment manager restores StreamsFragment by itself, so adding it again
    // would stack a second copy in the container.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.streams_container, new StreamsFragment()).commit();
    }
  }

  /** Shows what a stream job posted: a stream as the one shown, a value as text, a failure's reason as a toast. */
  private void show(LiveStreamUiState state) {
    TextView text = findViewById(R.id.stream_state);
    if (state instanceof StreamLoadedState || state instanceof StreamRefreshedState) {
      LiveStreamModel stream = (LiveStreamModel) (state instanceof StreamLoadedState
          ? ((StreamLoadedState) state).getStream() : ((StreamRefreshedState) state).getStream());
      // Both loaded and refreshed states carry the row index. The title is formatted with that
      // zero-based index as it is.
      page = state instanceof StreamLoadedState ? ((StreamLoadedState) state).getIndex() : ((StreamRefreshedState) state).getIndex();
      ((TextView) findViewById(R.id.stream_title)).setText(getString(R.string.live_stream_title, page, stream.getTitle()));
      // This is a reference check: only the exact object the view model holds as currentStream
      // reloads the list, not an equal copy.
      if (stream == viewModel.getCurrentStream()) {
        // The stream just opened: the list shows it at its top.
        viewModel.loadStreams(false);
      }
    } else if (state == GoLiveStatusLoaded.INSTANCE) {
      text.setText(R.string.live_go_live_loaded);
    } else if (state instanceof MetadataReady) {
      // Uses the view model's stored balance, which stays 0 until a balance job stores one.
      text.setText(getString(R.string.live_metadata_shown, ((MetadataReady) state).getMetadata().getVipPlan(), viewModel.getBalance()));
    } else if (state instanceof BalanceLoaded) {
      Balance balance = ((BalanceLoaded) state).getBalance();
      text.setText(getString(R.string.live_balance_shown, balance.getBeans(), balance.getTalktime()));
    } else if (state instanceof SuccessLoaded) {
      text.setText(((SuccessLoaded) state).getModel().getMessage());
    } else if (state instanceof CallsStatusSet) {
      // This state does not write to the status text; it starts the timed calls flash instead.
      showCallsStatus(((CallsStatusSet) state).getEnabled());
    } else if (state == StatusUpdated.INSTANCE) {
      text.setText(R.string.live_status_updated);
    } else if (state instanceof ThumbnailUploaded) {
      text.setText(((ThumbnailUploaded) state).getModel().getMessage());
    } else if (state instanceof PkBattleAcceptedState) {
      // String.valueOf turns a null battle into the text "null" instead of failing.
      text.setText(getString(R.string.live_pk_accepted, String.valueOf(((PkBattleAcceptedState) state).getBattle())));
    } else if (state instanceof StreamMessageState) {
      toast(((StreamMessageState) state).getMessage());
    } else if (state instanceof RefreshError) {
      toast(((RefreshError) state).getMessage());
    } else if (state instanceof StatusError) {
      toast(((StatusError) state).getMessage());
    } else if (state instanceof PkBattleErrorState) {
      toast(((PkBattleErrorState) state).getMessage());
    } else if (state instanceof StreamLoadError) {
      toast(((StreamLoadError) state).getMessage());
    }
  }

  private void toast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /** Accepts a PK battle in the stream shown with the Super PK streamer tapped. */
  @Override
  public void onParticipantClick(StreamerModel participant) {
    // Both ids are sent as strings; before any stream has loaded, the stream id is "-1".
    viewModel.acceptPkBattle(String.valueOf(viewModel.getLastStreamId()), String.valueOf(participant.getId()));
  }

  /** Uploads the picked picture as the shown stream's thumbnail. */
  private void uploadThumbnail(Uri picked) {
    if (picked == null) {
      return;
    }
    // Always uses the same cache file name, so each pick overwrites the last copy.
    File file = new File(getCacheDir(), "thumbnail.jpg");
    // Try-with-resources closes both streams before the upload starts, so the file is complete
    // when it is sent.
    try (InputStream in = getContentResolver().openInputStream(picked); OutputStream out = new FileOutputStream(file)) {
      in.transferTo(out);
    } catch (java.io.IOException e) {
      // A failed copy shows the exception's message and skips the upload.
      toast(e.getMessage());
      return;
    }
    viewModel.uploadThumbnail(viewModel.getLastStreamId(), file);
  }

  public void stopCallTimer() {
    // The null check and reset let this be called more than once; later calls do nothing.
    if (callTimer != null) {
      callTimer.cancel();
      callTimer = null;
    }
  }

  /** Leaves the stream's video session: the local video goes. */
  public void releaseRtc() {
    localVideoView = null;
  }

  /** Shows the calls setting on the switch without sending it again. */
  private void setCallsSwitch(boolean enabled) {
    CompoundButton calls = findViewById(R.id.calls_switch);
    // setChecked calls the change listener, so it is detached first; otherwise showing a server
    // value would send it straight back.
    calls.setOnCheckedChangeListener(null);
    calls.setChecked(enabled);
    calls.setOnCheckedChangeListener(callsListener);
  }

  /** Shows for five seconds whether calls reach the streamer during the stream. */
  public Job showCallsStatus(boolean enabled) {
    // Runs in the lifecycle scope, so the flash stops if the activity is destroyed. The returned
    // Job lets a caller cancel it sooner.
    return BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> CallsStatusFlasherKt.flashCallsStatus(scope, this, enabled, continuation));
  }

  /** Ends the stream: the video goes at once, the screen 15 seconds later. */
  public Job endStream() {
    // Runs in the lifecycle scope; the returned Job can cancel the delayed close before the 15
    // seconds pass.
    return BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> LiveStreamEndTimerKt.endLiveStream(scope, this, continuation));
  }
}
