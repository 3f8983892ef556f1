/*
 * Checks the categories tab under Robolectric. With data, its grid shows three category cards, the
 * not-found view is hidden, and each card is spaced by ItemOffset_Decoration. With the server
 * stopped, the tab shows the not-found view instead.
 */
package com.garrefen;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.energystar.app.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The categories tab. */
@RunWith(RobolectricTestRunner.class)
public class Frag_CatTest {

    @Before
    public void setUp() throws Exception {
        Test_Host.start();
    }

    private static Main_Act openCategories() {
        Main_Act activity = Robolectric.buildActivity(Main_Act.class).setup().get();
        // The fragment swap is asynchronous, so callers wait for the views they need.
        activity.findViewById(R.id.tab_cat).performClick();
        return activity;
    }

    @Test
    public void categoriesTabShowsTheServersCategories() throws Exception {
        Main_Act activity = openCategories();
        // The list view exists only once Frag_Cat is in place, so both conditions are polled
        // together. Three children match the three categories served.
        Test_Host.idleUntil(() -> activity.findViewById(R.id.vertical_courses_list) != null
                && ((RecyclerView) activity.findViewById(R.id.vertical_courses_list)).getChildCount() == 3);
        RecyclerView grid = activity.findViewById(R.id.vertical_courses_list);
        assertEquals("Action", ((TextView) grid.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_not_found).getVisibility());

        // ItemOffset_Decoration puts item_offset on every side of each card.
        int offset = activity.getResources().getDimensionPixelSize(R.dimen.item_offset);
        RecyclerView.LayoutManager layout = grid.getLayoutManager();
        View card = grid.getChildAt(0);
        // Compares all four sides at once, so a failure shows which side differs.
        assertEquals(Arrays.asList(offset, offset, offset, offset), Arrays.asList(layout.getLeftDecorationWidth(card),
                layout.getTopDecorationHeight(card), layout.getRightDecorationWidth(card), layout.getBottomDecorationHeight(card)));
    }

    @Test
    public void emptyReplyShowsNotFound() throws Exception {
        // Stopped before the activity starts, so the category request has nothing to reach.
        Test_Host.stop();
        Main_Act activity = openCategories();
        // lyt_not_found has to exist before its visibility can be polled.
        Test_Host.idleUntil(() -> activity.findViewById(R.id.lyt_not_found) != null);
        Test_Host.idleUntilShown(activity.findViewById(R.id.lyt_not_found));
    }
}
