/*
 * A service holding an event bus, handed to its component's injector by injectMembers.
 */
package app.taltavan.service;

import app.taltavan.HiltService;
import app.taltavan.util.EventBus;

public class UserCohostService extends HiltService {
  public EventBus eventBus;

  @Override
  protected void injectMembers(Object component) {
    ((UserCohostService_GeneratedInjector) component).injectUserCohostService(this);
  }
}
