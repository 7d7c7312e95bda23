/*
 * GenericWebView casts its component to this to fill its own fields.
 */
package app.taltavan.common.utils.webview;

public interface GenericWebView_GeneratedInjector {
  void injectGenericWebView(GenericWebView view);
}
