/*
 * Stands in for the class Glide's annotation processor would generate for this app. Glide looks it
 * up by this name and builds every request manager with its factory, so Glide.with(...) returns an
 * app.glide.AppRequestManager. It sits in Glide's package because GeneratedAppGlideModule and the
 * methods below are package-private.
 */
package com.bumptech.glide;

import android.content.Context;

import app.glide.AppRequestManager;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * Takes a Context so that the reflective construction finds this constructor; the module has
     * nothing to set up from it.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    /**
     * An empty set excludes no library modules.
     */
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    /**
     * AppRequestManager::new must match the factory's parameter list, so AppRequestManager needs a
     * constructor of that shape.
     */
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return AppRequestManager::new;
    }
}
