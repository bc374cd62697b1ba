/*
 * Wraps the GLES20 calls the overlays need. It creates or uploads textures with linear filtering
 * and edge clamping, deletes them, compiles and links programs, decodes asset bitmaps, and reads
 * the current frame buffer back into a bitmap. The texture helpers leave the new texture bound to
 * GL_TEXTURE_2D on the active unit. A caller that relies on another binding must bind it again
 * afterwards.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.mycustom.MyApplication;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Textures, shader programs and read-back for the GL views. All calls need the GL thread.
 */
public class OpenGLUtils {

    /**
     * An empty texture of the given size and format on the active texture unit, e.g. the colour
     * target of a frame buffer.
     */
    public static int createTexture(int width, int height, int format) {
        // Does not change the active unit, so the texture lands on whichever unit was active.
        // Passing null data allocates storage with undefined contents. format serves as both
        // internal and pixel format, which ES 2.0 requires to match.
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        setTextureParameters(GLES20.GL_TEXTURE_2D);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format,
                GLES20.GL_UNSIGNED_BYTE, null);
        return ids[0];
    }

    /**
     * Uploads the bitmap to a new texture bound on textureUnit (GL_TEXTURE0 + n) and returns its
     * id.
     */
    public static int loadTexture(int textureUnit, Bitmap bitmap) {
        int[] ids = new int[1];
        GLES20.glActiveTexture(textureUnit);
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        setTextureParameters(GLES20.GL_TEXTURE_2D);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return ids[0];
    }

    public static void setTextureParameters(int target) {
        // No mipmaps and clamped edges keep non-power-of-two textures complete in ES 2.0, where
        // any other wrap mode or a mipmap min filter would make them sample black.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    public static void deleteTexture(int textureId) {
        // Id 0 is never a generated texture name, so it stands for no texture and is skipped.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }

    /**
     * Compiles and links; returns 0 when either shader fails to compile.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // The shaders stay attached, so GL only flags them here and frees them when the program
        // itself is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // The failed shader is deleted at once and its info log is not read, so the cause is not
        // reported.
        if (compiled[0] == 0) {
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * A bitmap from the app's assets, or null when it is missing.
     */
    public static Bitmap loadAssetBitmap(String path) {
        try {
            // decodeStream returns null for data it cannot decode, so callers see null both for a
            // missing asset and for an unreadable one.
            InputStream in = MyApplication.getContext().getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The current frame buffer as a bitmap, turned the right way up (GL rows start at the
     * bottom).
     */
    public static Bitmap readPixels(int width, int height) {
        // Allocates 4 bytes per RGBA pixel, e.g. 1080x1920 gives 8,294,400 bytes. glReadPixels
        // starts at the bottom-left, which is why the result is flipped afterwards.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4);
        buffer.order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        // copyPixelsFromBuffer reads from the buffer's current position, so that position is set
        // back to 0.
        buffer.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return AppUtils.transformBitmap(bitmap, 1);
    }
}
