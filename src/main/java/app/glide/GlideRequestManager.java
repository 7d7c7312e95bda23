package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.n;
import com.bumptech.glide.p_2;

import f6.d_2;

import java.io.File;

public final class GlideRequestManager extends p_2 {
    public GlideRequestManager(com.bumptech.glide.b_2 glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public n m() {
        // Built through a(Drawable.class), so the result is always a GlideRequestBuilder.
        return (GlideRequestBuilder) a(Drawable.class);
    }

    @Override
    public void w(d_2 requestOptions) {
        // The parent w() only ever receives a GlideRequestOptions. Any other d_2 is copied into a
        // new one first.
        if (requestOptions instanceof GlideRequestOptions) {
            super.w(requestOptions);
        } else {
            super.w(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public n q(File file) {
        return (GlideRequestBuilder) super.q(file);
    }

    @Override
    public n s(Object model) {
        return (GlideRequestBuilder) super.s(model);
    }

    @Override
    public n t(String string) {
        return (GlideRequestBuilder) super.t(string);
    }

    /**
     * Same as t(String), but typed as GlideRequestBuilder so callers need no cast.
     */
    public GlideRequestBuilder loadString(String string) {
        return (GlideRequestBuilder) super.t(string);
    }

    @Override
    public n r(Integer resourceId) {
        return (GlideRequestBuilder) super.r(resourceId);
    }

    @Override
    public n p(Uri uri) {
        return (GlideRequestBuilder) super.p(uri);
    }

    @Override
    public n g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public n n() {
        return (GlideRequestBuilder) super.n();
    }

    /**
     * Every builder the manager creates is a GlideRequestBuilder.
     */
    @Override
    public n a(Class resourceClass) {
        return new GlideRequestBuilder(a, this, resourceClass, b);
    }
}
