/*
 * Robolectric tests of the launcher screen. The screen must open from the package's launch intent,
 * show its image and labelled buttons, and turn each click into the right started intent.
 * handleOnly switches the package manager to device-like resolution, so the second test can check
 * that market, fb and wallpaper intents fall back to web links, the chooser and toasts when no app
 * takes them.
 */
package com.obvario.lavanderfield.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * Prefix of the web store link; the tests append free or pro to it.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.obvario.lavanderfield.";

    /** Opens the screen from the launcher intent, as the home screen does (README's start command). */
    private static PreviewActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest's launcher entry names a different activity.
        assertEquals(PreviewActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(PreviewActivity.class, launcher).setup().get();
    }

    /** Clicks, then gives the link of the VIEW intent that the click started. */
    static String open(Activity activity, Runnable click) {
        click.run();
        // Robolectric removes the intent it returns here and gives null when nothing was started,
        // so each call checks exactly one start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }

    private static String open(Activity activity, int id) {
        return open(activity, () -> activity.findViewById(id).performClick());
    }

    /** Resolves activities as a device does: only the filters' intents are handled. */
    static void handleOnly(IntentFilter... filters) {
        // From here on, startActivity throws when no registered filter matches, instead of
        // recording every intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // One made-up component takes all the filters, since only the intents it declares need to
        // resolve.
        ComponentName browser = new ComponentName("browser", "browser.Main");
        packages.addActivityIfNotPresent(browser);
        for (IntentFilter filter : filters) {
            // Implicit startActivity resolves only activities whose filter carries the default
            // category.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(browser, filter);
        }
    }

    static IntentFilter webLinks() {
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addDataScheme("https");
        return web;
    }

    @Test
    public void opensFromTheLauncherAndEachControlStartsItsJob() {
        PreviewActivity activity = launch();
        ImageView image = activity.findViewById(R.id.imageView);
        assertEquals(R.drawable.acs_512_512, shadowOf(image.getDrawable()).getCreatedFromResId());
        for (int id : new int[] {R.id.btnSetLWP, R.id.btnRareApp, R.id.btnGetProVersion, R.id.btnGetOthersLWP}) {
            assertTrue(((Button) activity.findViewById(id)).getText().length() > 0);
        }
        activity.findViewById(R.id.btnSetLWP).performClick();
        Intent set = shadowOf(activity).getNextStartedActivity();
        // Set-wallpaper opens the system preview for this package's AndroidLauncher service.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        assertEquals(new ComponentName(activity, AndroidLauncher.class), set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals("market://details?id=com.obvario.lavanderfield.free", open(activity, R.id.btnRareApp));
        assertEquals("market://details?id=com.obvario.lavanderfield.pro", open(activity, R.id.btnGetProVersion));
        assertEquals("market://dev?id=1000000000000000001", open(activity, R.id.btnGetOthersLWP));
        assertEquals("fb://page/100000000000001", open(activity, R.id.imageView));
    }

    @Test
    public void fallsBackToTheChooserAndTheWebWhenNoAppHandlesTheIntent() {
        // With web links only, the change-live-wallpaper intent finds no handler: nothing starts,
        // and a short toast reports the failure.
        handleOnly(webLinks());
        PreviewActivity activity = launch();
        activity.findViewById(R.id.btnSetLWP).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Could not set wallpaper", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        // Adds the chooser filter alongside the web filter already registered; the click now falls
        // back to the chooser, with a long toast naming the wallpaper.
        handleOnly(new IntentFilter(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        activity.findViewById(R.id.btnSetLWP).performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("Pick this wallpaper in the list: Lavender Field Free", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // Market links still resolve to nothing, so each button falls back to its web store page,
        // on http or https as the activity builds it.
        assertEquals(STORE + "free", open(activity, R.id.btnRareApp));
        assertEquals(STORE + "pro", open(activity, R.id.btnGetProVersion));
        assertEquals("https://play.google.com/store/apps/dev?id=1000000000000000001", open(activity, R.id.btnGetOthersLWP));
        assertEquals("http://www.facebook.com/ExamplePublisher", open(activity, R.id.imageView));
    }
}
