package com.pelvatia.planetwallpaper.objects;

import android.content.Context;

/**
 * A two-dimensional triangle for use as a drawn object in OpenGL ES 2.0.
 */
public class Triangle extends RenderableObject {

    private static final String TAG = "Triangle";

    /**
     * Three vertices with no index list, so the base draw uses glDrawArrays.
     */
    public Triangle(Context c) {
        super(TriangleCoords);
        initShaderProgram(c);
    }

    @Override
    String GetVertexShaderCode(Context context) {
        return getShaderCodeFromAsset(context, "shaders/basic.vert");
    }

    @Override
    String GetFragmentShaderCode(Context context) {
        return getShaderCodeFromAsset(context, "shaders/basic.frag");
    }

    /**
     * Every listed value is doubled, and z is 0, so the triangle lies in the xy plane.
     */
    private static float TriangleCoords[] = {   // in counterclockwise order:
            0f, 0.622008459f * 2f, 0.0f,   // top
            -0.5f * 2f, -0.311004243f * 2f, 0.0f,   // bottom left
            0.5f * 2f, -0.311004243f * 2f, 0.0f    // bottom right
    };

}
