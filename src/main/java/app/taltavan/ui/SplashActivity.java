package app.taltavan.ui;

import android.content.Intent;
import android.os.Bundle;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.db.LocalDB;
import app.taltavan.service.ApiService;
import app.taltavan.ui.onboarding.OnboardActivity;

/**
 * The launcher activity: it opens the onboarding host and leaves the back stack.
 */
public class SplashActivity extends HiltActivity {
  public ApiService apiService;

  public LocalDB localDb;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectSplashActivity(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startActivity(new Intent(this, OnboardActivity.class));
    finish();
  }
}
