/*
 * Stores one string under a key in the private "elvovia_sdk" preferences, written synchronously
 * with commit.
 */
package com.elvovia.rh.sdk.u;

import android.content.Context;

public class SCSharedPreferencess {
    private static final String NAME = "elvovia_sdk";

    public static void saveSharedPreferences(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
