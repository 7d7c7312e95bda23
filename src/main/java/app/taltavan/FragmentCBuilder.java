/*
 * Hilt's builder for the fragment component. It is made with the three enclosing components and
 * passes them on unchanged to each FragmentCImpl it builds. fragment() only returns the builder,
 * so build() works whether or not fragment() was called, and each build() call gives a new
 * component.
 */
package app.taltavan;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/** The fragment itself is not kept: FragmentCImpl binds nothing from it. */
public final class FragmentCBuilder implements FragmentComponentBuilder {
  public final SingletonCImpl singletonComponent;

  public final ActivityRetainedCImpl activityRetainedComponent;

  public final ActivityCImpl activityCImpl;

  public FragmentCBuilder(SingletonCImpl singletonComponent,
      ActivityRetainedCImpl activityRetainedComponent, ActivityCImpl activityCImpl) {
    this.singletonComponent = singletonComponent;
    this.activityRetainedComponent = activityRetainedComponent;
    this.activityCImpl = activityCImpl;
  }

  @Override
  public FragmentCBuilder fragment(Fragment fragment) {
    return this;
  }

  @Override
  public FragmentComponent build() {
    return new FragmentCImpl(singletonComponent, activityRetainedComponent, activityCImpl);
  }
}
