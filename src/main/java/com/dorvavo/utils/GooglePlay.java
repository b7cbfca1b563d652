package com.dorvavo.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GooglePlay {

    /**
     * Opens the store page of the app with the given package id.
     */
    public static void open(Context context, String id) {
        AnalyticsUtils.playStoreEvent(id);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
