package app.taltavan.ui.home;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.ui.user.TextRowsAdapter;
import home.AccountScreensKt;
import home.DailyEarningsState;
import home.AccountStateError;
import in.fono.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The daily earnings, paged back from the "date" it is opened with (yyyy-MM-dd): a row a day, the
 * next page loaded when the list reaches its end while there are more.
 */
public class EarningDetailActivity extends HiltActivity {
  private AccountViewModel viewModel;

  private RecyclerView list;

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_list);
    viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    list = findViewById(R.id.list);
    AccountScreensKt.showList(list, new TextRowsAdapter<>(viewModel.getDailyEarnings(),
        day -> day.getDate() + ": " + day.getBeans() + " beans, " + day.getCalls() + " calls", null), () -> {
      if (!viewModel.isLoading() && viewModel.getHasMoreDailyEarnings()) {
        viewModel.getDailyEarning();
      }
    });
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> AccountScreensKt.collectStates(this, viewModel.getState(), this::handleState, continuation));
    String date = getIntent().getStringExtra("date");
    if (date != null) {
      viewModel.setDateCursor(date);
    }
    viewModel.getDailyEarning();
  }

  private void handleState(Object state) {
    if (state instanceof DailyEarningsState) {
      list.getAdapter().notifyDataSetChanged();
    } else if (state instanceof AccountStateError) {
      Toast.makeText(this, ((AccountStateError) state).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
