package app.taltavan.ui.user;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.ui.home.AccountViewModel;
import app.viewmodel.jobs.ErrorState2;
import app.viewmodel.jobs.ItemsSuccess;
import app.viewmodel.jobs.MyFollowersCollectorCoroutineKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The account's followers, a page at a time. */
public class MyFollowersActivity extends HiltActivity {
  private AccountViewModel accountViewModel;

  /** The followers loaded so far. */
  public final ArrayList<Object> followers = new ArrayList<>();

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
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> MyFollowersCollectorCoroutineKt.MyFollowersCollectorCoroutine(this, continuation));
    accountViewModel.getFollowers(0);
  }

  /** Adds a loaded page; shows a failure's message. */
  public void handleState(Object state) {
    if (state instanceof ItemsSuccess) {
      followers.addAll(((ItemsSuccess) state).getList());
    } else if (state instanceof ErrorState2) {
      Toast.makeText(this, ((ErrorState2) state).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
