/*
 * Fills the event bus and notification DAO fields of GenericWebView from the singleton component,
 * the only parent this component receives.
 */
package app.taltavan;

import app.taltavan.common.utils.webview.GenericWebView;
import app.taltavan.common.utils.webview.GenericWebView_GeneratedInjector;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewCImpl implements GenericWebView_GeneratedInjector, ViewComponent,
    GeneratedComponent {
  public final SingletonCImpl singletonComponent;

  public ViewCImpl(SingletonCImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public void injectGenericWebView(GenericWebView view) {
    // Both values are fetched anew from their providers on every injection.
    view.eventBus = singletonComponent.provideEventBusProvider.get();
    view.notificationDao = singletonComponent.provideNotificationDaoProvider.get();
  }
}
