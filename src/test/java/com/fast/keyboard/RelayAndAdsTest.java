/*
 * Tests two areas with Robolectric: the listener relays on MyApplication, which pass each call to
 * the one registered listener or keyboard, and the ad code, covering interstitials that prefer
 * AdMob over the Audience Network, native ad slots and the AdMob app-open manager. Ad tests store
 * both id strings with adConfig, build AdsClass through getInstance and read its private ad fields
 * by reflection. The singleton is cleared before each test and both fill switches after it.
 */
package com.fast.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.AudienceNetworkAds;
import com.fast.keyboard.facebook.FacebookAdsInterstitialAd;
import com.fast.keyboard.listener.OnKeyboardStateListener;
import com.fast.keyboard.utils.AdsClass;
import com.fast.keyboard.utils.Constants;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RelayAndAdsTest {
    /**
     * AdMob on, with interstitial, native and open-app ids; the open-app id is what lets the
     * app-open manager start.
     */
    private static final String ADMOB = "{\"admob_status\":true,\"interstitial_id\":\"i-1\",\"native_id\":\"n-1\",\"open_app_id\":\"o-1\"}";
    private static final String FACEBOOK = "{\"facebook_status\":true,\"fb_interstitial_id\":\"fi-1\",\"fb_native_banner_id\":\"fb-1\"}";

    @Before
    public void freshAds() throws Exception {
        // Nulling the static _instance makes the next getInstance build a new AdsClass rather than
        // reuse one holding an earlier test's ads.
        Field instance = AdsClass.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void noFill() {
        // The Audience Network switch is a static field, so without this a fill would carry into
        // later tests.
        MobileAds.setTestFill(false);
        AudienceNetworkAds.setTestFill(false);
    }

    private static void adConfig(String admob, String facebook) {
        Phone.prefs().edit().putString(Constants.ADMOBS_IDs, admob).putString(Constants.FACEBOOK_Ids, facebook).commit();
    }

    /**
     * getDeclaredField sees only the runtime class itself, so a field that owner inherits throws
     * NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void eachRelayReachesItsOneListenerAndIsSilentWithout() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Fired before any listener is registered; the test fails if a relay throws on a missing
        // listener.
        app.invokeThemeClickListener(1);
        app.onUpdateTheme();
        app.onUpdateKeyboardSettings();
        app.onUpdateKeyboardFonts();
        app.onUpdateKeyboardSize(2, false);
        app.onFontClicked();
        app.setKeyboardVisibility(0);

        List<String> heard = new ArrayList<>();
        app.setOnItemRecyclerViewClick(position -> heard.add("old click " + position));
        // Registering again replaces the first listener, so "old click" never reaches heard.
        app.setOnItemRecyclerViewClick(position -> heard.add("click " + position));
        Phone.Keyboard keyboard = Phone.Keyboard.attach();
        app.setChangeLanguageOnFontClickListener(() -> heard.add("font clicked"));
        app.setOnKeyboardVisibility(flag -> heard.add("visibility " + flag));
        // An empty anonymous class compiles only because OnKeyboardStateListener has no abstract
        // methods.
        OnKeyboardStateListener state = new OnKeyboardStateListener() {
        };
        app.addOnKeyboardStateListener(state);

        app.invokeThemeClickListener(3);
        app.onFontClicked();
        app.setKeyboardVisibility(8);
        app.onUpdateTheme();
        app.onUpdateKeyboardSettings();
        app.onUpdateKeyboardFonts();
        app.onUpdateKeyboardSize(4, true);
        // The three listener calls arrive in call order; the four update calls go to the keyboard,
        // not to heard.
        assertEquals(Arrays.asList("click 3", "font clicked", "visibility 8"), heard);
        assertEquals(Arrays.asList("theme", "settings", "fonts", "size 4 true"), keyboard.events);
        assertSame(state, app.getOnKeyboardStateListener());
    }

    @Test
    public void admobComesFirstAndShowsWhatLoaded() throws Exception {
        adConfig(ADMOB, FACEBOOK);
        // Only AdMob can fill, so the Facebook interstitial must stay uncreated, as checked below.
        MobileAds.setTestFill(true);
        AdsClass ads = AdsClass.getInstance();
        ads.loadAd(RuntimeEnvironment.getApplication());
        InterstitialAd admob = (InterstitialAd) field(ads, "interstitialAd");
        assertTrue(Phone.idleUntil(admob::isLoaded));
        assertNull(field(ads, "mFbInterstitalAd"));
        // Showing consumes the ad, so the same object reports not loaded.
        ads.showInterstitial(RuntimeEnvironment.getApplication());
        assertFalse(admob.isLoaded());
        // Closing the ad loads the next one.
        assertTrue(Phone.idleUntil(() -> {
            try {
                // Read again on each check: the next ad may be a new InterstitialAd rather than
                // the one shown.
                return ((InterstitialAd) field(ads, "interstitialAd")).isLoaded();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void facebookWhenAdmobHasNoFillOrIsOff() throws Exception {
        adConfig(ADMOB, FACEBOOK);
        // Only Facebook can fill, so AdMob ends with no fill and AdsClass falls back; the Facebook
        // field may still be null while waiting.
        AudienceNetworkAds.setTestFill(true);
        AdsClass ads = AdsClass.getInstance();
        ads.loadAd(RuntimeEnvironment.getApplication());
        assertTrue(Phone.idleUntil(() -> {
            try {
                Object facebook = field(ads, "mFbInterstitalAd");
                return facebook != null && ((com.facebook.ads.InterstitialAd) facebook).isAdLoaded();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertFalse(((InterstitialAd) field(ads, "interstitialAd")).isLoaded());

        freshAds();
        adConfig("{\"admob_status\":false,\"interstitial_id\":\"i-1\"}", FACEBOOK);
        AdsClass facebookOnly = AdsClass.getInstance();
        facebookOnly.loadAd(RuntimeEnvironment.getApplication());
        // AdMob off: its ad never starts loading, and the Facebook interstitial exists as soon as
        // loadAd returns, with no idling.
        assertFalse(((InterstitialAd) field(facebookOnly, "interstitialAd")).isLoading());
        assertNotNull(field(facebookOnly, "mFbInterstitalAd"));
    }

    @Test
    public void nothingWhenBothAreOff() throws Exception {
        // No config is stored in this test, so neither network is on even though both could fill.
        MobileAds.setTestFill(true);
        AudienceNetworkAds.setTestFill(true);
        AdsClass ads = AdsClass.getInstance();
        ads.showInterstitial(RuntimeEnvironment.getApplication());
        Phone.idleFor(200);
        assertFalse(((InterstitialAd) field(ads, "interstitialAd")).isLoaded());
        assertNull(field(ads, "mFbInterstitalAd"));
    }

    @Test
    public void nativeSlotsShowOnlyOnceAStandInFills() throws Exception {
        adConfig(ADMOB, FACEBOOK);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        Phone.idleFor(200);
        assertEquals(View.GONE, home.findViewById(R.id.my_template).getVisibility());
        MobileAds.setTestFill(true);
        // A new activity is set up since the first one's load already ended without fill.
        home = Robolectric.setupActivity(HomeActivity.class);
        Phone.idleFor(200);
        assertEquals(View.VISIBLE, home.findViewById(R.id.my_template).getVisibility());

        // An empty AdMob object leaves AdMob off, so the key-size screen gets one child in
        // banner_container and a hidden AdMob template.
        adConfig("{}", FACEBOOK);
        AudienceNetworkAds.setTestFill(true);
        KeyboardKeySizeActivity sizes = Robolectric.setupActivity(KeyboardKeySizeActivity.class);
        Phone.idleFor(200);
        assertEquals(1, ((FrameLayout) sizes.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(View.GONE, sizes.findViewById(R.id.my_template).getVisibility());
    }

    @Test
    public void appOpenAdStartsOnlyWithAdmobAndAnOpenId() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertNull(app.appOpenManager);
        adConfig("{\"admob_status\":true}", FACEBOOK);
        // AdMob is on but there is no open_app_id, so rerunning onCreate still creates no manager.
        app.onCreate();
        assertNull(app.appOpenManager);
        adConfig(ADMOB, FACEBOOK);
        app.onCreate();
        assertNotNull(app.appOpenManager);
    }

    @Test
    public void facebookInterstitialShowsOnceLoaded() throws Exception {
        adConfig("{}", FACEBOOK);
        AudienceNetworkAds.setTestFill(true);
        FacebookAdsInterstitialAd ad = FacebookAdsInterstitialAd.getDefaultInstance(RuntimeEnvironment.getApplication());
        assertFalse(ad.showFbinterstistial());
        ad.mLaodThemeIntersitional();
        assertTrue(Phone.idleUntil(ad::isAdLoaded));
        assertTrue(ad.showFbinterstistial());
        // The first show uses up the ad; a second show without a new load gives false.
        assertFalse(ad.showFbinterstistial());
    }
}
