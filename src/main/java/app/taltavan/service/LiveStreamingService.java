/*
 * A service holding an event bus and an RtmpStreamerManager; injectMembers casts its component to
 * the matching injector and passes itself.
 */
package app.taltavan.service;

import app.taltavan.HiltService;
import app.taltavan.util.EventBus;

import com.google.common.reflect.RtmpStreamerManager;

public class LiveStreamingService extends HiltService {
  public EventBus eventBus;

  public RtmpStreamerManager rtmpStreamerManager;

  @Override
  protected void injectMembers(Object component) {
    ((LiveStreamingService_GeneratedInjector) component).injectLiveStreamingService(this);
  }
}
