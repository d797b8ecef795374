/*
 * Renders a textured, normal-mapped sphere for one of ten bodies with OpenGL ES 2.0.
 * GeneratePlanet builds the mesh from an icosahedron refined by VertexList, then picks shader
 * asset paths and texture resource ids for the chosen body and passes them to the private
 * constructor, which sets up the shader program and uploads both textures. setPlanetType later
 * swaps shaders and textures in place on the same mesh. draw binds the colour map to texture unit
 * 0 and the normal map to unit 1, then issues an indexed triangle draw. GL calls need a current GL
 * context on the calling thread.
 */
package com.pelvatia.planetwallpaper.objects;

import android.content.Context;
import android.opengl.GLES20;

import com.pelvatia.planetwallpaper.R;
import com.pelvatia.planetwallpaper.wallpaperservice.MyGLRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Planet extends RenderableObject {
    @SuppressWarnings("unused")
    private static final String TAG = "Planet";

    /**
     * Constant names are the exact strings PlanetEnumFromString accepts.
     */
    public enum PlanetEnum{
        MERCURY, VENUS, EARTH, MARS, JUPITER, SATURN, URANUS, NEPTUNE, PLUTO, MOON
    }

    /**
     * Matches only exact upper-case names, so "earth" or an empty string reaches the
     * RuntimeException; a null argument throws NullPointerException, because Java's switch on a
     * String throws on null.
     */
    public static PlanetEnum PlanetEnumFromString(String str){
        switch (str){
            case "MERCURY":
                return PlanetEnum.MERCURY;
            case "VENUS":
                return PlanetEnum.VENUS;
            case "EARTH":
                return PlanetEnum.EARTH;
            case "MARS":
                return PlanetEnum.MARS;
            case "JUPITER":
                return PlanetEnum.JUPITER;
            case "SATURN":
                return PlanetEnum.SATURN;
            case "URANUS":
                return PlanetEnum.URANUS;
            case "NEPTUNE":
                return PlanetEnum.NEPTUNE;
            case "PLUTO":
                return PlanetEnum.PLUTO;
            case "MOON":
                return PlanetEnum.MOON;
        }
        throw new RuntimeException("Unrecognized String for PlanetEnum");
    }

    /**
     * Parses the string first, so an unknown name throws before any shader or texture state
     * changes.
     */
    public void setPlanetType(Context context, String planetEnumString){
        setPlanetType(context, PlanetEnumFromString(planetEnumString));
    }

    public void setPlanetType(Context context, PlanetEnum planetType){
        // Skips the shader rebuild and texture upload when the requested body is already loaded.
        if(this.planetType == planetType) return;

        // Every body except MOON uses the mars shader pair; here the normal map comes from each
        // body's own holder class, and for every non-MOON body that constant is the same mars
        // normal map resource.
        switch (planetType){
            case MOON:
                vertexShaderAsset = MoonAssets.VERTEX_SHADER_ASSET;
                fragmentShaderAsset = MoonAssets.FRAGMENT_SHADER_ASSET;
                colorTextureAsset = MoonAssets.COLOR_TEXTURE_ASSET;
                normalTextureAsset = MoonAssets.NORMAL_TEXTURE_ASSET;
                break;

            case MERCURY:
                vertexShaderAsset = MarsAssets.VERTEX_SHADER_ASSET;
                fragmentShaderAsset = MarsAssets.FRAGMENT_SHADER_ASSET;
                colorTextureAsset = MercuryAssets.COLOR_TEXTURE_ASSET;
                normalTextureAsset = MercuryAssets.NORMAL_TEXTURE_ASSET;
                break;

            case VENUS:
                vertexShaderAsset = MarsAssets.VERTEX_SHADER_ASSET;
                fragmentShaderAsset = MarsAssets.FRAGMENT_SHADER_ASSET;
                colorTextureAsset = VenusAssets.COLOR_TEXTURE_ASSET;
                normalTextureAsset = VenusAssets.NORMAL_TEXTURE_ASSET;
                break;

            case EARTH:
                vertexShaderAsset = MarsAssets.VERTEX_SHADER_ASSET;
                fragmentShaderAsset = MarsAssets.FRAGMENT_SHADER_ASSET;
                colorTextureAsset = EarthAssets.COLOR_TEXTURE_ASSET;
                normalTextureAsset = EarthAssets.NORMAL_TEXTURE_ASSET;
                break;

            case MARS:
                vertexShaderAsset = MarsAssets.VERTEX_SHADER_ASSET;
                fragmentShaderAsset = MarsAssets.FRAGMENT_SHADER_ASSET;
                colorTextureAsset = MarsAssets.COLOR_TEXTURE_ASSET;
                normalTextureAsset = MarsAssets.NORMAL_TEXTURE_ASSET;
                break;

            case JUPITER:
                vertexShaderAsset = MarsAssets.VERTEX_SHADER_ASSET;
                fragmentShaderAsset = MarsAssets.FRAGMENT_SHADER_ASSET;
                colorTextureAsset = JupiterAssets.COLOR_TEXTURE_ASSET;
                normalTextureAsset = JupiterAssets.NORMAL_TEXTURE_ASSET;
                break;

            case SATURN:
                vertexShaderAsset = MarsAssets.VERTEX_SHADER_ASSET;
                fragmentShaderAsset = MarsAssets.FRAGMENT_SHADER_ASSET;
                colorTextureAsset = SaturnAssets.COLOR_TEXTURE_ASSET;
                normalTextureAsset = SaturnAssets.NORMAL_TEXTURE_ASSET;
                break;

            case URANUS:
                vertexShaderAsset = MarsAssets.VERTEX_SHADER_ASSET;
                fragmentShaderAsset = MarsAssets.FRAGMENT_SHADER_ASSET;
                colorTextureAsset = UranusAssets.COLOR_TEXTURE_ASSET;
                normalTextureAsset = UranusAssets.NORMAL_TEXTURE_ASSET;
                break;

            case NEPTUNE:
                vertexShaderAsset = MarsAssets.VERTEX_SHADER_ASSET;
                fragmentShaderAsset = MarsAssets.FRAGMENT_SHADER_ASSET;
                colorTextureAsset = NeptuneAssets.COLOR_TEXTURE_ASSET;
                normalTextureAsset = NeptuneAssets.NORMAL_TEXTURE_ASSET;
                break;

            case PLUTO:
                vertexShaderAsset = MarsAssets.VERTEX_SHADER_ASSET;
                fragmentShaderAsset = MarsAssets.FRAGMENT_SHADER_ASSET;
                colorTextureAsset = PlutoAssets.COLOR_TEXTURE_ASSET;
                normalTextureAsset = PlutoAssets.NORMAL_TEXTURE_ASSET;
                break;

            default:
                // Not reachable with the current enum, since all ten constants have a case; it
                // fires only if a constant is added without one.
                throw new RuntimeException("Planet not implemented yet");
        }

        // The asset fields above are assigned before initShaderProgram so that the overridden
        // shader getters return the new body's paths while the program is rebuilt.
        this.planetType = planetType;
        initShaderProgram(context);
        // Deletes the previous colour and normal textures before loading their replacements, so
        // repeated switches do not accumulate GPU textures; glDeleteTextures ignores 0 and names
        // that are not textures.
        GLES20.glDeleteTextures(2, new int[]{mColorTextureDataHandle, mNormalTextureDataHandle}, 0);
        mColorTextureDataHandle = loadColorTexture(context);
        mNormalTextureDataHandle = loadNormalTexture(context);
    }


    /**
     * Builds a fresh sphere mesh on every call, then wraps it in a Planet configured for the
     * requested body.
     */
    public static Planet GeneratePlanet(Context context, PlanetEnum planetType) {
        // t is about 1.618.
        final float t = (float)((( Math.sqrt(5.0)+1 )/2)); // golden ratio
        double s;
        s = Math.sqrt(t*t + 1.0);
        // s = 1/sqrt(t*t + 1) ≈ 1/sqrt(3.618) ≈ 0.5257, so a vertex such as (0, s*t, s) ≈ (0,
        // 0.8507, 0.5257) has length sqrt(s*s*(t*t + 1)) = 1 and every corner lies on the unit
        // sphere.
        s = 1 / s;

        //The 12 icosahedron vertices
        final float scale = (float) s;
        // Multiplies every coordinate; 1.0 keeps the radius at 1.
        final float icoScale = 1.0f;
        // Twelve corners laid out as cyclic permutations of (0, ±s*t, ±s); vertex i occupies
        // floats 3i to 3i+2.
        final float icoVertexCoords[] = {0, icoScale*scale*t, icoScale*scale,          //0
                0, icoScale*scale*t, icoScale*-scale,         //1
                0, icoScale*-scale*t, icoScale*scale,         //2
                0, icoScale*-scale*t, icoScale*-scale,        //3
                icoScale*scale, 0, icoScale*scale*t,          //4
                icoScale*-scale, 0, icoScale*scale*t,         //5
                icoScale*scale, 0, icoScale*-scale*t,         //6
                icoScale*-scale, 0, icoScale*-scale*t,        //7
                icoScale*scale*t, icoScale*scale, 0,          //8
                icoScale*scale*t, icoScale*-scale, 0,         //9
                icoScale*-scale*t, icoScale*scale, 0,         //10
                icoScale*-scale*t, icoScale*-scale, 0};       //11

        // Twenty faces of three indices each (60 shorts), each index selecting a vertex from
        // icoVertexCoords by its position.
        final short icoIndexes[] = { 0, 1, 8,
                0, 4, 5,
                0, 5, 10,
                0, 8, 4,
                0, 10, 1,
                1, 6, 8,
                1, 7, 6,
                1, 10, 7,
                2, 3, 11,
                2, 4, 9,
                2, 5, 4,
                2, 9, 3,
                2, 11, 5,
                3, 7, 11,
                3, 6, 7,
                3, 9, 6,
                4, 8, 9,
                5, 11, 10,
                6, 9, 8,
                7, 10, 11};

        VertexList baseSphereVertexList = new VertexList(icoVertexCoords, icoIndexes);
        // Subdivision and texture-coordinate fixing both finish before any data is extracted, so
        // the three generate calls below all see the same final mesh.
        baseSphereVertexList.subdivide(3);
        baseSphereVertexList.fixTextureCoordinates();

        // Every case passes identical mesh arrays and differs only in assets; non-MOON cases take
        // the normal map from MarsAssets, while setPlanetType reads it from each body's own class,
        // but both resolve to the same resource.
        switch (planetType){
            case MOON:
                return new Planet(context, baseSphereVertexList.generateVertexData(),
                        baseSphereVertexList.generateTextCoordData(),
                        baseSphereVertexList.generateIndexesData(),
                        PlanetEnum.MOON,
                        MoonAssets.VERTEX_SHADER_ASSET,
                        MoonAssets.FRAGMENT_SHADER_ASSET,
                        MoonAssets.COLOR_TEXTURE_ASSET,
                        MoonAssets.NORMAL_TEXTURE_ASSET);

            case MERCURY:
                return new Planet(context, baseSphereVertexList.generateVertexData(),
                        baseSphereVertexList.generateTextCoordData(),
                        baseSphereVertexList.generateIndexesData(),
                        PlanetEnum.MERCURY,
                        MarsAssets.VERTEX_SHADER_ASSET,
                        MarsAssets.FRAGMENT_SHADER_ASSET,
                        MercuryAssets.COLOR_TEXTURE_ASSET,
                        MarsAssets.NORMAL_TEXTURE_ASSET);

            case VENUS:
                return new Planet(context, baseSphereVertexList.generateVertexData(),
                        baseSphereVertexList.generateTextCoordData(),
                        baseSphereVertexList.generateIndexesData(),
                        PlanetEnum.VENUS,
                        MarsAssets.VERTEX_SHADER_ASSET,
                        MarsAssets.FRAGMENT_SHADER_ASSET,
                        VenusAssets.COLOR_TEXTURE_ASSET,
                        MarsAssets.NORMAL_TEXTURE_ASSET);

            case EARTH:
                return new Planet(context, baseSphereVertexList.generateVertexData(),
                        baseSphereVertexList.generateTextCoordData(),
                        baseSphereVertexList.generateIndexesData(),
                        PlanetEnum.EARTH,
                        MarsAssets.VERTEX_SHADER_ASSET,
                        MarsAssets.FRAGMENT_SHADER_ASSET,
                        EarthAssets.COLOR_TEXTURE_ASSET,
                        MarsAssets.NORMAL_TEXTURE_ASSET);

            case MARS:
                return new Planet(context, baseSphereVertexList.generateVertexData(),
                        baseSphereVertexList.generateTextCoordData(),
                        baseSphereVertexList.generateIndexesData(),
                        PlanetEnum.MARS,
                        MarsAssets.VERTEX_SHADER_ASSET,
                        MarsAssets.FRAGMENT_SHADER_ASSET,
                        MarsAssets.COLOR_TEXTURE_ASSET,
                        MarsAssets.NORMAL_TEXTURE_ASSET);

            case JUPITER:
                return new Planet(context, baseSphereVertexList.generateVertexData(),
                        baseSphereVertexList.generateTextCoordData(),
                        baseSphereVertexList.generateIndexesData(),
                        PlanetEnum.JUPITER,
                        MarsAssets.VERTEX_SHADER_ASSET,
                        MarsAssets.FRAGMENT_SHADER_ASSET,
                        JupiterAssets.COLOR_TEXTURE_ASSET,
                        MarsAssets.NORMAL_TEXTURE_ASSET);

            case SATURN:
                return new Planet(context, baseSphereVertexList.generateVertexData(),
                        baseSphereVertexList.generateTextCoordData(),
                        baseSphereVertexList.generateIndexesData(),
                        PlanetEnum.SATURN,
                        MarsAssets.VERTEX_SHADER_ASSET,
                        MarsAssets.FRAGMENT_SHADER_ASSET,
                        SaturnAssets.COLOR_TEXTURE_ASSET,
                        MarsAssets.NORMAL_TEXTURE_ASSET);

            case URANUS:
                return new Planet(context, baseSphereVertexList.generateVertexData(),
                        baseSphereVertexList.generateTextCoordData(),
                        baseSphereVertexList.generateIndexesData(),
                        PlanetEnum.URANUS,
                        MarsAssets.VERTEX_SHADER_ASSET,
                        MarsAssets.FRAGMENT_SHADER_ASSET,
                        UranusAssets.COLOR_TEXTURE_ASSET,
                        MarsAssets.NORMAL_TEXTURE_ASSET);

            case NEPTUNE:
                return new Planet(context, baseSphereVertexList.generateVertexData(),
                        baseSphereVertexList.generateTextCoordData(),
                        baseSphereVertexList.generateIndexesData(),
                        PlanetEnum.NEPTUNE,
                        MarsAssets.VERTEX_SHADER_ASSET,
                        MarsAssets.FRAGMENT_SHADER_ASSET,
                        NeptuneAssets.COLOR_TEXTURE_ASSET,
                        MarsAssets.NORMAL_TEXTURE_ASSET);

            case PLUTO:
                return new Planet(context, baseSphereVertexList.generateVertexData(),
                        baseSphereVertexList.generateTextCoordData(),
                        baseSphereVertexList.generateIndexesData(),
                        PlanetEnum.PLUTO,
                        MarsAssets.VERTEX_SHADER_ASSET,
                        MarsAssets.FRAGMENT_SHADER_ASSET,
                        PlutoAssets.COLOR_TEXTURE_ASSET,
                        MarsAssets.NORMAL_TEXTURE_ASSET);

            default:
                // Not reachable with the current enum, since every constant has a case.
                throw new RuntimeException("Planet not implemented yet");
        }
    }

    /**
     * Body currently loaded; setPlanetType compares against it to skip redundant reloads.
     */
    private PlanetEnum planetType;
    /**
     * Shader asset paths and texture resource ids for the current body, read by the shader getters
     * and texture loaders; setPlanetType replaces them.
     */
    private String vertexShaderAsset;
    private String fragmentShaderAsset;
    private int colorTextureAsset;
    private int normalTextureAsset;

    /**
     * Each texture coordinate is a (u, v) pair.
     */
    private static final int COORDS_PER_TEXTURE_COORD = 2;
    protected final FloatBuffer textCoordBuffer;
    /**
     * Byte distance between consecutive pairs: 2 floats times 4 bytes gives 8.
     */
    private final int textCoordStride = COORDS_PER_TEXTURE_COORD * 4;

    /**
     * Uniform locations filled by populateHandles for the current program.
     */
    private int mMVMatrixHandle;
    private int mNormalMatrixHandle;
    private int mColorTextureUniformHandle;
    private int mNormalTextureUniformHandle;
    /**
     * GL texture names returned by MyGLRenderer.loadTexture; setPlanetType deletes and replaces
     * both.
     */
    private int mColorTextureDataHandle;
    private int mNormalTextureDataHandle;

    /**
     * Passes positions and indices to RenderableObject, sets up the shader program, stores texture
     * coordinates in a GL-readable buffer, and uploads both textures.
     */
    private Planet(Context context, float[] vertexCoords, float[] textCoords, short[] drawOrder,
                   PlanetEnum planetType, String vertexShaderAsset, String fragmentShaderAsset,
                   int colorTextureAsset, int normalTextureAsset) {
        super(vertexCoords, drawOrder);

        // Assigned before initShaderProgram so that any use of the overridden shader getters
        // during it sees this body's asset paths.
        this.planetType = planetType;
        this.vertexShaderAsset = vertexShaderAsset;
        this.fragmentShaderAsset = fragmentShaderAsset;
        this.colorTextureAsset = colorTextureAsset;
        this.normalTextureAsset = normalTextureAsset;
        initShaderProgram(context);

        // A direct buffer in native byte order, 4 bytes per float, so GL can read it: for example
        // 1000 texture-coordinate floats take 4000 bytes.
        ByteBuffer tbb = ByteBuffer.allocateDirect(textCoords.length * 4);
        tbb.order(ByteOrder.nativeOrder());

        textCoordBuffer = tbb.asFloatBuffer();
        textCoordBuffer.put(textCoords);
        // Rewinds to the first coordinate, because put leaves the position at the end and
        // glVertexAttribPointer reads from the current position.
        textCoordBuffer.position(0);

        mColorTextureDataHandle = loadColorTexture(context);
        mNormalTextureDataHandle = loadNormalTexture(context);
    }

    @Override
    String GetVertexShaderCode(Context context) {
        // Reads the current field, so after setPlanetType this returns the new body's vertex
        // shader source.
        return getShaderCodeFromAsset(context, vertexShaderAsset);
    }

    @Override
    String GetFragmentShaderCode(Context context) {
        return getShaderCodeFromAsset(context, fragmentShaderAsset);
    }

    private int loadColorTexture(final Context context) {
        // Turns a resource id into a GL texture name; the caller keeps the name so it can bind it
        // in draw and delete it later.
        return MyGLRenderer.loadTexture(context, colorTextureAsset);
    }

    private int loadNormalTexture(final Context context) {
        return MyGLRenderer.loadTexture(context, normalTextureAsset);
    }

    @Override
    protected void populateHandles() {
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "v_Position");
        mTextureCoordinateHandle = GLES20.glGetAttribLocation(mProgram, "v_TextureCoordinate");
        mMVMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVMatrix");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVPMatrix");
        mNormalMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_NormalMatrix");
        mColorTextureUniformHandle = GLES20.glGetUniformLocation(mProgram, "u_ColorTexture");
        mNormalTextureUniformHandle = GLES20.glGetUniformLocation(mProgram, "u_NormalTexture");
    }

    @Override
    public void draw(float[] mvMatrix, float[] mvpMatrix, float[] normalMatrix) {

        GLES20.glUseProgram(mProgram);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false,
                    vertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(mTextureCoordinateHandle);
        GLES20.glVertexAttribPointer(mTextureCoordinateHandle, COORDS_PER_TEXTURE_COORD, GLES20.GL_FLOAT, false,
                textCoordStride, textCoordBuffer);
        // Sampler uniforms receive texture unit numbers, not texture names: the colour map is
        // bound on unit 0 and the normal map on unit 1, and each sampler is pointed at its unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mColorTextureDataHandle);
        GLES20.glUniform1i(mColorTextureUniformHandle, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mNormalTextureDataHandle);
        GLES20.glUniform1i(mNormalTextureUniformHandle, 1);
        GLES20.glUniformMatrix4fv(mMVMatrixHandle, 1, false, mvMatrix, 0);
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(mNormalMatrixHandle, 1, false, normalMatrix, 0);
        // vertexCount is used as the number of indices for GL_TRIANGLES; because indices are
        // unsigned shorts, the mesh can address at most 65536 distinct vertices.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, vertexCount , GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
        // Disabling both arrays after drawing keeps later draws with other programs from reading
        // stale pointers into this object's buffers.
        GLES20.glDisableVertexAttribArray(mPositionHandle);
        GLES20.glDisableVertexAttribArray(mTextureCoordinateHandle);
    }

    /**
     * Holder classes for per-body assets: the shader strings are asset paths read through
     * getShaderCodeFromAsset, and the ints are mipmap resource ids passed to
     * MyGLRenderer.loadTexture.
     */
    private class MercuryAssets {
        private static final String VERTEX_SHADER_ASSET = "shaders/mars.vert";
        private static final String FRAGMENT_SHADER_ASSET = "shaders/mars.frag";

        private static final int COLOR_TEXTURE_ASSET = R.mipmap.mercury_planet;
        private static final int NORMAL_TEXTURE_ASSET = R.mipmap.mars_1k_normal;
    }

    /**
     * Like every non-MOON holder, differs from MarsAssets only in its colour texture.
     */
    private class VenusAssets {
        private static final String VERTEX_SHADER_ASSET = "shaders/mars.vert";
        private static final String FRAGMENT_SHADER_ASSET = "shaders/mars.frag";

        private static final int COLOR_TEXTURE_ASSET = R.mipmap.venus_planet;
        private static final int NORMAL_TEXTURE_ASSET = R.mipmap.mars_1k_normal;
    }

    private class EarthAssets {
        private static final String VERTEX_SHADER_ASSET = "shaders/mars.vert";
        private static final String FRAGMENT_SHADER_ASSET = "shaders/mars.frag";

        private static final int COLOR_TEXTURE_ASSET = R.mipmap.earth_planet;
        private static final int NORMAL_TEXTURE_ASSET = R.mipmap.mars_1k_normal;
    }

    /**
     * Its shader pair and normal map are reused by every non-MOON body, in both GeneratePlanet and
     * setPlanetType.
     */
    private class MarsAssets {
        private static final String VERTEX_SHADER_ASSET = "shaders/mars.vert";
        private static final String FRAGMENT_SHADER_ASSET = "shaders/mars.frag";

        private static final int COLOR_TEXTURE_ASSET = R.mipmap.mars_planet;
        private static final int NORMAL_TEXTURE_ASSET = R.mipmap.mars_1k_normal;
    }

    private class JupiterAssets {
        private static final String VERTEX_SHADER_ASSET = "shaders/mars.vert";
        private static final String FRAGMENT_SHADER_ASSET = "shaders/mars.frag";

        private static final int COLOR_TEXTURE_ASSET = R.mipmap.jupiter_planet;
        private static final int NORMAL_TEXTURE_ASSET = R.mipmap.mars_1k_normal;
    }

    private class SaturnAssets {
        private static final String VERTEX_SHADER_ASSET = "shaders/mars.vert";
        private static final String FRAGMENT_SHADER_ASSET = "shaders/mars.frag";

        private static final int COLOR_TEXTURE_ASSET = R.mipmap.saturn_planet;
        private static final int NORMAL_TEXTURE_ASSET = R.mipmap.mars_1k_normal;
    }

    private class UranusAssets {
        private static final String VERTEX_SHADER_ASSET = "shaders/mars.vert";
        private static final String FRAGMENT_SHADER_ASSET = "shaders/mars.frag";

        private static final int COLOR_TEXTURE_ASSET = R.mipmap.uranus_planet;
        private static final int NORMAL_TEXTURE_ASSET = R.mipmap.mars_1k_normal;
    }

    private class NeptuneAssets {
        private static final String VERTEX_SHADER_ASSET = "shaders/mars.vert";
        private static final String FRAGMENT_SHADER_ASSET = "shaders/mars.frag";

        private static final int COLOR_TEXTURE_ASSET = R.mipmap.neptune_planet;
        private static final int NORMAL_TEXTURE_ASSET = R.mipmap.mars_1k_normal;
    }

    private class PlutoAssets {
        private static final String VERTEX_SHADER_ASSET = "shaders/mars.vert";
        private static final String FRAGMENT_SHADER_ASSET = "shaders/mars.frag";

        private static final int COLOR_TEXTURE_ASSET = R.mipmap.pluto_planet;
        private static final int NORMAL_TEXTURE_ASSET = R.mipmap.mars_1k_normal;
    }

    /**
     * The only body with its own shader pair and its own normal map.
     */
    private class MoonAssets {
        private static final String VERTEX_SHADER_ASSET = "shaders/moon.vert";
        private static final String FRAGMENT_SHADER_ASSET = "shaders/moon.frag";

        private static final int COLOR_TEXTURE_ASSET = R.mipmap.moonmap2k;
        private static final int NORMAL_TEXTURE_ASSET = R.mipmap.moonnormal2k;
    }
}
