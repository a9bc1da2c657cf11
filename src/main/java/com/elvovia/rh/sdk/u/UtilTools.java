package com.elvovia.rh.sdk.u;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

import java.util.Map;
import java.util.TreeMap;

public class UtilTools {

    /**
     * Signs report parameters: the MD5 of the k=v pairs sorted by key and joined with "&",
     * followed by the app key.
     */
    public static String getParamsSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        sb.append(ElvoViaVSDK.getInstance().getAppKey());
        return EncryptUtils.md5(sb.toString());
    }
}
