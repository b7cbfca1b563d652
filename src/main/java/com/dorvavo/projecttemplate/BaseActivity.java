/*
 * Gives subclasses three services. For billing, initPurchase creates the client and must run
 * before buyPremium, and onPurchasesUpdated stores the PREMIUM flag that CoreApplication.isGodMode
 * reads. For interstitials, loadInterstitial builds the ad and reloads it each time it closes,
 * while showInterstitial either shows it or skips straight to the OnAdCloseListener, so
 * setAdListener must come first for the next screen to open. Banners are added to a given
 * container and loaded at once.
 */
package com.dorvavo.projecttemplate;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorvavo.utils.AdmobUtils;
import com.dorvavo.utils.Alert;
import com.dorvavo.utils.AnalyticsUtils;
import com.obravik.bigcontact.support.callback.StatusCallback;

import java.util.List;

/**
 * Ads, the premium purchase and exit, shared by the app's screens. Ad unit ids are read from
 * remote config under the key given to each load call.
 */
public class BaseActivity extends AppCompatActivity implements BillingClient.PurchasesUpdatedListener {
    private BillingClient mBillingClient;
    private StatusCallback mPurchaseCallback;
    private OnAdCloseListener mAdListener;
    private InterstitialAd mInterstitialAd;

    /**
     * The callback, when given, hears of a completed premium purchase.
     */
    protected void initPurchase(StatusCallback callback) {
        mPurchaseCallback = callback;
        mBillingClient = new BillingClient(this);
    }

    protected void buyPremium() {
        mBillingClient.launchBillingFlow(this, getString(R.string.SKU_PREMIUM));
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<String> skus) {
        // Success needs both an OK code and the premium SKU in the list. Any other code or SKU
        // list, including a purchase of something else, ends in the failure toast.
        if (responseCode == BillingClient.OK && skus.contains(getString(R.string.SKU_PREMIUM))) {
            CoreApplication.getInstance().tinyDB.putBoolean(CoreApplication.PREMIUM, true);
            AnalyticsUtils.purchaseNoADSEvent();
            // Makes the options menu be rebuilt so items that depend on the premium flag are shown
            // or hidden again.
            invalidateOptionsMenu();
            if (mPurchaseCallback != null) {
                mPurchaseCallback.onSuccess();
            }
        } else {
            Alert.toast(this, getString(R.string.purchase_failed));
        }
    }

    protected void setAdListener(OnAdCloseListener listener) {
        mAdListener = listener;
    }

    protected void loadInterstitial(String key) {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(FirebaseRemoteConfig.getInstance().getString(key));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next ad before moving on, so a later showInterstitial can find one
                // already loaded.
                mInterstitialAd.loadAd(AdmobUtils.createAdRequest());
                notifyAdClose();
            }
        });
        mInterstitialAd.loadAd(AdmobUtils.createAdRequest());
    }

    protected void loadBannerADMOB(ViewGroup container, String key) {
        AdView adView = new AdView(this);
        adView.setAdUnitId(FirebaseRemoteConfig.getInstance().getString(key));
        container.addView(adView);
        adView.loadAd(AdmobUtils.createAdRequest());
    }

    /**
     * Shows the interstitial when one is loaded; its closing, or no ad at all, leads on to the
     * next screen.
     */
    protected void showInterstitial() {
        // The ad is null until loadInterstitial runs. An ad that is still loading or got no fill
        // counts as not loaded and leads straight on.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            notifyAdClose();
        }
    }

    private void notifyAdClose() {
        if (mAdListener != null) {
            mAdListener.gotoNextScreen();
        }
    }

    protected void exit() {
        finish();
    }

    public interface OnAdCloseListener {
        void gotoNextScreen();
    }
}
