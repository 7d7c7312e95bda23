package app.taltavan;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

/** Made with no parents (FragmentCImpl), so its component has nothing to inject. */
public final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
  @Override
  public ViewWithFragmentCBuilder view(View view) {
    return this;
  }

  @Override
  public ViewWithFragmentComponent build() {
    return new ViewWithFragmentCImpl();
  }
}
