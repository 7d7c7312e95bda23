/*
 * Lets the agent type a numeric level and sends it through the account view model's updateLevel.
 * The view model is created lazily through ViewModelLazy, using the activity's store, default
 * factory and creation extras. A lifecycle-scoped coroutine runs AgentLevelCollector. handleState
 * turns AccountStateError states into toasts and ignores every other state.
 */
package app.taltavan.ui.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.ui.home.AccountViewModel;
import app.viewmodel.jobs.AgentLevelCollector;
import home.AccountStateError;
import in.fono.R;
import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The agent's level, which the typed level updates; shows the account's failures while it lives. */
public class AgentLevelDetailsActivity extends HiltActivity {
  /**
   * Resolved on the first getValue; later calls return the same instance from the activity's view
   * model store.
   */
  public final Lazy<AccountViewModel> viewModelLazy = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(AccountViewModel.class),
      this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_agent_level);
    EditText level = findViewById(R.id.level);
    findViewById(R.id.update_level).setOnClickListener(v -> {
      // Only empty input is filtered here; the text must parse as a long, so "12" sends 12.
      if (level.length() > 0) {
        viewModelLazy.getValue().updateLevel(Long.parseLong(level.getText().toString()));
      }
    });
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> new AgentLevelCollector(this).invoke(continuation));
  }

  public void handleState(Object state) {
    if (state instanceof AccountStateError) {
      Toast.makeText(this, ((AccountStateError) state).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
