package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCUserBean;

/**
 * STAND-IN for the center channel SDK's sign-in listener.
 */
public class SCCLoginListener {

    public void onSuccess(SCUserBean userBean) {
    }

    public void onCancel() {
    }

    public void onFailure() {
    }
}
