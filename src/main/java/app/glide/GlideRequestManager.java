/*
 * Extends Glide's RequestManager so the requests it starts are GlideRequestBuilder instances and
 * its default options are a GlideRequestOptions. In this class, as() is the only place builders
 * are constructed. asDrawable, asBitmap, asGif and the load overloads cast what the parent returns
 * and rely on the parent reaching as(). setRequestOptions converts any other options type before
 * storing it.
 */
package app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder asDrawable() {
        // Built through as(Drawable.class), so the result is always a GlideRequestBuilder.
        return (GlideRequestBuilder) as(Drawable.class);
    }

    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // The parent setRequestOptions() only ever receives a GlideRequestOptions. Any other
        // RequestOptions is copied into a new one first.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }

    @Override
    public GlideRequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public GlideRequestBuilder load(Object model) {
        // Any model type goes through the parent's load(Object); the cast expects the parent to
        // build on as() here.
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    public GlideRequestBuilder load(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    /**
     * Same as load(String), but typed as GlideRequestBuilder so callers need no cast.
     */
    public GlideRequestBuilder loadString(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    public GlideRequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public GlideRequestBuilder asBitmap() {
        // The cast holds only if the parent's asBitmap() builds its request through as() below,
        // and the same holds for asGif().
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder asGif() {
        return (GlideRequestBuilder) super.asGif();
    }

    @Override
    public GlideRequestBuilder as(Class resourceClass) {
        // Creates a fresh builder on each call, bound to this manager and to the parent's glide
        // and context fields; resourceClass becomes the builder's transcode class.
        return new GlideRequestBuilder(glide, this, resourceClass, context);
    }
}
