package streamer;

import app.taltavan.service.ApiService;

/** The server-side checks that AccountViewModel and UserViewModel are given. */
public class ValidationCheck {
  public final ApiService apiService;

  public ValidationCheck(ApiService apiService) {
    this.apiService = apiService;
  }
}
