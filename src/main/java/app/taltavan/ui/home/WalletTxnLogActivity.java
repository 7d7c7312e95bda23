/*
 * Shows the wallet log and, unless opened with FOR_UNCONVERTED, the game transaction log. Each is
 * a RecyclerView set up by showList with a callback that runs when more rows are wanted. The
 * wallet log's paging state lives on the activity as public fields, and loadWalletLog is handed
 * the activity. The game log's paging state lives in AccountViewModel, whose states handleState
 * turns into redraws or toasts. The Super PK receiver is registered only between onStart and
 * onStop.
 */
package app.taltavan.ui.home;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.LogListAdapter;
import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.data.model.GameTransactionLogModel;
import app.taltavan.data.model.WalletLogModel;
import home.AccountScreensKt;
import home.AccountStateError;
import home.GetGameTransactionLogsSuccess;
import home.WalletSuperPkReceiver;
import home.WalletLogLoadKt;
import in.fono.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import listadapter.ClickableListAdapter;
import wallet.DepositClickHandler;

/**
 * The wallet log and the game transactions (a deposit's row shows its details), each paged as its
 * list reaches its end; opened FOR_UNCONVERTED, the unconverted earnings' log under their
 * UNCONVERTED_BALANCE instead. While started, a Super PK invitation shows its join dialog.
 */
public class WalletTxnLogActivity extends HiltActivity {
  private final WalletSuperPkReceiver superPkReceiver = new WalletSuperPkReceiver(this);

  private AccountViewModel viewModel;

  public boolean forUnconverted;

  public final ArrayList<WalletLogModel> walletLogs = new ArrayList<>();

  public int walletLogPage;

  public boolean walletLogLoading;

  public boolean hasMoreWalletLogs = true;

  public RecyclerView walletLogList;

  private RecyclerView gameLogList;

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  public AccountViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wallet_txn_log);
    viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    forUnconverted = getIntent().getBooleanExtra("FOR_UNCONVERTED", false);
    walletLogList = findViewById(R.id.wallet_log);
    gameLogList = findViewById(R.id.game_log);
    // A wallet row is the amount, then the type and two spaces only when type is non-null, then
    // the date. For example, amount 50, a null type and date D give "50  D".
    AccountScreensKt.showList(walletLogList, new LogListAdapter(17, walletLogs, null, item -> {
      WalletLogModel log = (WalletLogModel) item;
      return log.getAmount() + "  " + (log.getType() == null ? "" : log.getType() + "  ") + log.getDate();
    }), () -> {
      // walletLogLoading blocks a second page request while one is in flight, and
      // hasMoreWalletLogs stops paging once the end is reached.
      if (!walletLogLoading && hasMoreWalletLogs) {
        loadWalletLog();
      }
    });
    // The first wallet page is requested in both modes, before the branch.
    loadWalletLog();
    // In the unconverted mode the method returns here, so no game log adapter, state collector or
    // game log request is set up.
    if (forUnconverted) {
      TextView balance = findViewById(R.id.unconverted_balance);
      // A missing UNCONVERTED_BALANCE extra shows as 0.
      balance.setText(getString(R.string.unconverted_balance, getIntent().getLongExtra("UNCONVERTED_BALANCE", 0)));
      balance.setVisibility(View.VISIBLE);
      gameLogList.setVisibility(View.GONE);
      return;
    }
    AccountScreensKt.showList(gameLogList, new ClickableListAdapter(0, viewModel.getTransactions(), new DepositClickHandler(this), null,
        item -> "#" + ((GameTransactionLogModel) item).getId() + "  " + ((GameTransactionLogModel) item).getAmount()), () -> {
      // Game log paging uses the view model's own loading and last-page flags, not the activity's
      // wallet fields.
      if (!viewModel.isLoading() && !viewModel.isLastPage()) {
        viewModel.getGameTransactionLogs();
      }
    });
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> AccountScreensKt.collectStates(this, viewModel.getState(), this::handleState, continuation));
    viewModel.getGameTransactionLogs();
  }

  private void loadWalletLog() {
    // Set before the launch, so a scroll callback that comes before the coroutine runs already
    // sees a load in progress.
    walletLogLoading = true;
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> WalletLogLoadKt.loadWalletLog(this, continuation));
  }

  private void handleState(Object state) {
    if (state instanceof GetGameTransactionLogsSuccess) {
      // The adapter was built on the list from viewModel.getTransactions(), so a success only
      // needs a full redraw.
      gameLogList.getAdapter().notifyDataSetChanged();
    } else if (state instanceof AccountStateError) {
      Toast.makeText(this, ((AccountStateError) state).getMessage(), Toast.LENGTH_SHORT).show();
    }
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
