/*
 * Builds a list of text rows from CallViewModel's state flow. Each VideoDetailState adds one row
 * named after the video's streamer, and each ErrorMessageState shows a toast. The load starts with
 * the intent's userId once the collector is launched. A row's click goes to a ClickDispatcher
 * along with its video. playVideo records a video as the one playing and puts its streamer's name
 * in the header text.
 */
package app.taltavan.ui.misc;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import adapter.ClickDispatcher;
import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.data.model.VideoDetailModel;
import app.taltavan.ui.call.CallViewModel;

import callbacks.ErrorMessageState;
import callbacks.VideoDetailState;

import in.fono.R;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The practice video call: plays a recorded video picked from its list as if it were a call. The
 * list holds the recorded call of the intent's user, by its streamer's name, as the server gives it.
 */
public class FakeVideoCallActivity extends HiltActivity {
  /**
   * Null until playVideo first runs.
   */
  public VideoDetailModel playing;

  /**
   * Nothing is injected; the view model comes from ViewModelProvider in onCreate.
   */
  @Override
  protected void injectMembers(ActivityCBase component) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fake_video_call);
    CallViewModel viewModel = new ViewModelProvider(this).get(CallViewModel.class);
    ViewGroup videos = findViewById(R.id.videos);
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> viewModel.uiState.collect((state, next) -> {
          // Rows are only added, never removed, so the list grows with each video state.
          if (state instanceof VideoDetailState) {
            VideoDetailModel video = ((VideoDetailState) state).getVideoDetail();
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_row, videos, false);
            row.setText(name(video));
            row.setOnClickListener(new ClickDispatcher(19, this, video));
            videos.addView(row);
          } else if (state instanceof ErrorMessageState) {
            Toast.makeText(this, ((ErrorMessageState) state).getMessage(), Toast.LENGTH_SHORT).show();
          }
          return Unit.INSTANCE;
        }, continuation));
    // getLongExtra gives 0 when the intent carries no userId.
    viewModel.loadVideoDetails(getIntent().getLongExtra("userId", 0L));
  }

  private static String name(VideoDetailModel video) {
    // A video with no streamer details gets an empty name, so its row and the playing text still
    // show.
    return video.getStreamerDetails() == null ? "" : video.getStreamerDetails().getName();
  }

  public void playVideo(VideoDetailModel video) {
    playing = video;
    ((TextView) findViewById(R.id.playing)).setText(getString(R.string.fake_call_playing, name(video)));
  }
}
