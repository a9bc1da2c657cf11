/*
 * Verifies a login result with the backend and converts the reply into a login bean. auths gathers
 * device identifiers, app and channel IDs, the URL-encoded login result, version codes and a
 * lowercase MD5 signature, then POSTs them to the auth URL. parseAuthResult maps the JSON reply
 * into the bean. A failure in either step yields an empty ElvoViaLoginBean rather than null or an
 * exception. new_friend sends a similar signed POST with one caller-named field and returns the
 * raw body.
 */
package com.elvovia.rh.sdk.v;

import android.text.TextUtils;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.u.EncryptUtils;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.u.PhoneInfoUtil;
import com.elvovia.rh.sdk.u.bboaid.Phone2InfoUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ElvoViaVCSysVerify {
    private static int failCount = 1;
    /**
     * Holds the checkUpdate value from the most recent auths call and is overwritten before each
     * request is sent.
     */
    public static String flag ="0";
    /**
     * Uses "0" as the checkUpdate value.
     */
    public static ElvoViaLoginBean auth(String result) {
        return  auths(result,"0");

    }
    public static ElvoViaLoginBean auth(String result,String flag) {
            return  auths(result,flag);
    }
    /**
     * The extension field is URL-encoded with the platform default charset, but the signature is
     * computed over the raw result. For example, with appID 100, channel 7, result "a b" and key
     * K, the request carries "a+b" while the string hashed is "appID=100channelID=7extension=a
     * bK", with no separators between values and the next key.
     */
    protected static ElvoViaLoginBean auths(String result,String flag) {
        LogUtils.getInstance().i("----验证信息完整性-----");

        LogUtils.getInstance().setTestString(1,"没有加密的result: "+result);
        ElvoViaLoginBean loginBean = null;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("ip",""+PhoneInfoUtil.getNetIp());
            params.put("appID",""+ElvoViaVSDK.getInstance().getAppID());
            params.put("imei",PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity()));
            params.put("oaid",Phone2InfoUtils.mOAID);
            params.put("mac",PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity()));
            params.put("model",PhoneInfoUtil.getPhoneModel());
            params.put("udid",PhoneInfoUtil.getUDID(ElvoViaVSDK.getInstance().getActivity()));
            params.put("channelID",""+ElvoViaVSDK.getInstance().getCurrChannel());
            params.put("channelSYID",""+ PhoneInfoUtil.getFromAssets("DEVELOPER_SCSYS_CONFIGS.ini"));
            params.put("extension", URLEncoder.encode(result));
            params.put("sdkVersionCode", ElvoViaVSDK.getInstance().getSDKVersionCode());
            params.put("gameVersionCode", PhoneInfoUtil.getPhoneGameVersion(ElvoViaVSDK.getInstance().getActivity()));
            params.put("checkUpdate",flag);
            params.put("oaid",Phone2InfoUtils.mOAID);
            // The flag is set before the request, so it changes even if the request later fails.
            ElvoViaVCSysVerify.flag=flag;
            LogUtils.getInstance().setTestString(1, "--The tokenInfo.getAppID(): "+ElvoViaVSDK.getInstance().getAppID());
            LogUtils.getInstance().setTestString(1, "The tokenInfo.getCurrChannel(): "+ElvoViaVSDK.getInstance().getCurrChannel());
            LogUtils.getInstance().setTestString(1, "The tokenInfo.result(): "+URLEncoder.encode(result));
            LogUtils.getInstance().setTestString(1, "The tokenInfo.getSDKVersionCode(): "+ElvoViaVSDK.getInstance().getSDKVersionCode());
            StringBuilder sb = new StringBuilder();
            sb.append("appID=").append(ElvoViaVSDK.getInstance().getAppID()).append("channelID=")
                    .append(ElvoViaVSDK.getInstance().getCurrChannel()).append("extension=").append(result).append(ElvoViaVSDK.getInstance().getAppKey());
            String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
            params.put("sign", sign);
            LogUtils.getInstance().i("通过验证");
            String tokenInfo = SCTrustHttp.httpPost(ElvoViaVSDK.getInstance().getAuthURL(), params);
            LogUtils.getInstance().setTestString(1, "The tokenInfo.sign: "+sign);

            loginBean = parseAuthResult(tokenInfo);
        } catch (Exception e) {
            LogUtils.getInstance().e("---验证失败---The message exception: "+e.getMessage());
            // Any exception, whether from device lookups, signing or the HTTP call, returns a
            // default-constructed bean.
            loginBean = new ElvoViaLoginBean();
        }
        return loginBean;
    }
    /**
     * The value sb is stored under the key sendstring and also signed. The hash input is
     * "ba="+appID+"ma="+channel+"sb="+sb+appKey+".to", so appID 100, channel 7, sb "x" and key K
     * hash "ba=100ma=7sb=xK.to". On any exception it returns "", not null.
     */
    public static String new_friend(String sendstring,String sb){
        String response = "";
        LogUtils.getInstance().setTestString(1,"new flag: "+sb);
        try{
            Map<String, String> params = new HashMap<String,String >();
        params.put("ip",""+PhoneInfoUtil.getNetIp());
        params.put("appID",""+ElvoViaVSDK.getInstance().getAppID());
        params.put("imei",PhoneInfoUtil.getIMEI(ElvoViaVSDK.getInstance().getActivity()));
        params.put("mac",PhoneInfoUtil.getMAC(ElvoViaVSDK.getInstance().getActivity()));
        params.put("model",PhoneInfoUtil.getPhoneModel());
        params.put("udid",PhoneInfoUtil.getUDID(ElvoViaVSDK.getInstance().getActivity()));
        params.put("channelID",""+ElvoViaVSDK.getInstance().getCurrChannel());
        params.put("gameVersionCode", PhoneInfoUtil.getPhoneGameVersion(ElvoViaVSDK.getInstance().getActivity()));
        params.put(sendstring,sb);
        StringBuilder sbs = new StringBuilder();
        sbs.append("ba=").append(ElvoViaVSDK.getInstance().getAppID()).append("ma=")
                .append(ElvoViaVSDK.getInstance().getCurrChannel()).append("sb=").append(sb).append(ElvoViaVSDK.getInstance().getAppKey());
        String sign = EncryptUtils.md5(sbs.toString()+".to").toLowerCase();
        params.put("sign", sign);
        LogUtils.getInstance().setTestString(1,"new flag: "+sb);
        response=SCTrustHttp.httpPost(ElvoViaVSDK.getInstance().getAuthURL()
        ,params);
        }catch (Exception e){
            LogUtils.getInstance().e("---验证失败---The message exception: "+e.getMessage());
        }
        return response;
    }

    /**
     * A null or empty reply returns an empty bean.
     */
    private static ElvoViaLoginBean parseAuthResult(String tokenInfo) {
        ElvoViaLoginBean loginBean = null;
        if (tokenInfo == null || TextUtils.isEmpty(tokenInfo)) {
            return new ElvoViaLoginBean();
        }

        int state = 0;
        try {
            JSONObject jsonObject = new JSONObject(tokenInfo);
            // optInt returns 0 when "state" is missing or not numeric, so only an explicit 1
            // passes.
            state = jsonObject.optInt("state");
            if (state != 1) {
                LogUtils.getInstance().i("auth failed. the state is " + state);
                return new ElvoViaLoginBean();
            }
            // getJSONObject throws JSONException when "data" is missing or is not an object, and
            // the catch below turns that into an empty bean.
            JSONObject jsonData = jsonObject.getJSONObject("data");
            if (jsonData!=null) {
            LogUtils.getInstance().e("parseAuthResult==========userID=== " + jsonData.optInt("userID"));
            LogUtils.getInstance().e("parseAuthResult==========sdkUserID=== " + jsonData.optString("sdkUserID"));
            LogUtils.getInstance().e("parseAuthResult==========username=== " + jsonData.optString("username"));
            LogUtils.getInstance().e("parseAuthResult==========sdkUserName=== " + jsonData.optString("sdkUserName"));
            LogUtils.getInstance().e("parseAuthResult==========extension=== " + jsonData.optString("extension"));
            LogUtils.getInstance().e("parseAuthResult==========suid=== " + jsonData.optString("suid"));
            }else{
                LogUtils.getInstance().e("parseAuthResult==========jsonData=== null");
            }
            // optInt and optString fill missing fields with 0 and "" instead of throwing, so a
            // sparse data object still builds a bean.
            loginBean = new ElvoViaLoginBean(
                    jsonData.optInt("userID"),
                    jsonData.optString("sdkUserID"),
                    jsonData.optString("username"),
                    jsonData.optString("sdkUserName"),
                    jsonData.optString("token"),
                    jsonData.optString("extension"),
                    jsonData.optString("suid"));
            // isBindCard and statusIDC default to 0 when absent.
            int isBindCard = jsonData.optInt("isBindCard", 0);
            int statusIDC = jsonData.optInt("statusIDC", 0);
            loginBean.setIsBindCard(isBindCard);
            loginBean.setStatusIDC(statusIDC);
        } catch (JSONException e) {
            LogUtils.getInstance().e("---验证失败---The message exception: "+e.getMessage());
            loginBean = new ElvoViaLoginBean();
        }
        return loginBean;
    }
}
