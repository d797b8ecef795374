/*
 * Builds the textured sphere drawn behind the scene as a star background. GenerateSkyMap starts
 * from an icosahedron, has VertexList subdivide it onto the unit sphere and split triangles at the
 * texture seam, then hands the flat arrays to the constructor. The constructor fills the position
 * and index buffers through the base class, compiles the skymap shaders, builds a
 * texture-coordinate buffer and loads a star texture. setSkymapRes picks that texture from the
 * requested resolution, capped by the device's free memory. draw binds positions, texture
 * coordinates and texture unit 0 and issues one indexed draw call.
 */
package com.pelvatia.planetwallpaper.objects;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pelvatia.planetwallpaper.R;
import com.pelvatia.planetwallpaper.wallpaperservice.MyGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SkyMap extends RenderableObject
{
    private static final String TAG = "SkyMap";

    /**
     * Two floats (u, v) per vertex, in the same vertex order as vertexBuffer, so index i in
     * drawListBuffer selects matching position and texture coordinate.
     */
    protected final FloatBuffer textCoordBuffer;

    protected final int textCoordStride;

    /**
     * OpenGL texture name of the loaded star image; 0 until the first load, and only a positive
     * value is deleted before a replacement is loaded.
     */
    private int mColorTextureDataHandle;
    private int mColorTextureUniformHandle;

    static final int COORDS_PER_TEXTURE_COORD = 2;

    /**
     * Reads the "starmap_res" preference, defaulting to "2" when it is not stored, and builds the
     * map with it.
     */
    public static SkyMap GenerateSkyMap(Context context)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String starmapRes = sharedPreferences.getString("starmap_res", "2");
        return GenerateSkyMap(context, starmapRes);
    }

    public static SkyMap GenerateSkyMap(Context context, String starmapRes)
    {
        // Icosahedron with vertices on the unit sphere
        final float tao = (float) (1.0f / 2.0f * (1f + Math.sqrt(5f)));

        // Scales the icosahedron corners (0, ±1, ±tao) and their cyclic permutations to unit
        // length: tao ≈ 1.618, so n ≈ 0.5257 and npt ≈ 0.8507, and n² + npt² = 1.
        final float n = (float) (1.0 / Math.sqrt(tao * tao + 1.0));
        float npt = n * tao;
        float[] vertices = new float[]{
                0,  npt, +n,
                0,  npt, -n,
                0, -npt, +n,
                0, -npt, -n,

                +n, 0,  npt,
                -n, 0,  npt,
                +n, 0, -npt,
                -n, 0, -npt,

                npt, +n, 0,
                npt, -n, 0,
                -npt, +n, 0,
                -npt, -n, 0
        };
        // Twenty faces of three indexes each, 60 values in total, all referring to the twelve
        // corners above.
        short[] indexes = {
                0,1,8, 0,4,5, 0,5,10, 0,8,4, 0,10,1,

                1,6,8, 1,7,6, 1,10,7,

                2,3,11, 2,4,9, 2,5,4, 2,9,3, 2,11,5,

                3,7,11, 3,6,7, 3,9,6,

                4,8,9, 5,11,10, 6,9,8, 7,10,11,
        };

        // With shared edge midpoints cached, three levels give 10·4³+2 = 642 vertices before seam
        // duplication.
        VertexList vl = new VertexList(vertices, indexes);
        vl.subdivide(3); // 20 triangles * 4^3 -> 1280 triangles
        // Must run after subdividing, because it inspects the final triangles and appends
        // duplicate vertices for the ones crossing the texture seam.
        vl.fixTextureCoordinates();

        return new SkyMap(context,
                vl.generateVertexData(),
                vl.generateTextCoordData(),
                vl.generateIndexesData(),
                starmapRes
        );
    }

    /**
     * Falls back to the stored preference, with default "2", when no resolution is passed.
     */
    private SkyMap(Context context, float[] vertices, float[] textCoord, short[] indexes) {
        this(context, vertices, textCoord, indexes, PreferenceManager.getDefaultSharedPreferences(context).getString("starmap_res", "2"));
    }

    /**
     * The base constructor must run first to build vertexBuffer and drawListBuffer;
     * initShaderProgram then needs a current OpenGL ES context on this thread, and it also calls
     * the overridden populateHandles, which fills the texture handles.
     */
    private SkyMap(Context context, float[] vertices, float[] textCoord, short[] indexes, String starmapRes) {
        super(vertices, indexes);
        // Two floats of 4 bytes each, so 8 bytes between consecutive texture coordinates.
        textCoordStride = COORDS_PER_TEXTURE_COORD * 4;
        // Compile and link the shaders.
        initShaderProgram(context);

        // Direct buffer in native order, as glVertexAttribPointer reads it from native memory.
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 4 bytes per float)
                textCoord.length * 4);
        bb.order(ByteOrder.nativeOrder());
        textCoordBuffer = bb.asFloatBuffer();
        textCoordBuffer.put(textCoord);
        textCoordBuffer.position(0);

        // The resolution field is still 0 here, so any non-zero value triggers the texture load.
        setSkymapRes(context, starmapRes);
    }

    /**
     * Stores the level actually in use after the memory cap, not the requested one.
     */
    private int starmapRes;

    public void setSkymapRes(Context c, String starmapRes)
    {
        // Non-numeric or null input keeps level 2; for example "abc" gives 2 and "4" gives 4.
        int starmapResNumber = 2;
        try {
            starmapResNumber = Integer.parseInt(starmapRes);
        } catch (NumberFormatException e) {
            // Keep the default resolution
        }
        setSkymapRes(c, starmapResNumber);
    }

    public void setSkymapRes(Context c, int starmapRes)
    {
        // Compares against the capped level, so a request that was capped earlier (4 stored as 3)
        // is evaluated again instead of returning here.
        if (starmapRes == this.starmapRes)
            return;
        this.starmapRes = starmapRes;

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        int memLimit;
        if (activityManager != null) {
            activityManager.getMemoryInfo(mi);
            // Integer division before the conversion to double, so 150.9 MB of free memory counts
            // as 150 and caps the level at 3.
            double availableMegs = mi.availMem / 1048576L;
            Log.d(TAG, "Available Megabytes: "+availableMegs);
            if (availableMegs < 100) {
                memLimit = 2;
            } else if (availableMegs < 200) {
                memLimit = 3;
            } else {
                memLimit = 4;
            }
        } else {
            memLimit = 4; // Default to using the highest resolution
        }
        // For example a request for 4 with 80 MB free ends up as 2.
        this.starmapRes = Math.min(this.starmapRes, memLimit);

        int textureLocation;
        switch (this.starmapRes) {
            // Returns with the previous texture, if any, still bound to this object.
            case 0: // No Starmap
                Log.e(TAG, "Should not create the star map in the first place");
                return;
            case 1:
                textureLocation = R.mipmap.cigar_galaxy;
                break;
            case 2:
                textureLocation = R.mipmap.cosmos_redshift7;
                break;
            case 3:
                textureLocation = R.mipmap.fireworks_galaxy;
                break;
            case 4:
                textureLocation = R.mipmap.triangulum_galaxy;
                break;
            default:
                Log.e(TAG, "Not recognized starmap resolution value, defaulting to 1k");
                textureLocation = R.mipmap.cigar_galaxy;
                break;
        }
        // The old texture is released only after a valid level is chosen, so an unknown level
        // still replaces it with the level 1 image.
        if (mColorTextureDataHandle > 0)
            GLES20.glDeleteTextures(1, new int[]{mColorTextureDataHandle}, 0);
        mColorTextureDataHandle = MyGLRenderer.loadTexture(c, textureLocation);
    }

    @Override
    String GetVertexShaderCode(Context context) {
        return getShaderCodeFromAsset(context, "shaders/skymap.vert");
    }

    @Override
    String GetFragmentShaderCode(Context context) {
        return getShaderCodeFromAsset(context, "shaders/skymap.frag");
    }

    /**
     * Replaces the base lookup: the second handle is a per-vertex attribute here rather than a
     * uniform, and the sampler uniform is also resolved.
     */
    @Override
    protected void populateHandles() {
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "v_Position");
        mTextureCoordinateHandle = GLES20.glGetAttribLocation(mProgram, "v_TextureCoordinate");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVPMatrix");

        mColorTextureUniformHandle = GLES20.glGetUniformLocation(mProgram, "u_ColorTexture");
    }

    /**
     * Only mvpMatrix is passed to the shader; drawListBuffer is never null because every SkyMap is
     * built with indexes.
     */
    @Override
    public void draw(float[] viewMatrix, float[] mvpMatrix, float[] modelMatrix) {
        // Tell OpenGL to use this program pair when rendering.
        GLES20.glUseProgram(mProgram);

        // Enable a handle to the triangle vertices
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        // Prepare the triangle coordinate data
        GLES20.glVertexAttribPointer(
                mPositionHandle, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                vertexStride, vertexBuffer);

        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);
        GLES20.glVertexAttribPointer(
                mTextureCoordinateHandle, COORDS_PER_TEXTURE_COORD,
                GLES20.GL_FLOAT, false,
                textCoordStride, textCoordBuffer);

        // Set the active texture unit to texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Bind the texture to this unit.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mColorTextureDataHandle);

        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        GLES20.glUniform1i(mColorTextureUniformHandle, 0);

        // Pass in the combined matrix.
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

        // Draw the triangles
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, vertexCount, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        // Both attribute arrays are disabled so later objects that use only positions are not fed
        // stale texture coordinates.
        GLES20.glDisableVertexAttribArray(mTextureCoordinateHandle);
    }
}
