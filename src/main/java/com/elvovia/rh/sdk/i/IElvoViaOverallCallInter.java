/*
 * Implemented by the game and set through ElvoViaVSDK.setOverallCall. ElvoViaVSDK calls
 * onCallResult and the login pair on the main thread.
 */
package com.elvovia.rh.sdk.i;

import android.view.KeyEvent;

import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;

/**
 * The game's callback for everything the SDK reports.
 */
public interface IElvoViaOverallCallInter {

    /**
     * ElvoViaVSDK passes the raw channel token here.
     */
    void onLoginCallResult(String json);

    void onCallResult(int Code, String msg);

    void onSwitchoverAccount();

    void onSwitchoverAccount(String mstate);

    void onLogout();

    void onPayResult(ElvoViaChPayBean elvoViaChPayBean);

    void onTruthResult(ElvoViaLoginBean elvoViaLoginBean);

    void onAffirmQuit();

    void onCancelQuit();

    void onKeyDowns(int KeyCode, KeyEvent event);
}
