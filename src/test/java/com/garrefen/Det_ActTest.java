/*
 * Drives Det_Act and the favourites tab together under Robolectric. It covers opening a movie from
 * a home card, showing its fields, going back up, toggling favourites and seeing the favourites
 * list follow, plus an empty list and an unknown id. Favourites live in Help_Database, so a toggle
 * in one Det_Act is visible to the next screen that reads it.
 */
package com.garrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.energystar.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A movie's detail, and the favourites it adds to. */
@RunWith(RobolectricTestRunner.class)
public class Det_ActTest {

    @Before
    public void setUp() throws Exception {
        Test_Host.start();
    }

    /**
     * Waits until content is visible, which Det_Act does only after a reply parses, so callers
     * always get a loaded movie.
     */
    private static Det_Act openMovie(String id) throws Exception {
        Det_Act detail = Robolectric.buildActivity(Det_Act.class, new Intent().putExtra("Id", id)).setup().get();
        Test_Host.idleUntilShown(detail.findViewById(R.id.content));
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The tab's fragment is committed asynchronously, so the list is looked up only once Frag_Fav
     * is in the container.
     */
    private static RecyclerView openFavourites(Main_Act activity) throws Exception {
        activity.findViewById(R.id.tab_fav).performClick();
        Test_Host.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Frag_Fav);
        return activity.findViewById(R.id.vertical_courses_list);
    }

    @Test
    public void cardTapOpensThatMoviesDetailAndUpGoesBack() throws Exception {
        Main_Act home = Robolectric.buildActivity(Main_Act.class).setup().get();
        RecyclerView latest = home.findViewById(R.id.rv_latest);
        Test_Host.idleUntil(() -> latest.getChildCount() > 0);
        // rootLayout is the card's tap target in the latest row.
        latest.getChildAt(0).findViewById(R.id.rootLayout).performClick();

        Det_Act detail = Test_Host.next(home, Det_Act.class);
        // In the data these tests load, the first latest card carries id 7, and its detail screen
        // shows the title, rating and quality checked below.
        assertEquals("7", detail.getIntent().getStringExtra("Id"));
        Test_Host.idleUntilShown(detail.findViewById(R.id.content));
        assertEquals("Night Patrol", text(detail.getWindow().getDecorView(), R.id.text));
        assertEquals("\u26057.6", text(detail.getWindow().getDecorView(), R.id.rating));
        assertEquals("HD", text(detail.getWindow().getDecorView(), R.id.quality));
        ImageView poster = detail.findViewById(R.id.image);
        // Having a drawable alone could mean the bg placeholder, so the check waits for Picasso's
        // drawable class.
        Test_Host.idleUntil(() -> poster.getDrawable() != null
                && poster.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        // The up arrow goes back, which finishes the detail screen.
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void favouritesAreAddedListedAndRemoved() throws Exception {
        Det_Act first = openMovie("3");
        Button button = first.findViewById(R.id.btn_favourite);
        assertEquals(first.getString(R.string.fav_add), button.getText().toString());
        button.performClick();
        assertEquals(first.getString(R.string.fav_remove), button.getText().toString());
        openMovie("5").findViewById(R.id.btn_favourite).performClick();

        ActivityController<Main_Act> controller = Robolectric.buildActivity(Main_Act.class).setup();
        Main_Act main = controller.get();
        RecyclerView favourites = openFavourites(main);
        assertEquals(2, favourites.getAdapter().getItemCount());
        // The list is ordered by rowid, which is the movie id, so movie 3's title comes before
        // movie 5's.
        assertEquals("Laugh Track", text(favourites.getChildAt(0), R.id.text));
        assertEquals("Quiet Rooms", text(favourites.getChildAt(1), R.id.text));

        // Main_Act is paused while another detail screen removes movie 3. The test expects the
        // list to show the removal once Main_Act resumes.
        controller.pause();
        Det_Act again = openMovie("3");
        // The label comes from the database, so movie 3 still reads as a favourite in a new
        // Det_Act.
        assertEquals(again.getString(R.string.fav_remove), text(again.getWindow().getDecorView(), R.id.btn_favourite));
        again.findViewById(R.id.btn_favourite).performClick();
        assertEquals(again.getString(R.string.fav_add), text(again.getWindow().getDecorView(), R.id.btn_favourite));
        controller.resume();

        RecyclerView left = main.findViewById(R.id.vertical_courses_list);
        Test_Host.idleUntil(() -> left.getChildCount() == 1);
        assertEquals("Quiet Rooms", text(left.getChildAt(0), R.id.text));
    }

    @Test
    public void noFavouritesShowsNotFound() throws Exception {
        Main_Act main = Robolectric.buildActivity(Main_Act.class).setup().get();
        assertEquals(0, openFavourites(main).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lyt_not_found).getVisibility());
    }

    @Test
    public void unknownIdShowsTheNoDataToast() throws Exception {
        Det_Act detail = Robolectric.buildActivity(Det_Act.class, new Intent().putExtra("Id", "999")).setup().get();
        String nodata = detail.getString(R.string.nodata);
        // Id 999 has no movie in the data served, so the no-data toast appears and content stays
        // hidden as onPreExecute left it.
        Test_Host.idleUntil(() -> nodata.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.content).getVisibility());
    }
}
