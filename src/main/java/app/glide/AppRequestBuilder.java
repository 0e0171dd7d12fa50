package app.glide;

import android.content.Context;

import c.d.a.h_2;
import c.d.a.k_2;
import c.d.a.l_2;
import c.d.a.p.f_2;
import c.d.a.p.g_2;
import c.d.a.t.e_2;

/** Generic request builder */
public class AppRequestBuilder<TranscodeType> extends k_2 implements Cloneable {
    public AppRequestBuilder(c.d.a.c_2 glide, l_2 requestManager, Class transcodeClass,
                      Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * As in AppRequestOptions, each override casts the inherited result and throws
     * ClassCastException if it is not an AppRequestBuilder.
     */
    @Override
    public c.d.a.t.a_2 a(float sizeMultiplier) {
        return (AppRequestBuilder) super.a(sizeMultiplier);
    }

    @Override
    public c.d.a.t.a_2 b(boolean flag) {
        return (AppRequestBuilder) super.b(flag);
    }

    @Override
    public c.d.a.t.a_2 e() {
        return (AppRequestBuilder) super.e();
    }

    @Override
    public c.d.a.t.a_2 f() {
        return (AppRequestBuilder) super.f();
    }

    @Override
    public c.d.a.t.a_2 g() {
        return (AppRequestBuilder) super.g();
    }

    @Override
    public c.d.a.t.a_2 a(c.d.a.p.n.k_2 strategy) {
        return (AppRequestBuilder) super.a(strategy);
    }

    @Override
    public c.d.a.t.a_2 b(int value) {
        return (AppRequestBuilder) super.b(value);
    }

    @Override
    public c.d.a.t.a_2 a(h_2 priority) {
        return (AppRequestBuilder) super.a(priority);
    }

    @Override
    public c.d.a.t.a_2 b() {
        return (AppRequestBuilder) super.b();
    }

    @Override
    public c.d.a.t.a_2 a(int value) {
        return (AppRequestBuilder) super.a(value);
    }

    /**
     * Declares its own type, so callers of clone need no cast.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public c.d.a.t.a_2 a(boolean flag) {
        return (AppRequestBuilder) super.a(flag);
    }

    @Override
    public c.d.a.t.a_2 a(int width, int height) {
        return (AppRequestBuilder) super.a(width, height);
    }

    @Override
    public c.d.a.t.a_2 a(f_2 key) {
        return (AppRequestBuilder) super.a(key);
    }

    @Override
    public c.d.a.t.a_2 a(g_2 option, Object value) {
        return (AppRequestBuilder) super.a(option, value);
    }

    @Override
    public c.d.a.t.a_2 a(Class type) {
        return (AppRequestBuilder) super.a(type);
    }

    @Override
    public c.d.a.t.a_2 a(c.d.a.p.p.c.l_2 strategy) {
        return (AppRequestBuilder) super.a(strategy);
    }

    @Override
    public k_2 a_6(c.d.a.t.a_2 requestOptions) {
        return (AppRequestBuilder) super.a_6(requestOptions);
    }

    /**
     * Routes through a_6 rather than super.a, so both overloads take the same inherited path.
     */
    @Override
    public c.d.a.t.a_2 a(c.d.a.t.a_2 requestOptions) {
        return (AppRequestBuilder) super.a_6(requestOptions);
    }

    /**
     * The inherited result is dropped and this builder is returned, whatever the superclass
     * returns.
     */
    @Override
    public k_2 a(e_2 transitionOptions) {
        super.a(transitionOptions);
        return this;
    }

    /**
     * Returns this rather than the inherited result, as the transition overload does.
     */
    @Override
    public k_2 a(Object object) {
        super.a(object);
        return this;
    }

    /**
     * Returns this rather than the inherited result, as the transition overload does.
     */
    @Override
    public k_2 a(String string) {
        super.a(string);
        return this;
    }

    @Override
    public k_2 a(Integer resourceId) {
        return (AppRequestBuilder) super.a(resourceId);
    }

    /**
     * Uses the two-argument overload with true rather than super, so overrides of that overload
     * also apply.
     */
    @Override
    public c.d.a.t.a_2 a(c.d.a.p.l_2 transformation) {
        return (AppRequestBuilder) a(transformation, true);
    }
}
