/*
 * Drives login, account switching, logout and the saved-token login through the activity's bridge
 * methods against the test vendor server. The tests check what reaches the page as sdkLoginResult
 * or sdkSwitchAccountResult calls on the WebView, and what the channel reports in the log. Several
 * tests clear the page first, so that the next pageResult wait can only match a call made after
 * that point.
 */
package com.eltenor.dj;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.elvovia.rh.sdk.p.rabbit.SCMainView;
import com.elvovia.rh.sdk.v.TokenVerify;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login, switching account, logging out and the saved-token login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {
    /**
     * Path of the account verification calls on the test server; tests compare how many were made
     * and read the latest answer.
     */
    private static final String AUTH = "/user/verifyAccount.html";

    /**
     * pageResult only checks the start of the last loaded URL, so this keeps a result the page
     * already received from satisfying a later wait.
     */
    private static void clearPage(MainActivity activity) {
        ((WebView) activity.findViewById(R.id.web_view)).loadUrl("about:blank");
    }

    /**
     * Parses the answer of the most recent verification call; it throws if none has been made, so
     * call it only after a login has reached the server.
     */
    private JSONObject lastAuthAnswer() throws Exception {
        java.util.List<vendorserver.VendorServer.Request> auths = server.requests(AUTH);
        return new JSONObject(auths.get(auths.size() - 1).answer);
    }

    @Test
    public void firstLoginAsksForStorageThenTheVerifiedUserReachesThePage() throws Exception {
        MainActivity activity = launchGame();
        // Counted before login so the check below shows the first login sent no verification while
        // storage was not granted.
        int auths = server.requests(AUTH).size();
        activity.sdkLogin();
        idle();
        // Login stops at the runtime request for write storage, with request code 69008, instead
        // of verifying.
        assertEquals(69008, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(auths, server.requests(AUTH).size());

        // Granting in the shadow and then delivering the result by hand plays the user's answer;
        // the login then carries on to verification.
        grantStorage();
        activity.onRequestPermissionsResult(69008, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        JSONObject result = pageResult(activity, "sdkLoginResult");
        // The page must get exactly the suid and token the server issued, reported as userId and
        // token.
        JSONObject issued = lastAuthAnswer().getJSONObject("data");
        assertEquals(1, result.getInt("res"));
        assertEquals(issued.getString("suid"), result.getString("userId"));
        assertEquals(issued.getString("token"), result.getString("token"));
    }

    @Test
    public void aLaterLoginGoesOnWithoutTheStorageGrant() throws Exception {
        MainActivity activity = launchGame();
        // The first call asks for storage and is never answered; the second call still ends in a
        // successful login without any grant.
        activity.sdkLogin();
        idle();
        activity.sdkLogin();
        assertEquals(1, pageResult(activity, "sdkLoginResult").getInt("res"));
    }

    @Test
    public void aRefusedVerificationGivesResZero() throws Exception {
        // Changing the server's key for app 10001 makes it refuse the verification: the answer's
        // state is 3, and the page gets res 0 with the token-failure message.
        server.setAppKey("10001", "renewed-key");
        try {
            JSONObject result = login(launchGame());
            assertEquals(0, result.getInt("res"));
            assertEquals("获取Token失败", result.getString("msg"));
            assertEquals(3, lastAuthAnswer().getInt("state"));
        } finally {
            server.setAppKey("10001", "3fc8acc7cfc530c79336727cf0b4ab59");
        }
    }

    @Test
    public void aCancelledOrFailedSignInLeavesPayClosedAndLoginOpen() throws Exception {
        MainActivity activity = launchGame();
        grantStorage();
        // The channel's login answer is switched so the SDK reports cancel, then failure, both
        // with result code 5.
        ElvoViaCenterSDK.setLoginAnswer("cancel");
        activity.sdkLogin();
        waitFor("the cancel", () -> results().contains("5 Login onCancel..."));
        ElvoViaCenterSDK.setLoginAnswer("failure");
        activity.sdkLogin();
        waitFor("the failure", () -> results().contains("5 Login onFailure..."));
        // After only a cancelled and a failed login, a recharge is refused with code 2, "The sdk
        // is not inited."; switching back to success shows login still works.
        activity.sdkRecharge(RoleAndPayTest.ORDER);
        assertTrue(results().contains("2 The sdk is not inited."));
        ElvoViaCenterSDK.setLoginAnswer("success");
        assertEquals(1, login(activity).getInt("res"));
    }

    @Test
    public void switchAccountAndLogoutTellThePageUnlessOffline() throws Exception {
        MainActivity activity = launchGame();
        // Both switch account and logout answer the page through sdkSwitchAccountResult with res
        // 1.
        activity.sdkSwitchAccount();
        assertEquals(1, pageResult(activity, "sdkSwitchAccountResult").getInt("res"));
        clearPage(activity);
        activity.sdkLogout();
        assertEquals(1, pageResult(activity, "sdkSwitchAccountResult").getInt("res"));

        clearPage(activity);
        // With no active network, the switch reports a code 0 warning, and the page stays on
        // about:blank, so nothing was sent to it.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.sdkSwitchAccount();
        idle();
        assertTrue(results().contains("0 WARNING:The network now is unavailable"));
        assertEquals("about:blank", lastPageCall(activity));
    }

    @Test
    public void theChannelsLogoutSwitchesAccountAndLogsInAgain() throws Exception {
        MainActivity activity = launchGame();
        grantStorage();
        ArrayList<View> found = new ArrayList<>();
        // The floating view is found by its visible text, and exactly one must be on screen.
        activity.getWindow().getDecorView().findViewsWithText(found, "切换账号", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
        // Runs a single queued main-looper task rather than idling everything; the page must then
        // have had a switch-account call and, after it, a successful login.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(lastPageCall(activity).startsWith("javascript:sdkSwitchAccountResult("));
        assertEquals(1, pageResult(activity, "sdkLoginResult").getInt("res"));
    }

    @Test
    public void aSavedTokenLogsInAgainAndAnUnknownOneOpensTheSignInWindow() throws Exception {
        MainActivity activity = launchGame();
        String token = login(activity).getString("token");
        // The SDK keeps its login state in the same "elvovia_sdk" preferences that
        // SCSharedPreferencess writes.
        android.content.SharedPreferences saved = activity.getSharedPreferences("elvovia_sdk", Context.MODE_PRIVATE);
        clearPage(activity);
        // Verifying the issued token again logs in and stores the token as elvovia_login_curve,
        // together with a user JSON that contains it.
        new TokenVerify().onStart(token);
        JSONObject again = pageResult(activity, "sdkLoginResult");
        assertEquals(1, again.getInt("res"));
        assertEquals(token, saved.getString("elvovia_login_curve", null));
        assertTrue(saved.getString("elvovia_login_UserJson", "").contains(token));

        // An unknown token opens the SCMainView sign-in dialog and empties the saved token.
        new TokenVerify().onStart("not-issued");
        waitFor("the sign-in window", () -> ShadowDialog.getLatestDialog() instanceof SCMainView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", saved.getString("elvovia_login_curve", null));
    }
}
