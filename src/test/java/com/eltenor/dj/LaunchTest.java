/*
 * Starts the app's launcher as the manifest names it and follows what it does with the policy
 * server's answer. When the policy is on, it shows the privacy dialog, and agreeing stores consent
 * and opens the game. When the policy is off, or the answer is missing or not JSON, the launcher
 * goes on to the game without storing consent. Stored consent skips the server entirely, while
 * disagreeing or going back exits. Consent is read from the launcher's preferences, and exits run
 * inside expectExit.
 */
package com.eltenor.dj;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.velvaro.sys.sdk.utils.ResourceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher asks the policy server and shows the privacy dialog or goes on to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {
    private static final String POLICY = "/api/isOpenPolicy.html";

    /**
     * Tests change the server's policy switch and outage, so both are put back after each test.
     */
    @After
    public void policyBackOn() {
        server.setPolicy("10001", true);
        server.setOutage(0, null);
    }

    /**
     * Finds the launcher activity through the package's launch intent, so the test follows the
     * manifest instead of naming the class.
     */
    private Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.eltenor.dj");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return track(Robolectric.buildActivity(launcher, launch)).setup().get();
    }

    /**
     * Finds a view by its resource name through getIdentifier.
     */
    private static View view(Activity activity, String name) {
        return activity.findViewById(ResourceUtils.getId(activity, name));
    }

    /**
     * Where consent is kept: isfirstYS stays true, its default, until the user agrees.
     */
    private static SharedPreferences consent() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("scc_yinsi_info", Activity.MODE_PRIVATE);
    }

    /**
     * The game counts as started when the next started activity is MainActivity and the launcher
     * is finishing.
     */
    private static void assertGameStarted(Activity launcher) {
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void policyOnShowsDialogAndAgreeOpensTheGame() throws Exception {
        // Counting first lets the test pick out the request this launch sent.
        int asked = server.requests(POLICY).size();
        Activity launcher = launch();
        waitFor("the dialog", () -> view(launcher, "scc_activity_yinsi_all_ll").getVisibility() == View.VISIBLE);
        assertEquals("6", server.requests(POLICY).get(asked).params.get("channelId"));
        assertEquals("10001", server.requests(POLICY).get(asked).params.get("gameId"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launcher.getRequestedOrientation());

        // The text must have two clickable links, the first being the service agreement, and four
        // coloured spans.
        Spanned text = (Spanned) ((TextView) view(launcher, "scc_activity_yinsi_tv")).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals(4, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        // The storage-permission phrase sits at the fixed offsets 210 to 214, so any change to the
        // text before it moves it and breaks this check.
        assertEquals("存储权限", text.subSequence(210, 214).toString());

        // Agreeing stores isfirstYS as false and opens the game.
        view(launcher, "scc_activity_yinsi_tv_agree").performClick();
        assertFalse(consent().getBoolean("isfirstYS", true));
        assertGameStarted(launcher);
    }

    @Test
    public void policyOffGoesStraightToTheGameAndAsksAgainNextTime() throws Exception {
        // With the policy off, this launch asks the server exactly once and opens the game without
        // a dialog; no consent is stored, so the next launch asks again.
        server.setPolicy("10001", false);
        int asked = server.requests(POLICY).size();
        Activity launcher = launch();
        waitFor("the policy answer", () -> launcher.isFinishing());
        assertGameStarted(launcher);
        assertEquals(View.GONE, view(launcher, "scc_activity_yinsi_all_ll").getVisibility());
        assertTrue(consent().getBoolean("isfirstYS", true));
        assertEquals(asked + 1, server.requests(POLICY).size());
    }

    @Test
    public void noAnswerOrABodyThatIsNotJsonGoesOnToTheGame() throws Exception {
        // An empty 503 and a 200 page that is not JSON must both let the launcher go on, without
        // storing consent.
        Object[][] outages = {{503, ""}, {200, "<html>维护中</html>"}};
        for (Object[] outage : outages) {
            server.setOutage((Integer) outage[0], (String) outage[1]);
            Activity launcher = launch();
            waitFor("the launcher to go on", () -> launcher.isFinishing());
            assertGameStarted(launcher);
            assertTrue(consent().getBoolean("isfirstYS", true));
        }
    }

    @Test
    public void aLaunchAfterAgreeingSkipsTheServer() throws Exception {
        // With consent saved, the game starts during setup itself, so no wait is needed and no
        // policy request is made.
        consent().edit().putBoolean("isfirstYS", false).commit();
        int asked = server.requests(POLICY).size();
        Activity launcher = launch();
        assertGameStarted(launcher);
        assertEquals(asked, server.requests(POLICY).size());
    }

    @Test
    public void disagreeAndBackEndTheAppWithoutConsent() throws Exception {
        // Both disagree and the back control end the process with System.exit, so each click runs
        // inside expectExit; no activity starts and consent stays unset.
        for (String button : new String[]{"scc_activity_yinsi_tv_disagree", "scc_activity_yinsi_back"}) {
            Activity launcher = launch();
            waitFor("the dialog", () -> view(launcher, "scc_activity_yinsi_all_ll").getVisibility() == View.VISIBLE);
            expectExit(() -> view(launcher, button).performClick());
            assertTrue(launcher.isFinishing());
            assertNull(shadowOf(launcher).getNextStartedActivity());
            assertTrue(consent().getBoolean("isfirstYS", true));
        }
    }
}
