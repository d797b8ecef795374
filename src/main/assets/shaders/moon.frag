precision mediump float;

uniform sampler2D u_ColorTexture;
uniform sampler2D u_NormalTexture;

varying vec2 f_TextureCoordinate;
varying vec3 f_Normal;
varying vec3 f_Tangent;

const vec3 LIGHT_DIRECTION = vec3(-0.577, 0.577, 0.577);

void main() {
    vec3 n = normalize(f_Normal);
    vec3 t = normalize(f_Tangent - n * dot(n, f_Tangent));
    vec3 b = cross(t, n);
    // The craters' relief is doubled, and the dark side is near black.
    vec3 mapped = texture2D(u_NormalTexture, f_TextureCoordinate).rgb * 2.0 - 1.0;
    mapped.xy *= 2.0;
    vec3 normal = normalize(mat3(t, b, n) * mapped);

    float diffuse = max(dot(normal, LIGHT_DIRECTION), 0.0);
    vec4 color = texture2D(u_ColorTexture, f_TextureCoordinate);
    gl_FragColor = vec4(color.rgb * (0.02 + diffuse), color.a);
}
