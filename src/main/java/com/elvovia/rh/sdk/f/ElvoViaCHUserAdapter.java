/*
 * Gives an empty or false default for every IElvoViaElvoViaCHUser method, so a channel subclass
 * overrides only what it supports.
 */
package com.elvovia.rh.sdk.f;

import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHUser;

public class ElvoViaCHUserAdapter implements IElvoViaElvoViaCHUser {

	@Override
	public void login() {

	}

	@Override
	public void loginCustom(String customInfo) {

	}


	@Override
	public void switchLogin() {

	}

	@Override
	public boolean showAccountCenter() {
		// Returning false reports that no account center was shown.
		return false;
	}

	@Override
	public void queryAntiAddiction() {
	}

	@Override
	public void submitExtraData(ElvoViaUserExtraBean elvoViaUserExtraBean) {

		
		
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// Every method name is reported as unsupported until a subclass overrides this.
		return false;
	}

	@Override
	public void onFullScreenVideo(int state, ADNativeCall mADNativeCall) {

	}

	@Override
	public void onRewardVideo(int state, ADNativeCall mADNativeCall) {

	}


	@Override
	public void logout() {

		
	}

	@Override
	public void exit() {
		
	}

	@Override
	public void exitGameOnExit() {
		
	}



	@Override
	public void realNameRegister() {
		
	}

}
