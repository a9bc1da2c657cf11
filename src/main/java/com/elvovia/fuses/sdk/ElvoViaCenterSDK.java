/*
 * Adapts a channel SDK, reached through the static methods of
 * com.velvaro.sys.sdk.ElvoViaCenterSDK, to the game framework's ElvoViaVSDK singleton.
 * initSDK(params) reads the app id, key and flags, starts the channel, and registers lifecycle,
 * pay-state and logout hooks. Login, pay, role upload, account switch and exit then forward to the
 * channel and report outcomes through ElvoViaVSDK.onResult with numeric codes. A shared SDKState
 * value orders the calls: a login before init is deferred and triggers init first, and pay is
 * refused until a login has succeeded.
 */
package com.elvovia.fuses.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.listener.SCCInitializeListener;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCLogoutListener;
import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.f.ElvoViaActivityCallbackAdapter;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaVCParams;
import com.elvovia.rh.sdk.v.ElvoViaVCTools;
import com.elvovia.rh.sdk.vw.SCGameExitDialog;

/**
 * Bridges the game-side calls to com.velvaro.sys.sdk.ElvoViaCenterSDK through one shared
 * instance. It tracks progress in state so that login and pay are only forwarded once the earlier
 * steps are done.
 */
public class ElvoViaCenterSDK {
    /**
     * 本SDK状态的定义
     */
    enum SDKState {
        /**
         * The checks compare ordinal() against StateInited and StateLogined, so these constants
         * must stay in ascending order of progress; inserting one out of order changes which calls
         * are allowed.
         */
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined
    }

    /**
     * Written by the public methods, the permission handler and the login listener callbacks; only
     * a successful channel login raises it to StateLogined.
     */
    private SDKState state = SDKState.StateDefault;
    /**
     * Set when login is asked for before init completes; initSDK clears it and calls login() once
     * init succeeds, so one deferred request yields one login.
     */
    private boolean loginAfterInit = false;
    /**
     * Filled from the DEBUG_MODES param and copied into LogUtils.DEBUG_MODES at the start of each
     * init.
     */
    private boolean DEBUG_MODES = false;

    /**
     * Holder idiom: INSTANCE is built when ChSysTwoSDKInstance is first initialized, which happens
     * on the first getInstance call, and JVM class initialization creates it once.
     */
    public static ElvoViaCenterSDK getInstance() {
        return ChSysTwoSDKInstance.INSTANCE;
    }

    public static class ChSysTwoSDKInstance {
        private static final ElvoViaCenterSDK INSTANCE = new ElvoViaCenterSDK();
    }

