/*
 * Clears the screen to a fixed lavender colour every frame and keeps Config in step with the
 * stored settings through a shared static flag.
 */
package com.obvario.template;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.obvario.preferences.Config;

/**
 * The wallpaper's libGDX listener. The settings screen sets bPreferencesChanged after each saved
 * change; the next frame clears it and reads Config again.
 */
public class Main extends ApplicationAdapter {
    public static boolean bPreferencesChanged = false;

    @Override
    public void create() {
        Config.load();
    }

    @Override
    public void render() {
        if (bPreferencesChanged) {
            // Cleared before loading, so a flag raised while load runs survives until the next
            // frame.
            bPreferencesChanged = false;
            Config.load();
        }
        Gdx.gl.glClearColor(0.7f, 0.6f, 0.9f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
