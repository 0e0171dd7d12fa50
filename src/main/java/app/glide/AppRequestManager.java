package app.glide;

import android.content.Context;

import c.d.a.k_2;
import c.d.a.l_2;
import c.d.a.q.h_2;
import c.d.a.q.m;
import c.d.a.t.f_2;

/** Generic request manager */
public class AppRequestManager extends l_2 {
    public AppRequestManager(c.d.a.c_2 glide, h_2 lifecycle,
                        m requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Builds the builder directly instead of calling super, so this overload always yields an
     * AppRequestBuilder.
     */
    @Override
    public k_2 a(Class resourceClass) {
        return new AppRequestBuilder<>(b, this, resourceClass, c_4);
    }

    @Override
    public k_2 b() {
        return (AppRequestBuilder) super.b();
    }

    @Override
    public k_2 c() {
        return (AppRequestBuilder) super.c();
    }

    @Override
    public k_2 a(Integer resourceId) {
        return (AppRequestBuilder) super.a(resourceId);
    }

    @Override
    public void a(f_2 defaultOptions) {
        // null is not an instance of AppRequestOptions, so a null argument takes the wrapping
        // branch.
        if (defaultOptions instanceof AppRequestOptions) {
            super.a(defaultOptions);
        } else {
            // wrap other options so the stored options are always AppRequestOptions
            super.a(new AppRequestOptions().a(defaultOptions));
        }
    }

    /**
     * Starts from c() rather than super.a(String), so a String load shares the path that c() sets
     * up.
     */
    @Override
    public k_2 a(String string) {
        return (AppRequestBuilder) c().a(string);
    }
}
