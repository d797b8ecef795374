package com.pelvatia.planetwallpaper.objects;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.pelvatia.planetwallpaper.Helper;
import com.pelvatia.planetwallpaper.wallpaperservice.MyGLRenderer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Base for objects drawn with one GLES20 program from a position buffer and an optional 16-bit
 * index list. Subclasses supply the shader sources and call initShaderProgram while a GL context
 * is current.
 */
public abstract class RenderableObject {
    private static final String TAG = "RenderableObject";

    protected final FloatBuffer vertexBuffer;
    protected final ShortBuffer drawListBuffer;

    static final int COORDS_PER_VERTEX = 3;
    protected final int vertexCount;
    protected final int vertexStride;

    protected int mVertexShader = -1;
    protected int mFragmentShader = -1;
    protected int mProgram = -1;

    protected int mPositionHandle;
    protected int mTextureCoordinateHandle;
    protected int mMVPMatrixHandle;

    // Set color with red, green, blue and alpha (opacity) values
    float color[] = { 0.63671875f, 0.76953125f, 0.22265625f, 1.0f };

    abstract String GetVertexShaderCode(Context context);
    abstract String GetFragmentShaderCode(Context context);

    /**
     * Load failures become a RuntimeException, so a missing shader asset aborts construction
     * instead of returning null.
     */
    String getShaderCodeFromAsset(Context context, String path)
    {
        try {
            return Helper.LoadStringAsset(context.getAssets(), path);
        } catch (IOException e) {
            throw new RuntimeException("Unable to load shader \""+path + "\" from assets:\n"+e);
        }
    }

    public RenderableObject(float[] vertices, short[] indexes)
    {
        // Byte stride for tightly packed xyz floats: 3 * 4 = 12.
        vertexStride = COORDS_PER_VERTEX * 4; // 4 bytes per float

        // A direct buffer is used because GL reads client-side vertex arrays from native memory in
        // native byte order.
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (number of coordinate values * 4 bytes per float)
                vertices.length * 4);
        // use the device hardware's native byte order
        bb.order(ByteOrder.nativeOrder());

        // create a floating point buffer from the ByteBuffer
        vertexBuffer = bb.asFloatBuffer();
        // add the coordinates to the FloatBuffer
        vertexBuffer.put(vertices);
        // set the buffer to read the first coordinate
        vertexBuffer.position(0);

        if (indexes != null) {
            ByteBuffer dlb = ByteBuffer.allocateDirect(
                    indexes.length * 2);
            dlb.order(ByteOrder.nativeOrder());

            drawListBuffer = dlb.asShortBuffer();
            drawListBuffer.put(indexes);
            drawListBuffer.position(0);

            // With an index list, vertexCount is the number of indices drawn, e.g. 1280 triangles
            // give 3840.
            vertexCount = indexes.length;
        } else {
            drawListBuffer = null;
            // Without indexes, each vertex is drawn once, in order, as consecutive triangles, e.g.
            // 9 floats give 3 vertices and one triangle.
            vertexCount = vertices.length / COORDS_PER_VERTEX;
        }
    }

    public RenderableObject(float[] vertices)
    {
        this(vertices, null);
    }

    protected void initShaderProgram(Context context)
    {
        // prepare shaders and OpenGL program
        if (mVertexShader > 0)
            GLES20.glDeleteShader(mVertexShader);
        if (mFragmentShader > 0)
            GLES20.glDeleteShader(mFragmentShader);

        mVertexShader = MyGLRenderer.loadShader(
                GLES20.GL_VERTEX_SHADER,
                GetVertexShaderCode(context));
        mFragmentShader = MyGLRenderer.loadShader(
                GLES20.GL_FRAGMENT_SHADER,
                GetFragmentShaderCode(context));

        // Deletes a previously created program before making a new one.
        if (mProgram > 0)
            GLES20.glDeleteProgram(mProgram);
        mProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
        // A zero id means creation failed. Attaching and linking are skipped, but populateHandles
        // still runs.
        if (mProgram != 0) {
            GLES20.glAttachShader(mProgram, mVertexShader);   // add the vertex shader to program
            GLES20.glAttachShader(mProgram, mFragmentShader); // add the fragment shader to program
            {    // Link program.
                GLES20.glLinkProgram(mProgram);

                // Get the link status.
                final int[] linkStatus = new int[1];
                GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);

                // If the link failed, delete the program.
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    String msg = "Could not link program: " + GLES20.glGetProgramInfoLog(mProgram);
                    Log.e(TAG, msg);
                    // The failed program is deleted before throwing so its GL object is released.
                    GLES20.glDeleteProgram(mProgram);
                    throw new RuntimeException(msg);
                }
            }
        }

        // Attribute and uniform locations exist only after a successful link, so handles are
        // queried last.
        populateHandles();
    }

    protected void populateHandles() {
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "v_Position");
        mTextureCoordinateHandle = GLES20.glGetUniformLocation(mProgram, "v_Color");
        mMVPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "u_MVPMatrix");
    }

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

        // Set color for drawing the triangle
        GLES20.glUniform4fv(mTextureCoordinateHandle, 1, color, 0);

        // Pass in the combined matrix.
        GLES20.glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

        // The draw call is chosen by whether the constructor received an index list.
        if (drawListBuffer == null) {
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
        } else {
            // Draw the triangles
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, vertexCount, GLES20.GL_UNSIGNED_SHORT, drawListBuffer);
        }

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(mPositionHandle);

    }

}
