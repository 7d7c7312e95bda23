/*
 * A VideoView made in code is the whole content view; apiService is a public field that
 * injectMembers hands to the component's injectVideoWatchActivity.
 */
package app.taltavan.ui.misc;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;

/** Plays the video of the "url" extra. */
public class VideoWatchActivity extends HiltActivity {
  public ApiService apiService;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectVideoWatchActivity(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    VideoView video = new VideoView(this);
    setContentView(video);
    String url = getIntent().getStringExtra("url");
    // Without the extra the view stays empty, nothing starts and no message is shown.
    if (url != null) {
      video.setVideoURI(Uri.parse(url));
      video.start();
    }
  }
}
