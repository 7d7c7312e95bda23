/*
 * Holds the VIP sheet's views under a MaterialCardView root, with each benefit tab made of a
 * LinearLayout parent, an image and a text, plus a close icon, two lists and a horizontal scroll
 * view. It has no inflate or bind: the public constructor takes every view already looked up, and
 * getRoot returns the card passed first.
 */
package databinding;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * The binding of vip_recharge_detailed_popup, the VIP sheet: the five benefit tabs, the benefit
 * slider and the plan grid. VipRechargeDialogFragment builds it from the views it looks up.
 */
public final class VipRechargeDetailedPopupBinding implements ViewBinding {
    private final MaterialCardView rootView;
    /**
     * The five tabs share one pattern: access, badge, care, chat and rate each have a parent
     * LinearLayout and a vip image and text pair, though the chat pair is named vipChats rather
     * than vipChat.
     */
    public final LinearLayout accessParent;
    public final LinearLayout badgeParent;
    public final LinearLayout careParent;
    public final LinearLayout chatParent;
    public final ImageView close;
    /**
     * imageSliderRecyclerView and rv share a type, so a swap between them at the constructor goes
     * unnoticed by the compiler.
     */
    public final RecyclerView imageSliderRecyclerView;
    public final LinearLayout rateParent;
    public final RecyclerView rv;
    public final HorizontalScrollView scrollParent;
    public final AppCompatImageView vipAccessImage;
    public final TextView vipAccessText;
    public final AppCompatImageView vipBadgeImage;
    public final TextView vipBadgeText;
    public final AppCompatImageView vipCareImage;
    public final TextView vipCareText;
    public final AppCompatImageView vipChatsImage;
    public final TextView vipChatsText;
    public final AppCompatImageView vipRateImage;
    public final TextView vipRateText;

    /**
     * Twenty arguments in field order; runs of the same type, such as the five LinearLayout
     * parents and the AppCompatImageView and TextView pairs, must keep their places because the
     * compiler cannot catch a swap.
     */
    public VipRechargeDetailedPopupBinding(MaterialCardView rootView, LinearLayout accessParent, LinearLayout badgeParent, LinearLayout careParent, LinearLayout chatParent, ImageView close, RecyclerView imageSliderRecyclerView, LinearLayout rateParent, RecyclerView rv, HorizontalScrollView scrollParent, AppCompatImageView vipAccessImage, TextView vipAccessText, AppCompatImageView vipBadgeImage, TextView vipBadgeText, AppCompatImageView vipCareImage, TextView vipCareText, AppCompatImageView vipChatsImage, TextView vipChatsText, AppCompatImageView vipRateImage, TextView vipRateText) {
        this.rootView = rootView;
        this.accessParent = accessParent;
        this.badgeParent = badgeParent;
        this.careParent = careParent;
        this.chatParent = chatParent;
        this.close = close;
        this.imageSliderRecyclerView = imageSliderRecyclerView;
        this.rateParent = rateParent;
        this.rv = rv;
        this.scrollParent = scrollParent;
        this.vipAccessImage = vipAccessImage;
        this.vipAccessText = vipAccessText;
        this.vipBadgeImage = vipBadgeImage;
        this.vipBadgeText = vipBadgeText;
        this.vipCareImage = vipCareImage;
        this.vipCareText = vipCareText;
        this.vipChatsImage = vipChatsImage;
        this.vipChatsText = vipChatsText;
        this.vipRateImage = vipRateImage;
        this.vipRateText = vipRateText;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }
}
