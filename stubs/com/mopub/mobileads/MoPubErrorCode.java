/*
 * Stand-in for MoPub's ad error codes (the MoPub SDK can't be had here): the one code the stand-ins
 * report, as there is no ad network to reach.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_CONNECTION
}
