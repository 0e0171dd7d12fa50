/*
 * Extends Glide's RequestBuilder so that chained option and load calls keep handing back an
 * AppRequestBuilder. Each override forwards to the superclass, then either casts the result to
 * AppRequestBuilder or discards it and returns this. AppRequestManager.as creates these builders,
 * so every request begun through that manager starts as one. A cast throws ClassCastException if
 * the superclass returns an object of another class. The return-this overrides never cast, so they
 * give back this builder whatever the superclass returned.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/** Generic request builder */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {
    /**
     * Hands all four arguments straight to the Glide constructor; transcodeClass is the resource
     * class the request will produce, as passed in by AppRequestManager.as.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass,
                      Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The cast here, as in the overrides below, only checks the runtime class, since the declared
     * return type stays the raw BaseRequestOptions.
     */
    @Override
    public BaseRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (AppRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public BaseRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (AppRequestBuilder) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public BaseRequestOptions centerCrop() {
        return (AppRequestBuilder) super.centerCrop();
    }

    @Override
    public BaseRequestOptions centerInside() {
        return (AppRequestBuilder) super.centerInside();
    }

    @Override
    public BaseRequestOptions fitCenter() {
        return (AppRequestBuilder) super.fitCenter();
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions error(int value) {
        return (AppRequestBuilder) super.error(value);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    public BaseRequestOptions dontAnimate() {
        return (AppRequestBuilder) super.dontAnimate();
    }

    @Override
    public BaseRequestOptions placeholder(int value) {
        return (AppRequestBuilder) super.placeholder(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // Only this override narrows its declared return type to AppRequestBuilder<TranscodeType>,
        // so callers of clone need no cast; the cast needs super.clone to yield an object of this
        // runtime class.
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestBuilder) super.skipMemoryCache(flag);
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public BaseRequestOptions signature(Key key) {
        return (AppRequestBuilder) super.signature(key);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    @Override
    public BaseRequestOptions decode(Class type) {
        return (AppRequestBuilder) super.decode(type);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestBuilder) super.downsample(strategy);
    }

    /**
     * The given options need not be AppRequestOptions, since only the builder returned from super
     * is cast.
     */
    @Override
    public RequestBuilder apply(BaseRequestOptions requestOptions) {
        return (AppRequestBuilder) super.apply(requestOptions);
    }

    @Override
    public RequestBuilder transition(TransitionOptions transitionOptions) {
        super.transition(transitionOptions);
        // Returns this rather than the superclass result, so the caller keeps this builder even if
        // super handed back another object.
        return this;
    }

    @Override
    public RequestBuilder load(Object object) {
        // load(Object) and load(String) use the same return-this pattern, while load(Integer)
        // below casts the superclass result instead.
        super.load(object);
        return this;
    }

    @Override
    public RequestBuilder load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public RequestBuilder load(Integer resourceId) {
        return (AppRequestBuilder) super.load(resourceId);
    }

    /**
     * Goes through super, whose transform calls its package-private two-argument overload with
     * true.
     */
    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        return (AppRequestBuilder) super.transform(transformation);
    }
}
