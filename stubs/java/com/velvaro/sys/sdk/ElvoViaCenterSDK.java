package com.velvaro.sys.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.listener.SCCInitializeListener;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCLogoutListener;
import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * STAND-IN for the center channel SDK's facade, which is not part of this build. Its sign-in,
 * billing, floating window and under-18 check are not rebuilt: a guest account kept on the
 * device signs in, every payment answers unpaid unless a test has set it to pay, a role with a
 * name is accepted, and the floating view is a plain word that logs the player out.
 */
public class ElvoViaCenterSDK {
    private static final String TAG = "SCCenterStandIn";
    private static final int REQUEST_STORAGE = 69008;

    private static Activity activity;
    private static int appId;
    private static String appKey;
    private static boolean showSplash;
    private static SCCLogoutListener logoutListener;
    private static SCUserBean user;
    private static View floatingView;
    private static String loginAnswer = "success";
    private static boolean payAnswersPaid = false;

    public static void initialize(Activity activity, int appId, String appKey, boolean showSplash,
                                  SCCInitializeListener listener) {
        hideFloatingView();
        ElvoViaCenterSDK.activity = activity;
        ElvoViaCenterSDK.appId = appId;
        ElvoViaCenterSDK.appKey = appKey;
        ElvoViaCenterSDK.showSplash = showSplash;
        Log.i(TAG, "initialize appId=" + appId + " showSplash=" + showSplash);
    }

    /**
     * The configured channel, read through the center's Application, which runs before any
     * activity.
     */
    public static String getChannelId() {
        return SCC_GameCofigUtil.get_ELVOVIA_Channel(SCCApplication.context);
    }

    public static void setLogoutListener(SCCLogoutListener listener) {
        logoutListener = listener;
    }

    /**
     * True when the app may write to storage; else asks for it with request 69008 and answers
     * false.
     */
    public static boolean verifyStoragePermissions(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        return false;
    }

    /**
     * Signs in the device's guest, made on first use with a name and a random token.
     */
    public static void doLogin(SCCLoginListener listener, boolean flag) {
        if ("cancel".equals(loginAnswer)) {
            listener.onCancel();
            return;
        }
        if ("failure".equals(loginAnswer)) {
            listener.onFailure();
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences("scc_guest", Context.MODE_PRIVATE);
        if (!sp.contains("token")) {
            sp.edit().putString("userName", "guest" + (100000 + new SecureRandom().nextInt(900000)))
                    .putString("token", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        user = new SCUserBean(sp.getString("userName", ""), sp.getString("token", ""));
        Log.i(TAG, "doLogin " + user.getUserName());
        listener.onSuccess(user);
    }

    /**
     * For tests only: what the next sign-ins answer, "success", "cancel" or "failure".
     */
    public static void setLoginAnswer(String answer) {
        loginAnswer = answer;
    }

    public static void doPay(SCPayInfoBean info, SCCPayListener listener) {
        Log.i(TAG, "doPay " + info);
        if (payAnswersPaid) {
            listener.onPaysSuccess(new SCPayFKBean());
        } else {
            listener.onPaysCancelOrError();
        }
    }

    /**
     * For tests only: whether the next payments are paid.
     */
    public static void setPayAnswersPaid(boolean paid) {
        payAnswersPaid = paid;
    }

    public static void uploadPlayInfo(SCRoleInfo role, SCCUploadPlayInfoListener listener) {
        if (role.getRoleName() == null || role.getRoleName().isEmpty()) {
            listener.onFailure("role without a name");
        } else {
            listener.onSuccess(role.toString());
        }
    }

    public static void showFloatingView() {
        if (floatingView != null) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText("切换账号");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#CC1565C0"));
        view.setPadding(16, 8, 16, 8);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user = null;
                if (logoutListener != null) {
                    logoutListener.onLogout();
                }
            }
        });
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        floatingView = view;
    }

    public static void hideFloatingView() {
        if (floatingView != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            floatingView = null;
        }
    }

    public static void loginout() {
        user = null;
    }

    public static void doLogout() {
        user = null;
    }

    public static void destroy() {
        user = null;
        Log.i(TAG, "destroy");
    }

    public static void checkUn18View() {
        Log.i(TAG, "checkUn18View");
    }

    public static void onInitalize(boolean flag) {
        Log.i(TAG, "onInitalize " + flag);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
