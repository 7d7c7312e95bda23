package app.taltavan;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/** The activity itself is not kept: ActivityCImpl binds nothing from it. */
public final class ActivityCBuilder implements ActivityComponentBuilder {
  public final SingletonCImpl singletonComponent;

  public final ActivityRetainedCImpl activityRetainedComponent;

  public ActivityCBuilder(SingletonCImpl singletonComponent,
      ActivityRetainedCImpl activityRetainedComponent) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public ActivityCBuilder activity(Activity activity) {
    return this;
  }

  @Override
  public ActivityComponent build() {
    return new ActivityCImpl(singletonComponent, activityRetainedComponent);
  }
}
