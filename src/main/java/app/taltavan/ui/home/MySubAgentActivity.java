/*
 * Shows the agent's sub-agents in the rows of activity_rows, each with a single remove action that
 * asks AccountViewModel to drop that referral by the row's id. onCreate starts two coroutines in
 * the lifecycle scope: one runs the created launcher, and one collects the account states. A
 * ReferralRemovedState toasts the server's message and loads the list again. Loading is done by
 * SubAgentsLoadKt, which is handed the activity, and showSubAgents is the public method that draws
 * a given list into the rows.
 */
package app.taltavan.ui.home;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import home.AccountScreensKt;
import home.ReferralRemovedState;
import home.MySubAgentLifecycleLauncherKt;
import home.SubAgentsLoadKt;
import in.fono.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The agent's sub-agents, each removable as a referral (the list is then loaded again); shows the
 * account's failures while created.
 */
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
    setContentView(R.layout.activity_rows);
    accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    // Both coroutines run in the lifecycle scope, so they are cancelled when the activity is
    // destroyed.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> MySubAgentLifecycleLauncherKt.launchMySubAgentCreated(this, continuation));
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> AccountScreensKt.collectStates(this, accountViewModel.getState(), state -> {
          if (state instanceof ReferralRemovedState) {
            Toast.makeText(this, ((ReferralRemovedState) state).getResult().getMessage(), Toast.LENGTH_SHORT).show();
            loadSubAgents();
          }
        }, continuation));
    // The first load runs on every create, including after a configuration change. The only other
    // call is the reload after a removal.
    loadSubAgents();
  }

  private void loadSubAgents() {
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> SubAgentsLoadKt.loadSubAgents(this, continuation));
  }

  public void showSubAgents(List<?> subAgents) {
    // Each item is read as a map whose "id" entry is a Number, taken as a long. There is one
    // action label, so the which index is never needed.
    AccountScreensKt.actionRows(findViewById(R.id.rows), subAgents, Collections.singletonList(getString(R.string.remove)),
        (item, which) -> accountViewModel.removeReferral(((Number) ((Map<?, ?>) item).get("id")).longValue()));
  }
}
