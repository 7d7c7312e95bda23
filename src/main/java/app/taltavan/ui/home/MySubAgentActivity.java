package app.taltavan.ui.home;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import home.MySubAgentLifecycleLauncherKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The agent's sub-agents; shows the account's failures while created. */
public class MySubAgentActivity extends HiltActivity {
  private AccountViewModel accountViewModel;

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  public AccountViewModel getAccountViewModel() {
    return accountViewModel;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> MySubAgentLifecycleLauncherKt.launchMySubAgentCreated(this, continuation));
  }
}
