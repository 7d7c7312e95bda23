/*
 * Builds the service component from the singleton component alone. service() returns the builder
 * without keeping its argument, and each build() call gives a new ServiceCImpl over the same
 * singleton.
 */
package app.taltavan;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/** The service itself is not kept: ServiceCImpl binds nothing from it. */
public final class ServiceCBuilder implements ServiceComponentBuilder {
  public final SingletonCImpl singletonComponent;

  public ServiceCBuilder(SingletonCImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
  }

  @Override
  public ServiceCBuilder service(Service service) {
    return this;
  }

  @Override
  public ServiceComponent build() {
    return new ServiceCImpl(singletonComponent);
  }
}
