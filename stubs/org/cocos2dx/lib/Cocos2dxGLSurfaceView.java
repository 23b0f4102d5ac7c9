/*
 * Stand-in for the cocos2d-x engine's GL surface. No EGL renderer runs here, so queued events run
 * in order on the view's own render thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final ExecutorService renderThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    /** No touch input reaches the surface here. */
    public void setMultipleTouchEnabled(boolean enabled) {
    }

    @Override
    public void queueEvent(Runnable event) {
        renderThread.execute(event);
    }
}
