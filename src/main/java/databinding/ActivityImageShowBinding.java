/*
 * Holds the inflated activity_image_show tree and its image slider for the full-size picture
 * screen. inflate builds the tree with no parent, looks the slider up by id and hands both to the
 * private constructor; getRoot returns the FrameLayout for the activity to show.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ouattararomuald.slider.ImageSlider;

import androidx.viewbinding.ViewBinding;

import in.fono.R;

/** The binding of activity_image_show: the full-screen picture slider. */
public final class ActivityImageShowBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageSlider imageSlider;

    private ActivityImageShowBinding(FrameLayout rootView, ImageSlider imageSlider) {
        this.rootView = rootView;
        this.imageSlider = imageSlider;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityImageShowBinding inflate(LayoutInflater inflater) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_image_show, null, false);
        // The inflated root is cast to FrameLayout, so the layout's top element must be one or the
        // cast throws.
        return new ActivityImageShowBinding(root, root.findViewById(R.id.image_slider));
    }
}
