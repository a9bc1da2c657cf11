package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;

/**
 * The channel's pay plugin.
 */
public interface IElvoViaElvoViaCHPay {

    void pay(ElvoViaPayParamsBean elvoViaPayParamsBean);
}
