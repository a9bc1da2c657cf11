/*
 * Singleton that the host's Application and Activity forward into. onApplicationAttachBaseContext
 * must run first: it loads the config into params and builds the app adapters that every later
 * Application event fans out to. init then builds the channel plugins from the same params. The
 * channel reports back through onResult, onLoginResult, onLogout and the quit methods, which reach
 * the game only through overallCall, while Activity events reach activityCallback. Each of these
 * callback fields is skipped while null.
 */
package com.elvovia.rh.sdk.aa;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.elvovia.rh.sdk.BuildConfig;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.f.ElvoViaActivityCallbackAdapter;
import com.elvovia.rh.sdk.i.IElvoViaAppCallInter;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHPay;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHUser;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.p.ElvoViaVPay;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;
import com.elvovia.rh.sdk.v.ElvoViaVCParams;
import com.elvovia.rh.sdk.v.ElvoViaVCSysVerify;
import com.elvovia.rh.sdk.v.TimingService;

import java.util.ArrayList;
import java.util.List;

/**
 * The fusion SDK's core: reads the developer config, creates the channel's plugins, hands the
 * host's lifecycle on to the channel and the channel's results on to the game.
 */
public class ElvoViaVSDK {
    /**
     * The developer config in the app's assets.
     */
    public static final String DEVELOPER_CONFIG = "elvovia_developer_config.ini";

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final ElvoViaVSDK instance = new ElvoViaVSDK();

    /**
     * Set by onApplicationAttachBaseContext. PhoneInfoUtil's one-argument asset readers and
     * bindTimingService read it through this singleton.
     */
    private Application application;
    private Activity activity;
    /**
     * Parsed developer config, null until onApplicationAttachBaseContext runs, so init and every
     * config getter below need that call first.
     */
    private ElvoViaVCParams params;
    private final List<IElvoViaAppCallInter> appListeners = new ArrayList<IElvoViaAppCallInter>();
    private IElvoViaOverallCallInter overallCall;
    private ElvoViaActivityCallbackAdapter activityCallback;
    /**
     * Pay listener that onResult tells only for codes 10 and 11.
     */
    private IElvoViaPayStateByGone goPay;
    /**
     * Latest verification result, replaced on the main thread by each login result, failed ones
     * included.
     */
    private ElvoViaLoginBean loginBean;
    /**
     * Non-null exactly while a bind to TimingService is held. It keeps bindTimingService from
     * binding twice and is reset in onDestroy.
     */
    private ServiceConnection timingConnection;

    public static ElvoViaVSDK getInstance() {
        return instance;
    }

