package com.velvaro.sys.sdk.listener;

import com.velvaro.sys.sdk.bean.SCPayFKBean;

/**
 * STAND-IN for the center channel SDK's pay listener.
 */
public interface SCCPayListener {

    void onPaysSuccess(SCPayFKBean payFKBean);

    void onPaysFailure();

    void onPaysCancelOrError();
}
