/*
 * Builds a title-less dialog in code: a vertical column with a question asking whether to leave
 * the game, then confirm and cancel buttons. The buttons get the platform ids button1 and button2,
 * so callers can find them by id. The dialog sets no click handlers of its own; callers attach
 * them through the two setters, and a button only closes the dialog if the caller's listener does.
 */
package com.elvovia.rh.sdk.vw;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks whether to leave the game: a message, a confirm and a cancel button.
 */
public class SCGameExitDialog extends Dialog {
    private final Button positiveButton;
    private final Button negativeButton;

    public SCGameExitDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(activity);
        message.setText("确定要退出游戏吗？");
        layout.addView(message);
        positiveButton = new Button(activity);
        positiveButton.setId(android.R.id.button1);
        positiveButton.setText("确定");
        layout.addView(positiveButton);
        negativeButton = new Button(activity);
        negativeButton.setId(android.R.id.button2);
        negativeButton.setText("取消");
        layout.addView(negativeButton);
        setContentView(layout);
    }

    public void setPositiveOnClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeOnClickListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
