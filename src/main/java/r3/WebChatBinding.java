/*
 * Wraps the web_chat layout, whose root must be a FrameLayout; the constructor looks up web_view
 * once, so webView is null if the layout lacks that id.
 */
package r3;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import app.taltavan.common.utils.webview.GenericWebView;

import in.fono.R;

/** The binding of web_chat: the web view the chat page runs in. */
public final class WebChatBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final GenericWebView webView;

    private WebChatBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.webView = rootView.findViewById(R.id.web_view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static WebChatBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root,
        // unattached, for the caller to place.
        return new WebChatBinding((FrameLayout) inflater.inflate(R.layout.web_chat, null, false));
    }
}
