package com.velvaro.sys.sdk;

import android.app.Application;
import android.content.Context;

/**
 * STAND-IN for the center channel SDK's Application: it only keeps the context it runs on.
 */
public class SCCApplication extends Application {
    static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = base;
    }
}
