/*
 * Implements each IElvoViaHttpBackListener callback as a no-op, so a caller can subclass it and
 * override only the HTTP stages it needs.
 */
package com.elvovia.rh.sdk.f;

import com.elvovia.rh.sdk.i.IElvoViaHttpBackListener;

import org.json.JSONObject;

public class ElvoViaHttpBackAdapter implements IElvoViaHttpBackListener {


	@Override
	public void onHttpStart() {

	}

	@Override
	public void onHttpSuccess(JSONObject json) {

	}

	@Override
	public void onHttpFailure(int Code, String msg) {
	}

	@Override
	public void onHttpException(String msg) {

	}

	@Override
	public void onHttpFinish() {

	}


}
