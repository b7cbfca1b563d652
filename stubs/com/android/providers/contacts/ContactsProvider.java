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
 * deletes of data rows, and the query of the phone rows with their contact's name. A raw contact
 * is its own contact unless its insert gives a contact_id. An update keeps each row's
 * raw_contact_id and mimetype. Every write notifies a change of the contacts.
 */
public class ContactsProvider extends ContentProvider {
    private static final String PHONES = "(SELECT p._id, p.contact_id, n.data1 AS display_name, p.data1"
            + " FROM view_data p LEFT JOIN data n ON n.raw_contact_id = p.raw_contact_id AND n.mimetype = ?"
            + " WHERE p.mimetype = ?)";
    private static final String ROWS = "_id IN (SELECT _id FROM view_data WHERE %s)";
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT)");
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, CAST(IFNULL(raw_contacts.contact_id, raw_contacts._id) AS INTEGER) AS contact_id"
                + " FROM data JOIN raw_contacts ON raw_contacts._id = data.raw_contact_id");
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
        ContentValues row = new ContentValues(values);
        row.remove(ContactsContract.Data.RAW_CONTACT_ID);
        row.remove(ContactsContract.Data.MIMETYPE);
        int count = db.update("data", row, String.format(ROWS, selection), selectionArgs);
        changed();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete("data", String.format(ROWS, selection), selectionArgs);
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
