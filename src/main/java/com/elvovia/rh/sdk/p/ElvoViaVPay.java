package com.elvovia.rh.sdk.p;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHPay;

/**
 * The game's pay call, handed to the channel's pay plugin.
 */
public class ElvoViaVPay {
    private static final ElvoViaVPay instance = new ElvoViaVPay();
    private IElvoViaElvoViaCHPay payPlugin;
    private ElvoViaPayParamsBean payParams;

    public static ElvoViaVPay getInstance() {
        return instance;
    }

    public void init(IElvoViaElvoViaCHPay payPlugin) {
        this.payPlugin = payPlugin;
    }

    public void pay(ElvoViaPayParamsBean payParams) {
        this.payParams = payParams;
        payPlugin.pay(payParams);
    }

    /**
     * The order of the latest pay call.
     */
    public ElvoViaPayParamsBean getPayParams() {
        return payParams;
    }
}
