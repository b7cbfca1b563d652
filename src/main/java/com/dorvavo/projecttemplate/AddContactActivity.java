/*
 * Screen for entering a new contact's name, nickname, phone, email and address and saving it to
 * the device contacts. The save handler requires a non-empty name and phone, copies the trimmed
 * fields into a Contact and passes it to ContactLoader.addContact. On success the screen sets
 * RESULT_OK and closes. Cancel and the up button close it without setting a result.
 */
package com.dorvavo.projecttemplate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.dorvavo.model.Contact;
import com.dorvavo.model.ContactLoader;
import com.dorvavo.utils.Alert;
import com.dorvavo.utils.HideSoftKey;
import com.obravik.bigcontact.support.callback.StatusCallback;

public class AddContactActivity extends BaseActivity {

    @BindView(R.id.add_contact_name)
    TextInputLayout addContactName;
    @BindView(R.id.add_contact_nick_name)
    TextInputLayout addContactNickName;
    @BindView(R.id.add_contact_phone)
    TextInputLayout addContactPhone;
    @BindView(R.id.add_contact_email)
    TextInputLayout addContactEmail;
    @BindView(R.id.add_contact_address)
    TextInputLayout addContactAddress;
    @BindView(R.id.add_contact_cancel)
    AppCompatButton addContactCancel;
    @BindView(R.id.add_contact_save)
    AppCompatButton addContactSave;
    @BindView(R.id.root)
    RelativeLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout; until then every bound field is null.
        ButterKnife.bind(this);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Add Contact");
        }
        new HideSoftKey(this).setupUI(root);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and is handled as a back
        // press.
        if(item.getItemId() ==  android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.add_contact_cancel)
    public void clickToCancel() {
        finish();
    }

    @OnClick(R.id.add_contact_save)
    public void clickToSave() {
        // Both fields are trimmed first, so input made only of spaces counts as empty and shows
        // the warning.
        if(TextUtils.isEmpty(addContactName.getEditText().getText().toString().trim()) ||
                TextUtils.isEmpty(addContactPhone.getEditText().getText().toString().trim())) {
            Alert.show(this, getString(R.string.warning), "Please fill in NAME and PHONE");
        } else {
            Contact c = new Contact();
            c.setName(addContactName.getEditText().getText().toString().trim());
            c.setEmail(addContactEmail.getEditText().getText().toString().trim());
            c.setNickName(addContactNickName.getEditText().getText().toString().trim());
            c.setAddress(addContactAddress.getEditText().getText().toString().trim());
            c.setPhoneNumber(addContactPhone.getEditText().getText().toString().trim());
            // Pinyin is derived from the name, matching what loadContact does for contacts it
            // reads.
            c.setPinyin(c.getName());
            ContactLoader.getInstance().addContact(this, c, new StatusCallback() {
                @Override
                public void onSuccess() {
                    // Called from the background thread that addContact starts, not from the main
                    // thread.
                    finishActivity();
                }

                @Override
                public void onFailure(String message) {
                    Alert.show(AddContactActivity.this, AddContactActivity.this.getString(R.string.warning), "Can not add contact");
                }
            });
        }
    }

    /**
     * An empty intent with RESULT_OK lets a caller that started this screen for a result see that
     * a contact was added.
     */
    private void finishActivity() {
        Intent resultIntent = new Intent();
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
