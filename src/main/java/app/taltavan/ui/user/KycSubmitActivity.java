package app.taltavan.ui.user;

import app.taltavan.ActivityCBase;
import app.taltavan.HiltActivity;
import app.taltavan.service.ApiService;

public class KycSubmitActivity extends HiltActivity {
  public ApiService apiService;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectKycSubmitActivity(this);
  }
}
