/*
 * Hosts the game page in a WebView and connects it to the SDK in both directions. The page calls
 * the public @JavascriptInterface methods through the object registered as "android". These let it
 * log in, switch account, pay, report role data, read device info and store privacy consent. SDK
 * events arrive on the listener set in onCreate and are moved to the main thread. There they are
 * turned into JSON and passed to global page functions such as sdkLoginResult through loadUrl.
 * roleInfoObj keeps the last role data the page sent so that a confirmed exit can resubmit it. The
 * activity also forwards each lifecycle, key, activity-result and permission callback it overrides
 * to the SDK.
 */
package com.eltenor.dj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;
import com.elvovia.rh.sdk.p.ElvoViaVPay;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * Assigned in initWebView at the end of onCreate. Every callback helper below posts a loadUrl
     * on it, so the helpers rely on onCreate having finished.
     */
    private WebView webView;

    /**
     * Holds the JSON last received by sdkRoleInfo, or null until the page first reports a role.
     * onAffirmQuit mutates it in place.
     */
    private JSONObject roleInfoObj = null;

    /**
     * Becomes true only when the SDK reports result 1; any other result leaves it false.
     */
    private Boolean isSdkInit = false;
    private Boolean isRequestLogin = false;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        GlobalLayoutUtil globalLayoutUtil = new GlobalLayoutUtil(this);

        //设置内容不延伸到刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Cutout handling exists only from API 28 (P), hence the version check.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            getWindow().setAttributes(lp);
        }

        //初始化
        ElvoViaVSDK.getInstance().init(this);
        ElvoViaVSDK.getInstance().onCreate();

        //设置事件回调，用来分发SDK自身的事件
        ElvoViaVSDK.getInstance().setOverallCall(new IElvoViaOverallCallInter() {
            @Override
            public void onCallResult(int result, String tag) {
                // The flag is written inside a main-thread runnable, so it is only changed on that
                // thread.
                ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        if (result == 1) {
                            //通过渠道SDK初始化成功回调
                            isSdkInit = true;
                        }

                    }
                });
            }

            @Override
            public void onKeyDowns(int keycode, KeyEvent event) {

            }

            @Override
            public void onLogout() {
                ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Logout is always reported to the page as success, with res 1 and an
                        // empty message.
                        sdkLogoutCallback(1, "");
                    }
                });
            }

            @Override
            public void onTruthResult(ElvoViaLoginBean bean) {
                ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the page receives res 1 with the SDK's suid and token. On
                        // failure it receives res 0 with empty userId and token strings.
                        if (bean.isSuc()){
                            sdkLoginCallback(1, "", bean.getSuid(), bean.getToken());
                        }else {
                            sdkLoginCallback(0, "获取Token失败", "", "");
                        }
                    }
                });
            }

            @Override
            public void onPayResult(ElvoViaChPayBean sdkChPayBean) {

            }

            @Override
            public void onAffirmQuit() {

                // Resubmits role data only after the page has reported a role whose roleID is
                // positive. Setting syncType to 6 makes doRole send data type 5. The change stays
                // in roleInfoObj, so a later doRole call reuses it until sdkRoleInfo replaces the
                // object. A roleID that cannot be read as an int throws, and the exception is only
                // printed.
                if (null != roleInfoObj) {
                    try {
                        if (roleInfoObj.getInt("roleID") > 0) {
                            roleInfoObj.put("syncType",6);
                            doRole();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            /**
             * SDK切换账号回调，通知网页
             */
            @Override
            public void onSwitchoverAccount() {
                // The switch is reported to the page as success, with res 1 and an empty message.
                ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        sdkSwitchAccountCallback(1, "");
                    }
                });
            }

            @Override
            public void onSwitchoverAccount(String mstate) {

            }

            @Override
            public void onLoginCallResult(String str) {
                ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onCancelQuit() {

            }
        });

        //设置用于读取assets的Activity，供WebView拦截请求时加载本地资源
        LocalAssets.getInstance().setMainCon(this);
        //初始化WebView
        initWebView();

    }


    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void sdkExitGame() {
        // The page can close this activity directly, without going through the SDK exit dialog.
        this.finish();
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void sdkLogin() {
        //调用登录
        ElvoViaVUser.getInstance().login();
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void sdkLogout() {
        //角色登出
        ElvoViaVUser.getInstance().switchLogin();
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void sdkSwitchAccount() {
        //角色切换账号
        ElvoViaVUser.getInstance().switchLogin();
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void sdkRecharge(String str) {
        //调用支付
        try {
            // Every key read below is required. A missing key, or a value getInt cannot turn into
            // a number, throws JSONException before pay is reached, so no payment starts and the
            // page is not told. Example input:
            // {"buyNum":1,"coinNum":60,"price":6,"productId":"p1",...} with all the string fields
            // present.
            JSONObject dataObj = new JSONObject(str);
            ElvoViaPayParamsBean data = new ElvoViaPayParamsBean();

            data.setBuyNum(dataObj.getInt("buyNum"));
            data.setCoinNum(dataObj.getInt("coinNum"));
            //商品扩展数据（透传字段）
            data.setExtension(dataObj.getString("extension"));
            //商品价格
            data.setPrice(dataObj.getInt("price"));
            //商品ID
            data.setProductId(dataObj.getString("productId"));
            //商品名称
            data.setProductName(dataObj.getString("productName"));
            //商品描述
            data.setProductDesc(dataObj.getString("productDesc"));
            //角色id
            data.setRoleId(dataObj.getString("roleId"));
            //角色等级
            data.setRoleLevel(dataObj.getInt("roleLevel"));
            //角色名称
            data.setRoleName(dataObj.getString("roleName"));
            //服务器ID
            data.setServerId(dataObj.getString("serverId"));
            //服务器名称
            data.setServerName(dataObj.getString("serverName"));
            //角色VIP等级
            data.setVip(dataObj.getString("vip"));

            //订单号
            data.setOrderID(dataObj.getString("orderID"));
            //调用购买接口
            ElvoViaVPay.getInstance().pay(data);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void sdkRoleInfo(String str) {
        try {
            // The object is stored before doRole runs so that onAffirmQuit can resubmit it later.
            // If parsing throws, the previously stored role data stays in place.
            roleInfoObj = new JSONObject(str);

            doRole();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current roleInfoObj and submits it to the SDK, so it needs a non-null object
     * holding every key below. serverID, moneyNum and syncType must be readable as ints. The other
     * values are read with getString, so numbers are accepted as text. Any missing key throws, and
     * nothing is submitted.
     */
    private void doRole() {
        try {
            ElvoViaUserExtraBean extraData = new ElvoViaUserExtraBean();
            //设置当前登录的游戏服务器ID
            extraData.setServerID(roleInfoObj.getInt("serverID"));
            //设置当前登录的游戏服务器名称
            extraData.setServerName(roleInfoObj.getString("serverName"));
            //设置角色Id
            extraData.setRoleID(roleInfoObj.getString("roleID"));
            //设置角色名
            extraData.setRoleName(roleInfoObj.getString("roleName"));
            //设置角色等级
            extraData.setRoleLevel(roleInfoObj.getString("roleLevel"));
            //设置角色所拥有的货币数量
            extraData.setMoneyNum(roleInfoObj.getInt("moneyNum"));
            //设置当前角色所属的服务器角色名称
            extraData.setRoleGameName(roleInfoObj.getString("roleGameName"));
            //额外预留数据
            extraData.setOthers(roleInfoObj.getString("others"));
            //游戏名称
            extraData.setGameName(roleInfoObj.getString("gameName"));
            //创建角色的时间
            extraData.setMroleCTime(roleInfoObj.getString("mroleCTime"));
            //升级的时间
            extraData.setRoleLevelMTime(roleInfoObj.getString("roleLevelMTime"));
            //将网页的同步类型映射为SDK的数据类型
            switch (roleInfoObj.getInt("syncType")) {
                // Page codes map to SDK types as follows: 0 to 1, 1 to 2, 2 to 3, 3 to 4 and 6 to
                // 5. Any other code, such as 4, skips setDataType but still submits. For example,
                // a page sending syncType 2 produces data type 3.
                case 0:
                    extraData.setDataType(1);
                    break;
                case 1:
                    extraData.setDataType(2);
                    break;
                case 2:
                    extraData.setDataType(3);
                    break;
                case 3:
                    extraData.setDataType(4);
                    break;

                case 6:
                    //退出游戏
                    extraData.setDataType(5);
                    break;
            }
            //提交角色数据
            ElvoViaVUser.getInstance().submitExtraData(extraData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //给网页回传注销信息
    private void sdkLogoutCallback(final int res, String msg) {
        // Each result helper below follows the same pattern. It builds a small JSON object and
        // turns it into a string. JSONObject.quote then wraps that string as a JavaScript string
        // literal, so the page function receives text it must parse itself. For example, res 1
        // with an empty msg is passed as "{\"res\":1,\"msg\":\"\"}". loadUrl is posted with
        // runOnUiThread because WebView calls belong on the UI thread.
        try {
            JSONObject obj = new JSONObject();
            obj.put("res", res);
            obj.put("msg", msg);

            final String datastr = obj.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:sdkLogoutResult(" + JSONObject.quote(datastr) + ")");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //给网页回传登录信息
    private void sdkLoginCallback(final int res, String msg, String userID, String token) {
        // Adds userId and token to the res and msg keys; the page reads them in sdkLoginResult.
        try {
            JSONObject obj = new JSONObject();
            obj.put("res", res);
            obj.put("msg", msg);
            obj.put("userId", userID);
            obj.put("token", token);

            final String datastr = obj.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:sdkLoginResult(" + JSONObject.quote(datastr) + ")");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same shape as the logout result, delivered to the page function sdkInitResult.
     */
    private void sdkInitCallback(final int res, String msg) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("res", res);
            obj.put("msg", msg);

            final String datastr = obj.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:sdkInitResult(" + JSONObject.quote(datastr) + ")");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from onSwitchoverAccount with res 1.
     */
    private void sdkSwitchAccountCallback(final int res, String msg) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("res", res);
            obj.put("msg", msg);

            final String datastr = obj.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:sdkSwitchAccountResult(" + JSONObject.quote(datastr) + ")");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same res and msg shape, delivered to the page function sdkRechargeResult.
     */
    private void sdkRechargeCallback(final int res, String msg) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("res", res);
            obj.put("msg", msg);

            final String datastr = obj.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:sdkRechargeResult(" + JSONObject.quote(datastr) + ")");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //给网页回传设备信息
    private void getMobileSystemInfo() {
        // The values come from PhoneInfoUtil and Build. systemVersion is the Android release
        // string, and the whole object is sent to sdkSysMsgResult.
        try {
            JSONObject obj = new JSONObject();
            obj.put("model", PhoneInfoUtil.getPhoneModel());
            obj.put("systemVersion", Build.VERSION.RELEASE);
            obj.put("gameVersion", PhoneInfoUtil.getPhoneGameVersion(this));
            obj.put("udid", PhoneInfoUtil.getUDID(this));
            obj.put("imei", PhoneInfoUtil.getIMEI(this));
            obj.put("mac", PhoneInfoUtil.getMAC(this));
            obj.put("ip", PhoneInfoUtil.getNetIp());

            final String datastr = obj.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:sdkSysMsgResult(" + JSONObject.quote(datastr) + ")");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void sdkSysMsg() {
        // Bridge methods are invoked off the UI thread, so this hops to it. Inside, runOnUiThread
        // in getMobileSystemInfo then runs immediately because the code is already on that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getMobileSystemInfo();
            }
        });
    }


    private void initWebView() {
        // JavaScript, the client and the "android" bridge are all set before loadUrl, so the first
        // page load is already intercepted and can call the bridge. Only the public
        // @JavascriptInterface methods of this activity are callable from the page.
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CommonWebViewClient());
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl("https://play.game.example/Game/scly/cid/6-10001");
    }


    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void sdkAgreePrivate() {
        // 用户同意隐私协议
        SharedPreferences.Editor accountPreferencesEditor = getSharedPreferences("temAccount", MODE_PRIVATE).edit();
        // commit writes synchronously, so a sdkIsAgreePrivate call made right after reads "1".
        accountPreferencesEditor.putString("agreePrivate", "1").commit();
    }


    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public String sdkIsAgreePrivate() {
        // 判断用户是否同意隐私协议
        SharedPreferences accountPreferences = getSharedPreferences("temAccount", MODE_PRIVATE);
        // Returns the string "0" when consent was never stored, and "1" once sdkAgreePrivate has
        // run.
        return accountPreferences.getString("agreePrivate", "0");
    }

    /**
     * Both overrides send the URL to LocalAssets and use its asset response when it is not null.
     * Otherwise they fall back to the default behavior, which loads from the network. The String
     * overload is the older WebView callback, and the WebResourceRequest one is used from API 21.
     */
    private class CommonWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            WebResourceResponse resourceResponse = LocalAssets.getInstance().doLoadRes(view, url);
            if (resourceResponse != null) {
                return resourceResponse;
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse resourceResponse = LocalAssets.getInstance().doLoadRes(view, url);
            if (resourceResponse != null) {
                return resourceResponse;
            }
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    protected void onRestart() {
        //应用重新启动
        ElvoViaVSDK.getInstance().onRestart();
        // In this and each lifecycle override below, the SDK is notified before the framework's
        // super method runs.
        super.onRestart();
    }

    @Override
    protected void onStart() {
        //应用进入前台
        ElvoViaVSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onResume() {
        //应用恢复可见
        ElvoViaVSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        //应用不可见，包括应用退入后台、其他Activity覆盖在上面
        ElvoViaVSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        //应用退入后台
        ElvoViaVSDK.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //用于应用销毁的处理
        ElvoViaVSDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //返回键回调
        ElvoViaVSDK.getInstance().onBackPressed();
        // The SDK is told about the back press before the default handling runs.
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //新Intent回调
        ElvoViaVSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //用于一些特殊渠道的接口回调
        ElvoViaVSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        // The SDK sees the activity result first, then the framework handling runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        ElvoViaVSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the SDK first, then to the framework.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK sees every key press, including ones handled here.
        ElvoViaVSDK.getInstance().onKeyDown(keyCode, event);
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The back key starts the SDK's exit flow. Returning true consumes the event, and a
            // confirmed exit comes back through onAffirmQuit.
            ElvoViaVUser.getInstance().exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
