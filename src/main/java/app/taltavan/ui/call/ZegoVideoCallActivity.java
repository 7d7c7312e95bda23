package app.taltavan.ui.call;

import androidx.lifecycle.SavedStateHandle;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.util.EventBus;

public class ZegoVideoCallActivity extends HiltActivity {
  public EventBus eventBus;

  public SavedStateHandle savedStateHandle;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectZegoVideoCallActivity(this);
  }
}
