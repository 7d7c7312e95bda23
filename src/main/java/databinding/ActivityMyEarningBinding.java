/*
 * Binds activity_my_earning's eight required views by id into typed fields. bind walks one id
 * array in order, fills a parallel array of views and throws at the first id that has no view; the
 * private constructor then reads that array by position. inflate builds the tree with no parent
 * and passes its root to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fono.R;

/**
 * The binding of activity_my_earning: the earnings screen's entries, its onboarding overlay, the
 * unconverted balance and the VIP button.
 */
public final class ActivityMyEarningBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View walletLog;
    public final View earningDetail;
    public final View withdraw;
    public final View unconvertedLog;
    public final View unconvertedInfo;
    public final View unconvertedOnboardingOverlay;
    public final TextView unconvertedBalance;
    public final View vip;

    /**
     * Each index matches the id array in bind: 0 is wallet_log, 6 is unconverted_balance and is
     * cast to TextView, 7 is vip; reordering one list without the other puts views in the wrong
     * fields.
     */
    private ActivityMyEarningBinding(FrameLayout rootView, View[] views) {
        this.rootView = rootView;
        this.walletLog = views[0];
        this.earningDetail = views[1];
        this.withdraw = views[2];
        this.unconvertedLog = views[3];
        this.unconvertedInfo = views[4];
        this.unconvertedOnboardingOverlay = views[5];
        this.unconvertedBalance = (TextView) views[6];
        this.vip = views[7];
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityMyEarningBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_my_earning, null, false));
    }

    public static ActivityMyEarningBinding bind(View rootView) {
        // This order decides which field each view lands in, through the indexes read by the
        // constructor.
        int[] ids = {R.id.wallet_log, R.id.earning_detail, R.id.withdraw, R.id.unconverted_log,
                R.id.unconverted_info, R.id.unconverted_onboarding_overlay, R.id.unconverted_balance, R.id.vip};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the numeric id into its full resource name for the
                // message, so a missing vip reports the vip entry by name; the throw ends bind
                // before any binding object exists.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ActivityMyEarningBinding((FrameLayout) rootView, views);
    }
}
