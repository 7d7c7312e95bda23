package app.taltavan.ui.user;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import a4.DialogArgs;
import app.taltavan.ActivityCBase;
import app.taltavan.data.model.User;
import app.taltavan.data.model.VideoDetailModel;
import app.taltavan.ui.call.CallViewModel;
import app.viewmodel.jobs.ActivityStoreAccessor;
import app.viewmodel.jobs.BlockSuccess;
import app.viewmodel.jobs.ChatDeleteSuccess;
import app.viewmodel.jobs.ChatMarkSuccess;
import app.viewmodel.jobs.ErrorState;
import app.viewmodel.jobs.FollowSuccess;
import app.viewmodel.jobs.HideSuccess;
import app.viewmodel.jobs.SendHiUserSuccess;
import app.viewmodel.jobs.TagSuccess;
import app.viewmodel.jobs.UiState;
import app.viewmodel.jobs.UnhideSuccess;
import app.viewmodel.jobs.UserActionClickListener;
import app.viewmodel.jobs.UserDataState;
import app.viewmodel.jobs.UserDetailsSuccess;
import app.viewmodel.jobs.UserRequestingUnblockSuccess;
import kotlin.Unit;
import app.viewmodel.jobs.UserDetailsClickListener;
import app.viewmodel.jobs.UserDetailsLifecycleCollector;
import callbacks.CallUiState;
import callbacks.ErrorMessageState;
import callbacks.ToastState;
import callbacks.VideoDetailRefreshState;
import callbacks.VideoDetailState;
import in.fono.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import vc.BaseActivity;

/**
 * A user's details screen, with its UserViewModel from the activity's store and Hilt's factory: the
 * user named by the "userId" extra and the video details of a call with that user (the call of the
 * "callId" extra, if given); a tap on those shows the call in progress. Once the user is loaded, its
 * chat button opens the chat (saying hi first when there is none) and its menu offers the actions on
 * the user (following and tagging, or undoing them, by the user's state), whose results the screen shows.
 */
public class UserDetailsActivity extends BaseActivity {
  /** Whether a details screen is showing. */
  public static boolean isActive;

  /** What each action's success shows. */
  private static final Map<Class<?>, Integer> RESULTS = new HashMap<>();

