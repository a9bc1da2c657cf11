/*
 * Contract each channel's user plugin implements. ElvoViaVUser forwards login, switchLogin,
 * logout, exit and submitExtraData to it.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;

/**
 * The channel's user plugin.
 */
public interface IElvoViaElvoViaCHUser {

    void login();

    void loginCustom(String customInfo);

    void switchLogin();

    boolean showAccountCenter();

    void queryAntiAddiction();

    void submitExtraData(ElvoViaUserExtraBean elvoViaUserExtraBean);

    boolean isSupportMethod(String methodName);

    void onFullScreenVideo(int state, ADNativeCall mADNativeCall);

    void onRewardVideo(int state, ADNativeCall mADNativeCall);

    void logout();

    void exit();

    void exitGameOnExit();

    void realNameRegister();

    /**
     * An empty marker type, taken as the callback argument by both video calls.
     */
    interface ADNativeCall {
    }
}
