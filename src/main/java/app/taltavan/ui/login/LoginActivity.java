package app.taltavan.ui.login;

import android.content.Intent;
import android.os.Bundle;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.db.LocalDB;
import app.taltavan.service.ApiService;
import app.taltavan.ui.onboarding.OnboardActivity;
import in.fono.R;

/** The login that SplashActivity opens: as oneself or anonymously, then onboarding. */
public class LoginActivity extends HiltActivity {
  /** Whether the account signed in without a phone number: it then picks a stock avatar. */
  public static boolean isAnonymousLogin;

  public ApiService apiService;

  public LocalDB localDb;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectLoginActivity(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    findViewById(R.id.login_button).setOnClickListener(v -> logIn(false));
    findViewById(R.id.anonymous_login_button).setOnClickListener(v -> logIn(true));
  }

  private void logIn(boolean anonymous) {
    isAnonymousLogin = anonymous;
    startActivity(new Intent(this, OnboardActivity.class));
    finish();
  }
}
