package com.velvaro.sys.sdk.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class SCCUIUtils {

    /**
     * Makes the activity's window full screen, without a title; call it before setContentView.
     */
    public static void setWindowSize(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
