/*
 * Gives an AppBarLayout a StateListAnimator that raises its elevation to liftElevation or drops it
 * to 0, timed by the app_bar_elevation_anim_duration integer resource.
 */
package app.ui.appbar;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;

import com.google.android.material.appbar.AppBarLayout;

import in.fono.R;

public abstract class AppBarElevation {

    public static final int[] stateListAnimatorAttrs = {android.R.attr.stateListAnimator};

    public static void applyElevationAnimation(AppBarLayout appBarLayout, float liftElevation) {
        int duration = appBarLayout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator stateListAnimator = new StateListAnimator();
        // Enabled, liftable and not lifted (the minus sign negates a state) animates to 0. This
        // entry must be added before the plain enabled state, because the first matching entry
        // wins.
        int[] liftableState = {android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted};
        stateListAnimator.addState(liftableState, ObjectAnimator.ofFloat(appBarLayout, "elevation", 0.0F).setDuration(duration));
        // Any other enabled state animates to liftElevation.
        stateListAnimator.addState(new int[]{android.R.attr.state_enabled}, ObjectAnimator.ofFloat(appBarLayout, "elevation", liftElevation).setDuration(duration));
        // The empty state set matches anything left, such as a disabled bar, and jumps to 0 at
        // once.
        stateListAnimator.addState(new int[0], ObjectAnimator.ofFloat(appBarLayout, "elevation", 0.0F).setDuration(0));
        appBarLayout.setStateListAnimator(stateListAnimator);
    }
}
