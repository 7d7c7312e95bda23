package app.taltavan.ui.user;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.ui.user.games.TicketsLoaded;
import app.taltavan.ui.user.games.TicketsViewModel;
import app.viewmodel.jobs.ErrorState2;
import app.viewmodel.jobs.TicketsCollectorKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** The account's support tickets. */
public class TicketsActivity extends HiltActivity {
  private TicketsViewModel viewModel;

  /** The tickets shown. */
  public final ArrayList<Object> tickets = new ArrayList<>();

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  public TicketsViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    viewModel = new ViewModelProvider(this).get(TicketsViewModel.class);
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> TicketsCollectorKt.TicketsCollector(this, continuation));
  }

  /** Shows the tickets loaded, or a failure's message. */
  public void handleEvent(Object event) {
    if (event instanceof TicketsLoaded) {
      tickets.clear();
      tickets.addAll(((TicketsLoaded) event).getTickets());
    } else if (event instanceof ErrorState2) {
      Toast.makeText(this, ((ErrorState2) event).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
