package app.taltavan.ui.home;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;

/** The daily earnings, paged back from the "date" it is opened with (yyyy-MM-dd). */
public class EarningDetailActivity extends HiltActivity {
  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AccountViewModel viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    String date = getIntent().getStringExtra("date");
    if (date != null) {
      viewModel.setDateCursor(date);
    }
    viewModel.getDailyEarning();
  }
}
