package app.taltavan.ui.call;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelProvider;

import android.content.Intent;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.util.EventBus;

import callbacks.CallActivityCallbacks;
import callbacks.CallActivityTask;
import callbacks.LayoutChangeHandler;

import databinding.CallActivityBinding;

import events.VideoCallEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    if (hasPermissions(permissions)) {
      onPermissionsGranted();
    } else {
      ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 1010);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    isRunning = false;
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

  /** Joins the call with the user that the intent names; the screen shows the call once joined. */
  public void onPermissionsGranted() {
    getViewModel().joinCall(getIntent().getLongExtra("userId", 0L));
    binding.getRoot().post(new CallActivityTask(this, true, 0));
  }

  /** Marks the call as running or not; the next layout pass arranges the screen for it. */
  public void applyState(boolean active) {
    getViewModel().isActive = active;
    // The home learns that the call with the intent's user started or ended.
    eventBus.publish(new VideoCallEvent(active ? getIntent().getLongExtra("userId", 0L) : -1L));
    binding.getRoot().addOnLayoutChangeListener(new LayoutChangeHandler(this, 0));
    binding.getRoot().requestLayout();
  }

  /** Shows the call's indicator while the call runs. */
  public void updateLayout(boolean active) {
    binding.indicatorView.setVisibility(active ? View.VISIBLE : View.GONE);
  }
}
