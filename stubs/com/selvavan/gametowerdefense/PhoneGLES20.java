/*
 * Stand-in for the device's GPU, as a Robolectric shadow of GLES20 (named in robolectric.properties):
 * shaders always compile and link, and there are no extensions. The other GL calls do nothing.
 */
package com.selvavan.gametowerdefense;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class PhoneGLES20 extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        if (pname == GLES20.GL_COMPILE_STATUS)
            params.put(params.position(), 1);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        if (pname == GLES20.GL_LINK_STATUS)
            params.put(params.position(), 1);
    }

    @Implementation
    protected static String glGetString(int name) {
        return "";
    }
}
