package app.taltavan.ui.home;

import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import home.SuperPkReceiver2;

/** The wallet log; while started, a Super PK invitation shows its join dialog. */
public class WalletTxnLogActivity extends HiltActivity {
  private final SuperPkReceiver2 superPkReceiver = new SuperPkReceiver2(this);

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  @Override
  protected void onStart() {
    super.onStart();
    ContextCompat.registerReceiver(this, superPkReceiver, new IntentFilter("SUPER_PK_NOTIFICATION"),
        ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  @Override
  protected void onStop() {
    super.onStop();
    unregisterReceiver(superPkReceiver);
  }
}
