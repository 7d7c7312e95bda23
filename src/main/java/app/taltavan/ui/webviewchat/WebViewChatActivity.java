/*
 * Shows the web chat page from App.webChatUrl in a WebView with JavaScript on. The activity's
 * members come from the activity component through injectMembers, and the view binding made in
 * onCreate is what onRestart and getBinding use.
 */
package app.taltavan.ui.webviewchat;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import app.taltavan.ActivityCBase;
import app.taltavan.App;
import app.taltavan.HiltActivity;
import app.taltavan.db.ChatDao;
import app.taltavan.db.NotificationDao;
import app.taltavan.util.EventBus;
import app.viewmodel.jobs.DispatchRunnable;
import r3.WebChatBinding;

public class WebViewChatActivity extends HiltActivity {
  public ChatDao chatDao;

  public NotificationDao notificationDao;

  public EventBus eventBus;

  private WebChatBinding binding;

  @Override
  protected void injectMembers(ActivityCBase component) {
    component.injectWebViewChatActivity(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = WebChatBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    // WebView leaves JavaScript off unless it is turned on, so this must come before loadUrl.
    binding.webView.getSettings().setJavaScriptEnabled(true);
    binding.webView.loadUrl(App.webChatUrl);
  }

  /** Back on the chat after leaving it: the page refreshes. */
  @Override
  protected void onRestart() {
    super.onRestart();
    binding.webView.post(new DispatchRunnable(this, 5));
  }

  /**
   * Null until onCreate has run.
   */
  public ViewBinding getBinding() {
    return binding;
  }
}
