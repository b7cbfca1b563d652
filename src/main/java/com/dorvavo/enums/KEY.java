/*
 * Holds the string key STARTED and the two contacts permissions, read and write, that the app
 * checks.
 */
package com.dorvavo.enums;

import android.Manifest;

public class KEY {
    public static final String STARTED = "STARTED";
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };
}