    public void onApplicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        params = new ElvoViaVCParams(new PhoneInfoUtil().getFromAsset(base, DEVELOPER_CONFIG));
        // Cleared first, so a repeated attach replaces the adapters instead of adding duplicates.
        appListeners.clear();
        // A comma-separated list of class names: "com.x.FooAdapter, com.x.BarAdapter" gives two
        // adapters after trimming. Each needs a public no-arg constructor, and an empty or absent
        // value gives none.
        String adapters = params.getString("ELVOVIA_APP_ADAPTERS");
        if (!TextUtils.isEmpty(adapters)) {
            for (String className : adapters.split(",")) {
                try {
                    // A name that fails to load, or that is not an IElvoViaAppCallInter, is logged
                    // and skipped, and the rest still load.
                    appListeners.add((IElvoViaAppCallInter) Class.forName(className.trim()).newInstance());
                } catch (Exception e) {
                    LogUtils.getInstance().e("app adapter " + className + ": " + e);
                }
            }
        }
        // Adapters get attachBaseContext in config order, and only after the whole list is built.
        for (IElvoViaAppCallInter listener : appListeners) {
            listener.onAppAttachBaseContext(base);
        }
    }

    public void onApplicationCreate(Application application) {
        // This and the following Application forwarders reach adapters in config order, and do
        // nothing when no adapter was configured.
        for (IElvoViaAppCallInter listener : appListeners) {
            listener.onAppCreate();
        }
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
        for (IElvoViaAppCallInter listener : appListeners) {
            listener.onAppConfigurationChanged(newConfig);
        }
    }

    public void onAppLowMemory() {
        for (IElvoViaAppCallInter listener : appListeners) {
            listener.onAppLowMemory();
        }
    }

    public void onAppTerminate() {
        for (IElvoViaAppCallInter listener : appListeners) {
            listener.onAppTerminate();
        }
    }

    public void onAppTrimMemory(int level) {
        for (IElvoViaAppCallInter listener : appListeners) {
            listener.onAppTrimMemory(level);
        }
    }

    /**
     * Creates the channel's user and pay plugins that the config names, for this activity.
     */
    public void init(Activity activity) {
        // Stored before the plugins are made, because newPlugin passes this activity to their
        // constructors.
        this.activity = activity;
        ElvoViaVUser.getInstance().init((IElvoViaElvoViaCHUser) newPlugin("ELVOVIA_USER_PLUGIN"));
        ElvoViaVPay.getInstance().init((IElvoViaElvoViaCHPay) newPlugin("ELVOVIA_PAY_PLUGIN"));
    }

    private Object newPlugin(String key) {
        try {
            // The class named under key must have a public constructor taking one Activity. Any
            // failure is logged and gives null, which init hands on as the plugin.
            return Class.forName(params.getString(key)).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            LogUtils.getInstance().e("plugin " + key + ": " + e);
            return null;
        }
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    public ElvoViaVCParams getCHSYSParams() {
        return params;
    }

    /**
     * The ID, key, channel and auth URL getters read params on each call, so they follow whatever
     * config was loaded last.
     */
    public int getAppID() {
        return params.getInt("ELVOVIA_APPID");
    }

    public String getAppKey() {
        return params.getString("ELVOVIA_APPKEY");
    }

    public int getCurrChannel() {
        return params.getInt("ELVOVIA_Channel");
    }

    public String getAuthURL() {
        return params.getString("ELVOVIA_AUTH_URL");
    }

    public String getSDKVersionCode() {
        return BuildConfig.VERSIONCODE;
    }

    public ElvoViaLoginBean getLoginBean() {
        return loginBean;
    }

    public void setOverallCall(IElvoViaOverallCallInter overallCall) {
        this.overallCall = overallCall;
    }

    public void setActivityCallback(ElvoViaActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void setGoPay(IElvoViaPayStateByGone goPay) {
        this.goPay = goPay;
    }

    /**
     * Always posts, even when already on the main thread, so the runnable runs only after the
     * current call returns.
     */
    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Hands a channel's result to the game on the main thread, so that a game that sets its
     * callback right after init still hears init's result. Pay outcomes go to the pay listener too.
     */
    public void onResult(final int code, final String msg) {
        LogUtils.getInstance().d("onResult " + code + " " + msg);
        // Code 10 reports the latest ElvoViaVPay order as paid, and code 11 passes msg as the
        // failure. Other codes reach only the game. The pay listener runs on the caller's thread,
        // not posted.
        if (goPay != null && code == 10) {
            goPay.getPayResultBySuc(ElvoViaVPay.getInstance().getPayParams());
        } else if (goPay != null && code == 11) {
            goPay.getPayResultByFailed(msg);
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (overallCall != null) {
                    overallCall.onCallResult(code, msg);
                }
            }
        });
    }

    /**
     * Verifies the channel's token with the auth server off the main thread, keeps the user it
     * answers and tells the game on the main thread; a verified user starts the play-time report.
     */
    public void onLoginResult(final String token) {
        // A fresh thread for each login result. Concurrent results can finish in any order, and
        // whichever posts last sets loginBean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ElvoViaLoginBean bean = ElvoViaVCSysVerify.auth(token);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set before the game is told, so a getLoginBean call inside the callbacks
                        // below already sees this result.
                        loginBean = bean;
                        if (overallCall != null) {
                            // The game gets the token first and then the verified bean, both on
                            // the main thread.
                            overallCall.onLoginCallResult(token);
                            overallCall.onTruthResult(bean);
                        }
                        if (bean.isSuc()) {
                            bindTimingService();
                        }
                    }
                });
            }
        }).start();
    }

    private void bindTimingService() {
        // Only one binding at a time, so a later successful login reuses the existing one.
        if (timingConnection != null) {
            return;
        }
        // The app label is read once here and captured for the connection, which hands it to the
        // service when it connects.
        final String appName = application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
        timingConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Only a TimingServiceBinder receives the name; any other binder is ignored.
                if (service instanceof TimingService.TimingServiceBinder) {
                    ((TimingService.TimingServiceBinder) service).getService().setAppname(appName);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // Bound on the Application with BIND_AUTO_CREATE, so the service is created if needed and
        // the binding outlives any single activity until onDestroy unbinds it.
        application.bindService(new Intent(application, TimingService.class), timingConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * This and the three forwarders below call the game directly on the caller's thread, unlike
     * onResult.
     */
    public void onLogout() {
        if (overallCall != null) {
            overallCall.onLogout();
        }
    }

    public void onSwitchAccount() {
        if (overallCall != null) {
            overallCall.onSwitchoverAccount();
        }
    }

    public void onAffirmQuit() {
        if (overallCall != null) {
            overallCall.onAffirmQuit();
        }
    }

    public void onCancelQuit() {
        if (overallCall != null) {
            overallCall.onCancelQuit();
        }
    }

    /**
     * The Activity forwarders reach only activityCallback and are skipped while it is null.
     */
    public void onCreate() {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
        // Unbinds and clears the connection, so a later successful login can bind again.
        if (timingConnection != null) {
            application.unbindService(timingConnection);
            timingConnection = null;
        }
    }

    public void onBackPressed() {
        if (activityCallback != null) {
            activityCallback.onBackPressed();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Both the channel's adapter and the game hear each key, adapter first.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if (activityCallback != null) {
            activityCallback.onKeyDown(keyCode, event);
        }
        if (overallCall != null) {
            overallCall.onKeyDowns(keyCode, event);
        }
    }
}
