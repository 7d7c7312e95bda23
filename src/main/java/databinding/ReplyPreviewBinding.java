/*
 * Binds reply_preview, a RelativeLayout quoting the message being answered: its image, sender
 * name, text and a side color bar. inflate builds it and attaches on request; bind, which
 * MessageRowBinding and ReplyRowBinding also call on a view already in their own tree, checks the
 * four children in a fixed order and throws for the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fono.R;

/**
 * The binding of reply_preview: the box above a chat message that quotes the message it answers.
 */
public final class ReplyPreviewBinding implements ViewBinding {
    public final RelativeLayout rlReplyLayout;
    public final ImageView replyImage;
    public final TextView tvReplyName;
    public final TextView tvReplyText;
    public final View viewSideColor;

    private ReplyPreviewBinding(RelativeLayout rlReplyLayout, ImageView replyImage, TextView tvReplyName, TextView tvReplyText, View viewSideColor) {
        this.rlReplyLayout = rlReplyLayout;
        this.replyImage = replyImage;
        this.tvReplyName = tvReplyName;
        this.tvReplyText = tvReplyText;
        this.viewSideColor = viewSideColor;
    }

    @Override
    public RelativeLayout getRoot() {
        return rlReplyLayout;
    }

    public static ReplyPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reply_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReplyPreviewBinding bind(View rootView) {
        // id always holds the id last sought, so the throw below names whichever lookup failed; if
        // tv_reply_text is missing, id has moved past reply_image and tv_reply_name and the
        // message names tv_reply_text.
        int id = R.id.reply_image;
        ImageView replyImage = ViewBindings.findChildViewById(rootView, id);
        if (replyImage != null) {
            id = R.id.tv_reply_name;
            TextView tvReplyName = ViewBindings.findChildViewById(rootView, id);
            if (tvReplyName != null) {
                id = R.id.tv_reply_text;
                TextView tvReplyText = ViewBindings.findChildViewById(rootView, id);
                if (tvReplyText != null) {
                    id = R.id.view_side_color;
                    View viewSideColor = ViewBindings.findChildViewById(rootView, id);
                    if (viewSideColor != null) {
                        // The root is cast to RelativeLayout, so a view passed in from another
                        // layout must be one or the cast throws.
                        return new ReplyPreviewBinding((RelativeLayout) rootView, replyImage, tvReplyName, tvReplyText, viewSideColor);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the exception also ends the bind of any row
        // binding that called this one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
