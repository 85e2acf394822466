/*
 * Robolectric tests that the live-wallpaper service starts Main as libGDX's application, and that
 * Config reads and writes the same store the settings screen uses.
 */
package com.obvario.lavanderfield.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.obvario.preferences.Config;
import com.obvario.template.Main;
import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL10;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private ServiceController<AndroidLauncher> service;
    private WallpaperService.Engine engine;

    /** Starts the wallpaper as the picker does: service, engine, surface. */
    @Before
    public void startWallpaper() {
        // Each step needs the one before it: the engine comes from the created service, and the
        // surface callbacks go to that engine.
        service = Robolectric.buildService(AndroidLauncher.class).create();
        engine = service.get().onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
    }

    @After
    public void stopWallpaper() {
        // The engine is destroyed first, then the service that owns it.
        engine.onDestroy();
        service.destroy();
    }

    /**
     * The Android file behind Config's libGDX preferences of the same name, so edits made here are
     * what Config.load sees.
     */
    static SharedPreferences store() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void startsMainAndConfigReadsTheStore() {
        assertSame(service.get().getLiveWallpaper(), Gdx.app);
        assertTrue(Gdx.app.getApplicationListener() instanceof Main);
        store().edit().putString("imageList", "8").putBoolean("cbClouds", false).commit();
        Config.load();
        assertEquals("8", Config.imageList);
        assertFalse(Config.cbClouds);
    }

    @Test
    public void flaggedChangeReachesTheNextFrame() {
        // String queries answer "OpenGL ES 2.0" so that libGDX's version parsing sees ES 2; every
        // other call returns null.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);
        AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        // Drives the renderer callbacks on the test thread, because the EGL used in tests creates
        // no window surface and libGDX's own GL thread never draws.
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, 480, 800);
        store().edit().putInt("sbCloudsSpeed", 9).commit();
        Main.bPreferencesChanged = true;
        // One frame: render sees the flag, clears it and reloads Config, which picks up the 9.
        graphics.onDrawFrame(gl);
        assertFalse(Main.bPreferencesChanged);
        assertEquals(9, Config.sbCloudsSpeed);
    }

    @Test
    public void configLoadGivesBackWhatSaveWrote() {
        Config.imageListScrollSpeed = "2";
        Config.sbStarFall = 3;
        Config.cbRainbow = true;
        Config.save();
        // Overwritten in memory, so the asserts prove that load read the saved file.
        Config.imageListScrollSpeed = "0";
        Config.sbStarFall = 0;
        Config.cbRainbow = false;
        Config.load();
        assertEquals("2", Config.imageListScrollSpeed);
        assertEquals(3, Config.sbStarFall);
        assertTrue(Config.cbRainbow);
    }
}
