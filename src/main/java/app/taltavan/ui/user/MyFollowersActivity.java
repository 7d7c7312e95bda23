package app.taltavan.ui.user;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.ui.home.AccountViewModel;
import app.viewmodel.jobs.MyFollowersCollectorCoroutineKt;
import handlers.HostClickHandler;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The account's followers as rows, a page at a time; a row opens the follower's details. */
public class MyFollowersActivity extends HiltActivity {
  private AccountViewModel accountViewModel;

  /** The followers loaded so far. */
  public final ArrayList<Object> followers = new ArrayList<>();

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
    rows = new PagedRows(this, followers, 6, new HostClickHandler(this), accountViewModel::getFollowers);
    setContentView(rows.getView());
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> MyFollowersCollectorCoroutineKt.MyFollowersCollectorCoroutine(this, continuation));
    accountViewModel.getFollowers(0);
  }

  /** Adds a loaded page; shows a failure's message. */
  public void handleState(Object state) {
    rows.show(state);
  }
}
