/*
 * Checks the exit path and the lifecycle forwarding. Pressing back opens the exit dialog, where
 * cancel keeps the game running and confirm reports the exit, tears the center down and ends the
 * process. Activity lifecycle steps and results must reach the center, which the tests observe in
 * the "SCCenterStandIn" log. The floating switch-account view must appear and disappear with the
 * activity.
 */
package com.eltenor.dj;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.vw.SCGameExitDialog;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Leaving the game, and the lifecycle the fusion SDK hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAndLifecycleTest extends AppTestSupport {

    /**
     * Back must be consumed by the activity and leave an SCGameExitDialog showing; the dialog is
     * returned so the test can press its buttons.
     */
    private static Dialog pressBack(MainActivity activity) {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SCGameExitDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Counts the views in the activity's window whose text is 切换账号, which is how the floating view
     * is found.
     */
    private static int floatingViews(MainActivity activity) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "切换账号", View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    @Test
    public void backAsksToLeaveAndCancelStays() {
        MainActivity activity = launchGame();
        Dialog dialog = pressBack(activity);
        // button2 is the cancel button: it closes the dialog and the activity keeps running.
        dialog.findViewById(android.R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The bridge's exit call finishes the activity.
        activity.sdkExitGame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmReportsTheExitTearsTheCenterDownAndEndsTheApp() throws Exception {
        MainActivity activity = launchGame();
        login(activity);
        // The role is reported first and its levelFlow call awaited, so the exit report below can
        // be matched to the same role name.
        activity.sdkRoleInfo(RoleAndPayTest.role(2, "Leaver", "9"));
        waitFor("the role", () -> server.requests("/log/levelFlow.html").stream().anyMatch(r -> "Leaver".equals(r.params.get("roleName"))));
        Dialog dialog = pressBack(activity);
        // Confirm ends the process with System.exit, so the click runs inside expectExit.
        expectExit(() -> dialog.findViewById(android.R.id.button1).performClick());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(0, floatingViews(activity));
        assertTrue(logged("SCCenterStandIn", "destroy"));
        // The exit report is a further levelFlow call for the role with dataType 5; it may arrive
        // later, hence the wait.
        waitFor("the exit report", () -> server.requests("/log/levelFlow.html").stream()
                .anyMatch(r -> "Leaver".equals(r.params.get("roleName")) && "5".equals(r.params.get("dataType"))));
    }

    @Test
    public void lifecycleCallsReachTheCenterAndApplicationEventsItsApplication() {
        // The SDK holds the test's Application, and the channel id is 6.
        assertSame(RuntimeEnvironment.getApplication(), ElvoViaVSDK.getInstance().getApplication());
        assertEquals("6", ElvoViaCenterSDK.getChannelId());

        ActivityController<MainActivity> controller = track(Robolectric.buildActivity(MainActivity.class)).setup();
        MainActivity activity = controller.get();
        assertEquals(1, floatingViews(activity));
        // Clearing the log first means each check only sees what the step after it logged.
        ShadowLog.clear();
        controller.pause();
        assertTrue(logged("SCCenterStandIn", "checkUn18View"));
        controller.stop();
        // Stopping removes the floating view, and restart plus resume shows it again.
        assertEquals(0, floatingViews(activity));
        controller.restart().resume();
        assertEquals(1, floatingViews(activity));
        ShadowLog.clear();
        // Activity results are handed to the center, which logs its onInitalize call.
        activity.onActivityResult(1, 0, null);
        assertTrue(logged("SCCenterStandIn", "onInitalize false"));
        controller.pause().stop().destroy();
        assertTrue(logged("SCCenterStandIn", "destroy"));
    }
}
