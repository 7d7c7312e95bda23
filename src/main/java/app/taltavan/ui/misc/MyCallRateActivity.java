/*
 * Lists LevelDetails rows through a ClickableListAdapter, each labelled with its level and minimum
 * beans. A tap goes to CallRateClickHandler together with the apply callback. apply remembers the
 * chosen level and asks AccountViewModel to update to it. Collected account states show an
 * AccountStateError's message, or confirm the chosen level on an InterestsState. A separate
 * coroutine runs loadCallRates with this activity, where levels and list are public and
 * getViewModel gives the view model.
 */
package app.taltavan.ui.misc;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.data.model.LevelDetails;
import app.taltavan.ui.home.AccountViewModel;
import androidx.camera.core.impl.CallRateClickHandler;
import home.AccountScreensKt;
import home.AccountStateError;
import home.InterestsState;
import in.fono.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import listadapter.ClickableListAdapter;
import rates.CallRateHandler;
import rates.CallRateLoadKt;

/**
 * The streamer's call-rate levels; choosing one asks for confirmation first, then sets the level
 * (the account's level update), which is shown once the account reloads after it; a failure's
 * reason is shown.
 */
public class MyCallRateActivity extends HiltActivity {
  private AccountViewModel viewModel;

  public final ArrayList<LevelDetails> levels = new ArrayList<>();

  public RecyclerView list;

  /**
   * Null until a level is chosen; while it is null, an InterestsState shows nothing.
   */
  private LevelDetails chosen;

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
    setContentView(R.layout.activity_list);
    viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    list = findViewById(R.id.list);
    CallRateHandler apply = level -> {
      chosen = level;
      viewModel.updateLevel(level.getLevel());
    };
    // The label formats call_rate_level with the level and its minimum beans; level 3 with 500
    // beans passes 3 and 500.
    AccountScreensKt.showList(list, new ClickableListAdapter(11, levels, new CallRateClickHandler(this, apply), null,
        item -> getString(R.string.call_rate_level, ((LevelDetails) item).getLevel(), ((LevelDetails) item).getMinBeans())), null);
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> AccountScreensKt.collectStates(this, viewModel.getState(), state -> {
          if (state instanceof AccountStateError) {
            Toast.makeText(this, ((AccountStateError) state).getMessage(), Toast.LENGTH_SHORT).show();
          } else if (state instanceof InterestsState && chosen != null) {
            Toast.makeText(this, getString(R.string.call_rate_set, chosen.getLevel()), Toast.LENGTH_SHORT).show();
          }
        }, continuation));
    // Runs in its own coroutine, alongside the state collector, in the same lifecycle scope.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> CallRateLoadKt.loadCallRates(this, continuation));
  }
}
