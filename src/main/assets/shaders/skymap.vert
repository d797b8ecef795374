// The star map sphere, seen from inside.
uniform mat4 u_MVPMatrix;

attribute vec4 v_Position;
attribute vec2 v_TextureCoordinate;

varying vec2 f_TextureCoordinate;

void main() {
    f_TextureCoordinate = v_TextureCoordinate;
    gl_Position = u_MVPMatrix * v_Position;
}
