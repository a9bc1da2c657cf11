package com.velvaro.sys.sdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the game's settings from the developer config in the app's assets.
 */
public class SCC_GameCofigUtil {
    private static final String CONFIG = "elvovia_developer_config.ini";

    /**
     * "0" for landscape.
     */
    public static String getshunchen_SCREEN(Context context) {
        return get(context, "shunchen_SCREEN");
    }

    /**
     * The class name of the activity that runs the game.
     */
    public static String getElvoviaGameActvity(Context context) {
        return get(context, "ELVOVIA_GAME_ACTIVITY");
    }

    public static String get_ELVOVIA_Channel(Context context) {
        return get(context, "ELVOVIA_Channel");
    }

    public static String get_ELVOVIA_APPID(Context context) {
        return get(context, "ELVOVIA_APPID");
    }

    private static String get(Context context, String key) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG)) {
            properties.load(in);
        } catch (IOException e) {
            return null;
        }
        return properties.getProperty(key);
    }
}
