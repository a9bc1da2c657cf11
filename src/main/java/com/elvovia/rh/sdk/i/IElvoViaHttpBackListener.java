package com.elvovia.rh.sdk.i;

import org.json.JSONObject;

/**
 * The stages of one request made with HttpUtils.post, each on the main thread.
 */
public interface IElvoViaHttpBackListener {

    void onHttpStart();

    void onHttpSuccess(JSONObject json);

    void onHttpFailure(int Code, String msg);

    void onHttpException(String msg);

    void onHttpFinish();
}
