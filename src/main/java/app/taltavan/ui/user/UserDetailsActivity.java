package app.taltavan.ui.user;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.data.model.VideoDetailModel;
import app.taltavan.ui.call.CallViewModel;
import app.viewmodel.jobs.ActivityStoreAccessor;
import app.viewmodel.jobs.SendHiUserSuccess;
import app.viewmodel.jobs.UserActionClickListener;
import app.viewmodel.jobs.UserDetailsSuccess;
import kotlin.Unit;
import app.viewmodel.jobs.UserDetailsClickListener;
import app.viewmodel.jobs.UserDetailsLifecycleCollector;
import callbacks.CallUiState;
import callbacks.ToastState;
import callbacks.VideoDetailState;
import in.fono.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** A user's details screen, with its UserViewModel from the activity's store and Hilt's factory. */
public class UserDetailsActivity extends HiltActivity {
  /** Whether a details screen is showing. */
  public static boolean isActive;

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
    findViewById(R.id.menu).setOnClickListener(new UserDetailsClickListener(this, 1));
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> new UserDetailsLifecycleCollector(this).invoke(continuation));
    // The user named by the "userId" extra; its chat button works once the user is loaded, and opens the
    // chat that saying hi started.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> getViewModel().uiState.collect((state, next) -> {
          if (state instanceof UserDetailsSuccess) {
            findViewById(R.id.chat).setOnClickListener(new UserActionClickListener(0, ((UserDetailsSuccess) state).getData(), this));
          } else if (state instanceof SendHiUserSuccess && ((SendHiUserSuccess) state).getData().getChatId() != null) {
            // Saying hi started the user's chat: the chat button now opens it.
            findViewById(R.id.chat).performClick();
          }
          return Unit.INSTANCE;
        }, continuation));
    getViewModel().getUserDetails(getIntent().getLongExtra("userId", 0));
  }

  /** Keeps the video details loaded; shows a failure's message. */
  public void handleVideoDetailState(CallUiState state) {
    if (state instanceof VideoDetailState) {
      videoDetail = ((VideoDetailState) state).getVideoDetail();
    } else if (state instanceof ToastState) {
      Toast.makeText(this, ((ToastState) state).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
