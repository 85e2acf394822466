/*
 * Holds every wallpaper setting in public static fields. load fills these fields from one libGDX
 * preferences file and save writes them back to it, so both need Gdx.app to exist, as it does once
 * the wallpaper has started. Main reads the fields after load. The settings screen writes the same
 * keys, and each field's type follows how that screen stores its value: list choices as strings,
 * sliders as ints, checkboxes as booleans.
 */
package com.obvario.preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The wallpaper's settings, kept in libGDX's preferences "preferences" under the settings
 * screen's keys and types. The defaults match res/xml/preferences.xml.
 */
public class Config {
    /**
     * String-valued because list choices are stored as their entry values, for example "3".
     */
    public static String imageList = "0";
    public static String imageListScrollSpeed = "1";
    public static int sbCloudsSpeed = 5;
    public static int sbStars = 5;
    public static int sbStarFall = 5;
    public static boolean cbOnOffAutoTime = true;
    public static boolean cbEagle = true;
    public static boolean cbBird = false;
    public static boolean cbBatterflies = false;
    public static boolean cbRainbow = false;
    public static boolean cbClouds = true;
    public static boolean cbBalloons = true;
    public static boolean cbSetCustomScrolling = false;

    public static void load() {
        Preferences prefs = Gdx.app.getPreferences("preferences");
        // Each fallback is the field's current value, so a key absent from the file leaves the
        // field as it was rather than resetting it.
        imageList = prefs.getString("imageList", imageList);
        imageListScrollSpeed = prefs.getString("imageListScrollSpeed", imageListScrollSpeed);
        sbCloudsSpeed = prefs.getInteger("sbCloudsSpeed", sbCloudsSpeed);
        sbStars = prefs.getInteger("sbStars", sbStars);
        sbStarFall = prefs.getInteger("sbStarFall", sbStarFall);
        cbOnOffAutoTime = prefs.getBoolean("cbOnOffAutoTime", cbOnOffAutoTime);
        cbEagle = prefs.getBoolean("cbEagle", cbEagle);
        cbBird = prefs.getBoolean("cbBird", cbBird);
        cbBatterflies = prefs.getBoolean("cbBatterflies", cbBatterflies);
        cbRainbow = prefs.getBoolean("cbRainbow", cbRainbow);
        cbClouds = prefs.getBoolean("cbClouds", cbClouds);
        cbBalloons = prefs.getBoolean("cbBalloons", cbBalloons);
        cbSetCustomScrolling = prefs.getBoolean("cbSetCustomScrolling", cbSetCustomScrolling);
    }

    public static void save() {
        Preferences prefs = Gdx.app.getPreferences("preferences");
        prefs.putString("imageList", imageList);
        prefs.putString("imageListScrollSpeed", imageListScrollSpeed);
        prefs.putInteger("sbCloudsSpeed", sbCloudsSpeed);
        prefs.putInteger("sbStars", sbStars);
        prefs.putInteger("sbStarFall", sbStarFall);
        prefs.putBoolean("cbOnOffAutoTime", cbOnOffAutoTime);
        prefs.putBoolean("cbEagle", cbEagle);
        prefs.putBoolean("cbBird", cbBird);
        prefs.putBoolean("cbBatterflies", cbBatterflies);
        prefs.putBoolean("cbRainbow", cbRainbow);
        prefs.putBoolean("cbClouds", cbClouds);
        prefs.putBoolean("cbBalloons", cbBalloons);
        prefs.putBoolean("cbSetCustomScrolling", cbSetCustomScrolling);
        // The puts only stage the values; without this flush none of them reaches the file.
        prefs.flush();
    }
}
