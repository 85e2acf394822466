/*
 * Robolectric tests of the settings screen, run while a live wallpaper is up so that Gdx.app
 * exists for Config. Each test seeds the shared store, opens the screen and acts through its real
 * rows and dialogs. It then checks the rows' text and icons, Config's fields, the stored values
 * and Main's flag, as well as the links and the ad shown on leaving.
 */
package com.obvario.lavanderfield.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.SeekBar;
import com.google.android.gms.ads.InterstitialAd;
import com.obvario.preferences.Config;
import com.obvario.template.Main;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    /**
     * Used only for its start and stop methods, which open and close call by hand for these tests.
     */
    private final WallpaperTest wallpaper = new WallpaperTest();
    private ActivityController<Preferences> screen;

    /** Opens the screen as the running wallpaper's settings, over a store that holds some choices. */
    @Before
    public void open() {
        wallpaper.startWallpaper();
        // Written after the service starts and before the screen is built, so the screen opens on
        // these choices rather than on the defaults.
        WallpaperTest.store().edit().putString("imageList", "3").putString("imageListScrollSpeed", "2")
                .putBoolean("cbClouds", false).commit();
        screen = Robolectric.buildActivity(Preferences.class).setup();
        // Reset after setup, so each test sees only the flags raised by its own actions.
        Main.bPreferencesChanged = false;
    }

    @After
    public void close() {
        wallpaper.stopWallpaper();
    }

    private Preference find(String key) {
        return screen.get().findPreference(key);
    }

    private void click(String key) {
        find(key).performClick(screen.get().getPreferenceScreen());
    }

    private void choose(String key, int index) {
        click(key);
        // Idling lets the list dialog appear before an item is picked; the second idle lets the
        // pick's follow-up work run before the asserts.
        ShadowLooper.idleMainLooper();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        ShadowLooper.idleMainLooper();
    }

    private String link(String key) {
        return PreviewActivityTest.open(screen.get(), () -> click(key));
    }

    private int icon(String key) {
        return shadowOf(find(key).getIcon()).getCreatedFromResId();
    }

    /**
     * Reads the screen's private ad through reflection; with the InterstitialAd used in these
     * tests, loaded means requested and not yet shown.
     */
    private boolean adLoaded() throws ReflectiveOperationException {
        Field ad = Preferences.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        return ((InterstitialAd) ad.get(screen.get())).isLoaded();
    }

    @Test
    public void opensShowingConfigsValues() {
        // The seeded "3" and "2" appear as row summaries with matching icons; the six listed rows
        // start disabled.
        assertEquals("Late morning", find("imageList").getSummary());
        assertEquals(R.drawable.ic_sky_3, icon("imageList"));
        assertEquals("Fast", find("imageListScrollSpeed").getSummary());
        assertEquals(R.drawable.scrollingspeed2, icon("imageListScrollSpeed"));
        for (String key : new String[] {"sbCloudsSpeed", "sbStars", "sbStarFall", "cbBird", "cbBatterflies", "cbRainbow"}) {
            assertFalse(key, find(key).isEnabled());
        }
    }

    @Test
    public void choosingAFreeBackgroundSavesItAndUnticksAutomaticTime() {
        // Index 8 is stored as "8", turns automatic time off in both the row and Config, and
        // raises the flag.
        choose("imageList", 8);
        assertEquals("8", Config.imageList);
        assertEquals("8", WallpaperTest.store().getString("imageList", null));
        assertEquals("Dusk", find("imageList").getSummary());
        assertEquals(R.drawable.ic_sky_8, icon("imageList"));
        assertFalse(((CheckBoxPreference) find("cbOnOffAutoTime")).isChecked());
        assertFalse(Config.cbOnOffAutoTime);
        assertTrue(Main.bPreferencesChanged);
    }

    @Test
    public void refusesAProBackground() {
        // Index 5 is refused with a toast, leaving the seeded "3" in both Config and the store.
        choose("imageList", 5);
        assertEquals("Available in the Pro version", ShadowToast.getTextOfLatestToast());
        assertEquals("3", Config.imageList);
        assertEquals("3", WallpaperTest.store().getString("imageList", null));
    }

    @Test
    public void eachSettingIsSavedAndFlagged() throws ReflectiveOperationException {
        choose("imageListScrollSpeed", 0);
        assertEquals("0", Config.imageListScrollSpeed);
        assertEquals("0", WallpaperTest.store().getString("imageListScrollSpeed", null));
        // Each click flips one checkbox; on the first pass, the flag being checked is the one
        // raised by the speed choice above.
        for (String key : new String[] {"cbOnOffAutoTime", "cbEagle", "cbClouds", "cbBalloons", "cbSetCustomScrolling"}) {
            assertTrue(Main.bPreferencesChanged);
            Main.bPreferencesChanged = false;
            boolean checked = !((CheckBoxPreference) find(key)).isChecked();
            click(key);
            assertEquals(key, checked, Config.class.getField(key).getBoolean(null));
            // The fallback is the opposite of the expected value, so a key that was never written
            // fails.
            assertEquals(key, checked, WallpaperTest.store().getBoolean(key, !checked));
        }
        assertTrue(find("sbCloudsSpeed").isEnabled());
        assertTrue(find("imageListScrollSpeed").isEnabled());

        // Builds the row's view to reach its slider, then calls the listener just as a user drag
        // to 7 would.
        SeekBar bar = find("sbCloudsSpeed").getView(null, screen.get().getListView()).findViewById(android.R.id.progress);
        Main.bPreferencesChanged = false;
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 7, true);
        assertEquals(7, Config.sbCloudsSpeed);
        assertEquals(7, WallpaperTest.store().getInt("sbCloudsSpeed", 0));
        assertTrue(Main.bPreferencesChanged);

        // Both boxes are ticked at this point after the loop's flips; unticking them disables both
        // rows again.
        click("cbClouds");
        click("cbSetCustomScrolling");
        assertFalse(find("sbCloudsSpeed").isEnabled());
        assertFalse(find("imageListScrollSpeed").isEnabled());
    }

    @Test
    public void linksOpenTheStoreAndThePage() {
        assertEquals("market://details?id=com.obvario.lavanderfield.free", link("keyRateApp"));
        assertEquals("market://details?id=com.obvario.lavanderfield.pro", link("keyGetPro"));
        assertEquals("market://search?q=pub:ExamplePublisher", link("keyGetNew"));
        assertEquals("fb://page/100000000000001", link("keyFB"));
        click("toastPro");
        assertEquals("Available in the Pro version", ShadowToast.getTextOfLatestToast());
        // With only web links resolving, the page link falls back to its http form.
        PreviewActivityTest.handleOnly(PreviewActivityTest.webLinks());
        assertEquals("http://www.facebook.com/ExamplePublisher", link("keyFB"));
    }

    @Test
    public void leavingShowsTheLoadedAdOrAsksForOneButNotAfterALink() throws ReflectiveOperationException {
        // The test ad loads at once, so the first pause finds an ad and shows it, which clears
        // loaded; the next pause finds none and requests one.
        screen.pause();
        assertFalse("shown", adLoaded());
        screen.resume().pause();
        assertTrue("asked for", adLoaded());
        screen.resume();
        // After a link click, the following pause leaves the loaded ad unshown.
        click("keyRateApp");
        screen.pause();
        assertTrue("not shown after a link", adLoaded());
    }
}
