/*
 * Glide RequestManager subclass that makes its requests produce AppRequestBuilder instances and
 * keeps its default options as AppRequestOptions. as() is where builders are created. The casts in
 * asBitmap, asDrawable and the load overrides hold only while the superclass builds its builders
 * through as().
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/** Generic request manager */
public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle,
                        RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * Builds each AppRequestBuilder from this manager's glide and context fields.
     */
    @Override
    public RequestBuilder as(Class resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public RequestBuilder asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    public RequestBuilder load(Integer resourceId) {
        return (AppRequestBuilder) super.load(resourceId);
    }

    @Override
    protected void setRequestOptions(RequestOptions defaultOptions) {
        // Example: a plain RequestOptions with centerCrop set is merged into a fresh
        // AppRequestOptions through apply, and that instance is stored in place of the argument.
        if (defaultOptions instanceof AppRequestOptions) {
            super.setRequestOptions(defaultOptions);
        } else {
            // wrap other options so the stored options are always AppRequestOptions
            super.setRequestOptions(new AppRequestOptions().apply(defaultOptions));
        }
    }

    /**
     * Starts from asDrawable() rather than super.load(String), so a String load shares the path
     * that asDrawable() sets up.
     */
    @Override
    public RequestBuilder load(String string) {
        return (AppRequestBuilder) asDrawable().load(string);
    }
}
