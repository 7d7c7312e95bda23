package app.taltavan.ui.misc;

import androidx.appcompat.app.AppCompatActivity;

import app.taltavan.data.model.VideoDetailModel;

/** The practice video call: plays a recorded video picked from its list as if it were a call. */
public class FakeVideoCallActivity extends AppCompatActivity {
  public VideoDetailModel playing;

  public void playVideo(VideoDetailModel video) {
    playing = video;
  }
}
