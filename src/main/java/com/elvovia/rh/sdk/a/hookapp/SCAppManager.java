/*
 * Static registry shared by SCAppConfig and the host's lifecycle. init binds a host,
 * addApplication queues class names, and attachBaseContext creates the queued ones and attaches
 * each to the host's base context. The other calls fan out to those created so far. init must come
 * before attachBaseContext, because attachBaseContext reads host's base context.
 */
package com.elvovia.rh.sdk.a.hookapp;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import com.elvovia.rh.sdk.u.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the registered Applications beside the host Application: creates those registered since
 * the last attachBaseContext on the host's base context and hands each later event on to them.
 */
public class SCAppManager {
    private static Application host;
    private static final List<String> pending = new ArrayList<String>();
    private static final List<Application> applications = new ArrayList<Application>();

    /**
     * A new host starts afresh; every app adapter of the same host adds to what it runs.
     */
    public static void init(Application application) {
        if (host != application) {
            host = application;
            pending.clear();
            applications.clear();
        }
    }

    static void addApplication(String className) {
        pending.add(className);
    }

    public static void attachBaseContext() {
        for (String className : pending) {
            try {
                // Class.newInstance needs a public no-arg constructor. Any failure here or while
                // attaching is logged, and that name is dropped without stopping the rest.
                Application application = (Application) Class.forName(className).newInstance();
                // attachBaseContext is protected on ContextWrapper, so reflection and
                // setAccessible are used to hand the child the host's own base context.
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(application, host.getBaseContext());
                applications.add(application);
            } catch (Exception e) {
                LogUtils.getInstance().e("SCAppManager: " + className + " " + e);
            }
        }
        // Cleared even after failures, so a later call creates only names added since then, while
        // the Applications already created stay in applications.
        pending.clear();
    }

    public static void onCreate() {
        // Each forwarder walks applications in creation order, which is registration order minus
        // any names that failed.
        for (Application application : applications) {
            application.onCreate();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (Application application : applications) {
            application.onConfigurationChanged(newConfig);
        }
    }

    public static void onLowMemory() {
        for (Application application : applications) {
            application.onLowMemory();
        }
    }

    public static void onTerminate() {
        for (Application application : applications) {
            application.onTerminate();
        }
    }

    public static void onTrimMemory(int level) {
        for (Application application : applications) {
            application.onTrimMemory(level);
        }
    }
}