  static {
    RESULTS.put(BlockSuccess.class, R.string.user_blocked);
    RESULTS.put(UserDataState.class, R.string.user_unblocked);
    RESULTS.put(HideSuccess.class, R.string.user_hidden);
    RESULTS.put(UnhideSuccess.class, R.string.user_unhidden);
    RESULTS.put(ChatDeleteSuccess.class, R.string.chat_deleted);
    RESULTS.put(ChatMarkSuccess.class, R.string.chat_marked);
    RESULTS.put(UserRequestingUnblockSuccess.class, R.string.unblock_requested);
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  private final ViewModelLazy<UserViewModel> viewModel = new ViewModelLazy(
      JvmClassMappingKt.getKotlinClass(UserViewModel.class), (Function0) new ActivityStoreAccessor(this, 1),
      (Function0) new ActivityStoreAccessor(this, 0), (Function0) new ActivityStoreAccessor(this, 2));

  private CallViewModel videosViewModel;

  /** The video details last loaded for a call with this user. */
  public VideoDetailModel videoDetail;

  public UserViewModel getViewModel() {
    return viewModel.getValue();
  }

  public CallViewModel getVideosViewModel() {
    return videosViewModel;
  }

  @Override
  protected void injectMembers(ActivityCBase component) {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_details);
    videosViewModel = new ViewModelProvider(this).get(CallViewModel.class);
    findViewById(R.id.back).setOnClickListener(new UserDetailsClickListener(this, 0));
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> new UserDetailsLifecycleCollector(this).invoke(continuation));
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> getViewModel().uiState.collect((state, next) -> {
          handleState(state);
          return Unit.INSTANCE;
        }, continuation));
    long userId = getIntent().getLongExtra("userId", 0);
    getViewModel().getUserDetails(userId);
    if (getIntent().hasExtra("callId")) {
      videosViewModel.fetchVideoDetail(getIntent().getLongExtra("callId", 0), userId);
    } else {
      videosViewModel.loadVideoDetails(userId);
    }
    // The call in progress as it stands now: shown first, or again over the details shown.
    findViewById(R.id.call_details).setOnClickListener(v -> videosViewModel.showVideoDetail(videoDetail != null));
  }

  /** The user action dialog's actions (DialogArgs, which the menu gives it) act on this screen's user. */
  @Override
  protected void onResume() {
    super.onResume();
    UserViewModel vm = getViewModel();
    DialogArgs.firstAction = action(user -> vm.blockStreamer(user.getId()));
    DialogArgs.secondAction = action(user -> vm.unblockStreamer(user.getId()));
    DialogArgs.thirdAction = action(user -> vm.hideStreamer(user.getId()));
    DialogArgs.fourthAction = action(user -> vm.unhideStreamer(user.getId()));
    DialogArgs.moreActions = Arrays.asList(
        action(user -> vm.followUser(user.getId(), !user.getFollowed())),
        action(user -> vm.updateTag((int) user.getId(), !user.getTagged())),
        chatAction(chatId -> vm.deleteChat(chatId)),
        chatAction(chatId -> vm.toggleChatImportant(chatId, false)),
        action(user -> vm.sendUnblockRequest(user.getId(), "CHAT")));
  }

  private Function0<Object> action(Consumer<User> job) {
    return () -> {
      job.accept(getViewModel().user);
      return Unit.INSTANCE;
    };
  }

  /** An action on the user's chat; without one, says so. */
  private Function0<Object> chatAction(Consumer<Long> job) {
    return action(user -> {
      if (user.getChatId() != null) {
        job.accept(user.getChatId());
      } else {
        toast(getString(R.string.no_chat_yet));
      }
    });
  }

  /** Shows the user, a failure's reason and each action's result. */
  public void handleState(UiState state) {
    if (state instanceof UserDetailsSuccess) {
      User user = ((UserDetailsSuccess) state).getData();
      ((TextView) findViewById(R.id.name)).setText(user.getName());
      findViewById(R.id.chat).setOnClickListener(new UserActionClickListener(0, user, this));
      findViewById(R.id.menu).setOnClickListener(new UserDetailsClickListener(this, 1));
    } else if (state instanceof SendHiUserSuccess && ((SendHiUserSuccess) state).getData().getChatId() != null) {
      // Saying hi started the user's chat (the user now holds it): the chat button opens it.
      findViewById(R.id.chat).performClick();
    } else if (state instanceof FollowSuccess) {
      getViewModel().user.setFollowed(((FollowSuccess) state).follow);
      toast(getString(((FollowSuccess) state).follow ? R.string.user_followed : R.string.user_unfollowed));
      // The account's metadata again, with the follow kept.
      getViewModel().checkFollow(((FollowSuccess) state).follow);
    } else if (state instanceof TagSuccess) {
      // A tag job adds the tag to an untagged user and takes it off a tagged one.
      User user = getViewModel().user;
      user.setTagged(!user.getTagged());
      toast(getString(user.getTagged() ? R.string.user_tagged : R.string.user_untagged));
    } else if (state instanceof ErrorState) {
      toast(((ErrorState) state).getMessage());
    } else if (state != null && RESULTS.containsKey(state.getClass())) {
      if (state instanceof ChatDeleteSuccess) {
        getViewModel().user.setChatId(null);
      }
      toast(getString(RESULTS.get(state.getClass())));
    }
  }

  private void toast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
  }

  /** Keeps and shows the video details loaded; shows a failure's message. */
  public void handleVideoDetailState(CallUiState state) {
    if (state instanceof VideoDetailState || state instanceof VideoDetailRefreshState) {
      videoDetail = state instanceof VideoDetailState ? ((VideoDetailState) state).getVideoDetail()
          : ((VideoDetailRefreshState) state).getVideoDetail();
      ((TextView) findViewById(R.id.call_details)).setText(getString(R.string.call_details,
          videoDetail.getStreamerDetails() == null ? "" : videoDetail.getStreamerDetails().getName(),
          videoDetail.getUserDetails() == null ? "" : videoDetail.getUserDetails().getName()));
    } else if (state instanceof ToastState) {
      toast(((ToastState) state).getMessage());
    } else if (state instanceof ErrorMessageState) {
      toast(((ErrorMessageState) state).getMessage());
    }
  }
}
