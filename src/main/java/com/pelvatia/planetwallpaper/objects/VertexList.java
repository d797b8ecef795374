/*
 * Holds an editable indexed triangle mesh in which positions and texture coordinates share
 * indexes, so element i of both lists describes one vertex. The constructor copies flat arrays in
 * and computes an equirectangular-style texture coordinate from each position. subdivide splits
 * every triangle four ways per level, placing edge midpoints on the unit sphere and reusing each
 * midpoint for the two triangles sharing an edge. fixTextureCoordinates then gives triangles that
 * wrap around the u seam their own vertex copies with shifted u. The generate methods flatten the
 * lists back into arrays for GPU buffers.
 */
package com.pelvatia.planetwallpaper.objects;

import com.pelvatia.planetwallpaper.Tuple;
import com.pelvatia.planetwallpaper.opengl.Vertex3;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class VertexList {
    private static final String TAG = "VertexList";

    /**
     * Always kept the same length as textCoord; every path that appends a position also appends
     * its texture coordinate.
     */
    private Vector<Vertex3> vertices;
    private Vector<Vertex3> textCoord;
    private Vector<Short> indexes;

    /**
     * Maps an edge, stored as (larger index, smaller index), to the index of its midpoint vertex.
     */
    private Map<Tuple<Short>, Short> slerpCache;

    /**
     * Expects three floats per vertex and three indexes per triangle.
     */
    public VertexList(float vertices[], short indexes[]) {
        this.vertices = new Vector<Vertex3>(vertices.length / 3);
        this.textCoord = new Vector<Vertex3>(vertices.length / 3);
        this.indexes = new Vector<Short>(indexes.length, 3);
        slerpCache = new HashMap<Tuple<Short>, Short>();

        for (int i = 0; i < vertices.length; i += 3) {
            Vertex3 p = new Vertex3(
                    vertices[i],
                    vertices[i + 1],
                    vertices[i + 2]);
            this.vertices.add(p);
            this.textCoord.add(TextureCoordinateFromPos(p));
        }

        for (short i : indexes) {
            this.indexes.add(i);
        }
    }

    /**
     * Flattens three or two floats per entry; texture coordinates use only x and y.
     */
    private static float [] GenerateData(Vector<Vertex3> vector, boolean includeZ) {
        int stride = includeZ ? 3 : 2;
        float [] result = new float[vector.size() * stride];
        int i = 0;
        for (Vertex3 vertex3 : vector) {
            result[i++] = vertex3.x;
            result[i++] = vertex3.y;
            if (includeZ)
                result[i++] = vertex3.z;
        }
        return result;
    }

    public float[] generateVertexData() {
        return GenerateData(vertices, true);
    }

    public float[] generateTextCoordData() {
        return GenerateData(textCoord, false);
    }

    /**
     * Values are copied as stored, so indexes above 32767 cannot arise: vertex counts must stay
     * within the short range.
     */
    public short[] generateIndexesData() {
        short[] res = new short[indexes.size()];
        int i = 0;
        for (short value : indexes) {
             res[i++] = value;
        }
        return res;
    }

    /**
     * v is -(y+1)/2, in [-1, 0] for points on the unit sphere, and u is the angle around the y
     * axis divided by 2π, in [0, 1).
     */
    private static Vertex3 TextureCoordinateFromPos(Vertex3 pos) {
        Vertex3 textCoord = new Vertex3();
        textCoord.y = -(pos.y + 1f)/2f;
        float oriz = (float) Math.sqrt(pos.x * pos.x + pos.z * pos.z);
        // Points on the y axis have no defined angle, so the poles get u = 0.
        if (oriz == 0) {
            textCoord.x = 0;
            return textCoord;
        }
        // Clamp to the valid range for Acos
        float s = pos.x / oriz;
        if (s > 1f)
            s = 1f;
        else if (s < -1)
            s = -1f;
        // For (0, 0, 1): s = 0, acos gives π/2 and u = 0.25; for (0, 0, -1) u starts at 0.25 and
        // the z < 0 branch makes it 0.75.
        textCoord.x = (float) (Math.acos(s)/ (Math.PI * 2f));
        if (pos.z < 0)
            textCoord.x = 1f - textCoord.x;

        return textCoord;
    }

    /**
     * Spherical Linear Interpolation
     * @param v1 One Vertex
     * @param v2 Other Vertex
     * @param t  Percentage between two vertex (0-1]
     * @return the spherical linear interpolation between two vertex
     */
    private static Vertex3 Slerp(Vertex3 v1, Vertex3 v2, float t)
    {
        // Assumes unit-length inputs, so the dot product is the cosine of the angle between them;
        // the result stays on the unit sphere, and at t = 0.5 it equals
        // (v1+v2)·sin(angle/2)/sin(angle).
        float angle = (float) Math.acos(v1.dot(v2));
        return v1.mul((float) Math.sin((1f-t) * angle))
            .add (v2.mul((float) Math.sin(t        * angle)))
            .mul ((float) (1f/Math.sin(angle)));
    }

    /**
     * Sorting the pair makes edge (3, 7) and edge (7, 3) share the key (7, 3), so the neighbouring
     * triangle reuses the midpoint instead of creating a duplicate.
     */
    private short cachedMidSlerp(short idx1, short idx2) {
        if (idx1 < idx2) { // Swap to have all cases normalized
            short tmp = idx1;
            idx1 = idx2;
            idx2 = tmp;
        }
        Short midIdx;
        Tuple<Short> key = new Tuple<Short>(idx1, idx2);

        midIdx = slerpCache.get(key);
        if (midIdx == null) {
            // The new vertex goes at the end of both lists, so its index equals the old size.
            Vertex3 midPoint = Slerp(vertices.elementAt(idx1), vertices.elementAt(idx2), 0.5f);
            midIdx = (short)vertices.size();
            vertices.add(midPoint);
            textCoord.add(TextureCoordinateFromPos(midPoint));
            slerpCache.put(key, midIdx);
        }
        return midIdx.shortValue();
    }

    /**
     * Joins the arrays in argument order into one new array of their combined length.
     */
    private static short[] ConcatTriangleLists(short[]...lists) {
        int tot = 0;
        for (short[] list : lists) {
            tot += list.length;
        }
        short[] result = new short[tot];
        int offset = 0;
        for (short[] list : lists) {
            System.arraycopy(list, 0, result, offset, list.length);
            offset += list.length;
        }
        return result;
    }

    /**
     * Returns 3·4^levels indexes; for example levels = 3 yields 64 triangles, 192 indexes.
     */
    private short[] subdivideTriangle(short idx1, short idx2, short idx3, int levels)
    {
        // At depth zero the triangle is kept as given.
        if (levels == 0) {
            return new short[]{idx1, idx2, idx3};
        }
        levels--;

        short mid1 = cachedMidSlerp(idx1, idx2);
        short mid2 = cachedMidSlerp(idx2, idx3);
        short mid3 = cachedMidSlerp(idx3, idx1);

        // Three corner triangles plus the centre one, each listed in the same rotational order as
        // the parent, so facing is preserved.
        return ConcatTriangleLists(
            subdivideTriangle(idx1, mid1, mid3, levels),
            subdivideTriangle(mid1, idx2, mid2, levels),
            subdivideTriangle(mid3, mid2, idx3, levels),
            subdivideTriangle(mid1, mid2, mid3, levels)
        );
    }

    /**
     * Replaces the index list; calling it twice subdivides twice, and the midpoint cache carries
     * over between calls.
     */
    public void subdivide(int level) {
        Vector<Short> oldIndexes = indexes;
        // Capacity is the final size, for example 60·4³ = 3840 indexes for level 3.
        indexes = new Vector<Short>((int) (oldIndexes.size() * Math.pow(4, level)), 3);
        for (int i = 0; i < oldIndexes.size(); i += 3) {
            short[] newIndexes = subdivideTriangle(
                    oldIndexes.elementAt(i),
                    oldIndexes.elementAt(i + 1),
                    oldIndexes.elementAt(i + 2),
                    level);
            for (short s : newIndexes) {
                indexes.add(s);
            }
        }
    }

    /**
     * Duplicates the vertices of the triangles crossing the texture seam and shifts
     * the wrapped texture coordinates by one, so no triangle spans the whole texture.
     */
    public void fixTextureCoordinates() {
        // Size is read once; the loop rewrites triangles in place and only appends to the vertex
        // and texture lists.
        long count = indexes.size();
        for (int i = 0; i < count; i += 3) {
            final short x = indexes.elementAt(i);
            final short y = indexes.elementAt(i + 1);
            final short z = indexes.elementAt(i + 2);
            Vertex3 tx = textCoord.elementAt(x);
            Vertex3 ty = textCoord.elementAt(y);
            Vertex3 tz = textCoord.elementAt(z);
            float dxy = tx.x - ty.x;
            float dxz = tx.x - tz.x;
            float dyz = ty.x - tz.x;
            // Neighbouring vertices differ in u by far less than 0.5, so a gap of at least 0.5
            // means the triangle wraps from near 1 back to near 0.
            boolean seamXY = Math.abs(dxy) >= 0.5;
            boolean seamXZ = Math.abs(dxz) >= 0.5;
            boolean seamYZ = Math.abs(dyz) >= 0.5;
            if (seamXY || seamXZ || seamYZ) {
                // There is an abrupt change of texture coordinates: duplicate the vertices
                final short sx = (short) vertices.size();
                final short sy = (short) (sx + 1);
                final short sz = (short) (sx + 2);
                Vertex3 cx;
                Vertex3 cy;
                Vertex3 cz;
                try {
                    // All three corners are copied, so neighbouring triangles that do not cross
                    // the seam keep the original vertices and coordinates.
                    vertices.add(vertices.elementAt(x).clone());
                    vertices.add(vertices.elementAt(y).clone());
                    vertices.add(vertices.elementAt(z).clone());
                    cx = tx.clone();
                    cy = ty.clone();
                    cz = tz.clone();
                } catch (CloneNotSupportedException e) {
                    throw new RuntimeException("Clone should be supported here");
                }

                // The vertex with the smaller coordinate across the seam gets moved past 1
                boolean shiftX = false;
                boolean shiftY = false;
                boolean shiftZ = false;
                // Example: tx.x = 0.95 and ty.x = 0.02 give dxy = 0.93 > 0, so y is shifted to
                // 1.02 and the triangle spans 0.95..1.02 instead of the whole 0.02..0.95 range.
                if (seamXY) {
                    if (dxy > 0)
                        shiftY = true;
                    else
                        shiftX = true;
                }
                if (seamXZ) {
                    if (dxz > 0)
                        shiftZ = true;
                    else
                        shiftX = true;
                }
                if (seamYZ) {
                    if (dyz > 0)
                        shiftZ = true;
                    else
                        shiftY = true;
                }
                if (shiftX)
                    cx.x += 1f;
                if (shiftY)
                    cy.x += 1f;
                if (shiftZ)
                    cz.x += 1f;
                textCoord.add(cx);
                textCoord.add(cy);
                textCoord.add(cz);

                // The triangle now points only at its three copies, at the indexes just appended.
                indexes.set(i, sx);
                indexes.set(i + 1, sy);
                indexes.set(i + 2, sz);
            }
        }
    }
}
