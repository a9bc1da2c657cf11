/*
 * Static device getters each catch their own failures and return "" instead of throwing, and
 * orEmpty turns null values into "". The asset readers share open, which decodes UTF-8. The
 * one-argument forms use ElvoViaVSDK's Application, so they work only after
 * onApplicationAttachBaseContext has stored it. getFromAsset(Context, String) takes the context
 * directly, which is how ElvoViaVSDK loads its config.
 */
package com.elvovia.rh.sdk.u;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads what the device tells about itself, and the app's assets. Each value is "" when the
 * device refuses it.
 */
public class PhoneInfoUtil {

    /**
     * The first IPv4 address of an interface other than loopback.
     */
    public static String getNetIp() {
        try {
            // Interfaces and addresses are walked in the order the platform lists them, so with
            // several networks up the first match wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A 4-byte raw address is IPv4. 16-byte IPv6 addresses are skipped, so a
                    // device with only IPv6 gets "".
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.getInstance().e("getNetIp: " + e.getMessage());
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, including a SecurityException when the phone-state permission is not
            // granted, yields "".
            return orEmpty(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static String getMAC(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wm.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getUDID(Context context) {
        try {
            return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneModel() {
        // Build.MODEL is a static field, so this getter needs no try.
        return orEmpty(Build.MODEL);
    }

    public static String getPhoneGameVersion(Context context) {
        try {
            // Flags 0 asks only for the basic package info, and a null versionName gives "".
            return orEmpty(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The whole text of an asset of the app, "" when it has none of that name.
     */
    public static String getFromAssets(String fileName) {
        // Lines are rejoined with \n and the result trimmed, so CRLF endings become \n and leading
        // or trailing blank lines disappear.
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = open(ElvoViaVSDK.getInstance().getApplication(), fileName)) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // Any read failure, not only a missing asset, returns "".
            return "";
        }
        return sb.toString().trim();
    }

    public Map<String, String> getFromAsset(String fileName) {
        return getFromAsset(ElvoViaVSDK.getInstance().getApplication(), fileName);
    }

    /**
     * The key=value lines of an asset as a map, lines starting with # left out; null when the app
     * has no asset of that name.
     */
    public Map<String, String> getFromAsset(Context context, String fileName) {
        // "  APPID = 123 " gives key APPID and value 123, and "k=a=b" gives key k and value a=b.
        // Lines with no = or starting with = are skipped, and a repeated key keeps its last value.
        Map<String, String> map = new HashMap<String, String>();
        try (BufferedReader reader = open(context, fileName)) {
            String line;
            while ((line = reader.readLine()) != null) {
                int index = line.indexOf('=');
                // The # test runs on the trimmed line, so indented comment lines are skipped too.
                if (!line.trim().startsWith("#") && index > 0) {
                    map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
                }
            }
        } catch (IOException e) {
            LogUtils.getInstance().e("no asset " + fileName);
            // A missing or unreadable file gives null, while an existing empty file gives an empty
            // map.
            return null;
        }
        return map;
    }

    private static BufferedReader open(Context context, String fileName) throws IOException {
        // UTF-8 is set explicitly, so the text does not depend on the device's default charset.
        return new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8));
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
