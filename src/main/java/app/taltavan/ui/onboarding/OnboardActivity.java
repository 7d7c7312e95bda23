package app.taltavan.ui.onboarding;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;

/**
 * The onboarding host that SplashActivity opens. It has no injected fields; its view models come
 * through Hilt's factory.
 */
public class OnboardActivity extends HiltActivity {
  @Override
  protected void injectMembers(ActivityCBase component) {
  }
}
