/*
 * Holds the token-verify endpoint, built from the build-time base URL.
 */
package com.elvovia.rh.sdk.ct;

import com.elvovia.rh.sdk.BuildConfig;

public class ElvoViaUrlConstants {
    public static final String TOKEN_VERIFY = BuildConfig.URL_CONNECTION + "user/tokenVerify.html";
}
