/*
 * Picks an EGL config for a GLSurfaceView by trying three attribute lists in order and stopping at
 * the first that matches. The order is 4-sample multisampling, then coverage sampling with 2
 * samples, then plain RGB888 with a 16-bit depth buffer. Each attempt asks EGL for at most one
 * config. Only the second attempt writes coverageMultisampling.
 */
package com.zentatec.ngx.map;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an RGB888 config with a 16-bit depth buffer and 4x multisampling. Where the device has
 * none, it falls back to NVIDIA's coverage antialiasing, then to a config without multisampling.
 */
public class SKMultisampleConfigChooser implements GLSurfaceView.EGLConfigChooser {
    /** EGL_COVERAGE_BUFFERS_NV */
    private static final int EGL_COVERAGE_BUFFERS_NV = 0x30E0;
    /** EGL_COVERAGE_SAMPLES_NV */
    private static final int EGL_COVERAGE_SAMPLES_NV = 0x30E1;

    /**
     * True when the chosen config uses coverage multisampling: the renderer then clears the
     * coverage buffer too.
     */
    boolean coverageMultisampling;

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        EGLConfig config = firstConfig(egl, display, new int[] {
                EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
                EGL10.EGL_SAMPLE_BUFFERS, 1, EGL10.EGL_SAMPLES, 4, EGL10.EGL_NONE});
        // Reached only when no 4x config matched. The flag records whether this coverage fallback
        // produced a config.
        if (config == null) {
            config = firstConfig(egl, display, new int[] {
                    EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16,
                    EGL_COVERAGE_BUFFERS_NV, 1, EGL_COVERAGE_SAMPLES_NV, 2, EGL10.EGL_NONE});
            coverageMultisampling = config != null;
        }
        // Last fallback. It can still yield null when the display has no RGB888 config with a
        // 16-bit depth buffer, and that null is returned unchanged.
        if (config == null) {
            config = firstConfig(egl, display, new int[] {
                    EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE});
        }
        return config;
    }

    /**
     * Returns the first config EGL reports for the attributes, or null when the call fails or
     * matches nothing. The array holds one slot, so count[0] ends as 0 or 1.
     */
    private static EGLConfig firstConfig(EGL10 egl, EGLDisplay display, int[] attributes) {
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (egl.eglChooseConfig(display, attributes, configs, 1, count) && count[0] > 0) {
            return configs[0];
        }
        return null;
    }
}
