/*
 * Reports a player's role data (server, role, level, money, game name and so on) to a backend,
 * together with device and session identifiers. getExtraParams builds one flat string map from the
 * SDK singleton, the device utilities and the bean, and each private sender ships that map in its
 * own way. One sender uses GET to a fixed endpoint, one uses POST to a caller URL and expects a
 * plain "success" body, and one uses POST and reads a JSON "state" field. The public methods are
 * thin entry points, and submitExtraY makes a second attempt when the first one fails. Successes
 * are logged on test-string channel 3 and failures on channel 4.
 */
package com.elvovia.rh.sdk.v;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElvoViaVCSubmitExtra {

    /**
     * Sends the map by GET to the fixed endpoint and returns true only when the body equals
     * "success" exactly. If building the map or the request throws, including the
     * IllegalStateException from getExtraParams, result stays null and the method returns false
     * rather than propagating. Comparing as "success".equals(result) makes that null case safe.
     */
    private static boolean submitExtra(int type, ElvoViaUserExtraBean extraData) {
        String result = null;
        try {
            result = SCTrustHttp.httpGet("https://sdk.vendor.example/log/levelFlow.html", getExtraParams(type, extraData));
        } catch (Exception e) {
            LogUtils.getInstance().e("上报失败");
            LogUtils.getInstance().setTestString(4,"上报失败" + e.getMessage() );
        }
        if("success".equals(result)) {
            LogUtils.getInstance().setTestString(3,"上报数据成功：success");
            LogUtils.getInstance().d("上报数据成功：success");
            return true;
        }else {
            LogUtils.getInstance().setTestString(4,"上报数据失败");
            LogUtils.getInstance().e("上报数据失败");
            return false;
        }
    }
    /**
     * Same contract as the GET variant, but the map is POSTed to the url the caller supplies.
     */
    private static boolean submitExtra(int type, ElvoViaUserExtraBean extraData, String url) {
        String result = null;
        try {
            result = SCTrustHttp.httpPost(url, getExtraParams(type, extraData));
        } catch (Exception e) {
            LogUtils.getInstance().e("上报失败，某数据为空或其它错误");
            LogUtils.getInstance().setTestString(4,"上报失败" + e.getMessage() );
        }
        if("success".equals(result)) {
            LogUtils.getInstance().setTestString(3,"上报数据成功：success");
            LogUtils.getInstance().d("上报数据成功：success");
            return true;
        }else {
            LogUtils.getInstance().setTestString(4,"上报数据失败");
            LogUtils.getInstance().e("上报数据失败");
            return false;
        }
    }
    /**
     * Success here means a JSON body whose "state" string is "0", and the dataType is taken from
     * the bean itself instead of a parameter. A null result returns false without parsing. A body
     * that is not JSON, or that has no "state" key, makes getString throw JSONException, which is
     * logged, and the method returns false.
     */
    private static boolean submitExtraByState(ElvoViaUserExtraBean extraData, String url) {
        boolean state=false;
        String result=null;
        try {
            result = SCTrustHttp.httpPost(url, getExtraParams(extraData.getDataType(),extraData));
        } catch (Exception e) {
            LogUtils.getInstance().e("上报失败，某数据为空或其它错误");
            LogUtils.getInstance().setTestString(4,"上报失败" + e.getMessage() );
        }
        if(result!=null){
            try {
                JSONObject jsonObject=new JSONObject(result);
                if(jsonObject.getString("state").equals("0")) {
                    LogUtils.getInstance().setTestString(3, "上报数据成功：success");
                    LogUtils.getInstance().d("上报数据成功：success");
                    state= true;
                }else {
                    LogUtils.getInstance().setTestString(4,"上报数据失败");
                    LogUtils.getInstance().e("上报数据失败");
                }
            } catch (JSONException e) {
                LogUtils.getInstance().e("-->上报解析出错，赶紧联系管理员");
                LogUtils.getInstance().setTestString(4,"-->上报解析出错，赶紧联系管理员");
            }
        }
        return state;
    }
    /**
     * Every value is a String. Most values are concatenated with "", so a null field is sent as
     * the text "null" rather than dropped, but imei, mac and model are put as returned and can be
     * null. The map is a HashMap, so field order is unspecified. Any exception is logged and
     * rethrown as IllegalStateException, for example when there is no login bean or extraData is
     * null, and the senders catch it.
     */
    private static Map<String, String> getExtraParams(int type, ElvoViaUserExtraBean extraData) {
        Map<String, String> params = null;
        try {
            LogUtils.getInstance().d("----提交扩展数据-----当前渠道："+ElvoViaVSDK.getInstance().getCurrChannel());
            LogUtils.getInstance().setTestString(3,"----提交扩展数据-----当前渠道：" +ElvoViaVSDK.getInstance().getCurrChannel());

            params = new HashMap<String, String>();
            params.put("ip",""+PhoneInfoUtil.getNetIp());
            params.put("uid",""+ElvoViaVSDK.getInstance().getLoginBean().getUserID());
            params.put("channelID",""+ElvoViaVSDK.getInstance().getCurrChannel());
            params.put("appID",""+ElvoViaVSDK.getInstance().getAppID());
            params.put("dataType",""+type);
            params.put("serverID",""+extraData.getServerID());
            params.put("serverName",""+extraData.getServerName());
            params.put("roleID",""+extraData.getRoleID());
            params.put("roleLevel",""+extraData.getRoleLevel());
            params.put("roleName",""+extraData.getRoleName());
            params.put("roleGameName",""+extraData.getRoleGameName());
            params.put("moneyNum",""+extraData.getMoneyNum());
            params.put("gameName",""+extraData.getGameName());
            params.put("others",""+extraData.getOthers());
            // systemType is always sent as "0".
            params.put("systemType", "0");
            // The channelSYID value is read from an asset file bundled with the app.
            params.put("channelSYID",""+ PhoneInfoUtil.getFromAssets("_CONFIGS.ini"));
            params.put("imei",PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity()));
            params.put("mac",PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity()));
            params.put("model",PhoneInfoUtil.getPhoneModel());
            // Only the log output depends on type: 1 select server, 2 create role, 3 enter game, 4
            // level up, 5 exit game. Any other value is still sent as dataType, just with no stage
            // log.
            switch (type) {
                //选择服务器
                case 1:
                    LogUtils.getInstance().setTestString(3,"上报数据：选择服务器的时候");
                    LogUtils.getInstance().d("上报数据：选择服务器的时候");
                    break;
                //创角
                case 2:
                    LogUtils.getInstance().setTestString(3,"上报数据：创建角色的时候");
                    LogUtils.getInstance().d("上报数据：创建角色的时候");
                    break;
                //进入游戏
                case 3:
                    LogUtils.getInstance().setTestString(3,"上报数据：进入游戏的时候");
                    LogUtils.getInstance().d("上报数据：进入游戏的时候");
                    break;
                case 4:
                    LogUtils.getInstance().setTestString(3,"上报数据：等级提升的时候");
                    LogUtils.getInstance().d("上报数据：等级提升的时候");
                    break;
                case 5:
                    LogUtils.getInstance().setTestString(3,"上报数据：退出游戏的时候");
                    LogUtils.getInstance().d("上报数据：退出游戏的时候");
                    break;
            }
            LogUtils.getInstance().setTestString(3,"--The submitExtra getCurrChannel: "+ElvoViaVSDK.getInstance().getCurrChannel());
            LogUtils.getInstance().setTestString(3,"--The submitExtra roleID: "+extraData.getRoleID());
            LogUtils.getInstance().setTestString(3,"--The submitExtra roleLevel: "+extraData.getRoleLevel());

            LogUtils.getInstance().d("--The submitExtra getCurrChannel: "+ElvoViaVSDK.getInstance().getCurrChannel());
            LogUtils.getInstance().d("--The submitExtra roleID: "+extraData.getRoleID());
            LogUtils.getInstance().d("--The submitExtra roleLevel: "+extraData.getRoleLevel());

        } catch (Exception e) {
            LogUtils.getInstance().e("上报失败--某数据为空或其它错误");
            LogUtils.getInstance().setTestString(4,"上报失败" + e.getMessage() );
            throw new IllegalStateException(e);
        }
        // params is non-null here because the catch block always throws.
        LogUtils.getInstance().d(">>>"+params.toString());
        return params;
    }

    /**
     * Fire-and-forget: at most two GET attempts are made, and the outcome is discarded.
     */
    public static void submitExtraY(int type,ElvoViaUserExtraBean elvoViaUserExtraBean){
        boolean success=submitExtra(type,elvoViaUserExtraBean);
        if(!success){
            submitExtra(type,elvoViaUserExtraBean);
        }
    }

    /**
     * Makes a single GET attempt and returns its result to the caller.
     */
    public static boolean getSubmitExtraY(int type,ElvoViaUserExtraBean elvoViaUserExtraBean){
        return submitExtra(type,elvoViaUserExtraBean);
    }

    /**
     * dataType comes from the bean, and success requires the plain body "success".
     */
    public static boolean getSubmitExtraY(ElvoViaUserExtraBean elvoViaUserExtraBean,String url){
        return submitExtra(elvoViaUserExtraBean.getDataType(),elvoViaUserExtraBean,url);
    }

    /**
     * Success is judged by the JSON state check in submitExtraByState.
     */
    public static boolean getSubmitExtraByState(ElvoViaUserExtraBean elvoViaUserExtraBean, String url){
        return submitExtraByState(elvoViaUserExtraBean,url);
    }
}
