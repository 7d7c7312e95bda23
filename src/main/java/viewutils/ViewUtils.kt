package viewutils

import android.view.View

/** Sets the view's opacity, 0 (clear) to 1 (opaque). */
fun View.setViewAlpha(alpha: Float) {
    this.alpha = alpha
}
