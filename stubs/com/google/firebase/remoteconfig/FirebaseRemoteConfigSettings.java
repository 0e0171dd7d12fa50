/*
 * Stand-in for Firebase Remote Config's settings (Firebase can't be had here): the two settings the
 * app sets, made with the Builder.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private final boolean developerModeEnabled;
    private final boolean fetchThrottlingDisabled;

    private FirebaseRemoteConfigSettings(Builder builder) {
        developerModeEnabled = builder.developerModeEnabled;
        fetchThrottlingDisabled = builder.fetchThrottlingDisabled;
    }

    public static class Builder {

        private boolean developerModeEnabled;
        private boolean fetchThrottlingDisabled;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        public Builder setFetchThrottlingDisabled(boolean disabled) {
            fetchThrottlingDisabled = disabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
