/*
 * Set via ElvoViaVSDK.setGoPay; onResult calls success on code 10 and failure on code 11.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;

/**
 * Told how a payment ended.
 */
public interface IElvoViaPayStateByGone {

    void getPayResultByErrCatch(Exception e);

    void getPayResultByFailed(Object obj);

    void getPayResultBySuc(ElvoViaPayParamsBean elvoViaPayParamsBean);
}
