/*
 * Draws one textured body spinning about the vertical axis in front of a fixed camera, with an
 * optional star map drawn first behind it. The preference listener may run on a thread other than
 * the GL thread, so it only sets volatile flags or re-reads the two speed numbers. onDrawFrame
 * runs on the GL thread, where GL objects can be made, so it consumes those flags and rebuilds or
 * retextures the objects there. onSurfaceCreated must come before any frame, because it builds the
 * body that onDrawFrame draws without a null check. onSurfaceChanged fills the projection and view
 * matrices that every frame uses.
 */
package com.pelvatia.planetwallpaper.wallpaperservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pelvatia.planetwallpaper.objects.Planet;
import com.pelvatia.planetwallpaper.objects.SkyMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the chosen body turning over the star map. The settings are read when the surface is
 * created; later changes are noted by the listener and applied on the GL thread at the next frame.
 */
public class MyGLRenderer implements GLSurfaceView.Renderer,
        SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "MyGLRenderer";

    /**
     * Keys shared with the settings screen. The listener matches a changed key against the first
     * two and treats every other key as a speed setting.
     */
    static final String PLANET_KEY = "planet";
    static final String STARMAP_RES_KEY = "starmap_res";
    static final String FPS_KEY = "fps";
    static final String SPEEDUP_MULTIPLIER_KEY = "speedup_multiplier";

    /** At a speed multiplier of 1 the body makes one turn a minute. */
    private static final float DEGREES_PER_SECOND = 6f;
    /**
     * The camera sits this far out on +z and looks at the origin, where the body is drawn.
     */
    private static final float CAMERA_DISTANCE = 5f;
    /** The star map sphere is scaled well beyond the body and the camera, inside the far plane. */
    private static final float SKY_SCALE = 50f;

    private final Context context;
    private final SharedPreferences preferences;

    /**
     * Rebuilt on every onSurfaceCreated and null before the first one.
     */
    Planet planet;
    /**
     * Null while the star map level is "0", and onDrawFrame then skips it.
     */
    SkyMap skyMap;

    /**
     * Written by the listener and read every frame, hence volatile. An fps of 0 or below means no
     * cap.
     */
    private volatile float fps;
    private volatile float speedupMultiplier;
    /**
     * Set by the listener and cleared on the GL thread just before the change is read. A change
     * that lands while one is being applied sets the flag again and is picked up the next frame.
     */
    private volatile boolean planetChanged;
    private volatile boolean skyMapChanged;

    /**
     * The body's rotation in degrees, wrapped by % 360. A lastFrameNanos of 0 means no frame yet,
     * so that frame neither rotates nor waits.
     */
    private float angle;
    private long lastFrameNanos;

    /**
     * Allocated once so that frames allocate no arrays. scratchMatrix holds temporaries in both
     * the sky and the body steps.
     */
    private final float[] projectionMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private final float[] modelMatrix = new float[16];
    private final float[] skyMvpMatrix = new float[16];
    final float[] mvMatrix = new float[16];
    final float[] mvpMatrix = new float[16];
    final float[] normalMatrix = new float[16];
    private final float[] scratchMatrix = new float[16];

    /**
     * Reads the speed settings at once so that they hold values before the first frame. The body
     * and the star map must wait for a GL context.
     */
    public MyGLRenderer(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        readSpeedSettings();
    }

    /**
     * Compiles one shader; a shader that does not compile fails loudly with its info log.
     */
    public static int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        final int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        // The info log is read before the shader is deleted, and deleting it before the throw
        // leaves no stray handle.
        if (compileStatus[0] != GLES20.GL_TRUE) {
            String msg = "Could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader);
            Log.e(TAG, msg);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException(msg);
        }
        return shader;
    }

    /**
     * Uploads the resource's bitmap, unscaled, as a linearly filtered texture that repeats: the
     * sphere's u runs past 1 at the seam and its v lies in [-1, 0].
     */
    public static int loadTexture(Context context, int resourceId) {
        final int[] textureHandle = new int[1];
        GLES20.glGenTextures(1, textureHandle, 0);
        // GL never hands out 0 as a texture name, so 0 signals failure.
        if (textureHandle[0] == 0)
            throw new RuntimeException("Could not create a texture");

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps the bitmap at its pixel size instead of scaling it for screen density.
        options.inScaled = false;
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        if (bitmap == null)
            throw new RuntimeException("Could not decode texture resource " + resourceId);

        // The parameters apply to the bound texture, so it is bound first.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // texImage2D has already copied the pixels to GL, so the bitmap can be freed.
        bitmap.recycle();

        // Tests search the log for this exact message to learn which textures were loaded.
        Log.d(TAG, "Loaded texture " + context.getResources().getResourceEntryName(resourceId));
        return textureHandle[0];
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        // Depth testing lets the body hide the part of the sky behind it.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        String body = preferences.getString(PLANET_KEY, "MARS");
        Log.d(TAG, "Building " + body);
        planet = Planet.GeneratePlanet(context, Planet.PlanetEnumFromString(body));
        // The body just built already matches the stored setting.
        planetChanged = false;
        // Dropping any old star map makes applySkyMapSetting build a new one for this surface
        // rather than retexture one from an earlier surface.
        skyMap = null;
        skyMapChanged = true;
        applySkyMapSetting();
        // The next frame skips both the fps wait and the rotation step, so the gap while the
        // surface was away does not make the angle jump.
        lastFrameNanos = 0;
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // A 45 degree vertical field with the far plane at 2 * SKY_SCALE = 100. For example,
        // 1080x1920 gives an aspect of 0.5625.
        Matrix.perspectiveM(projectionMatrix, 0, 45f, (float) width / height, 1f, 2 * SKY_SCALE);
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, CAMERA_DISTANCE, 0f, 0f, 0f, 0f, 1f, 0f);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // The wait comes before the angle update, so the step uses the time after sleeping.
        long now = waitForFrameSlot();
        if (lastFrameNanos != 0)
            angle = (angle + (now - lastFrameNanos) / 1e9f * DEGREES_PER_SECOND * speedupMultiplier) % 360f;
        lastFrameNanos = now;

        if (planetChanged) {
            planetChanged = false;
            String body = preferences.getString(PLANET_KEY, "MARS");
            Log.d(TAG, "Switching to " + body);
            // The existing body is retyped in place, not rebuilt.
            planet.setPlanetType(context, body);
        }
        applySkyMapSetting();

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // The sky is scaled about the origin with no rotation, so it stays still while the body
        // turns.
        if (skyMap != null) {
            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.scaleM(modelMatrix, 0, SKY_SCALE, SKY_SCALE, SKY_SCALE);
            // MVP is projection * view * model. The product goes through scratchMatrix so that
            // multiplyMM never writes into one of its own inputs.
            Matrix.multiplyMM(scratchMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            Matrix.multiplyMM(skyMvpMatrix, 0, projectionMatrix, 0, scratchMatrix, 0);
            skyMap.draw(viewMatrix, skyMvpMatrix, modelMatrix);
        }

        // setRotateM overwrites modelMatrix completely, so the sky's scale does not carry over.
        Matrix.setRotateM(modelMatrix, 0, angle, 0f, 1f, 0f);
        Matrix.multiplyMM(mvMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvMatrix, 0);
        // Normals use the inverse transpose of the model-view matrix.
        Matrix.invertM(scratchMatrix, 0, mvMatrix, 0);
        Matrix.transposeM(normalMatrix, 0, scratchMatrix, 0);
        planet.draw(mvMatrix, mvpMatrix, normalMatrix);
    }

    /**
     * With an fps cap, a frame that comes sooner than 1/fps seconds after the last one waits out
     * the rest. Returns the frame's time.
     */
    private long waitForFrameSlot() {
        long now = System.nanoTime();
        float cap = fps;
        if (cap > 0 && lastFrameNanos != 0) {
            // Example: a cap of 30 gives a period of 33,333,333 ns. If the last frame was 20 ms
            // ago, the wait is about 13.3 ms.
            long wait = lastFrameNanos + (long) (1e9 / cap) - now;
            if (wait > 0) {
                try {
                    // Rounds up to whole milliseconds so the frame never comes early: 13,333,333
                    // ns becomes 14 ms.
                    Thread.sleep((wait + 999999) / 1000000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the thread's owner can still see it. The
                    // frame then goes ahead without the full wait.
                    Thread.currentThread().interrupt();
                }
                // Read again because sleep can overshoot the requested time.
                now = System.nanoTime();
            }
        }
        return now;
    }

    /**
     * "0" drops the star map; another level switches the star map's texture, or builds the star
     * map when there is none.
     */
    private void applySkyMapSetting() {
        // Returns at once unless the level changed, so the call every frame costs little.
        if (!skyMapChanged)
            return;
        skyMapChanged = false;
        // Level "2" applies when none is stored.
        String starmapRes = preferences.getString(STARMAP_RES_KEY, "2");
        if ("0".equals(starmapRes)) {
            Log.d(TAG, "No star map");
            skyMap = null;
        } else if (skyMap == null) {
            Log.d(TAG, "Building the star map at level " + starmapRes);
            skyMap = SkyMap.GenerateSkyMap(context, starmapRes);
        } else {
            Log.d(TAG, "Star map level " + starmapRes);
            skyMap.setSkymapRes(context, starmapRes);
        }
    }

    private void readSpeedSettings() {
        // The defaults apply only when a key is absent. A stored value is parsed as it stands.
        fps = parseSetting(FPS_KEY, "30");
        speedupMultiplier = parseSetting(SPEEDUP_MULTIPLIER_KEY, "1");
    }

    private float parseSetting(String key, String defaultValue) {
        return Float.parseFloat(preferences.getString(key, defaultValue));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any other key, including a null one, re-reads both speed numbers. They take effect at
        // the next frame because frames read them each time.
        if (PLANET_KEY.equals(key))
            planetChanged = true;
        else if (STARMAP_RES_KEY.equals(key))
            skyMapChanged = true;
        else
            readSpeedSettings();
    }
}
