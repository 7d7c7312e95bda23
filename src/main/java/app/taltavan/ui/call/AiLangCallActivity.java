package app.taltavan.ui.call;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;

public class AiLangCallActivity extends HiltActivity {
  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectAiLangCallActivity(this);
  }
}
