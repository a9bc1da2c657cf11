package com.velvaro.sys.sdk.listener;

/**
 * STAND-IN for the center channel SDK's role upload listener.
 */
public class SCCUploadPlayInfoListener {

    public void onSuccess(String result) {
    }

    public void onFailure(String reason) {
    }
}
