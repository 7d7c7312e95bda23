/*
 * Lets the user pick a payment screenshot, copies it into the app cache and, only once the copy
 * succeeds, enables the upload button with a ClickDispatcher that carries the copy's path. Two
 * observers report back. The view model's load result shows the upload's percentage or a failure
 * toast. A lifecycle-scoped coroutine collects the view model's state, showing the server's
 * message for a sent payment or a toast for an account error.
 */
package app.taltavan.ui.payment;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import adapter.ClickDispatcher;
import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;
import app.taltavan.ui.home.AccountViewModel;
import app.taltavan.util.LoadResult;
import app.taltavan.util.UiStatus;
import home.AccountScreensKt;
import home.UpiPaymentSentState;
import home.AccountStateError;
import in.fono.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The UPI payment's screenshot: picked from the device, then uploaded (ClickDispatcher type 24),
 * with the upload's progress, the server's answer or the failure shown.
 */
public class ScreenshotUpiActivity extends HiltActivity {
  public ApiService apiService;

  /**
   * Obtained in onCreate from this activity's ViewModelProvider, so the same instance outlives
   * configuration changes; getViewModel exposes it.
   */
  private AccountViewModel viewModel;

  private TextView status;

  /**
   * Registered as a field initializer because result launchers must be registered before the
   * activity starts; GetContent hands picked the chosen Uri, or null on cancel.
   */
  private final ActivityResultLauncher<String> picker =
      registerForActivityResult(new ActivityResultContracts.GetContent(), this::picked);

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectScreenshotUpiActivity(this);
  }

  public AccountViewModel getViewModel() {
    return viewModel;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_screenshot_upi);
    viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    status = findViewById(R.id.status);
    findViewById(R.id.pick).setOnClickListener(v -> picker.launch("image/*"));
    viewModel.getLoadResult().observe(this, this::showUpload);
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> AccountScreensKt.collectStates(this, viewModel.getState(), this::handleState, continuation));
  }

  /** Keeps a copy of the picked picture, which the upload button then sends. */
  private void picked(Uri uri) {
    if (uri == null) {
      return;
    }
    // The fixed name means each new pick overwrites the previous copy, so only the latest picture
    // remains.
    File copy = new File(getCacheDir(), "payment_screenshot.jpg");
    try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
    } catch (Exception e) {
      // Any failure to open or copy shows the exception text and returns before the upload button
      // is touched.
      Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
      return;
    }
    findViewById(R.id.upload).setEnabled(true);
    findViewById(R.id.upload).setOnClickListener(new ClickDispatcher(24, this, copy.getPath()));
  }

  private void showUpload(LoadResult result) {
    // In the LOADING state progress must be set, since intValue is called on it unguarded; SUCCESS
    // changes nothing here.
    if (result.state == UiStatus.LOADING) {
      status.setText(getString(R.string.uploading, result.progress.intValue()));
    } else if (result.state == UiStatus.ERROR) {
      Toast.makeText(this, String.valueOf(result.error.getMessage()), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Other state types are ignored, and the status line keeps its last text.
   */
  private void handleState(Object state) {
    if (state instanceof UpiPaymentSentState) {
      status.setText(((UpiPaymentSentState) state).getResult().getMessage());
    } else if (state instanceof AccountStateError) {
      Toast.makeText(this, ((AccountStateError) state).getMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
