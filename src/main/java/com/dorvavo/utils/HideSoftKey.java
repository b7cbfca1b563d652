/*
 * Walks a view tree once and gives each view that is not an EditText a touch listener that hides
 * the keyboard of whichever view has focus.
 */
package com.dorvavo.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class HideSoftKey {
    private final Activity mActivity;

    public HideSoftKey(Activity activity) {
        mActivity = activity;
    }

    /**
     * A touch on any view that is not a text field hides the keyboard.
     */
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            // Replaces any touch listener the view already had. Returning false lets the touch go
            // on to the view's own handling.
            view.setOnTouchListener((v, event) -> {
                View focus = mActivity.getCurrentFocus();
                if (focus != null) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                return false;
            });
        }
        // Only children present at this call are reached; views added later get no listener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupUI(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
