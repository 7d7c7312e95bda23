/*
 * Subclasses Glide's RequestOptions so option chains keep the GlideRequestOptions type, as in new
 * GlideRequestOptions().centerCrop().override(200, 200). Each override calls the parent and casts
 * the result, which works only while the parent returns an object of this runtime class. When
 * GlideRequestManager.setRequestOptions() is handed a plain RequestOptions, it builds one of these
 * through applyOptions(), so request defaults stored there are always this type.
 */
package app.glide;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public GlideRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions options) {
        // Merges other options into this object; the cast assumes the parent returns this same
        // runtime type.
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * Merges the given options into this one through apply() and returns this subclass type.
     */
    public GlideRequestOptions applyOptions(RequestOptions options) {
        // Accepts only RequestOptions, which is what GlideRequestManager.setRequestOptions()
        // passes in. It skips this class's apply() override and calls the parent's directly.
        return (GlideRequestOptions) super.apply(options);
    }

    @Override
    public GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public GlideRequestOptions clone() {
        // The copy must keep this runtime class for the cast to succeed.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions set(Option option, Object value) {
        // Stores a value under a typed Option key; downsample() below depends on this override.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions transform(Transformation strategy) {
        return (GlideRequestOptions) super.transform(strategy);
    }

    @Override
    public GlideRequestOptions override(int size) {
        // Calls the parent's override(int) directly. GlideRequestBuilder, by contrast, routes the
        // same call through its own two-argument override.
        return (GlideRequestOptions) super.override(size);
    }

    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    /**
     * Stores the strategy as an option under DownsampleStrategy.OPTION.
     */
    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        // Uses this class's set() rather than the parent's downsample(), so edits to set() above
        // also change how this call behaves.
        return (GlideRequestOptions) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions decode(Class decodeClass) {
        // decodeClass sets the resource type the decoder produces for requests that use these
        // options.
        return (GlideRequestOptions) super.decode(decodeClass);
    }
}
