/*
 * Checks under Robolectric that the planet mesh is a subdivided icosahedron on the unit sphere
 * with copied seam vertices, and that the basic triangle builds and draws. The mesh test reads the
 * planet's position, index and texture coordinate buffers straight into arrays.
 */
package com.pelvatia.planetwallpaper.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ObjectsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Level 3 turns the icosahedron's 20 faces into 1280 on 642 shared points of the unit sphere;
     * only the seam triangles get copies of their vertices, and away from the poles no triangle
     * spans half the texture.
     */
    @Test
    public void planetMeshIsASubdividedSphereWithoutSeamTriangles() {
        Planet planet = Planet.GeneratePlanet(context, Planet.PlanetEnum.MARS);
        float[] positions = new float[planet.vertexBuffer.capacity()];
        planet.vertexBuffer.get(positions);
        short[] indexes = new short[planet.drawListBuffer.capacity()];
        planet.drawListBuffer.get(indexes);
        float[] textCoords = new float[planet.textCoordBuffer.capacity()];
        planet.textCoordBuffer.get(textCoords);

        assertEquals(1280 * 3, indexes.length);
        Set<String> points = new HashSet<>();
        // Each vertex is three floats. Its text form is the key for counting distinct points, so
        // seam copies with equal coordinates collapse into one.
        for (int v = 0; v < positions.length / 3; v++) {
            float x = positions[3 * v], y = positions[3 * v + 1], z = positions[3 * v + 2];
            // Every vertex, copies included, must lie on the unit sphere.
            assertEquals(1f, Matrix.length(x, y, z), 1e-5f);
            points.add(x + "," + y + "," + z);
        }
        // 642 = 10 * 4^3 + 2 and 1280 = 20 * 4^3: the counts for an icosahedron subdivided three
        // times.
        assertEquals(642, points.size());

        int seamTriangles = 0;
        for (int i = 0; i < indexes.length; i += 3) {
            // Each index selects a vertex, whose u sits at offset 2 * index because there are two
            // floats per vertex.
            float u1 = textCoords[2 * indexes[i]];
            float u2 = textCoords[2 * indexes[i + 1]];
            float u3 = textCoords[2 * indexes[i + 2]];
            // A pole has no longitude: its u is 0 whatever the triangle's other corners hold.
            if (!touchesPole(positions, indexes, i))
                assertTrue(Math.abs(u1 - u2) < 0.5f && Math.abs(u1 - u3) < 0.5f && Math.abs(u2 - u3) < 0.5f);
            // The copies come after the 642 shared points, so a first index of 642 or more marks a
            // seam triangle.
            if (indexes[i] >= 642)
                seamTriangles++;
        }
        assertTrue(seamTriangles > 0);
        // Each seam triangle adds three copies, one per corner.
        assertEquals(642 + 3 * seamTriangles, positions.length / 3);
    }

    private static boolean touchesPole(float[] positions, short[] indexes, int first) {
        for (int i = first; i < first + 3; i++) {
            // A pole lies on the y axis, so its x and z are exactly 0.
            if (positions[3 * indexes[i]] == 0 && positions[3 * indexes[i] + 2] == 0)
                return true;
        }
        return false;
    }

    @Test
    public void triangleBuildsFromItsBasicShadersAndDraws() {
        // Building compiles the basic shaders, and drawing with identity matrices must not throw.
        Triangle triangle = new Triangle(context);
        float[] mvp = new float[16];
        Matrix.setIdentityM(mvp, 0);
        triangle.draw(mvp, mvp, mvp);
        assertEquals(3, triangle.vertexCount);
    }
}
