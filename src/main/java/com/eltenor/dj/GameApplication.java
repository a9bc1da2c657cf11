/*
 * Forwards each Application lifecycle, configuration and memory event it overrides to the SDK
 * singleton, so the SDK sees them from process start. Every override runs the framework's super
 * method first and then the SDK call, passing this application and the event's argument where it
 * has one.
 */
package com.eltenor.dj;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

/**
 * 将Application生命周期事件转发给顺辰SDK
 */
@SuppressLint("NewApi")
public class GameApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        // The super call comes first so that this application's base context is attached before
        // the SDK is handed both objects.
        super.attachBaseContext(base);
        ElvoViaVSDK.getInstance().onApplicationAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ElvoViaVSDK.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ElvoViaVSDK.getInstance().onApplicationCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ElvoViaVSDK.getInstance().onAppLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ElvoViaVSDK.getInstance().onAppTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        ElvoViaVSDK.getInstance().onAppTrimMemory(level);
    }
}
