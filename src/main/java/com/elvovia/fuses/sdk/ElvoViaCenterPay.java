/*
 * Channel pay plugin that passes each order unchanged to the shared ElvoViaCenterSDK singleton.
 */
package com.elvovia.fuses.sdk;

import android.app.Activity;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHPay;

/**
 * Forwards each pay call to the shared ElvoViaCenterSDK.
 */
public class ElvoViaCenterPay implements IElvoViaElvoViaCHPay {

    /**
     * ElvoViaVSDK.newPlugin looks up exactly this one-Activity constructor.
     */
    public ElvoViaCenterPay(Activity activity) {
    }

    @Override
    public void pay(ElvoViaPayParamsBean elvoViaPayParamsBean) {
        ElvoViaCenterSDK.getInstance().pay(elvoViaPayParamsBean);
    }
}
