/*
 * Serves some WebView requests from files bundled in the APK's assets instead of the network. A
 * request is served locally only when its URL contains one of the two resource prefixes and has no
 * query string. The path left after the prefix is taken as an asset path. The shared instance must
 * get an Activity through setMainCon before doLoadRes can open anything; a null result means the
 * WebView should load the URL normally.
 */
package com.eltenor.dj;

import android.app.Activity;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LocalAssets {
    public LocalAssets() {
    }

    private Activity mainContext = null;

    private static LocalAssets _instance;

    public static LocalAssets getInstance() {
        if (null == _instance) {
            _instance = new LocalAssets();
        }
        return _instance;
    }

    /**
     * Checked before resUrl1, so a URL containing both prefixes is stripped of this one.
     */
    public String resUrl = "https://res.game.example/wzcq_new/";

    public String resUrl1 = "https://res.game.example/wzcq_trunk/";

    public WebResourceResponse doLoadRes(WebView wv, String url) {
        try {
            String fName = "";
            // replace removes every occurrence of the prefix. For example, resUrl + "js/main.js"
            // becomes the asset path "js/main.js".
            if (url.contains(resUrl)) {
                fName = url.replace(resUrl, "");
            } else if (url.contains(resUrl1)) {
                fName = url.replace(resUrl1, "");
            } else {
                return null;
            }
            // 带查询参数的请求不走本地资源
            int queryIndex = fName.indexOf("?");
            // For example, resUrl + "js/main.js?v=2" returns null and goes to the network.
            if (-1 != queryIndex) {
                return null;
            }

            // This uses the Activity stored by setMainCon. If none was set, the resulting
            // exception lands in the generic catch below and null is returned.
            InputStream inputStream = this.mainContext.getAssets().open(fName);
            String mineType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            WebResourceResponse resourceResponse = new WebResourceResponse(mineType, "UTF-8", inputStream);

            // setResponseHeaders exists only from API 21, so older devices get the response
            // without the CORS headers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Map<String, String> headerMap = new HashMap<String, String>();
                headerMap.put("Access-Control-Allow-Origin", "*");
                headerMap.put("Access-Control-Allow-Headers", "X-Requested-With");
                headerMap.put("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
                headerMap.put("Access-Control-Allow-Credentials", "true");
                resourceResponse.setResponseHeaders(headerMap);
            }
            return resourceResponse;
        } catch (FileNotFoundException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean setMainCon(Activity mcon) {
        this.mainContext = mcon;
        return true;
    }
}
