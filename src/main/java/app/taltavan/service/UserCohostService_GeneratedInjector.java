/*
 * The one call through which a component injects UserCohostService.
 */
package app.taltavan.service;

public interface UserCohostService_GeneratedInjector {
  void injectUserCohostService(UserCohostService service);
}
