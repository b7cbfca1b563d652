package com.dorvavo.utils;

import android.view.MotionEvent;
import android.view.View;

public class TouchEffect {

    /**
     * Dims the view while it is pressed and sends its clicks to the listener.
     */
    public static void attach(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.5f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            return false;
        });
    }
}
