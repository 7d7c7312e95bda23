package app.glide;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.e_2;
import com.bumptech.glide.load.engine.k_2;
import com.bumptech.glide.load.resource.bitmap.m;

import f6.d_2;

/**
 * Overrides narrow the return to this class by casting, so chained calls keep the subclass type.
 */
public final class GlideRequestOptions extends d_2 {

    @Override
    public f6.a_2 p() {
        return (GlideRequestOptions) super.p();
    }

    @Override
    public f6.a_2 f(k_2 strategy) {
        return (GlideRequestOptions) super.f(strategy);
    }

    @Override
    public f6.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public f6.a_2 t(int width, int height) {
        return (GlideRequestOptions) super.t(width, height);
    }

    @Override
    public f6.a_2 M() {
        return (GlideRequestOptions) super.M();
    }

    @Override
    public f6.a_2 v() {
        return (GlideRequestOptions) super.v();
    }

    @Override
    public f6.a_2 E(float sizeMultiplier) {
        return (GlideRequestOptions) super.E(sizeMultiplier);
    }

    @Override
    public f6.a_2 q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public f6.a_2 w(Drawable drawable) {
        return (GlideRequestOptions) super.w(drawable);
    }

    @Override
    public f6.a_2 H(Resources.Theme theme) {
        return (GlideRequestOptions) super.H(theme);
    }

    @Override
    public f6.a_2 a(f6.a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    /**
     * Merges the given options into this one through a() and returns this subclass type.
     */
    public GlideRequestOptions applyOptions(d_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public f6.a_2 m() {
        p = true;
        return this;
    }

    @Override
    public f6.a_2 x() {
        return (GlideRequestOptions) super.x();
    }

    @Override
    public Object clone() {
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    public f6.a_2 d_4() {
        return (GlideRequestOptions) super.d_4();
    }

    @Override
    public f6.a_2 C(e_2 option, Object value) {
        return (GlideRequestOptions) super.C(option, value);
    }

    /**
     * Goes through I(strategy, true) instead of the parent method.
     */
    @Override
    public f6.a_2 J(com.bumptech.glide.load.resource.bitmap.d_2 strategy) {
        return (GlideRequestOptions) I(strategy, true);
    }

    @Override
    public f6.a_2 s(int resourceId) {
        throw null;
    }

    @Override
    public f6.a_2 j(int i) {
        return (GlideRequestOptions) super.j(i);
    }

    /**
     * Stores the strategy as an option under m.h, not through the parent h().
     */
    @Override
    public f6.a_2 h(m strategy) {
        return (GlideRequestOptions) C(m.h, strategy);
    }

    @Override
    public f6.a_2 D(Key signature) {
        return (GlideRequestOptions) super.D(signature);
    }

    @Override
    public f6.a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public f6.a_2 F() {
        return (GlideRequestOptions) super.F();
    }

    @Override
    public f6.a_2 e(Class decodeClass) {
        return (GlideRequestOptions) super.e(decodeClass);
    }
}
