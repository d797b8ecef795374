precision mediump float;

// Stars give their own light: the texture is shown unlit.
uniform sampler2D u_ColorTexture;

varying vec2 f_TextureCoordinate;

void main() {
    gl_FragColor = texture2D(u_ColorTexture, f_TextureCoordinate);
}
