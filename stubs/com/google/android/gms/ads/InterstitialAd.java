package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Mobile Ads SDK's interstitial. There is no ad server here: every load is
 * logged under the tag Ads and stays empty, so no ad is ever loaded or shown, and the listener is
 * never called.
 */
public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial " + adUnitId + ": no fill");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
