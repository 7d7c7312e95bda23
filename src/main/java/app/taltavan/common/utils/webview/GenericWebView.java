package app.taltavan.common.utils.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.taltavan.db.NotificationDao;
import app.taltavan.util.EventBus;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * A web view with Hilt's glue written by hand: its fields are injected when it is constructed,
 * which needs a HiltActivity as its context.
 */
public class GenericWebView extends WebView implements GeneratedComponentManagerHolder {
  public EventBus eventBus;

  public NotificationDao notificationDao;

  private ViewComponentManager componentManager;

  public GenericWebView(Context context) {
    super(context);
    inject();
  }

  public GenericWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  private void inject() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
      ((GenericWebView_GeneratedInjector) generatedComponent()).injectGenericWebView(this);
    }
  }

  /** Calls the page's JavaScript function {@code name} with the JSON payload. */
  public void dispatchEvent(String name, String json) {
    evaluateJavascript(name + "(" + json + ")", null);
  }

  @Override
  public ViewComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public Object generatedComponent() {
    return componentManager.generatedComponent();
  }
}
