/*
 * Connects AddContactActivity's annotated fields and click handlers to the views of its layout.
 * The constructor looks up each view by id and casts it to the field's type. It attaches listeners
 * that forward cancel and save clicks to clickToCancel and clickToSave, and unbind undoes all of
 * this, only once. The two View fields keep the clickable buttons so that unbind can remove their
 * listeners.
 */
package com.dorvavo.projecttemplate;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

public class AddContactActivity_ViewBinding implements Unbinder {
    private AddContactActivity target;

    private View view2131296341;
    private View view2131296346;

    public AddContactActivity_ViewBinding(AddContactActivity target) {
        // With no explicit source, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddContactActivity_ViewBinding(final AddContactActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field in its message, when the id is absent or
        // the view has another type.
        target.addContactName = Utils.findRequiredViewAsType(source, R.id.add_contact_name, "field 'addContactName'", TextInputLayout.class);
        target.addContactNickName = Utils.findRequiredViewAsType(source, R.id.add_contact_nick_name, "field 'addContactNickName'", TextInputLayout.class);
        target.addContactPhone = Utils.findRequiredViewAsType(source, R.id.add_contact_phone, "field 'addContactPhone'", TextInputLayout.class);
        target.addContactEmail = Utils.findRequiredViewAsType(source, R.id.add_contact_email, "field 'addContactEmail'", TextInputLayout.class);
        target.addContactAddress = Utils.findRequiredViewAsType(source, R.id.add_contact_address, "field 'addContactAddress'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.add_contact_cancel, "field 'addContactCancel' and method 'clickToCancel'");
        target.addContactCancel = Utils.castView(view, R.id.add_contact_cancel, "field 'addContactCancel'", AppCompatButton.class);
        view2131296341 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the current click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.add_contact_save, "field 'addContactSave' and method 'clickToSave'");
        target.addContactSave = Utils.castView(view, R.id.add_contact_save, "field 'addContactSave'", AppCompatButton.class);
        view2131296346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToSave();
            }
        });
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AddContactActivity target = this.target;
        // A second unbind throws, since target is set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addContactName = null;
        target.addContactNickName = null;
        target.addContactPhone = null;
        target.addContactEmail = null;
        target.addContactAddress = null;
        target.addContactCancel = null;
        target.addContactSave = null;
        target.root = null;

        // Removing the listeners stops the buttons from holding references back into the activity.
        view2131296341.setOnClickListener(null);
        view2131296341 = null;
        view2131296346.setOnClickListener(null);
        view2131296346 = null;
    }
}
