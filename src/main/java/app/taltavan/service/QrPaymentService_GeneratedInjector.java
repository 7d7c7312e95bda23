/*
 * The one call through which a component injects QrPaymentService.
 */
package app.taltavan.service;

public interface QrPaymentService_GeneratedInjector {
  void injectQrPaymentService(QrPaymentService service);
}
