package app.taltavan.service;

import app.taltavan.HiltService;
import app.taltavan.util.EventBus;

import com.google.common.reflect.g0_2;

public class LiveStreamingService extends HiltService {
  public EventBus eventBus;

  public g0_2 rtmpStreamerManager;

  @Override
  protected void injectMembers(Object component) {
    ((LiveStreamingService_GeneratedInjector) component).injectLiveStreamingService(this);
  }
}
