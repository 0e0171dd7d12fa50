package app.glide;

import c.d.a.h_2;
import c.d.a.p.g_2;
import c.d.a.p.n.k_2;
import c.d.a.p.p.c.l_2;
import c.d.a.t.f_2;

/**
 * Request options whose overrides return instances of this class.
 */
public final class AppRequestOptions extends f_2 implements Cloneable {

    /**
     * Each override calls the inherited method and casts the result. The cast throws
     * ClassCastException if that result is not an AppRequestOptions.
     */
    @Override
    public c.d.a.t.a_2 b(boolean flag) {
        return (AppRequestOptions) super.b(flag);
    }

    @Override
    public c.d.a.t.a_2 clone() {
        return (AppRequestOptions) super.clone();
    }

    // Sets the inherited flag directly and returns this instance.
    @Override
    public c.d.a.t.a_2 d() {
        // No inherited method is called, so setting this field is the only change made.
        u = true;
        return this;
    }

    @Override
    public c.d.a.t.a_2 e() {
        return (AppRequestOptions) super.e();
    }

    @Override
    public c.d.a.t.a_2 f() {
        return (AppRequestOptions) super.f();
    }

    @Override
    public c.d.a.t.a_2 g() {
        return (AppRequestOptions) super.g();
    }

    @Override
    public c.d.a.t.a_2 a(float value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public c.d.a.t.a_2 b(int value) {
        return (AppRequestOptions) super.b(value);
    }

    @Override
    public c.d.a.t.a_2 a(k_2 strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    public c.d.a.t.a_2 a(h_2 priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @Override
    public c.d.a.t.a_2 a(int value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public c.d.a.t.a_2 a(boolean flag) {
        return (AppRequestOptions) super.a(flag);
    }

    @Override
    public c.d.a.t.a_2 a(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @Override
    public c.d.a.t.a_2 a(c.d.a.p.f_2 key) {
        return (AppRequestOptions) super.a(key);
    }

    @Override
    public c.d.a.t.a_2 a(g_2 option, Object value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @Override
    public c.d.a.t.a_2 a(Class type) {
        return (AppRequestOptions) super.a(type);
    }

    @Override
    public c.d.a.t.a_2 a(l_2 strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    /**
     * Only this override declares AppRequestOptions as its return type, so its callers need no
     * cast.
     */
    @Override
    public AppRequestOptions a(c.d.a.t.a_2<?> options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public c.d.a.t.a_2 a() {
        return (AppRequestOptions) super.a();
    }

    /**
     * Goes through the two-argument overload with true rather than super, so any override of that
     * overload also applies here.
     */
    @Override
    public c.d.a.t.a_2 a(c.d.a.p.l_2 transformation) {
        return (AppRequestOptions) a(transformation, true);
    }
}
