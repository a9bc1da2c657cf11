/*
 * Calls the SDK's HTTP helper, its role-submit and friend-verify methods and its config reader
 * directly, against the local VendorServer and the app's bundled config asset. Every expected
 * value follows from the server's rules. A level-flow report needs the config's appID, a non-empty
 * roleID and a dataType of 1 to 5. A token is known only after auth has issued it, and an unknown
 * path gets a 404 with no body.
 */
package com.eltenor.dj;

import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.ct.ElvoViaUrlConstants;
import com.elvovia.rh.sdk.f.ElvoViaObSDKHelper;
import com.elvovia.rh.sdk.h.SCTrustHttp;
import com.elvovia.rh.sdk.v.ElvoViaVCSubmitExtra;
import com.elvovia.rh.sdk.v.ElvoViaVCSysVerify;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The library calls, against the server replacement and the app's own asset.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest extends AppTestSupport {
    /**
     * The server answers this path with the plain words success or fail, while
     * levelFlowState.html, used further down, answers JSON with a state field.
     */
    private static final String LEVEL_FLOW = "https://sdk.vendor.example/log/levelFlow.html";

    private static ElvoViaUserExtraBean role(int dataType, String roleID) {
        ElvoViaUserExtraBean bean = new ElvoViaUserExtraBean();
        bean.setDataType(dataType);
        bean.setRoleID(roleID);
        bean.setRoleName("Lib");
        return bean;
    }

    @Test
    public void trustHttpGetsAndPostsTheServersAnswers() throws Exception {
        Map<String, String> report = new HashMap<>();
        report.put("appID", "10001");
        report.put("roleID", "7");
        report.put("dataType", "1");
        assertEquals("success", SCTrustHttp.httpGet(LEVEL_FLOW, report));
        report.put("dataType", "9");
        // 9 lies outside the accepted 1 to 5, so the same report now gets fail.
        assertEquals("fail", SCTrustHttp.httpGet(LEVEL_FLOW, report));

        Map<String, String> token = new HashMap<>();
        token.put("token", "never-issued");
        // The server fills its token table only on a successful auth, so this token gets state
        // "1", which getState reads as false.
        String answer = SCTrustHttp.httpPost(ElvoViaUrlConstants.TOKEN_VERIFY, token);
        assertEquals("token unknown", new JSONObject(answer).getString("msg"));
        assertFalse(SCTrustHttp.getState(answer));
        // The server has no rule for this path, so it answers 404 with an empty body, and the call
        // gives null.
        assertNull(SCTrustHttp.httpPost("https://sdk.vendor.example/no/such/page", token));
    }

    @Test
    public void getStateHoldsOnlyForStateZeroAndMap2UrlEncodesValues() throws Exception {
        assertTrue(SCTrustHttp.getState("{\"state\":\"0\"}"));
        assertFalse(SCTrustHttp.getState("{\"state\":\"1\"}"));
        assertFalse(SCTrustHttp.getState("{\"msg\":\"no state\"}"));
        assertFalse(SCTrustHttp.getState(null));
        Map<String, String> form = new LinkedHashMap<>();
        form.put("a", "1 2&3");
        form.put("b", "");
        // The space becomes + and the ampersand %26, the LinkedHashMap keeps a before b, and the
        // empty value still yields "b=".
        assertEquals("a=1+2%263&b=", SCTrustHttp.map2Url(form));
        assertNull(SCTrustHttp.map2Url(new HashMap<>()));
    }

    @Test
    public void newFriendAndTheSubmitVariantsGetRealAnswers() throws Exception {
        login(launchGame());
        // State 1 with data.sdkUserID echoing the account is what VendorServer's auth returns for
        // a correctly signed request.
        JSONObject friend = new JSONObject(ElvoViaVCSysVerify.new_friend("friend", "account-9"));
        assertEquals(1, friend.getInt("state"));
        assertEquals("account-9", friend.getJSONObject("data").getString("sdkUserID"));

        assertTrue(ElvoViaVCSubmitExtra.getSubmitExtraY(2, role(2, "7")));
        assertFalse(ElvoViaVCSubmitExtra.getSubmitExtraY(2, role(2, "")));
        assertTrue(ElvoViaVCSubmitExtra.getSubmitExtraY(role(4, "7"), LEVEL_FLOW));
        assertFalse(ElvoViaVCSubmitExtra.getSubmitExtraY(role(8, "7"), LEVEL_FLOW));
        String byState = "https://sdk.vendor.example/log/levelFlowState.html";
        assertTrue(ElvoViaVCSubmitExtra.getSubmitExtraByState(role(3, "7"), byState));
        assertFalse(ElvoViaVCSubmitExtra.getSubmitExtraByState(role(0, "7"), byState));
    }

    @Test
    public void obSdkHelperReadsAnAssetsKeyValueLines() {
        ElvoViaObSDKHelper helper = new ElvoViaObSDKHelper();
        Map<String, String> config = helper.init(launchGame(), "elvovia_developer_config.ini");
        assertEquals("10001", config.get("ELVOVIA_APPID"));
        assertEquals(config, ElvoViaObSDKHelper._reYunMap);
        assertNull(helper.init("no_such_config.ini"));
    }
}
