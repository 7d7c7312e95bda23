package app.taltavan.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import databinding.ActivityMyEarningBinding;
import home.EarningActivityStartCollectKt;
import home.EarningClickListener;
import home.EarningState;
import home.UnconvertedBalanceLoadKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import prefs.PreferenceStore;
import vip.VipRechargeDialogFragment;

/**
 * The earnings screen: its entries open the wallet log, the daily earnings, the withdrawal and the
 * unconverted earnings (EarningClickListener, by index); it shows the account's states while
 * created, the unconverted earnings it loads, and the VIP sheet. It returns RESULT_OK when the
 * earnings went out of date meanwhile (EarningState.needsRefresh).
 */
public class MyEarningActivity extends HiltActivity {
  private ActivityMyEarningBinding binding;

  private AccountViewModel viewModel;

  /** The unconverted earnings that the unconverted log opens with. */
  public long unconvertedBalance;

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  public AccountViewModel getViewModel() {
    return viewModel;
  }

  public ActivityMyEarningBinding binding() {
    return binding;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    binding = ActivityMyEarningBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    View[] entries = {binding.walletLog, binding.earningDetail, binding.withdraw,
        binding.unconvertedInfo, binding.unconvertedLog, binding.unconvertedOnboardingOverlay};
    for (int i = 0; i < entries.length; i++) {
      entries[i].setOnClickListener(new EarningClickListener(this, i));
    }
    if (!PreferenceStore.INSTANCE.get(this).getBoolean("UNCONVERTED_EARNINGS_ONBOARDING_SHOWN", false)) {
      binding.unconvertedOnboardingOverlay.setVisibility(View.VISIBLE);
    }
    binding.vip.setOnClickListener(v -> new VipRechargeDialogFragment().show(getSupportFragmentManager(), null));
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> EarningActivityStartCollectKt.observeWhileCreated(this, continuation));
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> UnconvertedBalanceLoadKt.loadUnconvertedBalance(this, continuation));
  }

  @Override
  public void finish() {
    if (EarningState.INSTANCE.getNeedsRefresh()) {
      EarningState.INSTANCE.setNeedsRefresh(false);
      setResult(RESULT_OK);
    }
    super.finish();
  }
}
