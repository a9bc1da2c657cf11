package com.velvaro.sys.sdk.listener;

/**
 * STAND-IN for the center channel SDK's init listener.
 */
public abstract class SCCInitializeListener {

    public abstract void initback(int code);
}
