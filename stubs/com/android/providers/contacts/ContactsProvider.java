package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), on an in-memory
 * SQLite database, with what ContactLoader uses: inserts into raw_contacts and data, updates and
 * deletes of data rows, and the query of the phone rows with their contact's name. One raw
 * contact is one contact. Every write notifies a change of the contacts.
 */
public class ContactsProvider extends ContentProvider {
    private static final String PHONES = "(SELECT p._id, p.raw_contact_id AS contact_id, n.data1 AS display_name, p.data1"
            + " FROM data p LEFT JOIN data n ON n.raw_contact_id = p.raw_contact_id AND n.mimetype = ?"
            + " WHERE p.mimetype = ?)";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] args = new String[2 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = StructuredName.CONTENT_ITEM_TYPE;
        args[1] = Phone.CONTENT_ITEM_TYPE;
        if (selectionArgs != null) {
            System.arraycopy(selectionArgs, 0, args, 2, selectionArgs.length);
        }
        return db.query(PHONES, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(uri.getPathSegments().get(0), "_id", values);
        changed();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update("data", values, selection, selectionArgs);
        changed();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete("data", selection, selectionArgs);
        changed();
        return count;
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
