package com.prirorio.scscratchguide;

/**
 * The build's constants, as an Android build would generate them; the Maven build is a release
 * build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.prirorio.scscratchguide";
}
