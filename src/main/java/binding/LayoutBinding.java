/*
 * Wraps an inflated layout's root view and one child view for the ViewBinding interface. An
 * integer kind picks which concrete view class getRoot casts the root to before returning it. The
 * three-argument View constructor takes the kind from its caller, while the LinearLayout
 * constructor sets the kind itself.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.canhub.cropper.CropImageView;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutBinding implements ViewBinding {
    // selects which layout this binding wraps
    public final int kind;
    public final View root;
    public final View child;

    /**
     * kind must match the real class of root; a mismatch fails only when getRoot casts.
     */
    public LayoutBinding(View root, View child, int kind) {
        this.kind = kind;
        this.root = root;
        this.child = child;
    }

    @Override
    public final View getRoot() {
        View view;
        // Each case only checks the root's class and returns the same object. Kinds 1, 2 and 4 all
        // expect ConstraintLayout, and any kind outside 0 to 5 expects LinearLayout. A wrong class
        // throws ClassCastException here.
        switch (this.kind) {
            case 0:
                view = (CropImageView) this.root;
                break;
            case 1:
                view = (ConstraintLayout) this.root;
                break;
            case 2:
                view = (ConstraintLayout) this.root;
                break;
            case 3:
                view = (MaterialCardView) this.root;
                break;
            case 4:
                view = (ConstraintLayout) this.root;
                break;
            case 5:
                view = (CircleImageView) this.root;
                break;
            default:
                view = (LinearLayout) this.root;
                break;
        }
        return view;
    }

    public LayoutBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2) {
        // Kind 6 is outside 0 to 5, so getRoot takes its default branch and casts the root back to
        // LinearLayout.
        this.kind = 6;
        this.root = linearLayout;
        this.child = imageView;
    }
}
