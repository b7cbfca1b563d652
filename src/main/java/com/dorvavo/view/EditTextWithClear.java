/*
 * An edit text that shows a clear icon at its right edge while it holds text, and empties itself
 * when a touch is released over that icon. Each constructor stores the context and then calls
 * init, which sizes the icon, pads the field and matches the icon to the current text.
 * onTextChanged keeps the right compound drawable in step with whether the field is empty.
 * onTouchEvent uses the icon's width and the right padding to decide whether a release lands on
 * the icon.
 */
package com.dorvavo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import com.obravik.share.contact.R;

public class EditTextWithClear extends AppCompatEditText {
    final private String TAG = EditTextWithClear.class.getSimpleName();
    private Context mContext = null;

    private Drawable btn_clear = ResourcesCompat.getDrawable(this.getResources(),R.drawable.ic_cancel,null);
    public EditTextWithClear(Context context) {
        super(context);
        mContext = context;

        init();
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        init();
    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        init();
    }

    void init() {
        // setCompoundDrawables draws a drawable with the bounds it already has, so the bounds are
        // set to the icon's intrinsic size before it is ever attached.
        btn_clear.setBounds(0, 0, btn_clear.getIntrinsicWidth(), btn_clear.getIntrinsicHeight());
        // Converts 10 dp to pixels for the padding on all four sides; at a density of 2.0 this
        // gives 20 px.
        int dp = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        setPadding(dp,dp,dp,dp);
        // Text from the layout was set by the parent constructor while btn_clear was still null.
        onTextChanged(getText(), 0, 0, length());
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        Log.d(TAG, "Event: "+ event.getAction());

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Index 2 is the right drawable; with no clear icon showing, the release is not
                // consumed.
                if (getCompoundDrawables()[2] == null) {
                    return false;
                }

                // Touch released over the clear icon: clear the text
                if (event.getX() > getWidth() - getPaddingRight() - (btn_clear.getIntrinsicWidth())) {
                    // The hit zone is everything right of the icon's width inside the right
                    // padding: for a 300 px wide view with 20 px right padding and a 48 px icon,
                    // any x above 232 clears the text.
                    this.setText("");
                    this.setCompoundDrawables(this.getCompoundDrawables()[0],
                            this.getCompoundDrawables()[1],
                            null,
                            this.getCompoundDrawables()[3]);
                }
                // After the click is reported, control falls through into the ACTION_DOWN case, so
                // any up event that reaches here is consumed, whether or not it hit the icon.
                performClick();
            // Returning true on down keeps the rest of the gesture, including the up event, coming
            // to this view.
            case MotionEvent.ACTION_DOWN:
                return true;
        }

        return false;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Tests the field's current text rather than the argument; the left, top and bottom
        // drawables are passed back unchanged.
        if (TextUtils.isEmpty(this.getText())) {
            this.setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    null,
                    getCompoundDrawables()[3]);
        } else {
            this.setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    btn_clear,
                    getCompoundDrawables()[3]);
        }
    }

}