    // 初始化
    private void initSDK() {
        Log.e("test","DEBUG_MODES=="+DEBUG_MODES);
        // Both branches together just copy the flag, so LogUtils logging follows the DEBUG_MODES
        // param from here on.
        if (DEBUG_MODES == true) {
            LogUtils.DEBUG_MODES = true;
        } else {
            LogUtils.DEBUG_MODES = false;
        }
        LogUtils.getInstance().d("--initSDK()--");
        // StateIniting is still below StateInited, so login keeps treating the SDK as not ready
        // until initialize has returned.
        state = SDKState.StateIniting;
        try {
            SCCInitializeListener sccCallback = new SCCInitializeListener() {
                @Override
                public void initback(int i) {

                }
            };
            // Uses the fields last set by parseSDKParams; when reached through a deferred login
            // they are reused as they are, and if params were never parsed they hold the defaults
            // 0, null and false. The initback callback is empty, so its result code is not used.
            com.velvaro.sys.sdk.ElvoViaCenterSDK.initialize(ElvoViaVSDK.getInstance().getActivity(), APP_ID, APP_KEY, isShowSplash, sccCallback);
            // Forwards activity lifecycle events to the channel: pause and resume recheck the
            // under-18 view, resume and stop show and hide the floating view, and destroy tears
            // the channel down.
            ElvoViaVSDK.getInstance().setActivityCallback(new ElvoViaActivityCallbackAdapter() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    // Request code 1 makes the channel's onInitalize run with false; other
                    // activity results pass through untouched.
                    if (requestCode == 1) {
                        com.velvaro.sys.sdk.ElvoViaCenterSDK.onInitalize(false);
                    }
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.destroy();
                }

                @Override
                public boolean onKeyDown(int keyCode, KeyEvent event) {
                    return super.onKeyDown(keyCode, event);
                }

                @Override
                public void onPause() {
                    super.onPause();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.checkUn18View();
                }

                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    // Every permission result is passed to the channel first; only request code
                    // 69008 goes on to start login here.
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    if (requestCode == 69008) {
                        Log.d("ssc" ,"login onRequestPermissionsResult");
                        // Same gate as login(): before init, remember the request and init first,
                        // and the successful init then calls login().
                        if (state.ordinal() < SDKState.StateInited.ordinal()) {
                            //init has not been called, need to call init
                            loginAfterInit = true;
                            initSDK();
                            return;
                        }
                        try {
                            // StateLogin is set before posting; the catch covers exceptions thrown
                            // while posting, rolling back to StateInited and reporting code 5 with
                            // the message.
                            state = SDKState.StateLogin;
                            ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("ssc" ,"login StateLogin");
                                    channelLToLogin();
                                }
                            });
                        } catch (Exception e) {
                            state = SDKState.StateInited;
                            LogUtils.getInstance().i("Login Exception..." + e.getMessage());
                            ElvoViaVSDK.getInstance().onResult(5, e.getMessage() + "Login onError...");
                        }
                    }
                }

                @Override
                public void onResume() {
                    super.onResume();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.showFloatingView();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.checkUn18View();
                }

                @Override
                public void onStop() {
                    super.onStop();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.hideFloatingView();
                }
            });
            // These pay-state callbacks only log; the game learns the pay outcome from the
            // SCCPayListener built in pay().
            ElvoViaVSDK.getInstance().setGoPay(new IElvoViaPayStateByGone() {
                @Override
                public void getPayResultByErrCatch(Exception e) {
                    LogUtils.getInstance().d("----支付状态--2--支付失败");


                }

                @Override
                public void getPayResultByFailed(Object obj) {
                    LogUtils.getInstance().d("----支付状态--2--支付失败");


                }

                @Override
                public void getPayResultBySuc(ElvoViaPayParamsBean elvoViaPayParamsBean) {
                    LogUtils.getInstance().d("----支付状态--2--支付成功");
                }


            });
            // When the channel reports a logout, the game is first told of an account switch and a
            // new login is then started.
            SCCLogoutListener logoutListener = new SCCLogoutListener() {
                @Override
                public void onLogout() {
                    Log.i("test", "SCC注销成功");

                    /**
                     * 调用切换账号接口
                     */
                    switchLogin();
                    /**
                     * 拉起登录功能
                     */
                    login();

                }
            };
            com.velvaro.sys.sdk.ElvoViaCenterSDK.setLogoutListener(logoutListener);
            LogUtils.getInstance().e("======初始化成功======");
            // State must reach StateInited before the deferred login below, or login() would see
            // an unready SDK and call initSDK again.
            state = SDKState.StateInited;
            ElvoViaVSDK.getInstance().onResult(1, "初始化成功");
            if (loginAfterInit) {
                loginAfterInit = false;
                login();
            }
        } catch (Exception e) {
            // Dropping back to StateDefault lets the next login() try init again; the game gets
            // code 2.
            state = SDKState.StateDefault;
            LogUtils.getInstance().d("初始化失败=>" + e.getMessage());
            ElvoViaVSDK.getInstance().onResult(2, "init failed.");
        }
    }

    /**
     * Starts the channel's login UI. Cancel and failure return state to StateInited with code 5.
     * Success is the only place state becomes StateLogined, which pay requires; it reports code 4
     * with the user name and then passes the token to onLoginResult.
     */
    private void channelLToLogin() {
        SCCLoginListener loginListener = new SCCLoginListener() {
            @Override
            public void onCancel() {
                super.onCancel();
                state = SDKState.StateInited;
                LogUtils.getInstance().i("Login onCancel...");
                ElvoViaVSDK.getInstance().onResult(5, "Login onCancel...");
            }

            @Override
            public void onFailure() {
                super.onFailure();
                state = SDKState.StateInited;
                LogUtils.getInstance().i("Login onFailure...");
                ElvoViaVSDK.getInstance().onResult(5, "Login onFailure...");
            }

            @Override
            public void onSuccess(SCUserBean sccUserBean) {
                super.onSuccess(sccUserBean);
                state = SDKState.StateLogined;
                String token = sccUserBean.getToken();
                LogUtils.getInstance().i("Login success...");
                ElvoViaVSDK.getInstance().onResult(4, sccUserBean.getUserName());
                ElvoViaVSDK.getInstance().onLoginResult(token);
            }
        };
        com.velvaro.sys.sdk.ElvoViaCenterSDK.doLogin(loginListener, true);
    }

    /**
     * Channel credentials and the splash flag, set only by parseSDKParams.
     */
    private String APP_KEY;
    private int APP_ID;
    private boolean isShowSplash = false;

    /**
     * Must run before initSDK(), which reads these fields; only initSDK(params) calls it.
     */
    private void parseSDKParams(ElvoViaVCParams params) {
        DEBUG_MODES = params.getBoolean("DEBUG_MODES");
        APP_ID = params.getInt("ELVOVIA_CENTER_APPID");
        APP_KEY = params.getString("ELVOVIA_CENTER_APPKEY");
        isShowSplash = params.getBoolean("SCC_CENTER_ShowSplash");
    }

    /**
     * Shows a confirm dialog. Confirm tears down the channel (floating view, logout, destroy),
     * tells the game via onAffirmQuit, finishes the activity and ends the process with
     * System.exit(0), so every step must stay before that call. Cancel only dismisses and calls
     * onCancelQuit. A failure to build or show the dialog is just printed.
     */
    public void exitSDK() {
        // 游戏退出时调用，构建并显示退出对话框
        try {
            Log.e("chsys", "---exitSDK---");
            final SCGameExitDialog mGameExitDialog = new SCGameExitDialog(ElvoViaVSDK
                    .getInstance().getActivity());
            mGameExitDialog
                    .setPositiveOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGameExitDialog.dismiss();
                            com.velvaro.sys.sdk.ElvoViaCenterSDK.hideFloatingView();
                            com.velvaro.sys.sdk.ElvoViaCenterSDK.doLogout();
                            com.velvaro.sys.sdk.ElvoViaCenterSDK.destroy();
                            ElvoViaVSDK.getInstance().onAffirmQuit();
                            ElvoViaVSDK.getInstance().getActivity().finish();
                            System.exit(0);
                        }
                    });
            mGameExitDialog
                    .setNegativeOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mGameExitDialog.dismiss();
                            ElvoViaVSDK.getInstance().onCancelQuit();
                        }
                    });
            mGameExitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point for init; parsing first fills the fields that initialize reads.
     */
    public void initSDK(ElvoViaVCParams params) {
        parseSDKParams(params);
        initSDK();
    }

    /**
     * Reopened on every login() call on the "scc_yinsi_firstLogin" preferences file.
     */
    SharedPreferences sp = null;
    private static int firstOne = 1;

    public void login() {
        Log.d("ssc", "login");
        sp = ElvoViaVSDK.getInstance().getActivity().getSharedPreferences("scc_yinsi_firstLogin", Context.MODE_PRIVATE);
        // A missing key defaults to true, so a fresh install takes the first-login branch once.
        Boolean isFirstLogin = sp.getBoolean("firstLogin", true);
        if (isFirstLogin) {
            Log.d("ssc", "login firstLogin");
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("firstLogin", false);
            // The flag is committed before the permission check, so every later call takes the
            // else branch even when this call stopped for lack of permission.
            editor.commit();
            boolean hasPermission = com.velvaro.sys.sdk.ElvoViaCenterSDK.verifyStoragePermissions(ElvoViaVSDK.getInstance().getActivity());
            Log.d("ssc", "login b : " + hasPermission);
            // Without the permission, this method does nothing further. Login is then left to the
            // permission-result handler.
            if (hasPermission) {
                // Init gate as in the permission handler: defer this login and init first.
                if (state.ordinal() < SDKState.StateInited.ordinal()) {
                    loginAfterInit = true;
                    initSDK();
                    return;
                }
                try {
                    // StateLogin marks the attempt; the catch covers posting only and rolls back
                    // to StateInited with code 5.
                    state = SDKState.StateLogin;
                    ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            channelLToLogin();
                        }
                    });
                } catch (Exception e) {
                    state = SDKState.StateInited;
                    LogUtils.getInstance().i("Login Exception..." + e.getMessage());
                    ElvoViaVSDK.getInstance().onResult(5, e.getMessage() + "Login onError...");
                }

            }
        } else {
            Log.d("ssc", "no firstLogin");
            //不是第一次登录，走渠道的登录
            if (state.ordinal() < SDKState.StateInited.ordinal()) {
                // Same deferral and main-thread login as the first-login branch, without the
                // permission check.
                loginAfterInit = true;
                initSDK();
                return;
            }
            try {
                state = SDKState.StateLogin;
                ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        channelLToLogin();
                    }
                });
            } catch (Exception e) {
                state = SDKState.StateInited;
                LogUtils.getInstance().i("Login Exception..." + e.getMessage());
                ElvoViaVSDK.getInstance().onResult(5, e.getMessage() + "Login onError...");
            }
        }
    }

    /**
     * Asks the channel to log out and then calls onLogout; if loginout throws, the exception is
     * dropped and onLogout is not called.
     */
    public void logout() {
        try {
            com.velvaro.sys.sdk.ElvoViaCenterSDK.loginout();
            ElvoViaVSDK.getInstance().onLogout();
        } catch (Exception e) {
        }
    }

    // 支付
    public void pay(ElvoViaPayParamsBean payParamsBean) {
        // Needs a completed login, not just init: StateInited also fails here with code 2 and the
        // "not inited" message.
        if (state.ordinal() < SDKState.StateLogined.ordinal()) {
            ElvoViaVSDK.getInstance().onResult(2, "The sdk is not inited.");
            return;
        }

        // With no network the request stops with code 0 before anything is sent to the channel.
        if (!ElvoViaVCTools.isNetworkAvailable(ElvoViaVSDK.getInstance().getActivity())) {
            ElvoViaVSDK.getInstance().onResult(0, "The network now is unavailable");
            return;
        }

        try {
            LogUtils.getInstance().e("CpOrderID=" + payParamsBean.getOrderID()
                    + "");
            LogUtils.getInstance().e("Extension=" + payParamsBean.getExtension());
            LogUtils.getInstance().e("Price=" + payParamsBean.getPrice());
            LogUtils.getInstance().e(
                    "ProductName=" + payParamsBean.getProductName() + "");
            LogUtils.getInstance().e(
                    "ProductDesc=" + payParamsBean.getProductDesc() + "");

            LogUtils.getInstance().e("ServerId=" + payParamsBean.getServerId() + "");
            LogUtils.getInstance().e("ServerName=" + payParamsBean.getServerName() + "");
            LogUtils.getInstance().e("RoleId=" + payParamsBean.getRoleId() + "");
            LogUtils.getInstance().e("RoleName=" + payParamsBean.getRoleName() + "");
            LogUtils.getInstance().e("getProductId=" + payParamsBean.getProductId() + "");

            SCPayInfoBean sdkPayInfo = new SCPayInfoBean();
            sdkPayInfo.setCpOrderID(payParamsBean.getOrderID());
            // The price is sent as the text String.valueOf gives for it.
            sdkPayInfo.setMoney(String.valueOf(payParamsBean.getPrice()));
            sdkPayInfo.setProductName(payParamsBean.getProductName());
            sdkPayInfo.setProductDesc(payParamsBean.getProductDesc());
            sdkPayInfo.setServerID(payParamsBean.getServerId());
            sdkPayInfo.setServerName(payParamsBean.getServerName());
            sdkPayInfo.setRoleID(payParamsBean.getRoleId());
            sdkPayInfo.setRoleName(payParamsBean.getRoleName());
            // A null extension is sent as the literal string "null" instead of null.
            sdkPayInfo.setExtension(payParamsBean.getExtension()==null?"null":payParamsBean.getExtension());
            LogUtils.getInstance().e("=======支付测试====");
            // Success reports code 10; both failure and cancel-or-error report code 11.
            SCCPayListener payListener = new SCCPayListener() {
                @Override
                public void onPaysSuccess(SCPayFKBean sdkPayFKBean) {
                    LogUtils.getInstance().i("========支付成功=========");
                    ElvoViaVSDK.getInstance().onResult(10, "pay success");
                }

                @Override
                public void onPaysFailure() {
                    LogUtils.getInstance().i("========pay onPayFailure=========");
                    ElvoViaVSDK.getInstance().onResult(11, "pay onPayFailure");
                }

                @Override
                public void onPaysCancelOrError() {
                    LogUtils.getInstance().i("========pay cancelled===== 取消支付====");
                    ElvoViaVSDK.getInstance().onResult(11, "pay cancelled.");
                }
            };
            com.velvaro.sys.sdk.ElvoViaCenterSDK.doPay(sdkPayInfo, payListener);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or handing over the order also reports code 11 with its
            // message.
            ElvoViaVSDK.getInstance().onResult(11, e.getMessage() + "--pay error");
        }

    }

    /**
     * Logs the role fields, builds the channel role record from name, numeric level, server id as
     * a string and money amount, and uploads it; the listener reports 25 on success and 26 on
     * failure.
     */
    public void submitExtraData(ElvoViaUserExtraBean elvoViaUserExtraBean) {
        try {
            LogUtils.getInstance().e("getGameName=" + elvoViaUserExtraBean.getGameName());
            LogUtils.getInstance().e("getMroleCTime=" + elvoViaUserExtraBean.getMroleCTime());
            LogUtils.getInstance().e("getRoleGameName=" + elvoViaUserExtraBean.getRoleGameName());
            LogUtils.getInstance().e("getRoleID=" + elvoViaUserExtraBean.getRoleID());
            LogUtils.getInstance().e("getRoleLevel=" + elvoViaUserExtraBean.getRoleLevel());
            LogUtils.getInstance().e("getRoleName=" + elvoViaUserExtraBean.getRoleName());
            LogUtils.getInstance().e("getRoleVIP=" + elvoViaUserExtraBean.getRoleVIP());
            LogUtils.getInstance().e("getServerName=" + elvoViaUserExtraBean.getServerName());
            LogUtils.getInstance().e("getDataType=" + elvoViaUserExtraBean.getDataType());
            LogUtils.getInstance().e("getMoneyNum=" + elvoViaUserExtraBean.getMoneyNum());
            LogUtils.getInstance().e("getOthers=" + elvoViaUserExtraBean.getOthers());
            LogUtils.getInstance().e("getServerID=" + elvoViaUserExtraBean.getServerID());
            // A null or empty role level becomes "0", so "" gives 0 and "35" gives 35. Non-numeric
            // text such as "12a" makes Integer.valueOf throw. The catch below logs it and reports
            // the failure as 26.
            String roleLevel = elvoViaUserExtraBean.getRoleLevel();
            if (TextUtils.isEmpty(roleLevel)) {
                roleLevel = "0";
            }
            SCRoleInfo sdkUserExtraData = new SCRoleInfo( //
                    elvoViaUserExtraBean.getRoleName(), //
                    Integer.valueOf(roleLevel), //
                    String.valueOf(elvoViaUserExtraBean.getServerID()), //
                    elvoViaUserExtraBean.getMoneyNum()//
            );
            SCCUploadPlayInfoListener uploadPlayInfoListener = new SCCUploadPlayInfoListener() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    LogUtils.getInstance().i("----------->>> 提交扩展数据成功：" + s);
                    ElvoViaVSDK.getInstance().onResult(25, "--user info submit onSuccess--");
                }

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    LogUtils.getInstance().e("扩展参数提交失败" + s);
                    ElvoViaVSDK.getInstance().onResult(26, "--user info submit onFailure--");

                }
            };
            com.velvaro.sys.sdk.ElvoViaCenterSDK.uploadPlayInfo(sdkUserExtraData, uploadPlayInfoListener);
        } catch (Exception e) {
            LogUtils.getInstance().e("扩展参数提交失败" + e.getMessage());
            ElvoViaVSDK.getInstance().onResult(26, "--user info submit onFailure--");

        }
    }

    /**
     * Does not call the channel: after a network check (code 0 when offline) it only notifies the
     * game of an account switch, and any exception there is logged and dropped. The logout
     * listener calls it right before login().
     */
    public void switchLogin() {
        if (!ElvoViaVCTools.isNetworkAvailable(ElvoViaVSDK.getInstance().getActivity())) {
            ElvoViaVSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
            return;
        }
        try {
            ElvoViaVSDK.getInstance().onSwitchAccount();
        } catch (Exception e) {
            LogUtils.getInstance().e("切换账号失败" + e.getMessage());
        }
    }
}
