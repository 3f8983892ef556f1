/*
 * Covers the home screen under Robolectric. One dashboard request fills the slider, the latest and
 * popular rows and the categories row. Other tests cover no network, an empty reply, slide taps,
 * restoring in a new process, late replies, the native ad and the review switch. Two tests hold
 * back AsyncTask work with overrideExecutor and run it by hand, to control when the reply arrives
 * relative to the activity's lifecycle. HDMISP is static, so tearDown restores it after every
 * test.
 */
package com.garrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.InfiniteViewPager;
import com.energystar.app.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAdBase.NativeComponentTag;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The home screen, its slider, its native ad and the review switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Captured when JUnit creates the instance for a test, so tearDown can put back whatever the
     * test changed.
     */
    private final String reviewSwitch = Main_Act.HDMISP;
    /**
     * Filled only in tests that override the AsyncTask executor. Each entry is a background job
     * that has not run yet.
     */
    private final List<Runnable> heldWork = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Test_Host.start();
    }

    @After
    public void tearDown() {
        Main_Act.HDMISP = reviewSwitch;
    }

    /**
     * Waits until the categories row has an adapter and the slider view exists. The tests below
     * treat that as the dashboard having loaded.
     */
    private static Main_Act loadedHome() throws Exception {
        Main_Act activity = Robolectric.buildActivity(Main_Act.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.rv_category);
        Test_Host.idleUntil(() -> categories.getAdapter() != null && activity.findViewById(R.id.slider) != null);
        return activity;
    }

    /** Runs the background work held since setUp, then what it posted to the main thread. */
    private void runHeldWork() {
        // The jobs run on the test thread in the order they were queued. Only after that does
        // idling the main looper deliver each task's onPostExecute.
        for (Runnable work : heldWork) {
            work.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(Main_Act activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    private static TextView firstTitle(Main_Act activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getChildAt(0).findViewById(R.id.text);
    }

    @Test
    public void oneRequestFillsSliderLatestPopularAndCategories() throws Exception {
        Main_Act activity = loadedHome();
        InfiniteViewPager slider = activity.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // getRealCount is the number of slides, not the larger count the infinite pager reports.
        assertEquals(3, ((InfinitePagerAdapter) slider.getAdapter()).getRealCount());
        // Latest and popular hold four movies each and there are three categories, all from the
        // single home reply.
        assertEquals(4, count(activity, R.id.rv_latest));
        assertEquals(4, count(activity, R.id.rv_featured));
        assertEquals(3, count(activity, R.id.rv_category));
        assertEquals("Night Patrol", firstTitle(activity, R.id.rv_latest).getText().toString());
        assertEquals("Quiet Rooms", firstTitle(activity, R.id.rv_featured).getText().toString());
        assertEquals("Action", firstTitle(activity, R.id.rv_category).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void withoutNetworkHomeShowsTheConnectionToast() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes Json_Utils.isNetworkAvailable false, so no request starts. The
        // toast appears during setup, and rv_latest never gets an adapter.
        shadowOf(manager).setActiveNetworkInfo(null);
        Main_Act activity = Robolectric.buildActivity(Main_Act.class).setup().get();
        assertEquals(activity.getString(R.string.conne_msg1), ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_latest)).getAdapter());
    }

    @Test
    public void emptyReplyShowsTheNoDataToast() throws Exception {
        // With the server stopped the request yields null, which the home screen reports with the
        // no-data toast.
        Test_Host.stop();
        Main_Act activity = Robolectric.buildActivity(Main_Act.class).setup().get();
        String nodata = activity.getString(R.string.nodata);
        Test_Host.idleUntil(() -> nodata.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) activity.findViewById(R.id.rv_latest)).getAdapter());
    }

    @Test
    public void tappingASlideOpensItsLink() throws Exception {
        // Which slide the pager shows first isn't fixed here, so the expected link is looked up by
        // the slide's caption.
        Map<String, String> links = new HashMap<>();
        links.put("New this week", "https://example.org/new");
        links.put("Top rated", "https://example.org/top");
        links.put("Comedy night", "https://example.org/comedy");
        Main_Act activity = loadedHome();
        ViewGroup pager = activity.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        Test_Host.idleUntil(() -> pager.getChildCount() > 0);
        View slide = pager.getChildAt(0);
        String title = ((TextView) slide.findViewById(com.daimajia.slider.library.R.id.description)).getText().toString();

        slide.performClick();
        // A slide tap starts ACTION_VIEW on that slide's link.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(links.get(title), intent.getDataString());

        // With no app installed to open the link, the tap leaves the home screen as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent
        // that nothing resolves, so reaching the next line means the tap survived that.
        slide.performClick();
        assertNotNull(activity.findViewById(R.id.slider));
    }

    @Test
    public void homeRestoredInANewProcessShowsItsSlides() throws Exception {
        ActivityController<Main_Act> controller = Robolectric.buildActivity(Main_Act.class).setup();
        Test_Host.idleUntil(() -> controller.get().findViewById(R.id.slider) != null);
        Bundle state = new Bundle();
        // Saves the state as the system would before ending the process, then tears the activity
        // down.
        controller.pause().saveInstanceState(state).stop().destroy();
        // A new process starts with none of the slider's static fields set.
        for (Field field : Frag_Demo_Slider.class.getDeclaredFields()) {
            // Final statics are left alone, since Field.set cannot change them.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // Re-created from the bundle alone, so three slides here means the slides came back from
        // saved state, not from the cleared statics.
        Main_Act restored = Robolectric.buildActivity(Main_Act.class).setup(state).get();
        InfiniteViewPager slider = restored.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        assertEquals(3, ((InfinitePagerAdapter) slider.getAdapter()).getRealCount());
    }

    @Test
    public void leavingHomeBeforeTheDashboardArrivesDropsIt() {
        // AsyncTask background jobs are queued in heldWork instead of running, so the dashboard
        // reply can be delivered at a chosen moment.
        ShadowPausedAsyncTask.overrideExecutor(heldWork::add);
        Main_Act activity = Robolectric.buildActivity(Main_Act.class).setup().get();
        activity.findViewById(R.id.tab_cat).performClick();
        // Commits the switch to Frag_Cat before the reply comes back.
        shadowOf(Looper.getMainLooper()).idle();
        runHeldWork();
        // The reply, arriving for a home fragment that is already gone, must not bring the slider
        // back.
        assertNull(activity.findViewById(R.id.slider));
    }

    @Test
    public void dashboardArrivingAfterTheStateWasSavedStillFillsHome() {
        ShadowPausedAsyncTask.overrideExecutor(heldWork::add);
        ActivityController<Main_Act> controller = Robolectric.buildActivity(Main_Act.class).setup();
        // The reply is delivered while the activity is stopped after saving its state, when
        // committing a fragment transaction would throw. The test expects home to be filled once
        // the activity restarts.
        controller.pause().saveInstanceState(new Bundle()).stop();
        runHeldWork();
        controller.start().resume();
        assertNotNull(controller.get().findViewById(R.id.slider));
        assertEquals(4, count(controller.get(), R.id.rv_latest));
    }

    @Test
    public void nativeAdIsFilledAndTaggedByInflateAd() throws Exception {
        Main_Act activity = loadedHome();
        // The ad counts as bound once the ad-choices container has a child.
        Test_Host.idleUntil(() -> ((ViewGroup) activity.findViewById(R.id.ad_choices_container)).getChildCount() > 0);
        TextView title = activity.findViewById(R.id.native_ad_title);
        Button action = activity.findViewById(R.id.native_ad_call_to_action);
        assertEquals("Stand-in advertiser", title.getText().toString());
        assertEquals("Sponsored", ((TextView) activity.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        assertEquals("Open", action.getText().toString());
        assertEquals(View.VISIBLE, action.getVisibility());
        // Each view carries the component tag the ads library uses to identify it, and the tags
        // are checked by identity.
        assertSame(NativeComponentTag.AD_TITLE, title.getTag());
        assertSame(NativeComponentTag.AD_CALL_TO_ACTION, action.getTag());
        assertEquals(AdChoicesView.class, ((ViewGroup) activity.findViewById(R.id.ad_choices_container)).getChildAt(0).getClass());
    }

    @Test
    public void reviewSwitchHidesTitlesAndPosters() throws Exception {
        // This value has the prefix that turns the review switch on.
        Main_Act.HDMISP = "Google review";
        Main_Act activity = loadedHome();
        RecyclerView latest = activity.findViewById(R.id.rv_latest);
        // With the switch on, cards show a fixed title in place of the movie's and load no poster.
        // The image therefore has no drawable, not even the placeholder.
        assertEquals("New HD Movies 2019", firstTitle(activity, R.id.rv_latest).getText().toString());
        assertNull(((ImageView) latest.getChildAt(0).findViewById(R.id.image)).getDrawable());
    }
}
