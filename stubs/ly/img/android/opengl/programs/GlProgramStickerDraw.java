// Stand-in for the photo-editor SDK's GlProgramStickerDraw (not served): only the members this app calls.
package ly.img.android.opengl.programs;

import android.graphics.ColorMatrix;
import android.opengl.GLES20;
import android.util.Log;

import ly.img.android.opengl.textures.GlTexture;

/**
 * Draws a sticker texture through an Android colour matrix. Parts of the sticker outside the
 * visible image region (background coordinates outside 0..1) are striped with the outside line
 * colour. With dynamic input the texture is an external (OES) one, e.g. a SurfaceTexture.
 */
public class GlProgramStickerDraw {

    private static final String VERTEX_SHADER = ""
            + "attribute vec4 a_position;\n"
            + "attribute vec2 a_texCoord;\n"
            + "attribute vec2 a_backgroundCoord;\n"
            + "varying vec2 v_texCoord;\n"
            + "varying vec2 v_backgroundCoord;\n"
            + "void main() {\n"
            + "  gl_Position = a_position;\n"
            + "  v_texCoord = a_texCoord;\n"
            + "  v_backgroundCoord = a_backgroundCoord;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_BODY = ""
            + "uniform mat4 u_colorMatrix;\n"
            + "uniform vec4 u_colorOffset;\n"
            + "uniform vec4 u_outsideLineColor;\n"
            + "uniform float u_outsideLineAspect;\n"
            + "uniform vec4 u_outsideRangeRect;\n"
            + "varying vec2 v_texCoord;\n"
            + "varying vec2 v_backgroundCoord;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_image, v_texCoord);\n"
            + "  color = clamp(u_colorMatrix * color + u_colorOffset, 0.0, 1.0);\n"
            + "  if (any(lessThan(v_backgroundCoord, vec2(0.0))) || any(greaterThan(v_backgroundCoord, vec2(1.0)))) {\n"
            // Stage coordinates (0..1) from the region's centre and size; diagonal stripes.
            + "    vec2 stage = u_outsideRangeRect.xy + (v_backgroundCoord - 0.5) * u_outsideRangeRect.zw;\n"
            + "    float stripe = step(0.5, fract((stage.x * u_outsideLineAspect + stage.y) * 24.0));\n"
            + "    color = mix(color, u_outsideLineColor * color.a, stripe);\n"
            + "  }\n"
            + "  gl_FragColor = color;\n"
            + "}\n";

    private boolean useDynamicInput = false;
    private int programHandle = 0;

    // Switching the input kind needs the other sampler type, so the program is built again.
    public void setUseDynamicInput(boolean useDynamicInput) {
        if (this.useDynamicInput != useDynamicInput) {
            this.useDynamicInput = useDynamicInput;
            if (programHandle != 0) {
                GLES20.glDeleteProgram(programHandle);
                programHandle = 0;
            }
        }
    }

    // The linked program, built on first use (on the GL thread).
    public int getProgramHandle() {
        if (programHandle == 0) {
            String fragment = useDynamicInput
                    ? "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES u_image;\n"
                    : "precision mediump float;\nuniform sampler2D u_image;\n";
            int vertexShader = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
            int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragment + FRAGMENT_SHADER_BODY);
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
            if (status[0] == 0) {
                Log.e("GlProgramStickerDraw", "Link failed: " + GLES20.glGetProgramInfoLog(program));
            }
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            programHandle = program;
        }
        return programHandle;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("GlProgramStickerDraw", "Compile failed: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    private int uniform(String name) {
        return GLES20.glGetUniformLocation(getProgramHandle(), name);
    }

    public void setUniformImage(GlTexture texture) {
        texture.bindTexture(uniform("u_image"), GLES20.GL_TEXTURE0);
    }

    /**
     * Android's 4x5 row-major matrix works on 0..255 colours; in the shader the 4x4 part becomes a
     * column-major mat4 and the offset column is divided by 255.
     */
    public void setAndroidColorMatrix(ColorMatrix colorMatrix) {
        float[] m = colorMatrix.getArray();
        float[] matrix = new float[16];
        float[] offset = new float[4];
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                matrix[column * 4 + row] = m[row * 5 + column];
            }
            offset[row] = m[row * 5 + 4] / 255f;
        }
        GLES20.glUniformMatrix4fv(uniform("u_colorMatrix"), 1, false, matrix, 0);
        GLES20.glUniform4fv(uniform("u_colorOffset"), 1, offset, 0);
    }

    public void setUniformOutsideLineColor(float[] rgba) {
        GLES20.glUniform4fv(uniform("u_outsideLineColor"), 1, rgba, 0);
    }

    public void setUniformOutsideLineAspect(float aspect) {
        GLES20.glUniform1f(uniform("u_outsideLineAspect"), aspect);
    }

    // Centre x, y and width, height of the visible image region, as fractions of the stage.
    public void setUniformOutsideRangeRect(float centerX, float centerY, float width, float height) {
        GLES20.glUniform4f(uniform("u_outsideRangeRect"), centerX, centerY, width, height);
    }
}
