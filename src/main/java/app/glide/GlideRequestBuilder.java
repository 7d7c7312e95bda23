/*
 * Wraps Glide's RequestBuilder so every chained call returns GlideRequestBuilder, letting a chain
 * such as load(uri).centerCrop().placeholder(id) keep this type without casts at the call site.
 * Each override calls the parent implementation and casts what comes back. A cast succeeds only
 * while the parent hands back a builder of this runtime class, and throws ClassCastException
 * otherwise. GlideRequestManager.as() is where instances are constructed, so builders from that
 * manager's as() and asDrawable() calls land here.
 */
package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public final class GlideRequestBuilder extends RequestBuilder {
    @Override
    public GlideRequestBuilder getDownloadOnlyRequest() {
        return (GlideRequestBuilder) super.getDownloadOnlyRequest();
    }

    @Override
    public GlideRequestBuilder thumbnail(RequestBuilder builder) {
        return (GlideRequestBuilder) super.thumbnail(builder);
    }

    /**
     * transcodeClass is the resource type the finished request delivers; GlideRequestManager.as()
     * passes its resourceClass argument straight through, for example Drawable.class from
     * asDrawable().
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder load(Object model) {
        // Takes any model object. The typed overloads for Integer, String, File and Uri sit beside
        // it, so Java picks the more specific one at compile time when the argument's static type
        // matches.
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    public GlideRequestBuilder load(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    @Override
    public GlideRequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public GlideRequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public GlideRequestBuilder listener(RequestListener requestListener) {
        // listener() and addListener() both pass the listener to the parent, and the parent
        // decides whether earlier listeners stay or are replaced.
        return (GlideRequestBuilder) super.listener(requestListener);
    }

    @Override
    public GlideRequestBuilder addListener(RequestListener requestListener) {
        return (GlideRequestBuilder) super.addListener(requestListener);
    }

    @Override
    public GlideRequestBuilder apply(BaseRequestOptions apply) {
        // Merges the given options into this request, for example a GlideRequestOptions built
        // elsewhere; the result is cast like every other chained call.
        return (GlideRequestBuilder) super.apply(apply);
    }

    @Override
    public GlideRequestBuilder dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    /**
     * Copying the builder always goes through RequestBuilder.clone().
     */
    @Override
    public GlideRequestBuilder clone() {
        // The cast expects the copy to share this runtime class.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    @Override
    public GlideRequestBuilder disallowHardwareConfig() {
        return (GlideRequestBuilder) super.disallowHardwareConfig();
    }

    @Override
    public GlideRequestBuilder theme(Resources.Theme theme) {
        return (GlideRequestBuilder) super.theme(theme);
    }

    @Override
    public GlideRequestBuilder optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public GlideRequestBuilder circleCrop() {
        return (GlideRequestBuilder) super.circleCrop();
    }

    @Override
    public GlideRequestBuilder centerInside() {
        return (GlideRequestBuilder) super.centerInside();
    }

    @Override
    public GlideRequestBuilder sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestBuilder optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestBuilder fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    @Override
    public GlideRequestBuilder placeholder(Drawable drawable) {
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public GlideRequestBuilder override(int width, int height) {
        // Sets a fixed target width and height in pixels for the decoded resource.
        return (GlideRequestBuilder) super.override(width, height);
    }

    /**
     * Requests a square. For example, override(100) becomes override(100, 100).
     */
    @Override
    public GlideRequestBuilder override(int size) {
        // Calls this class's two-argument override rather than super.override(size), so the square
        // request passes through the method above.
        return (GlideRequestBuilder) override(size, size);
    }

    @Override
    public GlideRequestBuilder placeholder(int resourceId) {
        return (GlideRequestBuilder) super.placeholder(resourceId);
    }

    /**
     * Stored as an option under DownsampleStrategy.OPTION.
     */
    @Override
    public GlideRequestBuilder downsample(DownsampleStrategy transformation) {
        // Routes through this class's set() rather than the parent's downsample(), so any change
        // to set() below also changes how downsampling is recorded.
        return (GlideRequestBuilder) set(DownsampleStrategy.OPTION, transformation);
    }

    @Override
    public GlideRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder transform(Transformation strategy) {
        return (GlideRequestBuilder) super.transform(strategy);
    }

    @Override
    public GlideRequestBuilder dontTransform() {
        return (GlideRequestBuilder) super.dontTransform();
    }

    @Override
    public GlideRequestBuilder set(Option option, Object value) {
        // Stores a value under a typed Option key; downsample() above depends on this override.
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public GlideRequestBuilder decode(Class decodeClass) {
        // decodeClass names the type the decoder produces, separate from the transcodeClass fixed
        // in the constructor.
        return (GlideRequestBuilder) super.decode(decodeClass);
    }

    @Override
    public GlideRequestBuilder signature(Key signature) {
        return (GlideRequestBuilder) super.signature(signature);
    }
}
