package com.talrarel.polyjoy;

import android.opengl.GLES20;
import android.opengl.GLException;

import java.nio.Buffer;
import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Hands a test's framebuffer (GL's RGBA ints, bottom row first) to glReadPixels. */
@Implements(GLES20.class)
public class ShadowGLES20 {
    /** Null leaves the buffer untouched, as Robolectric does. */
    public static int[] framebuffer;
    public static boolean fails;

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        if (fails) {
            throw new GLException(GLES20.GL_INVALID_OPERATION);
        }
        if (framebuffer != null) {
            ((IntBuffer) pixels).put(framebuffer);
        }
    }
}
