/* Stand-in for the figure-dressing renderer (a 3D engine the tree does not hold): a plain GL view that keeps the
 * worn parts and reports when it is ready, and draws no figure. */
package com.lanlalin.clothes;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the dressing-room figure. It keeps the parts the figure wears (part name to item id,
 * as in "tops.12") and clears the surface to transparent on each frame; once its surface exists it
 * tells the main handler that the figure is ready.
 */
public class EchoesRenderer implements GLSurfaceView.Renderer {

    private final Map<String, String> parts = new HashMap<>();
    private Handler mainHandler;

    void setMainHandler(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    synchronized void putPart(String partName, String itemId) {
        parts.put(partName, itemId);
    }

    synchronized void clearParts() {
        parts.clear();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        if (mainHandler != null) {
            mainHandler.sendEmptyMessage(EchoesMainHandler.MSG_INIT_FINISHED);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    }
}
