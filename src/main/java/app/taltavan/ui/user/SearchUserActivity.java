package app.taltavan.ui.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.ClickDispatcher;
import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.data.model.User;
import app.viewmodel.jobs.ErrorState;
import app.viewmodel.jobs.SearchUserCollectorCoroutineKt;
import app.viewmodel.jobs.SearchUserSuccess;
import app.viewmodel.jobs.UserSearchSuccess;
import in.fono.R;
import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Finds users by name, or the user of a typed id; the users found are rows, which open a streamer's
 * or a user's details.
 */
public class SearchUserActivity extends HiltActivity {
  /** ClickDispatcher's last branch (a type that it doesn't list): a user's row on this screen. */
  private static final int USER_ROW = 29;

  public final Lazy<UserViewModel> viewModel = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(UserViewModel.class),
      this::getViewModelStore, this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);

  /** The users found. */
  public final ArrayList<Object> users = new ArrayList<>();

  private RecyclerView list;

  @Override
  protected void injectMembers(ActivityCBase component) {
    // Nothing is injected; the Hilt glue gives the view model factory.
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_user);
    list = findViewById(R.id.users);
    list.setLayoutManager(new LinearLayoutManager(this));
    list.setAdapter(new TextRowsAdapter<>(users, user -> ((User) user).getName(), user -> new ClickDispatcher(USER_ROW, user, this)));
    findViewById(R.id.search).setOnClickListener(v -> search(((EditText) findViewById(R.id.query)).getText().toString().trim()));
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> SearchUserCollectorCoroutineKt.SearchUserCollectorCoroutine(this, continuation));
  }

  /** A number asks for the user of that id; anything else for the users whose names have it. */
  private void search(String query) {
    if (query.matches("\\d{1,18}")) {
      viewModel.getValue().searchUser(Long.parseLong(query));
    } else {
      viewModel.getValue().searchUsers(query);
    }
  }

  /** Shows what a search found, or a failure's message. */
  public void handleState(Object state) {
    if (state instanceof UserSearchSuccess) {
      users.clear();
      users.addAll(RowsKt.itemsAs(((UserSearchSuccess) state).getList(), User.class));
      list.getAdapter().notifyDataSetChanged();
    } else if (state instanceof SearchUserSuccess) {
      users.clear();
      users.add(((SearchUserSuccess) state).getUser());
      list.getAdapter().notifyDataSetChanged();
    } else if (state instanceof ErrorState) {
      Toast.makeText(this, ((ErrorState) state).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
