/*
 * Opens the full movie lists from the home screen's two titles and checks their length, order,
 * banner and Up navigation. Latest shows every movie newest first and popular shows every movie
 * best rated first. A stopped server leaves the not-found layout showing.
 */
package com.garrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.energystar.app.R;
import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The latest and popular titles open the full lists, with a banner below. */
@RunWith(RobolectricTestRunner.class)
public class More_ActTest {

    @Before
    public void setUp() throws Exception {
        Test_Host.start();
    }

    /**
     * Clicks the given home title, builds the More_Act that the click started, and returns it once
     * its list is filled in the background.
     */
    private static More_Act openFromHome(int titleId) throws Exception {
        Main_Act home = Robolectric.buildActivity(Main_Act.class).setup().get();
        home.findViewById(titleId).performClick();
        More_Act more = Test_Host.next(home, More_Act.class);
        RecyclerView list = more.findViewById(R.id.vertical_courses_list);
        Test_Host.idleUntil(() -> list.getAdapter() != null);
        // Both waits are needed: the adapter is set when the reply arrives, but rows exist only
        // after a layout pass, and firstTitle reads row 0.
        Test_Host.idleUntil(() -> list.getChildCount() > 0);
        return more;
    }

    private static String firstTitle(More_Act more) {
        RecyclerView list = more.findViewById(R.id.vertical_courses_list);
        return ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void latestListsEveryMovieNewestFirstAndUpGoesBack() throws Exception {
        More_Act more = openFromHome(R.id.textLatest);
        // The latest reply has no limit, so all seven movies of the shipped catalogue appear, not
        // just the home screen's four.
        assertEquals(7, ((RecyclerView) more.findViewById(R.id.vertical_courses_list)).getAdapter().getItemCount());
        assertEquals("Night Patrol", firstTitle(more));
        assertEquals(View.GONE, more.findViewById(R.id.lyt_not_found).getVisibility());
        // The banner is the first child of the container, and it must be the ad view rather than
        // an empty slot.
        View banner = ((ViewGroup) more.findViewById(R.id.banner_container)).getChildAt(0);
        assertTrue(banner instanceof AdView);

        // The toolbar's Up item has the id android.R.id.home; clickMenuItem returns true only when
        // it is handled, and handling it must finish the activity.
        assertTrue(shadowOf(more).clickMenuItem(android.R.id.home));
        assertTrue(more.isFinishing());
    }

    @Test
    public void popularListsEveryMovieBestRatedFirst() throws Exception {
        More_Act more = openFromHome(R.id.textPopular);
        assertEquals(7, ((RecyclerView) more.findViewById(R.id.vertical_courses_list)).getAdapter().getItemCount());
        assertEquals("Quiet Rooms", firstTitle(more));
    }

    @Test
    public void emptyReplyShowsNotFound() throws Exception {
        Test_Host.stop();
        // The screen is built directly with the extra it reads, because a home screen cannot load
        // while the server is stopped.
        android.content.Intent intent = new android.content.Intent().putExtra("which", "0");
        More_Act more = Robolectric.buildActivity(More_Act.class, intent).setup().get();
        Test_Host.idleUntilShown(more.findViewById(R.id.lyt_not_found));
    }
}
