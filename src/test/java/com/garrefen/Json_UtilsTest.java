/*
 * Checks two Json_Utils helpers against the loopback catalogue server that Test_Host runs:
 * getJSONString returns a reply body, or null when the request fails, and isNetworkAvailable is
 * true only while the active network is connected.
 */
package com.garrefen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garrefen.utility.Constants;
import com.garrefen.utility.Json_Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The utility rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class Json_UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // start() returns at once while a server is running, so tests share one; after a test
        // stops it, the next test gets a new one here.
        Test_Host.start();
    }

    @Test
    public void getJSONStringGivesTheBodyOrNullWhenTheRequestFails() {
        assertTrue(Json_Utils.getJSONString(Constants.CAT_URL).startsWith("{\"MOV\":[{"));
        // No image file matches this name, so the server answers 404, and that must come back as
        // null too.
        assertNull(Json_Utils.getJSONString(Constants.IMAGE_URL + "missing.png"));
        // Once stopped, the port no longer answers, so the same URL that just succeeded now fails
        // and gives null.
        Test_Host.stop();
        assertNull(Json_Utils.getJSONString(Constants.CAT_URL));
    }

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertTrue(Json_Utils.isNetworkAvailable(context));
        // An active network that is still CONNECTING counts as unavailable.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(Json_Utils.isNetworkAvailable(context));
        // With no active network at all the helper returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Json_Utils.isNetworkAvailable(context));
    }
}
