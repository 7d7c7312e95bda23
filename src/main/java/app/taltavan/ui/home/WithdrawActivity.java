package app.taltavan.ui.home;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;

/** The withdrawal: its progress and the log of earlier withdrawals. */
public class WithdrawActivity extends HiltActivity {
  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AccountViewModel viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    viewModel.getWithdrawProgress();
    viewModel.getWithdrawLog();
  }
}
