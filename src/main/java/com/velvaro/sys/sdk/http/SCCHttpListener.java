package com.velvaro.sys.sdk.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of one request: onStart before it, onSuccess or onFailure with the answer, onFinish
 * after it.
 */
public abstract class SCCHttpListener {

    public void onStart() {
    }

    public abstract void onSuccess(JSONObject json, String msg) throws JSONException;

    public abstract void onFailure(String code, String msg);

    public void onFinish() {
    }
}
