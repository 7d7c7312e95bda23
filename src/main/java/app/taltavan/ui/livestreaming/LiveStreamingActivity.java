package app.taltavan.ui.livestreaming;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.util.EventBus;

public class LiveStreamingActivity extends HiltActivity {
  public EventBus eventBus;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectLiveStreamingActivity(this);
  }
}
