/*
 * Shows two lists of referred users, streamers and agents, each a RecyclerView backed by its own
 * list of User. Loading is chained: onCreate asks UserViewModel for the referral streamers. When
 * handleState gets ReferralStreamersLoaded, it fills the streamer list and only then asks for the
 * "AGENT" referral list, which comes back as SearchResultsSuccess. Every raw row is also kept as a
 * map in referrals, so a tap can find the row whose "id" matches the user and open
 * ReferralDetailActivity with the user's name and the row's "link".
 */
package app.taltavan.ui.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.taltavan.ui.user.RowsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.adapters.MyUserReferAdapter;
import app.taltavan.data.model.User;
import app.taltavan.ui.misc.ReferralDetailActivity;
import app.taltavan.ui.user.UserViewModel;
import app.viewmodel.jobs.ReferralStreamersLoaded;
import app.viewmodel.jobs.SearchResultsSuccess;
import home.LifecycleCollectJobKt;
import in.fono.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import sheets.StreamerListDialog;

/**
 * The streamer's referrals: the streamers it referred, then the agents; a tap on one opens its
 * referral's details. Shows the user states' failures while created.
 */
public class StreamerAgentReferralActivity extends HiltActivity implements MyUserReferAdapter.ItemClickListener {
  /**
   * Created on first use, so the ViewModelProvider lookup runs only once the activity exists. The
   * value is typed as ViewModel and cast to UserViewModel wherever it is used.
   */
  public final Lazy<ViewModel> userViewModelLazy =
      LazyKt.lazy(() -> new ViewModelProvider(this).get(UserViewModel.class));

  /** The referrals shown, as the server listed them. */
  public final List<Map<?, ?>> referrals = new ArrayList<>();

  /**
   * These lists are the adapters' backing data. show() refills them in place, and the adapters
   * keep these same instances.
   */
  private final List<User> streamers = new ArrayList<>();
  private final List<User> agents = new ArrayList<>();

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_referrals);
    list(R.id.referral_streamers, streamers);
    list(R.id.referral_agents, agents);
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> LifecycleCollectJobKt.LifecycleCollectJob(this, continuation));
    // The referred streamers to chat with, in their sheet.
    findViewById(R.id.chat_with_streamers).setOnClickListener(v -> new StreamerListDialog().show(getSupportFragmentManager(), null));
    ((UserViewModel) userViewModelLazy.getValue()).getReferralStreamers();
  }

  /** The referred streamers, then (loaded after them) the referred agents. */
  public void handleState(Object state) {
    if (state instanceof ReferralStreamersLoaded) {
      show(((ReferralStreamersLoaded) state).getList(), streamers, R.id.referral_streamers);
      ((UserViewModel) userViewModelLazy.getValue()).getReferralList("AGENT");
    } else if (state instanceof SearchResultsSuccess) {
      show(((SearchResultsSuccess) state).getList(), agents, R.id.referral_agents);
    }
  }

  @Override
  public void onUserClick(User user) {
    // Each referral whose id equals the user's starts a detail screen. The id is compared as a
    // long through Number, whatever numeric type the map holds.
    for (Map<?, ?> referral : referrals) {
      if (((Number) referral.get("id")).longValue() == user.getId()) {
        startActivity(new Intent(this, ReferralDetailActivity.class).putExtra("name", user.getName())
            .putExtra("link", (String) referral.get("link")));
      }
    }
  }

  private void list(int id, List<User> users) {
    RecyclerView list = findViewById(id);
    list.setLayoutManager(new LinearLayoutManager(this));
    list.setAdapter(new MyUserReferAdapter(users, this));
  }

  /**
   * Clears only the given user list. Then it appends each raw row to referrals, converts the same
   * rows to User with itemsAs, and tells that list's adapter to redraw everything.
   */
  private void show(List<?> items, List<User> users, int id) {
    users.clear();
    for (Object item : items) {
      referrals.add((Map<?, ?>) item);
    }
    users.addAll(RowsKt.itemsAs(items, User.class));
    ((RecyclerView) findViewById(id)).getAdapter().notifyDataSetChanged();
  }
}
