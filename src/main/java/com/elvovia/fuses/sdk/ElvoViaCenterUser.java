/*
 * Plugs the channel into the framework's user adapter: building it starts channel init with the
 * params ElvoViaVSDK holds, and isSupportMethod reports the five operations it overrides.
 */
package com.elvovia.fuses.sdk;

import android.app.Activity;

import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.f.ElvoViaCHUserAdapter;
import com.elvovia.rh.sdk.u.Arrays;

/**
 * Forwards each user call to the shared ElvoViaCenterSDK, always after the superclass handler
 * runs.
 */
public class ElvoViaCenterUser extends ElvoViaCHUserAdapter {

    /**
     * Names must match the overridden methods; isSupportMethod checks membership with
     * Arrays.contain.
     */
    private String[] supportedMethods = new String[]{"login", "switchLogin", "submitExtraData", "exit", "logout"};

    public ElvoViaCenterUser(Activity activity) {
        super();
        // Init starts as soon as the adapter is built, reading the params ElvoViaVSDK holds at
        // that moment.
        ElvoViaCenterSDK.getInstance().initSDK(ElvoViaVSDK.getInstance().getCHSYSParams());
    }

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void exit() {
        super.exit();
        ElvoViaCenterSDK.getInstance().exitSDK();
    }

    @Override
    public void login() {
        super.login();
        ElvoViaCenterSDK.getInstance().login();
    }

    @Override
    public void logout() {
        super.logout();
        ElvoViaCenterSDK.getInstance().logout();
    }

    @Override
    public void submitExtraData(ElvoViaUserExtraBean elvoViaUserExtraBean) {
        super.submitExtraData(elvoViaUserExtraBean);
        ElvoViaCenterSDK.getInstance().submitExtraData(elvoViaUserExtraBean);
    }

    @Override
    public void switchLogin() {
        super.switchLogin();
        ElvoViaCenterSDK.getInstance().switchLogin();
    }

}
