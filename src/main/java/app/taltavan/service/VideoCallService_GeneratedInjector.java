/*
 * The one call through which a component injects VideoCallService.
 */
package app.taltavan.service;

public interface VideoCallService_GeneratedInjector {
  void injectVideoCallService(VideoCallService service);
}
