/*
 * Drives the app's screens under Robolectric, checking started intents, toasts, dialogs and the
 * messages logged under the Ads and FirebaseAnalytics tags. Remote config defaults are set before
 * each MainActivity is built, so the map a test passes to main decides which menu items, ads and
 * rating prompt appear. Several tests build a second MainActivity to see how a stored flag, such
 * as premium or an answered rating, changes a fresh start.
 */
package com.dorvavo.projecttemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.dorvavo.enums.KEY;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        // Empty defaults before every test, so keys set by one test do not reach the next.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
    }

    private static MainActivity main(Map<String, Object> remoteConfig) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfig);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work the activity posted during setup before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Joins the messages for one tag, one per line; no messages give an empty string.
     */
    private static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void introShowsThreeSlidesAndDoneWithoutPermissionsOpensCheckPermission() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        View title = StartTest.find(intro, intro.getString(R.string.title_intro_1));
        // The first slide sits on a red background; the title's parent is the page and the page's
        // parent is the pager.
        assertEquals(intro.getColor(R.color.md_red_400), ((ColorDrawable) ((View) title.getParent()).getBackground()).getColor());
        ViewPager pager = (ViewPager) title.getParent().getParent();
        assertEquals(3, pager.getAdapter().getCount());
        // DONE is looked for only after moving to the last of the three pages.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        StartTest.find(intro, "DONE").performClick();
        // Finishing the intro stores the INTRO flag. Without granted permissions the next screen
        // is CheckPermissionActivity.
        assertTrue(CoreApplication.getInstance().tinyDB.getBoolean("INTRO"));
        assertEquals(CheckPermissionActivity.class.getName(), started(intro));
    }

    @Test
    public void checkPermissionStaysWhileRefusedAndOpensMainOnceGranted() {
        CheckPermissionActivity activity = Robolectric.buildActivity(CheckPermissionActivity.class).setup().get();
        assertEquals(List.of(KEY.PERMISSIONS), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // A refusal keeps the screen open with its explanation button.
        activity.onRequestPermissionsResult(1, KEY.PERMISSIONS, denied);
        assertFalse(activity.isFinishing());
        StartTest.find(activity, activity.getString(R.string.permission_why));

        // Once the permissions are really granted, the result opens MainActivity, because the
        // activity judges by the granted state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(KEY.PERMISSIONS);
        activity.onRequestPermissionsResult(1, KEY.PERMISSIONS, new int[]{0, 0});
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), started(activity));
    }

    @Test
    public void aboutAndGuideOpenAtOnceWithNoAdFilled() {
        // With no remote config keys, no interstitial fills and the menu items open their screens
        // at once.
        MainActivity main = main(new HashMap<>());
        shadowOf(main).clickMenuItem(R.id.action_about);
        Intent about = shadowOf(main).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The About text is the app name with the version on a second line.
        StartTest.find(activity, "Share Contact\nVersion " + BuildConfig.VERSION_NAME);
        shadowOf(main).clickMenuItem(R.id.action_guide);
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        StartTest.find(activity, activity.getString(R.string.guide));
    }

    @Test
    public void proItemFollowsRemoteConfigAndOpensTheStore() {
        // Without MENU_PRO the pro item is hidden. The key's value is the package id whose store
        // page opens.
        assertFalse(main(new HashMap<>()).toolbar.getMenu().findItem(R.id.action_pro).isVisible());
        MainActivity main = main(Map.of("MENU_PRO", "com.example.pro"));
        assertTrue(main.toolbar.getMenu().findItem(R.id.action_pro).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_pro);
        assertEquals(Uri.parse("market://details?id=com.example.pro"), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void purchaseIsRefusedByTheStandInAndAPaidOneTurnsGodModeOn() {
        MainActivity main = main(new HashMap<>());
        shadowOf(main).clickMenuItem(R.id.action_purchase);
        // Buying from the menu fails here, so only the failure toast appears and god mode stays
        // off.
        assertEquals(main.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(CoreApplication.getInstance().isGodMode());
        // Ads were requested while the app was not premium.
        assertTrue(log("Ads").contains("interstitial"));

        // An OK result naming the premium SKU turns god mode on, logs the purchase event and hides
        // the purchase item.
        main.onPurchasesUpdated(BillingClient.OK, List.of(main.getString(R.string.SKU_PREMIUM)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CoreApplication.getInstance().isGodMode());
        assertTrue(log("FirebaseAnalytics").contains("PURCHASE"));
        assertFalse(main.toolbar.getMenu().findItem(R.id.action_purchase).isVisible());
        // Cleared so the next check sees only the fresh activity, which with god mode on logs
        // nothing under Ads.
        ShadowLog.clear();
        main(new HashMap<>());
        assertEquals("", log("Ads"));
    }

    @Test
    public void adsLoadAnInterstitialAndABannerWhenRemoteConfigAsks() {
        MainActivity main = main(new HashMap<>());
        // Without the USE_BANNER_ADMOB key no banner is added.
        assertEquals(0, main.adViewContainer.getChildCount());
        ShadowLog.clear();
        main = main(Map.of("USE_BANNER_ADMOB", true, "INTERSTITIAL_ADMOB", "unit-i", "BANNER_ADMOB", "unit-b"));
        assertTrue(main.adViewContainer.getChildAt(0) instanceof AdView);
        // The interstitial is requested before the banner, each with the unit read from remote
        // config.
        assertEquals("interstitial unit-i: no fill\nbanner unit-b: no fill\n", log("Ads"));
    }

    @Test
    public void backAsksForARatingUntilAnsweredThenExitsOnASecondPress() {
        MainActivity main = main(Map.of("RATE", true));
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button here logs the rating event with Where=Exit, opens the app's own
        // store page and finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log("FirebaseAnalytics").contains("RATE Bundle[{Where=Exit}]"));
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), shadowOf(main).getNextStartedActivity().getData());
        assertTrue(main.isFinishing());

        main = main(Map.of("RATE", true));
        main.onBackPressed();
        // Once the rating has been answered, the first back press only shows the press-again toast
        // and a second press finishes.
        assertEquals(main.getString(R.string.msg_press_one_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
