/*
 * Tests what MyApplication does at start-up against the WebService from Phone.server(): the
 * fetched ad config is stored and read back through Constants.getAdIds, and the DictEng and
 * DictOther Realm tables are filled. The server is started once for the class, and tests clear its
 * shared request log before checking what a later call fetched.
 */
package com.fast.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.fast.keyboard.model.AdsIds;
import com.fast.keyboard.model.DictEng;
import com.fast.keyboard.model.DictOther;
import com.fast.keyboard.utils.Constants;
import com.fast.keyboard.utils.PreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import webservice.WebService;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    /**
     * Shared by all tests: fetched scans its requests, and one test sets adsConfig and resets it
     * to null afterwards.
     */
    private static WebService server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Phone.server();
    }

    /**
     * Realm.getDefaultInstance throws IllegalStateException until a default configuration is set,
     * which counts here as not filled; filled means exactly three rows in each table.
     */
    private static boolean tablesFilled() {
        try {
            Realm realm = Realm.getDefaultInstance();
            return realm.where(DictEng.class).count() == 3 && realm.where(DictOther.class).count() == 3;
        } catch (IllegalStateException notYetConfigured) {
            return false;
        }
    }

    private static boolean fetched(String part) {
        // Locks the request list while streaming it; anyMatch stops at the first request
        // containing part.
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(request -> request.contains(part));
        }
    }

    @Test
    public void startUpStoresAdConfigAndFillsDictionaries() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(Phone.idleUntil(() -> Constants.getAdIds(app).getInterstitial_id() != null && tablesFilled()));
        AdsIds ids = Constants.getAdIds(app);
        assertEquals("admob-interstitial-1", ids.getInterstitial_id());
        assertEquals("admob-open-app-1", ids.getOpen_app_id());
        assertEquals("fb-native-banner-1", ids.getFb_native_banner_id());
        assertTrue(ids.isAdmob_status());
        assertTrue(ids.isFacebook_status());
        // The default passed is the opposite of the expected value, so the check fails if
        // IsInTestMode was never stored.
        boolean debuggable = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        assertEquals(debuggable, PreferenceUtils.getInstance(app).getBoolanValue(Constants.IsInTestMode, !debuggable));
    }

    @Test
    public void laterStartDoesNotFetchFilledTables() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(Phone.idleUntil(StartUpTest::tablesFilled));
        // Clears the log, reruns onCreate and waits for the .html request; the extra idling gives
        // any table request time to be logged, and filled tables must not be fetched again.
        server.requests.clear();
        app.onCreate();
        assertTrue(Phone.idleUntil(() -> fetched(".html")));
        Phone.idleFor(500);
        assertFalse(fetched("get_data_by_tname"));
        assertTrue(tablesFilled());
    }

    @Test
    public void malformedAdConfigKeepsStoredIds() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(Phone.idleUntil(() -> Constants.getAdIds(app).getInterstitial_id() != null));
        server.requests.clear();
        // Ads holds only an empty object; the finally block restores the normal config for later
        // tests.
        server.adsConfig = "{\"Ads\":[\"{}\"]}";
        try {
            app.sendAndRequestResponse();
            assertTrue(Phone.idleUntil(() -> fetched(".html")));
            Phone.idleFor(300);
        } finally {
            server.adsConfig = null;
        }
        assertEquals("admob-interstitial-1", Constants.getAdIds(app).getInterstitial_id());
    }

    @Test
    public void adIdsSkipAStoredPartThatIsNotJson() {
        Context context = RuntimeEnvironment.getApplication();
        // A non-JSON AdMob part is skipped, leaving its fields null and false, while the Facebook
        // part is still read.
        context.getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(Constants.ADMOBS_IDs, "not json")
                .putString(Constants.FACEBOOK_Ids, "{\"fb_native_id\":\"fb-7\",\"facebook_status\":true}")
                .commit();
        AdsIds ids = Constants.getAdIds(context);
        assertNull(ids.getInterstitial_id());
        assertFalse(ids.isAdmob_status());
        assertEquals("fb-7", ids.getFb_native_id());
        assertTrue(ids.isFacebook_status());
    }
}
