/*
 * Provides the live wallpaper's engines. Each engine builds a GLSurfaceView with an OpenGL ES 2
 * context that draws on the wallpaper's own surface, gives it a MyGLRenderer, and registers that
 * renderer for preference changes. Visibility changes pause and resume the GL thread. Destruction
 * unregisters the listener and then tears down the view.
 */
package com.pelvatia.planetwallpaper.wallpaperservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: each engine hands its surface to a GLSurfaceView drawn by MyGLRenderer.
 */
public class PlanetWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GLEngine();
    }

    /**
     * One surface view and renderer per engine. The preference object is kept so that the same
     * listener can be unregistered.
     */
    class GLEngine extends Engine {
        WallpaperGLSurfaceView glSurfaceView;
        MyGLRenderer renderer;
        private SharedPreferences preferences;

        /**
         * A GLSurfaceView that draws on the wallpaper's surface instead of a window of its own.
         */
        class WallpaperGLSurfaceView extends GLSurfaceView {
            WallpaperGLSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                // GLSurfaceView takes its surface from getHolder, so returning the engine's holder
                // makes it render into the wallpaper.
                return getSurfaceHolder();
            }

            void onDestroy() {
                // Nothing here adds this view to a window, so the detach hook is called directly
                // to stop its GL thread.
                super.onDetachedFromWindow();
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            glSurfaceView = new WallpaperGLSurfaceView(PlanetWallpaperService.this);
            // Must come before setRenderer, which starts the GL thread.
            glSurfaceView.setEGLContextClientVersion(2);
            renderer = new MyGLRenderer(PlanetWallpaperService.this);
            glSurfaceView.setRenderer(renderer);

            preferences = PreferenceManager.getDefaultSharedPreferences(PlanetWallpaperService.this);
            preferences.registerOnSharedPreferenceChangeListener(renderer);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // A hidden wallpaper pauses its GL thread, so no frames are drawn.
            if (visible)
                glSurfaceView.onResume();
            else
                glSurfaceView.onPause();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            preferences.unregisterOnSharedPreferenceChangeListener(renderer);
            glSurfaceView.onDestroy();
        }
    }
}
