/*
 * Builds the view component for a view inside an activity. view() returns the builder without
 * keeping the view. Each build() call makes a new ViewCImpl from the singleton component and
 * passes neither of the other two parents on.
 */
package app.taltavan;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

/** ViewCImpl needs only the singleton component; the other two are held for nothing else. */
public final class ViewCBuilder implements ViewComponentBuilder {
  public final SingletonCImpl singletonComponent;

  public final ActivityRetainedCImpl activityRetainedComponent;

  public final ActivityCImpl activityCImpl;

  public ViewCBuilder(SingletonCImpl singletonComponent,
      ActivityRetainedCImpl activityRetainedComponent, ActivityCImpl activityCImpl) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public ViewCBuilder view(View view) {
    return this;
  }

  @Override
  public ViewComponent build() {
    return new ViewCImpl(singletonComponent);
  }
}
