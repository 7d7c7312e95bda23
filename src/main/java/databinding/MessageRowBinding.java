/*
 * Binds message_row: a LinearLayout with two reply previews, one for received and one for sent
 * messages, each wrapped in its own ReplyPreviewBinding. inflate builds the row and attaches it if
 * asked; bind checks both children in order and throws naming the first one missing.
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
 * The binding of message_row: a chat message row with a reply preview for each direction.
 */
public final class MessageRowBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ReplyPreviewBinding receivedReply;
    public final ReplyPreviewBinding sentReply;

    private MessageRowBinding(LinearLayout rootView, ReplyPreviewBinding receivedReply, ReplyPreviewBinding sentReply) {
        this.rootView = rootView;
        this.receivedReply = receivedReply;
        this.sentReply = sentReply;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MessageRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessageRowBinding bind(View rootView) {
        // id tracks the view being sought, so after a failed lookup it still names that view: if
        // received_reply is found but sent_reply is not, id has become sent_reply and the message
        // reports it.
        int id = R.id.received_reply;
        View receivedReply = ViewBindings.findChildViewById(rootView, id);
        if (receivedReply != null) {
            id = R.id.sent_reply;
            View sentReply = ViewBindings.findChildViewById(rootView, id);
            if (sentReply != null) {
                // Each nested bind checks its own four children and throws for any it lacks, so a
                // row binds only when both previews are complete.
                return new MessageRowBinding((LinearLayout) rootView, ReplyPreviewBinding.bind(receivedReply), ReplyPreviewBinding.bind(sentReply));
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
