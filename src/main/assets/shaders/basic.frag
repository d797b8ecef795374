precision mediump float;

// The one colour every fragment gets.
uniform vec4 v_Color;

void main() {
    gl_FragColor = v_Color;
}
