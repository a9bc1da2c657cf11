/*
 * Checks that after a verified login and a role submit, a play-time report goes out for each
 * minute of looper time, and that VendorServer accepts its sign. The looper is advanced in
 * 60-second steps. Each report and its answer are awaited before the next step.
 */
package com.eltenor.dj;

import android.content.ComponentName;
import android.os.Looper;

import com.elvovia.rh.sdk.v.TimingService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import vendorserver.VendorServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Once a login is verified, the play time is reported every minute.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTestSupport {
    private static final String REPORT = "/game/reportInfo";

    @Test
    public void aSignedPlayTimeReportGoesOutEveryMinute() throws Exception {
        // Robolectric does not bind services by itself, so this instance's binder is registered
        // for the app's bindService calls to TimingService.
        TimingService service = Robolectric.setupService(TimingService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TimingService.class), service.onBind(null));
        MainActivity activity = launchGame();
        String suid = login(activity).getString("userId");
        activity.sdkRoleInfo(RoleAndPayTest.role(2, "Timer", "20"));
        waitFor("the role", () -> results().contains("25 --user info submit onSuccess--"));

        // Counting starts here, so reports made before this point are ignored.
        int before = server.requests(REPORT).size();
        for (int minute = 1; minute <= 2; minute++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            int expected = before + minute;
            waitFor("report " + minute, () -> server.requests(REPORT).size() == expected);
            // the next report is timed from the moment this one's answer comes back
            waitFor("answer " + minute, () -> logged("ElvoViaSDK", "上报 : "));
            ShadowLog.clear();
        }
        List<VendorServer.Request> reports = server.requests(REPORT);
        VendorServer.Request report = reports.get(reports.size() - 1);
        // State 0 means the server's check passed: the MD5 of the sorted parameters other than
        // sign, joined with &, plus the game's app key.
        assertEquals(0, new JSONObject(report.answer).getInt("state"));
        assertEquals("2", report.params.get("type"));
        // The second report still carries 60, so time is that minute's seconds, not a running
        // total.
        assertEquals("60", report.params.get("time"));
        assertEquals(suid, report.params.get("userID"));
        assertEquals("Timer", report.params.get("roleName"));
        assertEquals("DJ", report.params.get("appName"));
    }
}
