/*
 * A service with no fields; injectMembers only passes itself to its component's injector.
 */
package app.taltavan.service;

import app.taltavan.HiltService;

public class QrPaymentService extends HiltService {
  @Override
  protected void injectMembers(Object component) {
    ((QrPaymentService_GeneratedInjector) component).injectQrPaymentService(this);
  }
}
