package com.pelvatia.planetwallpaper.opengl;

/**
 * A point or vector in three dimensions. The arithmetic returns new vertices and leaves this one
 * unchanged.
 */
public class Vertex3 implements Cloneable {
    public float x;
    public float y;
    public float z;

    public Vertex3() {
    }

    public Vertex3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float dot(Vertex3 other) {
        return x * other.x + y * other.y + z * other.z;
    }

    public Vertex3 mul(float factor) {
        return new Vertex3(x * factor, y * factor, z * factor);
    }

    public Vertex3 add(Vertex3 other) {
        return new Vertex3(x + other.x, y + other.y, z + other.z);
    }

    @Override
    public Vertex3 clone() throws CloneNotSupportedException {
        return (Vertex3) super.clone();
    }
}
