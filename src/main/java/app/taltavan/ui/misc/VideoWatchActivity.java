package app.taltavan.ui.misc;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;

public class VideoWatchActivity extends HiltActivity {
  public ApiService apiService;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectVideoWatchActivity(this);
  }
}
