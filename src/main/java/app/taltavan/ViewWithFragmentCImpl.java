package app.taltavan;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/** No view inside a fragment is injected. */
public final class ViewWithFragmentCImpl implements ViewWithFragmentComponent, GeneratedComponent {
}
