/*
 * Checks the privacy screen in two cases. It must load the policy text from the app_details reply
 * into its WebView, wrapped in HTML that points at the app's font asset. When the request fails,
 * it must show the nodata toast.
 */
package com.garrefen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.energystar.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class Policy_ActTest {

    @Before
    public void setUp() throws Exception {
        Test_Host.start();
    }

    @Test
    public void showsTheServersPolicyInTheAppFont() throws Exception {
        Policy_Act activity = Robolectric.buildActivity(Policy_Act.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The WebView gets its data only after the background request returns, so the test polls
        // until the shadow has recorded a loadDataWithBaseURL call.
        Test_Host.idleUntil(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h3>Privacy Policy</h3><p>This app shows a movie catalogue."));
        assertTrue(html.contains("file:///android_asset/fonts/custom.ttf"));
    }

    @Test
    public void emptyReplyShowsTheNoDataToast() throws Exception {
        Test_Host.stop();
        Policy_Act activity = Robolectric.buildActivity(Policy_Act.class).setup().get();
        String nodata = activity.getString(R.string.nodata);
        // The toast comes only after the failed request, so the test waits for the latest toast's
        // text to match rather than checking it once.
        Test_Host.idleUntil(() -> nodata.equals(ShadowToast.getTextOfLatestToast()));
    }
}
