/*
 * The one call through which a component injects LiveStreamingService.
 */
package app.taltavan.service;

public interface LiveStreamingService_GeneratedInjector {
  void injectLiveStreamingService(LiveStreamingService service);
}
