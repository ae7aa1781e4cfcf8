/*
 * Stand-in for Google Mobile Ads (an ad service, not served): a request for an ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error reported when no ad can be had. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
