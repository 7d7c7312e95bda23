/*
 * Shows the help videos in a container built in code: onCreate gives a FrameLayout a generated id,
 * sets it as the content and adds HelpVideosFragment into it by that id.
 */
package app.taltavan.ui.misc;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;
import app.taltavan.ui.training.HelpVideosFragment;

/** The training and help videos (HelpVideosFragment), of the "day" extra's day. */
public class VideoListActivity extends HiltActivity {
  public ApiService apiService;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectVideoListActivity(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout root = new FrameLayout(this);
    root.setId(View.generateViewId());
    setContentView(root);
    // On re-creation the fragment manager restores the fragment itself, so adding it again would
    // stack a second copy in the container.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(root.getId(), new HelpVideosFragment()).commitNow();
    }
  }
}
