/*
 * Runs the app's start under Robolectric. It finds the entry activity through the package's
 * launcher intent, presses SKIP and checks that the intro finishes, stores INTRO as true in tinyDB
 * and starts MainActivity. That activity is then built from the started intent and checked for its
 * title, its list adapter and a visible search action.
 */
package com.dorvavo.projecttemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavo.enums.KEY;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns the first view in the activity's window whose text contains the given text, ignoring
     * case; if none matches, views.get(0) throws and the test fails at that point.
     */
    static View find(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }

    @Test
    public void launcherSkipsToMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CoreApplication);
        // Permissions are granted before any activity is built, so any check on them at startup
        // already sees them granted.
        shadowOf(app).grantPermissions(KEY.PERMISSIONS);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The entry class is read from the launcher intent rather than named, so the test follows
        // whichever activity the manifest declares as the launcher.
        Activity intro = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        find(intro, "SKIP").performClick();

        assertTrue(intro.isFinishing());
        assertTrue(CoreApplication.getInstance().tinyDB.getBoolean("INTRO"));
        // getNextStartedActivity removes and returns the earliest intent started so far, so this
        // expects the intro's start of MainActivity to be the first one.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(main.getString(R.string.app_name), main.getSupportActionBar().getTitle());
        assertNotNull(((RecyclerView) main.findViewById(R.id.main_recycler_view)).getAdapter());
        // Runs the work posted to the main looper during setup before the toolbar menu is read, so
        // the search item is looked up in the finished menu.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).isVisible());
    }
}
