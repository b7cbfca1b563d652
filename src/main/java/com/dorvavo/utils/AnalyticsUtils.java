package com.dorvavo.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvavo.projecttemplate.CoreApplication;
import com.obravik.share.contact.R;

/**
 * Static helpers that log Firebase Analytics events through CoreApplication's shared instance, so
 * CoreApplication.getInstance() must be set before any call.
 */
public class AnalyticsUtils {
    final private String TAG = AnalyticsUtils.class.getSimpleName();

    public AnalyticsUtils() {}

    /*
     * purchaseNoADSEvent
     *
     * The user has purchased the no-ads feature
     *
     *  PURCHASE       Event purchased
     *
     */
    public static void purchaseNoADSEvent() {
        Bundle bundle = new Bundle();
        // The item id is the premium SKU string resource, so the logged id changes with that
        // resource.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID,CoreApplication.getInstance().getApplicationContext().getString(R.string.SKU_PREMIUM));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,"No ADS");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE,"Premium");
        CoreApplication.getInstance().firebaseAnalytics.logEvent("PURCHASE",bundle);
    }

    /*
     * rateEvent
     *
     * The user has rated the app
     *
     *  RATE       Event rated, with where it was triggered from
     *
     */
    public static void rateEvent(boolean about) {
        Bundle bundle = new Bundle();
        // Only true is reported as "About"; false is reported as "Exit".
        bundle.putString("Where",about?"About":"Exit");
        CoreApplication.getInstance().firebaseAnalytics.logEvent("RATE",bundle);
    }

    /*
     * feedbackEvent
     *
     * The user has given some feedback
     *
     *  FEEDBACK       Event feedback
     *
     */
    public static void feedbackEvent() {
        // Logged with an empty bundle, so the event carries no parameters.
        Bundle bundle = new Bundle();
        CoreApplication.getInstance().firebaseAnalytics.logEvent("FEEDBACK",bundle);
    }

    /*
     * gotoPlayStore
     *
     * The user has gone to the Play Store
     *
     *  GO_TO_PLAY_STORE       Event went to Play Store
     *
     */
    public static void gotoPlayStore() {
        // Logged with an empty bundle, so the event carries no parameters.
        Bundle bundle = new Bundle();
        CoreApplication.getInstance().firebaseAnalytics.logEvent("GO_TO_PLAY_STORE",bundle);
    }

    /*
     * playStoreEvent
     *
     * The user has opened an app in the Play Store
     *
     *  PLAY_STORE       Event with the app's bundle id
     *
     */
    public static void playStoreEvent(String productBundleId) {
        Bundle bundle = new Bundle();
        bundle.putString("APP",productBundleId);
        CoreApplication.getInstance().firebaseAnalytics.logEvent("PLAY_STORE",bundle);
    }

    /*
     * Tracks a screen.
     *
     * @param activity The activity to track
     * @param screenName The screen name to report
     */
    public static void trackScreen(Activity activity, String screenName) {
        // A null activity or a null or empty screen name logs nothing; a null class override
        // leaves the screen class to Firebase.
        if (activity != null && !TextUtils.isEmpty(screenName)) {
            // Post a screen view for the given screen.
            CoreApplication.getInstance().firebaseAnalytics.setCurrentScreen(activity,screenName,null);
        }
    }

}
