/*
 * Runs MyGLRenderer inside a real engine. startWallpaper creates the service and the engine, shows
 * the wallpaper, and calls the surface callbacks by hand, and each test then calls onDrawFrame
 * itself. Results come from the renderer's package-visible fields and from the log, where
 * loadTexture records each texture name. Settings are written with commit, and changes reach the
 * renderer through its registered listener by the next frame.
 */
package com.pelvatia.planetwallpaper.wallpaperservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * Runs the wallpaper as Android does: the service gives its engine, the engine gets its surface
 * holder and is shown. EGL does not exist here, so the test calls the renderer in the GL thread's
 * place.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanetWallpaperServiceTest {
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private PlanetWallpaperService.GLEngine engine;

    /**
     * Calls onSurfaceCreated and then onSurfaceChanged, in the order the GL thread would, so
     * frames can be drawn at once.
     */
    private MyGLRenderer startWallpaper() {
        PlanetWallpaperService service =
                Robolectric.buildService(PlanetWallpaperService.class).create().get();
        engine = (PlanetWallpaperService.GLEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        // Resumes the GL surface view, as when the wallpaper comes on screen.
        engine.onVisibilityChanged(true);

        MyGLRenderer renderer = engine.renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1080, 1920);
        return renderer;
    }

    @After
    public void stopWallpaper() {
        // Unregisters the renderer so that a later test's writes reach only that test's own
        // renderer.
        if (engine != null)
            engine.onDestroy();
    }

    private static boolean loaded(String texture) {
        // Matches the exact message that loadTexture logs.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyGLRenderer")) {
            if (item.msg.equals("Loaded texture " + texture))
                return true;
        }
        return false;
    }

    /** The start: README's start command runs this test with the log on stdout. */
    @Test
    public void drawsTheStoredBodyOverTheStarMap() {
        // Stored before the start so that onSurfaceCreated reads them.
        preferences.edit().putString("planet", "JUPITER").putString("starmap_res", "1").commit();
        MyGLRenderer renderer = startWallpaper();
        for (int frame = 0; frame < 3; frame++)
            renderer.onDrawFrame(null);
        Log.d("WallpaperStart", "Drew 3 frames");

        // The logged texture names show that the chosen body and the star map were built.
        assertTrue(loaded("jupiter_planet"));
        assertTrue(loaded("mars_1k_normal"));
        assertTrue(loaded("cigar_galaxy"));
        assertNotNull(renderer.skyMap);
    }

    @Test
    public void starMapLevelZeroBuildsNoStarMap() {
        preferences.edit().putString("starmap_res", "0").commit();
        MyGLRenderer renderer = startWallpaper();
        renderer.onDrawFrame(null);
        assertNull(renderer.skyMap);
    }

    @Test
    public void speedMultiplierTurnsTheBody() {
        // A multiplier of 0 keeps the angle fixed, so two frames give equal matrices.
        preferences.edit().putString("speedup_multiplier", "0").commit();
        MyGLRenderer renderer = startWallpaper();
        renderer.onDrawFrame(null);
        float[] first = renderer.mvpMatrix.clone();
        renderer.onDrawFrame(null);
        assertArrayEquals(first, renderer.mvpMatrix, 0f);

        // The listener re-reads the speed, and the time since the last frame then turns the body.
        preferences.edit().putString("speedup_multiplier", "1").commit();
        renderer.onDrawFrame(null);
        assertFalse(Arrays.equals(first, renderer.mvpMatrix));
    }

    @Test
    public void fpsCapSpacesTheFrames() {
        // A cap of 10 spaces frames at least 1e9 / 10 ns = 100 ms apart. The first frame has no
        // earlier one, so it does not wait.
        preferences.edit().putString("fps", "10").commit();
        MyGLRenderer renderer = startWallpaper();
        renderer.onDrawFrame(null);
        long start = System.nanoTime();
        renderer.onDrawFrame(null);
        assertTrue(System.nanoTime() - start >= 100_000_000L);
    }

    @Test
    public void changedBodyShowsInTheNextFrame() {
        MyGLRenderer renderer = startWallpaper();
        renderer.onDrawFrame(null);

        // The existing planet is retyped, which loads the Moon's textures during the next frame.
        preferences.edit().putString("planet", "MOON").commit();
        renderer.onDrawFrame(null);
        assertTrue(loaded("moonmap2k"));
        assertTrue(loaded("moonnormal2k"));

        // Cleared so that the Mars texture found next comes from this switch and not from the
        // start.
        ShadowLog.clear();
        preferences.edit().putString("planet", "MARS").commit();
        renderer.onDrawFrame(null);
        assertTrue(loaded("mars_planet"));
    }

    @Test
    public void changedStarMapLevelDropsAndRebuildsTheStarMap() {
        MyGLRenderer renderer = startWallpaper();
        // With no level stored, the default "2" builds a star map at the start.
        assertNotNull(renderer.skyMap);

        preferences.edit().putString("starmap_res", "0").commit();
        renderer.onDrawFrame(null);
        assertNull(renderer.skyMap);

        // No star map exists after level 0, so a nonzero level builds a new one instead of
        // retexturing.
        preferences.edit().putString("starmap_res", "2").commit();
        renderer.onDrawFrame(null);
        assertNotNull(renderer.skyMap);
    }
}
