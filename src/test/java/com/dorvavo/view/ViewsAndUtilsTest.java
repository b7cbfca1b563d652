/*
 * Checks small helpers against the library stubs. The analytics calls are read back from the log
 * lines the FirebaseAnalytics stub writes, and the ad request is read through the AdRequest stub's
 * getters. The clear field and the dialog are driven directly inside a bare activity.
 */
package com.dorvavo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.dorvavo.projecttemplate.CoreApplication;
import com.dorvavo.utils.AdmobUtils;
import com.dorvavo.utils.AnalyticsUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.obravik.share.contact.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsAndUtilsTest {

    @Test
    public void everyAnalyticsCallLogsItsEvent() {
        // An activity is built only to give trackScreen a real Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsUtils.purchaseNoADSEvent();
        AnalyticsUtils.rateEvent(true);
        AnalyticsUtils.feedbackEvent();
        AnalyticsUtils.gotoPlayStore();
        AnalyticsUtils.playStoreEvent("com.example");
        AnalyticsUtils.trackScreen(activity, "Main");
        // The empty name is expected to log nothing: the list below ends with the single entry for
        // Main.
        AnalyticsUtils.trackScreen(activity, "");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged.add(item.msg);
        }
        // The order follows the calls. Each entry is the event name, a space, and the Bundle's
        // toString of its params.
        assertEquals(Arrays.asList("PURCHASE Bundle[{item_name=No ADS, content_type=Premium, item_id=premium}]",
                "RATE Bundle[{Where=About}]", "FEEDBACK Bundle[{}]", "GO_TO_PLAY_STORE Bundle[{}]",
                "PLAY_STORE Bundle[{APP=com.example}]", "screen Main"), logged);
    }

    @Test
    public void adRequestTakesTheTestDevicesAndNpaWhenNonPersonalized() {
        AdRequest request = AdmobUtils.createAdRequest();
        String[] ids = CoreApplication.getInstance().getResources().getStringArray(R.array.id);
        // containsAll rather than equals, so extra devices the helper may add do not fail the
        // check.
        assertTrue(request.getTestDeviceIds().containsAll(Arrays.asList(ids)));
        // With NON_PERSONALIZED still false, no AdMob extras bundle is attached at all.
        assertNull(request.getNetworkExtrasBundle(AdMobAdapter.class));
        // The flag lives on the application object, which Robolectric creates anew for each test,
        // so setting it here does not carry into other tests.
        CoreApplication.getInstance().NON_PERSONALIZED = true;
        assertEquals("1", AdmobUtils.createAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void clearIconShowsWithTextAndATouchOnItEmptiesTheField() {
        EditTextWithClear edit = new EditTextWithClear(Robolectric.buildActivity(Activity.class).setup().get());
        // Index 2 is the right-hand drawable, where the clear icon sits; it stays null while the
        // text is empty.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.setText("abc");
        assertNotNull(edit.getCompoundDrawables()[2]);
        // Laying the view out at 400 by 100 gives it a width, so a touch's x can be measured
        // against its right edge.
        edit.layout(0, 0, 400, 100);
        // x 10 is at the far left, away from the icon, so the text must stay.
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 50, 0));
        assertEquals("abc", edit.getText().toString());
        // x 395 is 5 pixels from the right edge of the 400-wide view, on the icon, so the field is
        // emptied.
        edit.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 395, 50, 0));
        assertEquals("", edit.getText().toString());
        // Once the text is empty, the icon is removed again.
        assertNull(edit.getCompoundDrawables()[2]);
    }

    @Test
    public void myDialogSpansTheWidthAtTheBottom() {
        MyDialog dialog = new MyDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        // The attributes are read after show(), so the window settings the dialog applies while
        // being created and shown are in place.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        assertTrue(dialog.isShowing());
    }
}
