/*
 * Reads, inserts, renames and deletes device contacts through the Android contacts provider, each
 * call on its own new background thread. Every operation reports through a callback that is
 * invoked on that worker thread, so a caller's callback code runs off the main thread. The
 * singleton keeps no state between calls, so the operations do not depend on each other's order.
 * Loading returns one Contact per contact id with all its numbers joined, sorted by first
 * character.
 */
package com.dorvavo.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.obravik.bigcontact.support.callback.DataCallback;
import com.obravik.bigcontact.support.callback.StatusCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactLoader {
    /**
     * Created lazily on the first getInstance call and then reused for every later call.
     */
    private static ContactLoader mInstance;

    public static ContactLoader getInstance() {
        if (mInstance == null) mInstance = new ContactLoader();
        return mInstance;
    }

    /**
     * Queries every phone row, then for each row re-queries all phone rows of the same contact to
     * build its number list. A contact with three numbers is therefore met three times, and
     * checkExist keeps only the first. If the outer cursor is null, an empty list is sorted and
     * passed to onSuccess.
     */
    public void loadContact(final Context context, final DataCallback<List<Contact>> callback) {
        new Thread(() -> {
            List<Contact> contactList = new ArrayList<>();
            // Ids of contacts already added to contactList, used to drop repeat rows of the same
            // contact.
            List<String> checkExist = new ArrayList<>();
            String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,};
            String id;
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection,
                    null,
                    null, null);

            if (cursor != null) {
                try {
                    // Only the id and name indexes are looked up here; NUMBER is read from the
                    // second, per-contact cursor.
                    final int indexId = cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                    final int indexName = cursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

                    while (cursor.moveToNext()) {
                        StringBuilder phoneNumber = new StringBuilder();

                        id = cursor.getString(indexId);

                        final String name = cursor.getString(indexName);
                        // The numeric id read from the provider is written straight into the
                        // selection text.
                        String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id;

                        // Collect all numbers of this contact, one per line
                        Cursor nums = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                projection,
                                selection, null, null);

                        while (nums.moveToNext()) {
                            String num = nums.getString(nums.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Removes surrounding whitespace, inner spaces and dashes, so "+1
                            // 555-0100" becomes "+15550100". Each number is followed by a newline,
                            // the last one included, so two numbers give two lines with a trailing
                            // newline.
                            phoneNumber.append(num.trim().replace(" ", "").replace("-", ""));
                            phoneNumber.append("\n");
                        }
                        nums.close();

                        // A Contact is built for every phone row, but only the first row of each
                        // id is kept below.
                        final Contact contact = new Contact(id);
                        contact.setPhoneNumber(phoneNumber.toString());
                        contact.setName(name);
                        // Pinyin is only set for a non-empty name; an empty or null name leaves it
                        // unset.
                        if (!TextUtils.isEmpty(name)) {
                            contact.setPinyin(name);
                        }
                        if (!checkExist.contains(id)) {
                            checkExist.add(id);
                            // Long.valueOf throws NumberFormatException if the id is not numeric.
                            // The avatar string is the contact's URI under
                            // ContactsContract.Contacts.CONTENT_URI with the id appended.
                            Uri contactPhotoUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.valueOf(id));
                            contact.setAvatar(contactPhotoUri.toString());
                            contactList.add(contact);
                        }

                    }
                } finally {
                    // Closed in finally, so an exception while reading rows still releases the
                    // outer cursor.
                    cursor.close();
                }
            }
            // Compares the getFirstChar values case-insensitively; contacts with equal first
            // characters keep their query order because Collections.sort is stable.
            Collections.sort(contactList, (o1, o2) -> String.valueOf(o1.getFirstChar()).toLowerCase().compareToIgnoreCase(String.valueOf(o2.getFirstChar()).toLowerCase()));
            callback.onSuccess(contactList);
        }).start();
    }

    /**
     * Creates an empty raw contact, then attaches five data rows to its id: name, phone, email,
     * nickname, and the address stored as a SIP address. Empty strings from the form are inserted
     * as rows too, and onSuccess runs after the fifth insert.
     */
    public void addContact(final Context context, final Contact contact, final StatusCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentResolver contentResolver = context.getContentResolver();
                // Inserting empty values into raw_contacts makes the provider assign a new raw
                // contact id, which parseId reads from the returned URI.
                Uri contentUri = Uri.parse("content://com.android.contacts/raw_contacts");
                ContentValues values = new ContentValues();
                long id = ContentUris.parseId(contentResolver.insert(contentUri, values));
                Uri uri = Uri.parse("content://com.android.contacts/data");

                // insert name
                values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.getName());
                contentResolver.insert(uri, values);
                // Clearing between inserts keeps one row's MIME type and columns from carrying
                // over into the next row.
                values.clear();

                // insert mobile phone
                values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getPhoneNumber());
                contentResolver.insert(uri, values);
                values.clear();

                // insert email
                values.put(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, id);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Email.ADDRESS, contact.getEmail());
                contentResolver.insert(uri, values);
                values.clear();

                // insert nickname
                values.put(ContactsContract.CommonDataKinds.Nickname.RAW_CONTACT_ID, id);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Nickname.NAME, contact.getNickName());
                contentResolver.insert(uri, values);
                values.clear();

                // insert address as SIP address
                values.put(ContactsContract.CommonDataKinds.SipAddress.RAW_CONTACT_ID, id);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS, contact.getAddress());
                contentResolver.insert(uri, values);

                callback.onSuccess();
            }
        }).start();
    }

    /**
     * Writes only the name. Phone, email, nickname and address are left untouched. getId() is
     * matched against CONTACT_ID as a bound ? argument, on the name row only.
     */
    public void editContact(final Context context, final Contact contact, final StatusCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, contact.getId());
                values.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        contact.getName());
                // The two bound arguments restrict the update to that contact's StructuredName
                // row. The row count returned by update is not inspected before onSuccess is
                // called.
                context.getContentResolver()
                        .update(ContactsContract.Data.CONTENT_URI, values,
                                ContactsContract.Data.CONTACT_ID + "= ? AND " + ContactsContract.Data.MIMETYPE + "= ?",
                                new String[]{contact.getId(), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
                values.clear();
                callback.onSuccess();
            }
        }).start();
    }

    /**
     * Deletes the data rows whose CONTACT_ID equals getId(). The raw_contacts row is in a
     * separate table that this call does not touch.
     */
    public void deleteContact(final Context context, final Contact contact, final StatusCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("content://com.android.contacts/data");
                // One call removes all the contact's data rows matching the id, whatever their
                // MIME type: name, phone, email, nickname and SIP rows alike.
                context.getContentResolver().delete(uri,
                        ContactsContract.Data.CONTACT_ID + "= ?",
                        new String[]{contact.getId()});
                callback.onSuccess();
            }
        }).start();
    }

}
