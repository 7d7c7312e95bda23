package app.taltavan.ui.call;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.mlkit.vision.MlKitAnalyzer;
import androidx.camera.view.LifecycleCameraController;
import androidx.lifecycle.LifecycleOwnerKt;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;

import android.content.Intent;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.common.utils.helper_functions.DialogHelper;
import app.taltavan.data.model.VideoCallErrorBody;
import app.taltavan.data.model.VideoDetailModel;
import app.taltavan.data.model.VideoMessageModel;
import app.taltavan.ui.user.UserDetailsActivity;
import app.taltavan.util.EventBus;

import callbacks.AudioVideoSwitchState;
import callbacks.CallActivityCallbacks;
import callbacks.CallActivityTask;
import callbacks.CallErrorReported;
import callbacks.ErrorMessageState;
import callbacks.ErrorState;
import callbacks.LayoutChangeHandler;
import callbacks.ToastState;
import callbacks.VideoDetailState;
import callbacks.VideoMessageState;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;

import databinding.CallActivityBinding;

import events.VideoCallEvent;
import in.fono.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import widget.CallScreenBinder;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public class ZegoVideoCallActivity extends HiltActivity {
  /** Whether a call screen is open. */
  public static boolean isRunning;

  public EventBus eventBus;

  public SavedStateHandle savedStateHandle;

  public CallActivityBinding binding;

  /** The face detector's samples since the call started. */
  public final ArrayList<Float> faceSamples = new ArrayList<>();

  public final List<String> permissions = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

  public final CallActivityCallbacks callbacks = new CallActivityCallbacks(this);

  /** Opens the app's settings, where denied permissions are given; the permissions are checked on return. */
  public ActivityResultLauncher<Intent> settingsLauncher;

  /** Holds the send button; its badge counts the texts sent in the call. */
  public CallScreenBinder callScreenBinder;

  private CallViewModel viewModel;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectZegoVideoCallActivity(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    isRunning = true;
    binding = CallActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callbacks);
    long callId = getIntent().getLongExtra("callId", 0L);
    findViewById(R.id.av_switch).setOnClickListener(v -> getViewModel().requestAudioVideoSwitch(callId));
    findViewById(R.id.refresh_details).setOnClickListener(v -> showDetails(true));
    // The details line opens the user's details with this call's.
    findViewById(R.id.call_details).setOnClickListener(v -> startActivity(new Intent(this, UserDetailsActivity.class).putExtras(getIntent())));
    // This app's account is the call's streamer side.
    EditText message = findViewById(R.id.call_message);
    View send = findViewById(R.id.send_message);
    ViewGroup row = (ViewGroup) send.getParent();
    row.removeView(send);
    callScreenBinder = new CallScreenBinder(this, send);
    row.addView(callScreenBinder);
    findViewById(R.id.send_message).setOnClickListener(v -> getViewModel().sendTextMessage(message.getText().toString(), true));
    EditText reason = findViewById(R.id.error_reason);
    findViewById(R.id.report_error).setOnClickListener(v -> getViewModel().reportCallError(
        new VideoCallErrorBody(reason.getText().toString()), getViewModel().getCallStartTime(), System.currentTimeMillis()));
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> getViewModel().uiState.collect((state, next) -> {
          show(state);
          return Unit.INSTANCE;
        }, continuation));
    if (hasPermissions(permissions)) {
      onPermissionsGranted();
    } else {
      ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 1010);
    }
  }

  /** Joins once the permissions are given; without them, the app's settings open, where they are given. */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
    super.onRequestPermissionsResult(requestCode, names, results);
    if (requestCode != 1010) {
      return;
    }
    if (hasPermissions(permissions)) {
      onPermissionsGranted();
    } else {
      settingsLauncher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
    }
  }

  /** Shows what a call job posted: the call's details, a switch asked, a text sent, a report made, a failure's message. */
  private void show(Object state) {
    TextView text = findViewById(R.id.call_state);
    if (state instanceof VideoDetailState) {
      VideoDetailModel detail = ((VideoDetailState) state).getVideoDetail();
      ((TextView) findViewById(R.id.call_details)).setText(getString(R.string.call_with,
          detail.getStreamerDetails() == null ? "" : detail.getStreamerDetails().getName(),
          detail.getUserDetails() == null ? "" : detail.getUserDetails().getName()));
    } else if (state instanceof AudioVideoSwitchState) {
      text.setText(getString(R.string.call_switch_asked, ((AudioVideoSwitchState) state).getRequest().getId()));
    } else if (state instanceof VideoMessageState) {
      VideoMessageModel sent = ((VideoMessageState) state).getVideoMessage();
      text.setText(getString(R.string.call_message_shown, sent.getName(), sent.getText()));
      callScreenBinder.addOne();
    } else if (state instanceof CallErrorReported) {
      text.setText(R.string.call_error_reported);
    } else if (state instanceof ToastState) {
      Toast.makeText(this, ((ToastState) state).getMessage(), Toast.LENGTH_SHORT).show();
    } else if (state instanceof ErrorState) {
      Toast.makeText(this, ((ErrorState) state).getMessage(), Toast.LENGTH_SHORT).show();
    } else if (state instanceof ErrorMessageState) {
      Toast.makeText(this, ((ErrorMessageState) state).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    isRunning = false;
    // The call ends with its screen; a screen made again (a rotation) keeps it.
    if (isFinishing() && viewModel != null && viewModel.isActive) {
      applyState(false);
    }
  }

  /** Back asks first: the screen closes once leaving is confirmed (CallActivityCallbacks.onDismissed). */
  @Override
  public void onBackPressed() {
    DialogHelper.confirm(this, R.string.call_leave_confirm, callbacks);
  }

  public CallViewModel getViewModel() {
    if (viewModel == null) {
      viewModel = new ViewModelProvider(this).get(CallViewModel.class);
    }
    return viewModel;
  }

  public boolean hasPermissions(List<String> names) {
    for (String name : names) {
      if (ContextCompat.checkSelfPermission(this, name) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  /**
   * Joins the call with the user that the intent names, then loads the call's details; the screen
   * shows the call once the server has the join. A screen made again for a call joined before, or
   * during its join, shows that call and its details without joining again. The front camera's
   * frames go to the face detector: each gives a sample (the faces in sight), hides the progress,
   * and lights the indicator while a face is seen.
   */
  public void onPermissionsGranted() {
    long userId = getIntent().getLongExtra("userId", 0L);
    Runnable joined = () -> binding.getRoot().post(new CallActivityTask(this, true, 0));
    if (getViewModel().getCallStartTime() >= 0) {
      getViewModel().setJoined(joined);
      updateLayout(getViewModel().isActive);
      showDetails(false);
    } else {
      getViewModel().joinCall(userId, joined).invokeOnCompletion(error -> {
        showDetails(false);
        return Unit.INSTANCE;
      });
    }
    FaceDetector detector = FaceDetection.getClient();
    LifecycleCameraController camera = new LifecycleCameraController(this);
    camera.setCameraSelector(CameraSelector.DEFAULT_FRONT_CAMERA);
    Executor main = ContextCompat.getMainExecutor(this);
    camera.setImageAnalysisAnalyzer(main, new MlKitAnalyzer(Collections.singletonList(detector),
        LifecycleCameraController.COORDINATE_SYSTEM_VIEW_REFERENCED, main, result -> {
          List<Face> faces = result.getValue(detector);
          callbacks.hideProgress();
          callbacks.addSample(faces == null ? 0f : faces.size());
          binding.getRoot().post(new CallActivityTask(this, faces != null && !faces.isEmpty(), 1));
        }));
    camera.bindToLifecycle(this);
  }

  /**
   * Loads the call's details: those of the call that the intent names (by their own path for a call
   * from a live stream), else of the call in progress; a refresh asks for them again.
   */
  public void showDetails(boolean refresh) {
    CallViewModel viewModel = getViewModel();
    long callId = getIntent().getLongExtra("callId", 0L);
    long userId = getIntent().getLongExtra("userId", 0L);
    if (!getIntent().hasExtra("callId")) {
      if (refresh) {
        viewModel.reloadVideoDetail();
      } else {
        viewModel.loadVideoDetail();
      }
    } else if (refresh) {
      viewModel.refreshVideoDetail(callId, userId);
    } else if (getIntent().getBooleanExtra("fromLiveStream", false)) {
      viewModel.fetchStreamVideoDetail(callId, userId);
    } else {
      viewModel.fetchCallVideoDetail(callId, userId);
    }
  }

  /** Marks the call as running or not; the next layout pass arranges the screen for it. */
  public void applyState(boolean active) {
    getViewModel().isActive = active;
    // The home learns that the intent's call started or ended.
    eventBus.publish(new VideoCallEvent(active ? getIntent().getLongExtra("callId", 0L) : -1L));
    binding.getRoot().addOnLayoutChangeListener(new LayoutChangeHandler(this, 0));
    binding.getRoot().requestLayout();
  }

  /** Shows the call's indicator while the call runs. */
  public void updateLayout(boolean active) {
    binding.indicatorView.setVisibility(active ? View.VISIBLE : View.GONE);
  }
}
