/*
 * Checks startup and navigation under Robolectric. The launcher must open Main_Act on Frag_Home
 * with Typeface.SERIF replaced by the app's font, and the tab buttons and the privacy menu item
 * must reach the expected screens.
 */
package com.garrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.energystar.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, and moving between the screens. */
@RunWith(RobolectricTestRunner.class)
public class App_StartTest {

    @Before
    public void setUp() throws Exception {
        Test_Host.start();
    }

    private static Fragment shown(Main_Act activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void launcherOpensMainActOnHomeWithTheAppFont() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyAppMov_Act);
        // Typeface.SERIF differs from a freshly made serif face only if its static field was
        // replaced while the application started.
        assertNotEquals(Typeface.create("serif", Typeface.NORMAL), Typeface.SERIF);

        // Resolved from the manifest's launcher entry, so this checks the declared entry point and
        // not just the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Main_Act.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume with no saved state, which is the case where
        // Main_Act adds Frag_Home.
        Main_Act activity = Robolectric.buildActivity(Main_Act.class, launch).setup().get();
        assertTrue(shown(activity) instanceof Frag_Home);
    }

    @Test
    public void tabsSwitchFragmentsAndMenuOpensPolicy() throws Exception {
        Main_Act activity = Robolectric.buildActivity(Main_Act.class).setup().get();

        activity.findViewById(R.id.tab_cat).performClick();
        // Tab taps commit a fragment transaction asynchronously, so each check waits for the
        // looper instead of asserting at once.
        Test_Host.idleUntil(() -> shown(activity) instanceof Frag_Cat);
        activity.findViewById(R.id.tab_fav).performClick();
        Test_Host.idleUntil(() -> shown(activity) instanceof Frag_Fav);
        activity.findViewById(R.id.tab_home).performClick();
        Test_Host.idleUntil(() -> shown(activity) instanceof Frag_Home);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem privacy = toolbar.getMenu().findItem(R.id.menu_privacy);
        assertEquals(activity.getString(R.string.menu_privacy), privacy.getTitle().toString());
        // True means Main_Act handled menu_privacy itself rather than passing it on.
        assertTrue(activity.onOptionsItemSelected(privacy));
        Test_Host.next(activity, Policy_Act.class);
    }
}
