/*
 * Sends role data and orders through the game activity's bridge methods and checks where they
 * arrive: the result lines the page gets, the ElvoViaCenterSDK log and the level-flow reports on
 * VendorServer. ElvoViaCenterSDK here refuses a role without a name and answers each payment
 * cancelled until setPayAnswersPaid(true) is called.
 */
package com.eltenor.dj;

import android.content.Context;
import android.net.ConnectivityManager;

import com.elvovia.rh.sdk.p.ElvoViaVUser;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import vendorserver.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page's role data and its orders.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleAndPayTest extends AppTestSupport {
    /**
     * Written with unquoted keys and single quotes, which org.json accepts. Its price and orderID
     * come back as money=6 and cpOrderID=ORDER-1 in the doPay log below.
     */
    static final String ORDER = "{buyNum:1,coinNum:60,extension:'ext-7',price:6,productId:'p60',productName:'60 gold',"
            + "productDesc:'60 gold coins',roleId:'1001',roleLevel:35,roleName:'Hero',serverId:'s1',serverName:'S1',vip:'2',orderID:'ORDER-1'}";

    /**
     * Package-visible so that ReportTest can reuse it; syncType, roleName and roleLevel are the
     * only fields that vary.
     */
    static String role(int syncType, String roleName, String roleLevel) throws Exception {
        return new JSONObject("{serverID:1,serverName:'S1',roleID:'1001',moneyNum:60,roleGameName:'Hero@S1',others:'',"
                + "gameName:'DJ',mroleCTime:'1700000000',roleLevelMTime:'1700000100'}")
                .put("roleName", roleName).put("roleLevel", roleLevel).put("syncType", syncType).toString();
    }

    private VendorServer.Request levelFlowFor(String roleName) {
        List<VendorServer.Request> reports = server.requests("/log/levelFlow.html");
        // Scans newest first, so a repeated name finds its latest report. It gives null until a
        // report arrives, which is what waitFor polls on.
        for (int i = reports.size() - 1; i >= 0; i--) {
            if (roleName.equals(reports.get(i).params.get("roleName"))) {
                return reports.get(i);
            }
        }
        return null;
    }

    @Test
    public void roleDataReachesTheCenterAndTheLevelFlowServer() throws Exception {
        MainActivity activity = launchGame();
        login(activity);
        activity.sdkRoleInfo(role(2, "Hero", "35"));
        waitFor("the center's answer", () -> results().contains("25 --user info submit onSuccess--"));
        waitFor("the level flow", () -> levelFlowFor("Hero") != null);
        VendorServer.Request report = levelFlowFor("Hero");
        // syncType 2 is reported as dataType 3.
        assertEquals("3", report.params.get("dataType"));
        assertEquals("1001", report.params.get("roleID"));
        assertEquals("success", report.answer);
        assertEquals("Hero", ElvoViaVUser.getInstance().getUserExtraBean().getRoleName());
    }

    @Test
    public void eachSyncTypeIsReportedAsItsDataType() throws Exception {
        MainActivity activity = launchGame();
        login(activity);
        // Pairs of syncType and expected dataType. Together with 2 to 3 above, syncTypes 0, 1, 2,
        // 3 and 6 cover dataTypes 1 to 5.
        int[][] map = {{0, 1}, {1, 2}, {3, 4}, {6, 5}};
        for (int[] pair : map) {
            // A distinct name for each pair lets levelFlowFor pick out that pair's own report.
            String name = "Sync" + pair[0];
            activity.sdkRoleInfo(role(pair[0], name, "10"));
            waitFor(name, () -> levelFlowFor(name) != null);
            assertEquals(String.valueOf(pair[1]), levelFlowFor(name).params.get("dataType"));
        }
    }

    @Test
    public void aRoleWithoutANameIsRefusedAndAnEmptyLevelCountsAsZero() throws Exception {
        MainActivity activity = launchGame();
        // There is no login first, and the empty name alone brings the failure result 26.
        activity.sdkRoleInfo(role(2, "", "5"));
        waitFor("the refusal", () -> results().contains("26 --user info submit onFailure--"));
        activity.sdkRoleInfo(role(2, "Newbie", ""));
        waitFor("the upload", () -> logged("ElvoViaSDK", "提交扩展数据成功：roleName=Newbie roleLevel=0 "));
    }

    @Test
    public void payNeedsALoginAndTheNetworkAndItsOutcomeReachesThePayListener() throws Exception {
        MainActivity activity = launchGame();
        activity.sdkRecharge(ORDER);
        assertTrue(results().contains("2 The sdk is not inited."));
        login(activity);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be restored after the offline check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sdkRecharge(ORDER);
        assertTrue(results().contains("0 The network now is unavailable"));
        // While offline, the order never reaches doPay.
        assertTrue(!logged("SCCenterStandIn", "doPay"));

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.sdkRecharge(ORDER);
        assertTrue(logged("SCCenterStandIn", "doPay cpOrderID=ORDER-1 money=6 productName=60 gold productDesc=60 gold coins"
                + " serverID=s1 serverName=S1 roleID=1001 roleName=Hero extension=ext-7"));
        // By default the payment answers cancelled, which the page sees as result 11.
        assertTrue(results().contains("11 pay cancelled."));

        ElvoViaCenterSDK.setPayAnswersPaid(true);
        activity.sdkRecharge(ORDER);
        assertTrue(results().contains("10 pay success"));
        assertTrue(logged("ElvoViaSDK", "----支付状态--2--支付成功"));
    }
}
