package com.dorvavo.projecttemplate;

import android.app.Application;
import android.view.LayoutInflater;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvavo.utils.TinyDB;

public class CoreApplication extends Application {
    public static final String PREMIUM = "PREMIUM";
    private static CoreApplication mInstance;
    public TinyDB tinyDB;
    public FirebaseAnalytics firebaseAnalytics;
    public LayoutInflater inflater;
    /**
     * When true, AdmobUtils asks for non-personalized ads.
     */
    public boolean NON_PERSONALIZED = false;

    public static CoreApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        tinyDB = new TinyDB(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        inflater = LayoutInflater.from(this);
    }

    /**
     * God mode, set at build time or by a recorded premium purchase, turns the ads off.
     */
    public boolean isGodMode() {
        return BuildConfig.GOD_MODE || tinyDB.getBoolean(PREMIUM);
    }
}
