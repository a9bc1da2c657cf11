/*
 * Supplies empty bodies for every IElvoViaOverallCallInter callback, covering login, pay, logout,
 * quit and key events, so a game can extend it and handle only the results it needs.
 */
package com.elvovia.rh.sdk.f;

import android.view.KeyEvent;

import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;

public class SCOverCallbackAdapter implements IElvoViaOverallCallInter{


	@Override
	public void onLoginCallResult(String json) {
		
	}

	@Override
	public void onCallResult(int Code, String msg) {


	}

	@Override
	public void onSwitchoverAccount() {

	}

	@Override
	public void onLogout() {
		
	}

	@Override
	public void onPayResult(ElvoViaChPayBean elvoViaChPayBean) {

	}



	@Override
	public void onTruthResult(ElvoViaLoginBean elvoViaLoginBean) {

	}

	@Override
	public void onAffirmQuit() {
		
	}

	@Override
	public void onCancelQuit() {
		
	}

	@Override
	public void onKeyDowns(int KeyCode, KeyEvent event) {
		
	}

	/**
	 * Overload of onSwitchoverAccount taking a state string; overriding one leaves the other a
	 * no-op.
	 */
	@Override
	public void onSwitchoverAccount(String mstate) {
		
	}

}
