package com.eltenor.dj;

import android.Manifest;
import android.os.Looper;
import android.webkit.WebView;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import vendorserver.VendorServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its manifest joins it, with the vendor server replacement up; the page's side
 * is played by calling the bridge and reading what the WebView was last asked to load.
 */
public abstract class AppTestSupport {
    protected VendorServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = VendorServer.start();
    }

    @After
    public void endActivities() {
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        ElvoViaCenterSDK.setLoginAnswer("success");
        ElvoViaCenterSDK.setPayAnswersPaid(false);
    }

    protected <T extends android.app.Activity> ActivityController<T> track(ActivityController<T> controller) {
        controllers.add(controller);
        return controller;
    }

    protected MainActivity launchGame() {
        MainActivity activity = track(Robolectric.buildActivity(MainActivity.class)).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static String lastPageCall(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * Waits for the page to be called with this function and gives the JSON it was handed.
     */
    protected static JSONObject pageResult(MainActivity activity, String function) throws Exception {
        String prefix = "javascript:" + function + "(";
        waitFor(function, () -> lastPageCall(activity).startsWith(prefix));
        String quoted = lastPageCall(activity).substring(prefix.length(), lastPageCall(activity).length() - 1);
        return new JSONObject(new org.json.JSONTokener(quoted).nextValue().toString());
    }

    /**
     * The results the channel handed to the fusion SDK, as "code msg".
     */
    protected static List<String> results() {
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ElvoViaSDK")) {
            if (item.msg.startsWith("onResult ")) {
                results.add(item.msg.substring("onResult ".length()));
            }
        }
        return results;
    }

    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Logs in through the bridge with storage already granted and gives the page's login result.
     */
    protected static JSONObject login(MainActivity activity) throws Exception {
        grantStorage();
        activity.sdkLogin();
        return pageResult(activity, "sdkLoginResult");
    }

    /**
     * Runs code that ends the app with System.exit, stopping the exit from ending the test run.
     */
    protected static void expectExit(Runnable code) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            code.run();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertTrue(e.getMessage().startsWith("exit"));
        } finally {
            System.setSecurityManager(null);
        }
    }
}
