/*
 * A cancelable dialog whose content comes from an inflated layout, with its window stretched to
 * full width at the bottom of the screen. Both constructors run init, which keeps the context,
 * inflates the layout with the application's shared inflater, binds the layout's views to this
 * dialog, and then sizes the window.
 */
package com.dorvavo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.dorvavo.projecttemplate.CoreApplication;
import com.obravik.share.contact.R;

public class MyDialog extends Dialog implements View.OnClickListener {
    private Context mContext =  null;

    public MyDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = CoreApplication.getInstance().inflater;
        View view = inflater.inflate(R.layout.layout_my_dialog, null);
        ButterKnife.bind(this,view);
        setCancelable(true);
        setContentView(view);
        Window window = getWindow();
        // Runs after setContentView, so the window spans the screen's width while its height wraps
        // the inflated content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }
}
