/*
 * Checks permissions against the application context from CoreApplication, so no activity is
 * needed; an empty result means all are granted.
 */
package com.dorvavo.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.dorvavo.projecttemplate.CoreApplication;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * Returns the permissions of the list that are not granted yet.
     */
    public static List<String> checkPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        // The result keeps the input order, and an empty array gives an empty list.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(CoreApplication.getInstance(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
