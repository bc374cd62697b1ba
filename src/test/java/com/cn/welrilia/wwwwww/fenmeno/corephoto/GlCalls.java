/*
 * Replaces selected GLES20 entry points so that each call appends one line to the shared static
 * CALLS list, in call order, and changes no GL state. Two pieces of state give the lines their
 * values: a counter hands out framebuffer ids, and UNIFORMS maps uniform names to locations so
 * that glUniform1i can print a name instead of a number. boundOn and calls then replay CALLS to
 * answer what a test asks. All state is static and outlives a test unless cleared; nothing here
 * ever clears UNIFORMS.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.Buffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the GL calls the engine makes (Robolectric runs no GL), a line each, such as
 * "glActiveTexture 7", "glBindTexture 5", "glBindFramebuffer 3", "glUniform1i inputImageTexture1 1",
 * "glDrawArrays", "glReadPixels", "glDeleteFramebuffers 3", "glTexParameteri pname param",
 * "glTexImage2D 8x8" and "glShaderSource" followed by the shader's code.
 * Use with {@code @Config(shadows = GlCalls.class)}; a test clears {@link #CALLS}
 * before the part it checks.
 */
@Implements(GLES20.class)
public class GlCalls extends ShadowGLES20 {
    /**
     * Shared by every test that installs this shadow, so lines pile up across tests until a test
     * clears them.
     */
    public static final List<String> CALLS = new ArrayList<>();
    /**
     * A name's index in this list is its location, and each name is stored once.
     */
    private static final List<String> UNIFORMS = new ArrayList<>();
    /**
     * Pre-incremented on use, so the first id ever handed out is 101.
     */
    private static int framebuffers = 100;

    @Implementation
    protected static void glActiveTexture(int texture) {
        // Subtracting GL_TEXTURE0 records the unit number, so GL_TEXTURE0 + 7 is logged as
        // "glActiveTexture 7".
        CALLS.add("glActiveTexture " + (texture - GLES20.GL_TEXTURE0));
    }

    @Implementation
    protected static void glBindTexture(int target, int texture) {
        CALLS.add("glBindTexture " + texture);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer framebuffers) {
        for (int i = 0; i < n; i++) {
            // Absolute puts fill slots 0 to n-1 without moving the buffer's position, and
            // generated ids are not logged.
            framebuffers.put(i, ++GlCalls.framebuffers);
        }
    }

    @Implementation
    protected static void glBindFramebuffer(int target, int framebuffer) {
        CALLS.add("glBindFramebuffer " + framebuffer);
    }

    @Implementation
    protected static void glFramebufferTexture2D(int target, int attachment, int textarget, int texture, int level) {
        CALLS.add("glFramebufferTexture2D " + texture);
    }

    @Implementation
    protected static void glDeleteFramebuffers(int n, int[] framebuffers, int offset) {
        // Only the id at offset is recorded, even when n is above 1.
        CALLS.add("glDeleteFramebuffers " + framebuffers[offset]);
    }

    @Implementation
    protected static void glTexParameteri(int target, int pname, int param) {
        CALLS.add("glTexParameteri " + pname + " " + param);
    }

    @Implementation
    protected static void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer pixels) {
        CALLS.add("glTexImage2D " + width + "x" + height);
    }

    @Implementation
    protected static void glShaderSource(int shader, String string) {
        CALLS.add("glShaderSource " + string);
    }

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        // The first new name gets 0 and the next new name gets 1, and asking for the first name
        // again returns 0 again.
        if (!UNIFORMS.contains(name)) {
            UNIFORMS.add(name);
        }
        return UNIFORMS.indexOf(name);
    }

    @Implementation
    protected static void glUniform1i(int location, int x) {
        // The location must have come from glGetUniformLocation above; any other value, such as
        // -1, makes get throw.
        CALLS.add("glUniform1i " + UNIFORMS.get(location) + " " + x);
    }

    @Implementation
    protected static void glDrawArrays(int mode, int first, int count) {
        CALLS.add("glDrawArrays");
    }

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        CALLS.add("glReadPixels");
    }

    /** The last texture bound while the unit was active, as "glBindTexture id", or null. */
    public static String boundOn(int unit) {
        String bound = null;
        // Unit 0 starts active because it is GL's active unit before any glActiveTexture call.
        boolean active = unit == 0;
        for (String call : CALLS) {
            if (call.startsWith("glActiveTexture ")) {
                // For "glActiveTexture 1", "glBindTexture 5", "glActiveTexture 2", "glBindTexture
                // 6", boundOn(1) returns "glBindTexture 5".
                active = call.equals("glActiveTexture " + unit);
            } else if (active && call.startsWith("glBindTexture ")) {
                bound = call;
            }
        }
        return bound;
    }

    /** The recorded calls that start with the given prefix, in order. */
    public static List<String> calls(String prefix) {
        List<String> found = new ArrayList<>();
        for (String call : CALLS) {
            if (call.startsWith(prefix)) {
                found.add(call);
            }
        }
        return found;
    }
}
