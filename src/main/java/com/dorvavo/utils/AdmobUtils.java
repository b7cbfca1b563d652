/*
 * Builds the AdMob ad request used to load ads. It registers each test device id from a
 * string-array resource plus one fixed id, and asks for non-personalized ads when the
 * application's NON_PERSONALIZED flag is set.
 */
package com.dorvavo.utils;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.dorvavo.projecttemplate.CoreApplication;
import com.obravik.share.contact.R;

public class AdmobUtils {

    public static AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        // The ids are read from resources again on every call; the null check skips the loop if no
        // array comes back.
        final String[] deviceIds = CoreApplication.getInstance().getApplicationContext().getResources().getStringArray(R.array.id);

        if (deviceIds != null) {
            for (String value : deviceIds) {
                builder.addTestDevice(value);
            }
        }
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");

        if (CoreApplication.getInstance().NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        return builder.build();
    }
}
