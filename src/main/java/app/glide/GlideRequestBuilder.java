package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.e_2;
import com.bumptech.glide.load.engine.k_2;
import com.bumptech.glide.load.resource.bitmap.d_2;
import com.bumptech.glide.load.resource.bitmap.m;
import com.bumptech.glide.n;
import com.bumptech.glide.p_2;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Every override casts its result back to this class, so builder chains stay typed as
 * GlideRequestBuilder.
 */
public final class GlideRequestBuilder extends n {
    @Override
    public n i0() {
        return (GlideRequestBuilder) super.i0();
    }

    @Override
    public n j0(n builder) {
        return (GlideRequestBuilder) super.j0(builder);
    }

    public GlideRequestBuilder(com.bumptech.glide.b_2 glide, p_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public n Z(Integer resourceId) {
        return (GlideRequestBuilder) super.Z(resourceId);
    }

    /**
     * a0, b0 and Y all route through c0 rather than their parent versions.
     */
    @Override
    public n a0(Object model) {
        return (GlideRequestBuilder) c0(model);
    }

    @Override
    public n b0(String string) {
        return (GlideRequestBuilder) c0(string);
    }

    @Override
    public n Y(File file) {
        return (GlideRequestBuilder) c0(file);
    }

    @Override
    public n X(Uri uri) {
        return (GlideRequestBuilder) super.X(uri);
    }

    @Override
    public n S_2() {
        return (GlideRequestBuilder) super.S_2();
    }

    @Override
    public n O(RequestListener requestListener) {
        return (GlideRequestBuilder) super.O(requestListener);
    }

    @Override
    public n W(RequestListener requestListener) {
        return (GlideRequestBuilder) super.W(requestListener);
    }

    @Override
    public n P_2(f6.a_2 apply) {
        return (GlideRequestBuilder) super.P_2(apply);
    }

    /**
     * Routed to P_2, so merging options here behaves like P_2.
     */
    @Override
    public f6.a_2 a(f6.a_2 o) {
        return (GlideRequestBuilder) super.P_2(o);
    }

    @Override
    public f6.a_2 x() {
        return (GlideRequestBuilder) super.x();
    }

    /**
     * d_4 and clone both go through S_2, so copying the builder always uses the same path.
     */
    @Override
    public f6.a_2 d_4() {
        return (GlideRequestBuilder) super.S_2();
    }

    @Override
    public Object clone() {
        return (GlideRequestBuilder) super.S_2();
    }

    @Override
    public f6.a_2 p() {
        return (GlideRequestBuilder) super.p();
    }

    @Override
    public f6.a_2 g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public f6.a_2 H(Resources.Theme theme) {
        return (GlideRequestBuilder) super.H(theme);
    }

    @Override
    public f6.a_2 c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public f6.a_2 M() {
        return (GlideRequestBuilder) super.M();
    }

    @Override
    public f6.a_2 v() {
        return (GlideRequestBuilder) super.v();
    }

    @Override
    public f6.a_2 E(float sizeMultiplier) {
        return (GlideRequestBuilder) super.E(sizeMultiplier);
    }

    @Override
    public f6.a_2 F() {
        return (GlideRequestBuilder) super.F();
    }

    @Override
    public f6.a_2 q() {
        return (GlideRequestBuilder) super.q();
    }

    @Override
    public f6.a_2 w(Drawable drawable) {
        return (GlideRequestBuilder) super.w(drawable);
    }

    @Override
    public f6.a_2 t(int width, int height) {
        return (GlideRequestBuilder) super.t(width, height);
    }

    /**
     * Requests a square. For example, s(100) becomes t(100, 100).
     */
    @Override
    public f6.a_2 s(int size) {
        return (GlideRequestBuilder) t(size, size);
    }

    @Override
    public f6.a_2 j(int priority) {
        return (GlideRequestBuilder) super.j(priority);
    }

    /**
     * Stored as an option under m.h instead of calling the parent h().
     */
    @Override
    public f6.a_2 h(m transformation) {
        return (GlideRequestBuilder) C(m.h, transformation);
    }

    @Override
    public f6.a_2 f(k_2 strategy) {
        return (GlideRequestBuilder) super.f(strategy);
    }

    @Override
    public f6.a_2 J(d_2 strategy) {
        return (GlideRequestBuilder) I(strategy, true);
    }

    @Override
    public f6.a_2 o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public f6.a_2 C(e_2 option, Object value) {
        return (GlideRequestBuilder) super.C(option, value);
    }

    @Override
    public f6.a_2 e(Class decodeClass) {
        return (GlideRequestBuilder) super.e(decodeClass);
    }

    @Override
    public f6.a_2 D(Key signature) {
        return (GlideRequestBuilder) super.D(signature);
    }
}
