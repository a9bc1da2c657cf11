/*
 * Sends one signed play-time report built from the current role, server and login data, then
 * re-arms TimingService's timer. doInBackground gathers the fields and turns null or empty values
 * into "" through getStringpar. It adds a fixed time of 60 only for type "2", which is the type
 * TimingService passes. It then signs the map and posts it, and the response text becomes the
 * result. onPostExecute logs that result and queues the next submit 60000 ms later whenever a
 * handler was given, even if the post failed and the result is "".
 */
package com.elvovia.rh.sdk.v;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.UtilTools;

import java.util.HashMap;
import java.util.Map;

public class TimingTask extends AsyncTask<String, String, String> {

    private String type;
    private Handler handler;
    private String appname;

    public TimingTask(Handler handler, String type, String appname){
        this.handler = handler;
        this.type = type;
        this.appname = appname;
    }

    /**
     * Maps both null and "" to "", so the map never holds a null for the fields wrapped in this
     * call.
     */
    private String getStringpar(String value){
        if(TextUtils.isEmpty(value)){
            return "";
        }else {
            return value;
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        String returnStr = "";
        try {
            Map<String, String> params = new HashMap<>();
            ElvoViaUserExtraBean extraBean = ElvoViaVUser.getInstance().getUserExtraBean();
            ElvoViaLoginBean loginBean = ElvoViaVSDK.getInstance().getLoginBean();
            params.put("roleID", getStringpar(extraBean.getRoleID()));
            params.put("serverName", getStringpar(extraBean.getServerName()));
            params.put("userName", getStringpar(loginBean.getUsername()));
            params.put("type", type);
            params.put("userID", getStringpar(loginBean.getSuid()));
            params.put("serverID", getStringpar(extraBean.getServerID() + ""));
            params.put("appID", ElvoViaVSDK.getInstance().getAppID() + "");
            params.put("roleName", getStringpar(extraBean.getRoleName()));
            params.put("roleLevel", getStringpar(extraBean.getRoleLevel()));
            // Not wrapped in getStringpar, so a service whose appname was never set puts null
            // here.
            params.put("appName", appname);
            params.put("channelID", ElvoViaVSDK.getInstance().getCurrChannel() + "");
            if(TextUtils.equals(type,"2")) {
                params.put("time", "60");
            }
            // The sign is computed from the map as it stands here. A parameter added after this
            // line would be sent unsigned.
            params.put("sign",UtilTools.getParamsSign(params));
            returnStr = SCTrustHttp.httpPost("https://report.sdk.example/game/reportInfo", params);
        } catch (Exception e){
            e.printStackTrace();
        }
        return returnStr;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        LogUtils.getInstance().d("上报 : " + s);
        // With a null handler the task reports once and stops the loop.
        if(handler != null){
            handler.sendEmptyMessageDelayed(TimingService.TYPE_TIMING_SUBMIT,60000);
        }
        LogUtils.getInstance().d("上报 type : " + type);

    }
}
