package com.elvovia.rh.sdk.u;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.i.IElvoViaHttpBackListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class HttpUtils {

    /**
     * Posts the form off the main thread and reports each stage on the main thread: start, then
     * success when the answer's state holds, failure with its state and msg when it does not, an
     * exception when there is no answer or it is not JSON, then finish.
     */
    public static void post(final String url, final Map<String, String> params, final IElvoViaHttpBackListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHttpStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = SCTrustHttp.httpPost(url, params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (result == null) {
                                listener.onHttpException("no answer from " + url);
                            } else if (SCTrustHttp.getState(result)) {
                                listener.onHttpSuccess(new JSONObject(result));
                            } else {
                                JSONObject json = new JSONObject(result);
                                listener.onHttpFailure(json.optInt("state", -1), json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            listener.onHttpException(e.getMessage());
                        }
                        listener.onHttpFinish();
                    }
                });
            }
        }).start();
    }
}
