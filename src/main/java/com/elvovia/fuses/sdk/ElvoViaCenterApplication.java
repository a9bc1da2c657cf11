package com.elvovia.fuses.sdk;

import com.elvovia.rh.sdk.a.hookapp.SCAppConfig;
import com.elvovia.rh.sdk.f.ElvoViaAppAdapter;

/**
 * Runs the center channel SDK's Application beside the game's.
 */
public class ElvoViaCenterApplication extends ElvoViaAppAdapter {

    @Override
    public void addApplications(SCAppConfig config) {
        config.addApplication("com.velvaro.sys.sdk.SCCApplication");
    }
}
