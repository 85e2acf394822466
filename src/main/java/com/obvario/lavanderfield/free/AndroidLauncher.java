/*
 * Builds the wallpaper only after the superclass's own setup has run, handing libGDX a new Main
 * and an unmodified default configuration.
 */
package com.obvario.lavanderfield.free;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.obvario.template.Main;

/**
 * The live wallpaper service: runs Main on libGDX's live-wallpaper backend.
 */
public class AndroidLauncher extends AndroidLiveWallpaperService {
    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        initialize(new Main(), new AndroidApplicationConfiguration());
    }
}
