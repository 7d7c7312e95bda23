/*
 * Binds reply_row, a LinearLayout chat row holding one reply preview. inflate builds the row and
 * attaches it when asked; bind finds reply_layout and hands it to ReplyPreviewBinding.bind, so the
 * preview's own children are checked as part of binding the row.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.fono.R;

/**
 * The binding of reply_row: a chat row (location, contact) with one reply preview.
 */
public final class ReplyRowBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ReplyPreviewBinding replyLayout;

    private ReplyRowBinding(LinearLayout rootView, ReplyPreviewBinding replyLayout) {
        this.rootView = rootView;
        this.replyLayout = replyLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReplyRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.reply_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReplyRowBinding bind(View rootView) {
        int id = R.id.reply_layout;
        View replyLayout = ViewBindings.findChildViewById(rootView, id);
        if (replyLayout != null) {
            // A failure can come from either level: a missing reply_layout throws below, while a
            // missing child inside it throws from ReplyPreviewBinding.bind naming that child.
            return new ReplyRowBinding((LinearLayout) rootView, ReplyPreviewBinding.bind(replyLayout));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
