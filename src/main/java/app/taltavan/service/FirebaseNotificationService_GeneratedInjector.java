/*
 * The one call through which a component injects FirebaseNotificationService.
 */
package app.taltavan.service;

public interface FirebaseNotificationService_GeneratedInjector {
  void injectFirebaseNotificationService(FirebaseNotificationService service);
}
