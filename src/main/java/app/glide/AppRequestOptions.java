/*
 * Glide RequestOptions subclass whose option methods forward to the superclass and cast the result
 * back to AppRequestOptions, so an options chain stays of this class at runtime.
 * AppRequestManager.setRequestOptions relies on this: it stores these options as they are and
 * wraps anything else through apply here. Each cast throws ClassCastException if the superclass
 * returns an instance of another class. The class is final, so no subclass can change what these
 * overrides return.
 */
package app.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose overrides return instances of this class.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public RequestOptions onlyRetrieveFromCache(boolean flag) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public RequestOptions clone() {
        // The cast needs super.clone to produce an instance of this runtime class. The declared
        // type stays RequestOptions, so callers wanting AppRequestOptions still cast.
        return (AppRequestOptions) super.clone();
    }

    // Sets the inherited lock flag through super and returns this instance.
    @Override
    public RequestOptions lock() {
        // The inherited lock() only sets that flag, so setting it is the only change made.
        return (AppRequestOptions) super.lock();
    }

    @Override
    public RequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public RequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    @Override
    public RequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    public RequestOptions sizeMultiplier(float value) {
        return (AppRequestOptions) super.sizeMultiplier(value);
    }

    @Override
    public RequestOptions error(int value) {
        return (AppRequestOptions) super.error(value);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public RequestOptions placeholder(int value) {
        return (AppRequestOptions) super.placeholder(value);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean flag) {
        return (AppRequestOptions) super.skipMemoryCache(flag);
    }

    /**
     * width and height go to the superclass unchanged; no range check is made here.
     */
    @Override
    public RequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public RequestOptions signature(Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public RequestOptions set(Option option, Object value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public RequestOptions decode(Class type) {
        return (AppRequestOptions) super.decode(type);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    /**
     * The only override here that declares AppRequestOptions as its return type, which lets
     * AppRequestManager store new AppRequestOptions().apply(other) without a cast. The settings of
     * the argument are merged onto this instance through the superclass.
     */
    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public RequestOptions dontAnimate() {
        return (AppRequestOptions) super.dontAnimate();
    }

    /**
     * Goes through super, whose transform calls its package-private two-argument overload with
     * true.
     */
    @Override
    public RequestOptions transform(Transformation transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }
}
