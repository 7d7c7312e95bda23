package app.taltavan.ui.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.adapters.TopFanAdapter;
import app.taltavan.data.model.StreamerModel;
import app.taltavan.ui.home.AccountViewModel;
import app.viewmodel.jobs.MyTopFanObserver;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The top fans of the streamer named by the "streamerId" extra as rows, a page at a time; a row opens
 * the fan's details.
 */
public class MyTopFanActivity extends HiltActivity implements TopFanAdapter.ItemClickListener {
  private AccountViewModel accountViewModel;

  /** The fans loaded so far. */
  public final ArrayList<Object> fans = new ArrayList<>();

  public PagedRows rows;

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  public AccountViewModel accountViewModel() {
    return accountViewModel;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    long streamerId = getIntent().getLongExtra("streamerId", 0);
    rows = new PagedRows(this, fans, 12, this, page -> accountViewModel.getTopFans(streamerId, page));
    setContentView(rows.getView());
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> new MyTopFanObserver(this).observe(continuation));
    accountViewModel.getTopFans(streamerId, 0);
  }

  /** Adds a loaded page; shows a failure's message. */
  public void handleState(Object state) {
    rows.show(state);
  }

  @Override
  public void onTopFanClick(StreamerModel fan) {
    startActivity(new Intent(this, UserDetailsActivity.class).putExtra("userId", fan.getId()));
  }
}
