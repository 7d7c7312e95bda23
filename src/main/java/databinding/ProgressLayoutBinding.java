package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The binding of progress_layout: a spinner over the screen. */
public final class ProgressLayoutBinding implements ViewBinding {
    public final View progressLayout;

    public ProgressLayoutBinding(View progressLayout) {
        this.progressLayout = progressLayout;
    }

    @Override
    public View getRoot() {
        return progressLayout;
    }
}
