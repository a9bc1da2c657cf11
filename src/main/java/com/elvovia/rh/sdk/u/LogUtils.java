package com.elvovia.rh.sdk.u;

import android.util.Log;

/**
 * The SDK's log. It writes only while DEBUG_MODES is on.
 */
public class LogUtils {
    public static boolean DEBUG_MODES = false;
    private static final String TAG = "ElvoViaSDK";
    private static final LogUtils instance = new LogUtils();

    public static LogUtils getInstance() {
        return instance;
    }

    public void d(String msg) {
        if (DEBUG_MODES) {
            Log.d(TAG, msg);
        }
    }

    public void i(String msg) {
        if (DEBUG_MODES) {
            Log.i(TAG, msg);
        }
    }

    public void e(String msg) {
        if (DEBUG_MODES) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Level 4 and above are failures, the others trace the flow.
     */
    public void setTestString(int level, String msg) {
        if (DEBUG_MODES) {
            Log.println(level >= 4 ? Log.ERROR : Log.DEBUG, TAG, msg);
        }
    }
}
