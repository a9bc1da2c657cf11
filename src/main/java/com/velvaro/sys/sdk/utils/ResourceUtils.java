/*
 * Resolves layout and view ids from their names in the app's own package at run time;
 * getIdentifier gives 0 when no such resource exists.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
