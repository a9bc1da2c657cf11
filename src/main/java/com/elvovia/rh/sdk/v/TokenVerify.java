/*
 * Checks a saved login token with the server and either completes login or falls back to the login
 * view. onStart posts the token through HttpUtils with a callback adapter. onHttpStart shows a
 * progress dialog on the SDK's current activity, and onHttpFinish hides it through the same
 * BaseFunction field. On success the returned user data fills an ElvoViaSUserBean. The data JSON,
 * minus its password, and the new token are then written to shared preferences before
 * onLoginResult receives the token. On failure the stored token entry is overwritten with "" and
 * an SCMainView is shown.
 */
package com.elvovia.rh.sdk.v;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaSUserBean;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.f.ElvoViaHttpBackAdapter;
import com.elvovia.rh.sdk.p.rabbit.SCMainView;
import com.elvovia.rh.sdk.u.HttpUtils;
import com.elvovia.rh.sdk.u.SCSharedPreferencess;
import com.elvovia.rh.sdk.vw.BaseFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TokenVerify {
    private BaseFunction baseFunction;
    public void onStart(String mToken) {
        // A new instance per call is kept in a field so the start and finish callbacks act on the
        // same dialog owner.
        baseFunction = new BaseFunction();
        Map<String, String> params = new HashMap<>();
        params.put("token",mToken);
        HttpUtils.post(ElvoViaUrlConstants.TOKEN_VERIFY, params, new ElvoViaHttpBackAdapter() {
            @Override
            public void onHttpFailure(int code, String msg) {
                try {
                    SCSharedPreferencess.saveSharedPreferences(ElvoViaVSDK.getInstance().getActivity(),"elvovia_login_curve","");
                    SCMainView mainView = new SCMainView(ElvoViaVSDK.getInstance().getActivity());
                    mainView.show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onHttpFinish() {
                baseFunction.hideProgressDialog();
            }

            @Override
            public void onHttpStart() {
                baseFunction.showProgressDialog(ElvoViaVSDK.getInstance().getActivity(), "正在登录中，请稍后...");
            }

            @Override
            public void onHttpSuccess(JSONObject jsonObject) {
                try {
                    // optJSONObject gives null when "data" is missing. The next line then throws,
                    // the catch below handles it, and nothing is saved or reported.
                    JSONObject dataJson = jsonObject.optJSONObject("data");
                    // optInt yields 0 and optString yields "" for absent keys, so a sparse
                    // response still builds a bean.
                    int userId = dataJson.optInt("userId");
                    String token = dataJson.optString("token");
                    ElvoViaSUserBean loginBean = new ElvoViaSUserBean();
                    loginBean.setUserName(dataJson.optString("userName"));
                    loginBean.setToken(token);
                    loginBean.setUid(dataJson.optString("uid"));
                    loginBean.setUserID(userId);
                    loginBean.setNickname(dataJson.optString("niceName"));
                    loginBean.setEmail(dataJson.optString("email"));
                    loginBean.setActiveTime(dataJson.optString("createdTime"));
                    loginBean.setCreatedTime(dataJson.optString("activeTime"));
                    loginBean.setMobile(dataJson.optString("mobile"));
                    loginBean.setPassword(dataJson.optString("password"));
                    // The bean has already copied the password. Removing it only here keeps it out
                    // of the JSON saved on the next line.
                    dataJson.remove("password");

                    SCSharedPreferencess.saveSharedPreferences(ElvoViaVSDK.getInstance().getActivity(), "elvovia_login_UserJson", dataJson.toString());
                    SCSharedPreferencess.saveSharedPreferences(ElvoViaVSDK.getInstance().getActivity(), "elvovia_login_curve", token);
                    // Runs only after both preference writes, and only if no earlier step threw.
                    ElvoViaVSDK.getInstance().onLoginResult(token);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
