package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHUser;
import com.elvovia.rh.sdk.v.ElvoViaVCSubmitExtra;

/**
 * The game's user calls, handed to the channel's user plugin.
 */
public class ElvoViaVUser {
    private static final ElvoViaVUser instance = new ElvoViaVUser();
    private IElvoViaElvoViaCHUser userPlugin;
    private ElvoViaUserExtraBean userExtraBean;

    public static ElvoViaVUser getInstance() {
        return instance;
    }

    public void init(IElvoViaElvoViaCHUser userPlugin) {
        this.userPlugin = userPlugin;
    }

    public void login() {
        userPlugin.login();
    }

    public void switchLogin() {
        userPlugin.switchLogin();
    }

    public void logout() {
        userPlugin.logout();
    }

    public void exit() {
        userPlugin.exit();
    }

    /**
     * Keeps the role for the play-time report, hands it to the channel and reports it to the
     * level-flow server off the main thread.
     */
    public void submitExtraData(final ElvoViaUserExtraBean extraData) {
        this.userExtraBean = extraData;
        userPlugin.submitExtraData(extraData);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ElvoViaVCSubmitExtra.submitExtraY(extraData.getDataType(), extraData);
            }
        }).start();
    }

    public ElvoViaUserExtraBean getUserExtraBean() {
        return userExtraBean;
    }
}
