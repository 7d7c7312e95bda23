/*
 * Shows withdrawal progress text above a paged list of withdrawal log rows, both fed by one
 * AccountViewModel state collected in the lifecycle scope. The list adapter reads
 * viewModel.getWithdrawLogs() and pages through getWithdrawLog when the list asks for more,
 * guarded by the view model's loading and has-more flags. handleState asks for the progress
 * exactly once, after the first state that is not a progress state.
 */
package app.taltavan.ui.home;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import adapter.LogListAdapter;
import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.data.model.WithdrawLogModel;
import app.taltavan.data.model.WithdrawProgressModel;
import home.AccountScreensKt;
import home.AccountStateError;
import home.WithdrawLogState;
import home.WithdrawProgressState;
import in.fono.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import withdraw.WithdrawClickHandler;

/**
 * The withdrawal: its progress and the log of earlier withdrawals, paged by the last id, whose
 * rows open their invoices. Both post to the one account state, so the progress is asked for only
 * once the first page has come.
 */
public class WithdrawActivity extends HiltActivity {
  private AccountViewModel viewModel;

  private RecyclerView list;

  private boolean progressAsked;

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_withdraw);
    viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    list = findViewById(R.id.list);
    // A row reads "#id  amount  status  date", and WithdrawClickHandler receives the taps.
    AccountScreensKt.showList(list, new LogListAdapter(18, viewModel.getWithdrawLogs(), new WithdrawClickHandler(this), item -> {
      WithdrawLogModel log = (WithdrawLogModel) item;
      return "#" + log.getId() + "  " + log.getAmount() + "  " + log.getStatus() + "  " + log.getDate();
    }), () -> {
      if (!viewModel.isWithdrawLogLoading() && viewModel.getHasMoreWithdrawLogs()) {
        viewModel.getWithdrawLog();
      }
    });
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> AccountScreensKt.collectStates(this, viewModel.getState(), this::handleState, continuation));
    viewModel.getWithdrawLog();
  }

  private void handleState(Object state) {
    if (state instanceof WithdrawProgressState) {
      WithdrawProgressModel progress = ((WithdrawProgressState) state).getProgress();
      // A null progress leaves the earlier text in place.
      if (progress != null) {
        ((TextView) findViewById(R.id.progress)).setText(getString(R.string.withdraw_progress,
            progress.getBeans(), progress.getMinBeans(), progress.getCalls(), progress.getRequiredCalls()));
      }
      // Returning here keeps a progress state from counting as the first page's arrival.
      return;
    }
    if (state instanceof WithdrawLogState) {
      list.getAdapter().notifyDataSetChanged();
    } else if (state instanceof AccountStateError) {
      Toast.makeText(this, ((AccountStateError) state).getMessage(), Toast.LENGTH_SHORT).show();
    }
    // Runs after a log state or an error state, so a failed first page still leads to the progress
    // request.
    if (!progressAsked) {
      progressAsked = true;
      viewModel.getWithdrawProgress();
    }
  }
}
