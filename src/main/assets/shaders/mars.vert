// A planet on the unit sphere, lit through its normal map.
uniform mat4 u_MVPMatrix;
uniform mat4 u_MVMatrix;
uniform mat4 u_NormalMatrix;

attribute vec4 v_Position;
attribute vec2 v_TextureCoordinate;

varying vec2 f_TextureCoordinate;
varying vec3 f_Position;
varying vec3 f_Normal;
varying vec3 f_Tangent;

void main() {
    // On the unit sphere the position is the surface normal; the texture's u grows eastwards.
    vec3 normal = normalize(v_Position.xyz);
    vec3 tangent = cross(normal, vec3(0.0, 1.0, 0.0));
    // East is undefined at the poles: any direction in the tangent plane will do.
    if (length(tangent) < 0.001)
        tangent = vec3(1.0, 0.0, 0.0);

    f_TextureCoordinate = v_TextureCoordinate;
    f_Position = (u_MVMatrix * v_Position).xyz;
    f_Normal = (u_NormalMatrix * vec4(normal, 0.0)).xyz;
    f_Tangent = (u_NormalMatrix * vec4(tangent, 0.0)).xyz;
    gl_Position = u_MVPMatrix * v_Position;
}
