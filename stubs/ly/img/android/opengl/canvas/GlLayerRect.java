// Stand-in for the photo-editor SDK's GlLayerRect (not served): only the members this app calls.
package ly.img.android.opengl.canvas;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import ly.img.android.opengl.programs.GlProgramStickerDraw;

/**
 * A quad drawn as a triangle strip (top-left, bottom-left, top-right, bottom-right of the source
 * rect) with three attributes: position in GL clip space, texture coordinate and background
 * coordinate (the corner's place in the visible image region, 0..1 inside it).
 */
public class GlLayerRect {

    private static final float[] TEXTURE_COORDS = {
            0f, 0f,
            0f, 1f,
            1f, 0f,
            1f, 1f
    };

    private final FloatBuffer positions = newBuffer();
    private final FloatBuffer textureCoords = newBuffer();
    private final FloatBuffer backgroundCoords = newBuffer();
    private int[] enabledAttributes = new int[0];

    public GlLayerRect() {
        textureCoords.put(TEXTURE_COORDS).position(0);
    }

    private static FloatBuffer newBuffer() {
        return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    private static float[] corners(RectF rect, Matrix matrix) {
        float[] points = {
                rect.left, rect.top,
                rect.left, rect.bottom,
                rect.right, rect.top,
                rect.right, rect.bottom
        };
        matrix.mapPoints(points);
        return points;
    }

    // The rect mapped by the matrix into a stage of the given pixel size, y pointing down.
    public void setShape(RectF rect, Matrix matrix, int stageWidth, int stageHeight) {
        float[] points = corners(rect, matrix);
        for (int i = 0; i < points.length; i += 2) {
            points[i] = 2f * points[i] / stageWidth - 1f;
            points[i + 1] = 1f - 2f * points[i + 1] / stageHeight;
        }
        positions.put(points).position(0);
    }

    public void setBackgroundTexture(RectF rect, Matrix matrix, RectF backgroundRegion) {
        float[] points = corners(rect, matrix);
        for (int i = 0; i < points.length; i += 2) {
            points[i] = (points[i] - backgroundRegion.left) / backgroundRegion.width();
            points[i + 1] = (points[i + 1] - backgroundRegion.top) / backgroundRegion.height();
        }
        backgroundCoords.put(points).position(0);
    }

    public void enable(GlProgramStickerDraw program) {
        int handle = program.getProgramHandle();
        GLES20.glUseProgram(handle);
        enabledAttributes = new int[]{
                bind(handle, "a_position", positions),
                bind(handle, "a_texCoord", textureCoords),
                bind(handle, "a_backgroundCoord", backgroundCoords)
        };
    }

    private static int bind(int program, String name, FloatBuffer buffer) {
        int location = GLES20.glGetAttribLocation(program, name);
        if (location >= 0) {
            GLES20.glVertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, 0, buffer);
            GLES20.glEnableVertexAttribArray(location);
        }
        return location;
    }

    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    public void disable() {
        for (int location : enabledAttributes) {
            if (location >= 0) {
                GLES20.glDisableVertexAttribArray(location);
            }
        }
        enabledAttributes = new int[0];
    }
}
