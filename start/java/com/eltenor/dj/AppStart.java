/*
 * Runs the app from its manifest's launcher inside a JUnit run, so that Robolectric sets up the
 * environment. It then walks the launch as a user would: it waits for VendorServer's privacy
 * answer, agrees if the dialog appears, and starts the game activity the launcher asked for. main
 * turns the JUnit result into the process exit code.
 */
package com.eltenor.dj;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvaro.sys.sdk.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendorserver.VendorServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): runs the app under Robolectric from its manifest's launcher, with the
 * vendor server replacement up, agrees to the privacy dialog if it is shown, and prints what the
 * app shows. Run it with: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void say(String line) {
        System.out.println("[app] " + line);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by the name in the intent's component, and setup() then
        // takes it through create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        // Started before the launcher, so the policy request the launcher makes has a server to
        // answer it.
        VendorServer.start();
        Application application = RuntimeEnvironment.getApplication();
        PackageManager pm = application.getPackageManager();
        say("application " + application.getClass().getName() + " \"" + application.getApplicationInfo().loadLabel(pm) + "\"");
        Intent launch = pm.getLaunchIntentForPackage(application.getPackageName());
        say("launcher " + launch.getComponent().getClassName());
        Activity launcher = start(launch);
        View dialog = launcher.findViewById(ResourceUtils.getId(launcher, "scc_activity_yinsi_all_ll"));
        // Polls for up to 30 seconds of wall time, idling the main looper every 20 ms so that
        // callbacks posted from the network thread run. It stops once the launcher finishes or
        // shows the dialog. If neither has happened by then, the run takes it as no answer and
        // ends early.
        long end = System.currentTimeMillis() + 30000;
        while (!launcher.isFinishing() && dialog.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (dialog.getVisibility() == View.VISIBLE) {
            TextView text = launcher.findViewById(ResourceUtils.getId(launcher, "scc_activity_yinsi_tv"));
            say("privacy dialog shown: " + text.getText().toString().trim().split("\n")[0].substring(0, 20) + "…");
            launcher.findViewById(ResourceUtils.getId(launcher, "scc_activity_yinsi_tv_agree")).performClick();
            // Reads the flag with a default of true, so false shows that the agreement was stored.
            say("agreed: isfirstYS = " + launcher.getSharedPreferences("scc_yinsi_info", Activity.MODE_PRIVATE).getBoolean("isfirstYS", true));
        } else if (launcher.isFinishing()) {
            say("no privacy dialog: straight on to the game");
        } else {
            say("no answer from the policy server: the launcher stays blank");
            return;
        }
        // Robolectric records started activities but does not start them, so the launcher's next
        // intent is fetched from its shadow and started by hand.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        say("starts " + next.getComponent().getClassName());
        Activity game = start(next);
        WebView webView = game.findViewById(R.id.web_view);
        say("game page " + shadowOf(webView).getLastLoadedUrl());
        say("bridge \"android\" -> " + shadowOf(webView).getJavascriptInterface("android").getClass().getName());
    }
}
