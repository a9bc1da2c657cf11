/*
 * Shows and hides a blocking progress dialog over an activity, keeping the most recently shown
 * dialog in a field so that hideProgressDialog can dismiss it.
 */
package com.elvovia.rh.sdk.vw;

import android.app.Activity;
import android.app.ProgressDialog;

@SuppressWarnings("deprecation")
public class BaseFunction {
    private ProgressDialog progressDialog;

    public void showProgressDialog(Activity activity, String msg) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(msg);
        // The back key can't close it; hideProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing if no dialog was shown yet or it is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
