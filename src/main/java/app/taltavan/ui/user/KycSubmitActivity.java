package app.taltavan.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.regex.Pattern;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;
import app.viewmodel.jobs.ErrorState;
import app.viewmodel.jobs.KycSubmitCallback;
import app.viewmodel.jobs.StreamerSuccess;
import databinding.KycSubmitBinding;
import in.fono.R;
import kotlin.Unit;

/**
 * The KYC screen: the form, and the bank/wallet screenshot picked, shown and uploaded with its
 * progress; once the IFSC code is valid it goes on processing: the screenshot is sent, then the KYC
 * application with the form's fields.
 */
public class KycSubmitActivity extends HiltActivity {
  private static final Pattern IFSC = Pattern.compile("[A-Z]{4}0[A-Z0-9]{6}");

  public ApiService apiService;
  public ViewBinding binding;
  public boolean isProcessing;
  public UploadProgressBar carousel;

  private UserViewModel viewModel;

  /** The picked screenshot, in the cache; null until one is picked. */
  private String screenshot;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectKycSubmitActivity(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    KycSubmitBinding kycBinding = KycSubmitBinding.inflate(getLayoutInflater(), null);
    binding = kycBinding;
    setContentView(kycBinding.getRoot());
    carousel = kycBinding.uploadProgress;
    viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    viewModel.getLoadResult().observe(this, result -> new KycSubmitCallback(this, 1).invoke(result));
    FlowLiveDataConversions.asLiveData(viewModel.uiState).observe(this, this::handleState);
    kycBinding.bankWalletScreenshotPickerBtn.setOnClickListener(
        v -> startActivityForResult(PickedFiles.pick("image/*", false), 1));
    kycBinding.bankWalletScreenshotPicker.setOnClickListener(v -> {
      new KycSubmitCallback(this, 0).invoke(screenshot);
      screenshot = isProcessing ? screenshot : null;
    });
    findViewById(R.id.kyc_submit).setOnClickListener(
        v -> new KycSubmitCallback(this, 2).invoke(IFSC.matcher(text(R.id.kyc_ifsc).trim()).matches()));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ArrayList<String> picked = PickedFiles.paths(this, resultCode == RESULT_OK ? data : null);
    if (!picked.isEmpty()) {
      screenshot = picked.get(0);
      new KycSubmitCallback(this, 3).invoke(screenshot);
    }
  }

  /** Sends the screenshot, if one was picked, then the application with its URL. */
  public void proceed() {
    isProcessing = true;
    if (screenshot == null) {
      apply(null);
    } else {
      viewModel.uploadFile(screenshot, "KYC_SCREENSHOT", url -> apply(url), error -> {
        isProcessing = false;
        return Unit.INSTANCE;
      });
    }
  }

  private Unit apply(String screenshotUrl) {
    viewModel.applyKyc(text(R.id.kyc_name), text(R.id.kyc_phone), text(R.id.kyc_email), text(R.id.kyc_address),
        text(R.id.kyc_id_number), screenshotUrl, null, null);
    return Unit.INSTANCE;
  }

  /** The application's answer: the server's message, or the reason it refused it. */
  private void handleState(Object state) {
    String message = state instanceof StreamerSuccess ? ((StreamerSuccess) state).getData().getMessage()
        : state instanceof ErrorState ? ((ErrorState) state).getMessage() : null;
    if (message != null && !message.isEmpty()) {
      isProcessing = false;
      Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
  }

  private String text(int id) {
    return ((EditText) findViewById(id)).getText().toString();
  }
}
