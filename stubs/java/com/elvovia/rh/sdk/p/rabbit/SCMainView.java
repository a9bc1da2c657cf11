package com.elvovia.rh.sdk.p.rabbit;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * STAND-IN for the fusion SDK's own sign-in window, which is not rebuilt: a plain dialog with a
 * word.
 */
public class SCMainView extends Dialog {

    public SCMainView(Activity activity) {
        super(activity);
        TextView word = new TextView(activity);
        word.setText("登录");
        word.setPadding(48, 48, 48, 48);
        setContentView(word);
    }
}
