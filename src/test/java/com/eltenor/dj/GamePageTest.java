/*
 * Checks the game page after launch: the URL the WebView loads, the JavaScript bridge, and SDK
 * initialisation. It also covers local asset interception, the privacy flag, system info sent to
 * the page, and how the root view resizes with the visible area. Page results are read from the
 * last URL the WebView was asked to load, and assets are compared byte for byte with the app's own
 * assets.
 */
package com.eltenor.dj;

import android.graphics.Rect;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game page, its local assets, and what the bridge tells it.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePageTest extends AppTestSupport {

    @Test
    public void theGamePageLoadsWithTheBridgeAndTheSdksInitialised() throws Exception {
        MainActivity activity = launchGame();
        WebView webView = activity.findViewById(R.id.web_view);
        // The game URL carries the channel id 6 and the game id 10001, joined by a dash.
        assertEquals("https://play.game.example/Game/scly/cid/6-10001", shadowOf(webView).getLastLoadedUrl());
        // The activity itself is the JavaScript object the page sees as android.
        assertSame(activity, shadowOf(webView).getJavascriptInterface("android"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // The first result the channel reports is a code 1 init success.
        assertEquals("1 初始化成功", results().get(0));
        // isSdkInit is private, so it is read by reflection.
        java.lang.reflect.Field isSdkInit = MainActivity.class.getDeclaredField("isSdkInit");
        isSdkInit.setAccessible(true);
        assertEquals(true, isSdkInit.get(activity));
    }

    @Test
    public void resourcesUnderTheResourceUrlsComeFromTheAssets() throws Exception {
        MainActivity activity = launchGame();
        WebView webView = activity.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        byte[] asset;
        try (InputStream in = activity.getAssets().open("elvovia_developer_config.ini")) {
            asset = in.readAllBytes();
        }
        // Both resource base URLs must serve the asset with its bytes unchanged and a wildcard
        // CORS header, so page scripts may read it.
        for (String base : new String[]{LocalAssets.getInstance().resUrl, LocalAssets.getInstance().resUrl1}) {
            WebResourceResponse response = client.shouldInterceptRequest(webView, base + "elvovia_developer_config.ini");
            try (InputStream in = response.getData()) {
                assertEquals(new String(asset, "UTF-8"), new String(in.readAllBytes(), "UTF-8"));
            }
            assertEquals("*", response.getResponseHeaders().get("Access-Control-Allow-Origin"));
        }
        String base = LocalAssets.getInstance().resUrl;
        // Only an exact asset path under a base is served; a query string, another host or a
        // missing file gives null, which leaves the WebView to load the URL itself.
        assertNull(client.shouldInterceptRequest(webView, base + "elvovia_developer_config.ini?v=2"));
        assertNull(client.shouldInterceptRequest(webView, "https://cdn.other.example/wzcq_new/elvovia_developer_config.ini"));
        assertNull(client.shouldInterceptRequest(webView, base + "no_such_file.js"));
    }

    @Test
    public void thePrivacyFlagIsOneOnlyAfterAgreeing() {
        MainActivity activity = launchGame();
        // The flag is a string, "0" until sdkAgreePrivate is called.
        assertEquals("0", activity.sdkIsAgreePrivate());
        activity.sdkAgreePrivate();
        assertEquals("1", activity.sdkIsAgreePrivate());
    }

    @Test
    public void systemInfoReachesThePage() throws Exception {
        MainActivity activity = launchGame();
        activity.sdkSysMsg();
        JSONObject info = pageResult(activity, "sdkSysMsgResult");
        assertEquals(android.os.Build.MODEL, info.getString("model"));
        assertEquals(android.os.Build.VERSION.RELEASE, info.getString("systemVersion"));
        assertEquals("1.0", info.getString("gameVersion"));
        // udid, imei, mac and ip only need to be present, since their values depend on the device.
        assertTrue(info.has("udid") && info.has("imei") && info.has("mac") && info.has("ip"));
    }

    @Test
    public void theRootViewFollowsTheVisibleArea() {
        MainActivity activity = launchGame();
        View root = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // The visible height before the change, which is put back at the end.
        int full = visible.height();
        // Shrinking the display to 300 and dispatching a global layout must set the root's layout
        // height to the new visible height, and the same again when restoring.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(300);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(300, root.getLayoutParams().height);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(full);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(full, root.getLayoutParams().height);
    }
}
