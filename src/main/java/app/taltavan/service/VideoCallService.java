/*
 * Holds an event bus; injectMembers casts the component to its injector, throwing
 * ClassCastException for any other type.
 */
package app.taltavan.service;

import app.taltavan.HiltService;
import app.taltavan.util.EventBus;

public class VideoCallService extends HiltService {
  public EventBus eventBus;

  @Override
  protected void injectMembers(Object component) {
    ((VideoCallService_GeneratedInjector) component).injectVideoCallService(this);
  }
}
