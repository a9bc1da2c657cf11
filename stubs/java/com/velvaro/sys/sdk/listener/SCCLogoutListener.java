package com.velvaro.sys.sdk.listener;

/**
 * STAND-IN for the center channel SDK's logout listener.
 */
public interface SCCLogoutListener {

    void onLogout();
}
