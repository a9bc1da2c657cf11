package com.elvovia.rh.sdk.u.bboaid;

/**
 * Holds the device's OAID. The OAID provider is not part of this build, so it stays empty.
 */
public class Phone2InfoUtils {
    public static String mOAID = "";
}
