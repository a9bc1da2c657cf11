package com.elvovia.rh.sdk.i;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application lifecycle events, as the host Application hands them on.
 */
public interface IElvoViaAppCallInter {

    void onAppAttachBaseContext(Context context);

    void onAppConfigurationChanged(Configuration newConfig);

    void onAppCreate();

    void onAppLowMemory();

    void onAppTerminate();

    void onAppTrimMemory(int level);
}
