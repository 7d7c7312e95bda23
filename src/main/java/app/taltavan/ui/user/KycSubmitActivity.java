package app.taltavan.ui.user;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;
import app.viewmodel.jobs.KycSubmitCallback;
import databinding.KycSubmitBinding;

/** The KYC screen: shows its uploads' progress; once the details are valid it goes on processing. */
public class KycSubmitActivity extends HiltActivity {
  public ApiService apiService;
  public ViewBinding binding;
  public boolean isProcessing;
  public UploadProgressBar carousel;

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
    new ViewModelProvider(this).get(UserViewModel.class).getLoadResult()
        .observe(this, result -> new KycSubmitCallback(this, 1).invoke(result));
  }

  public void proceed() {
    isProcessing = true;
  }
}
