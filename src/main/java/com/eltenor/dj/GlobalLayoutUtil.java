package com.eltenor.dj;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the page's root view as tall as the window's visible area, which a full-screen window
 * does not do by itself when the soft keyboard opens.
 */
public class GlobalLayoutUtil implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private int usableHeightPrevious;

    public GlobalLayoutUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        rootView = content.getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.height();
        if (usableHeight != usableHeightPrevious) {
            rootView.getLayoutParams().height = usableHeight;
            rootView.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
