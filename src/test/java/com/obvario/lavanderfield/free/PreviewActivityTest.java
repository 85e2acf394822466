package com.obvario.lavanderfield.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the screen from the launcher intent, as the home screen does (README's start command). */
    private PreviewActivity launch() {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(PreviewActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(PreviewActivity.class, launcher).setup().get();
    }

    private static String clickAndOpen(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getAction() + " " + next.getDataString();
    }

    /** Lets Robolectric check resolution; only web links and the extra ones given are handled. */
    private void handleOnly(String... actions) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packageManager.addActivityIfNotPresent(browser);
        packageManager.addIntentFilterForActivity(browser, filter);
        for (String action : actions) {
            IntentFilter actionFilter = new IntentFilter(action);
            actionFilter.addCategory(Intent.CATEGORY_DEFAULT);
            packageManager.addIntentFilterForActivity(browser, actionFilter);
        }
    }

    @Test
    public void opensFromTheLauncherAndEachControlStartsItsJob() {
        PreviewActivity activity = launch();
        ImageView image = activity.findViewById(R.id.imageView);
        assertEquals(R.drawable.acs_512_512, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("Set wallpaper", ((Button) activity.findViewById(R.id.btnSetLWP)).getText().toString());
        assertEquals("Rate app", ((Button) activity.findViewById(R.id.btnRareApp)).getText().toString());
        assertEquals("Pro version", ((Button) activity.findViewById(R.id.btnGetProVersion)).getText().toString());
        assertEquals("Other wallpapers", ((Button) activity.findViewById(R.id.btnGetOthersLWP)).getText().toString());

        activity.findViewById(R.id.btnSetLWP).performClick();
        Intent set = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        assertEquals(new ComponentName("com.obvario.lavanderfield.free", "com.obvario.lavanderfield.free.AndroidLauncher"),
                set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals("android.intent.action.VIEW market://details?id=com.obvario.lavanderfield.free",
                clickAndOpen(activity, R.id.btnRareApp));
        assertEquals("android.intent.action.VIEW market://details?id=com.obvario.lavanderfield.pro",
                clickAndOpen(activity, R.id.btnGetProVersion));
        assertEquals("android.intent.action.VIEW market://dev?id=1000000000000000001",
                clickAndOpen(activity, R.id.btnGetOthersLWP));
        assertEquals("android.intent.action.VIEW fb://page/100000000000001", clickAndOpen(activity, R.id.imageView));
    }

    @Test
    public void fallsBackToTheChooserAndTheWebWhenNoAppHandlesTheIntent() {
        handleOnly(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        PreviewActivity activity = launch();
        activity.findViewById(R.id.btnSetLWP).performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("Pick this wallpaper in the list: Lavender Field Free", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("android.intent.action.VIEW http://play.google.com/store/apps/details?id=com.obvario.lavanderfield.free",
                clickAndOpen(activity, R.id.btnRareApp));
        assertEquals("android.intent.action.VIEW http://play.google.com/store/apps/details?id=com.obvario.lavanderfield.pro",
                clickAndOpen(activity, R.id.btnGetProVersion));
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/dev?id=1000000000000000001",
                clickAndOpen(activity, R.id.btnGetOthersLWP));
        assertEquals("android.intent.action.VIEW http://www.facebook.com/ExamplePublisher", clickAndOpen(activity, R.id.imageView));
    }

    @Test
    public void toastsWhenNoWallpaperScreenExists() {
        handleOnly();
        PreviewActivity activity = launch();
        activity.findViewById(R.id.btnSetLWP).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Could not set wallpaper", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }
}
