/*
 * Shows the account's support tickets as rows. onCreate asks only for the topics; when they come,
 * handleEvent fills the topic spinner, sets up the raise button and then loads the tickets, so
 * each row can name its ticket's topic. The collector passes every event to handleEvent. A success
 * message from a change is shown, then the tickets are loaded again. Tickets and topics are maps
 * read by key.
 */
package app.taltavan.ui.user;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.data.model.TicketsModel;
import app.taltavan.ui.user.games.TicketTopicsLoaded;
import app.taltavan.ui.user.games.TicketsLoaded;
import app.taltavan.ui.user.games.TicketsViewModel;
import app.viewmodel.jobs.ErrorState;
import app.viewmodel.jobs.SuccessModelState;
import app.viewmodel.jobs.TicketsCollectorKt;
import in.fono.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The account's open support tickets as rows, each with its topic; a ticket is raised on a topic with
 * a text, and a tap on its row deletes it.
 */
public class TicketsActivity extends HiltActivity {
  private TicketsViewModel viewModel;

  /** The tickets shown. */
  public final ArrayList<Object> tickets = new ArrayList<>();

  /** The topics a ticket can be raised on. */
  private final ArrayList<Map<?, ?>> topics = new ArrayList<>();

  private RecyclerView list;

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
    setContentView(R.layout.activity_tickets);
    viewModel = new ViewModelProvider(this).get(TicketsViewModel.class);
    list = findViewById(R.id.tickets);
    list.setLayoutManager(new LinearLayoutManager(this));
    // Each row shows the topic name and text; a tap deletes the ticket by its id at once, with no
    // confirmation.
    list.setAdapter(new TextRowsAdapter<>(tickets,
        ticket -> getString(R.string.ticket_row, topicName(field(ticket, "topicId")), ((Map<?, ?>) ticket).get("text")),
        ticket -> v -> viewModel.deleteTicket(field(ticket, "id"))));
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> TicketsCollectorKt.TicketsCollector(this, continuation));
    // The topics first: the tickets' rows name them.
    viewModel.getTicketsTopicList();
  }

  private void loadTickets() {
    viewModel.getMyTickets(0, 50);
  }

  /**
   * Any boxed number becomes a long, so 7.0 gives 7; a missing key or a non-number throws.
   */
  private static long field(Object item, String name) {
    return ((Number) ((Map<?, ?>) item).get(name)).longValue();
  }

  /**
   * A linear search of the loaded topics; with no match, such as before the topics arrive, the id
   * itself is shown, e.g. 4.
   */
  private Object topicName(long topicId) {
    for (Map<?, ?> topic : topics) {
      if (field(topic, "id") == topicId) {
        return topic.get("name");
      }
    }
    return topicId;
  }

  /** Shows the topics, the tickets loaded, each change's message (then the tickets again), or a failure's message. */
  public void handleEvent(Object event) {
    if (event instanceof TicketTopicsLoaded) {
      // Clearing first keeps a repeated topic event from doubling the list.
      topics.clear();
      ArrayList<Object> names = new ArrayList<>();
      for (Object topic : ((TicketTopicsLoaded) event).getTopics()) {
        topics.add((Map<?, ?>) topic);
        names.add(((Map<?, ?>) topic).get("name"));
      }
      Spinner topic = findViewById(R.id.topic);
      topic.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
      // The spinner position indexes topics directly, because names was built in the same order.
      findViewById(R.id.raise).setOnClickListener(v -> viewModel.raiseTicket(new TicketsModel(
          field(topics.get(topic.getSelectedItemPosition()), "id"), ((EditText) findViewById(R.id.ticket_text)).getText().toString())));
      loadTickets();
    } else if (event instanceof TicketsLoaded) {
      tickets.clear();
      // The list is replaced as a whole, then every row is redrawn.
      tickets.addAll(((TicketsLoaded) event).getTickets());
      list.getAdapter().notifyDataSetChanged();
    } else if (event instanceof SuccessModelState) {
      Toast.makeText(this, ((SuccessModelState) event).getData().getMessage(), Toast.LENGTH_SHORT).show();
      // After a change succeeds, reloading shows the tickets as the server now holds them.
      loadTickets();
    } else if (event instanceof ErrorState) {
      Toast.makeText(this, ((ErrorState) event).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
