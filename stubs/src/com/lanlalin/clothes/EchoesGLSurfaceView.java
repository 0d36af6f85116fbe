/* Stand-in for the figure-dressing renderer (a 3D engine the tree does not hold): a plain GL view that keeps the
 * worn parts and reports when it is ready, and draws no figure. */
package com.lanlalin.clothes;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

/**
 * The dressing-room view: a translucent GL surface drawn by an {@link EchoesRenderer}; the screens
 * put items on the figure with {@link #changeParts(String, String)}.
 */
public class EchoesGLSurfaceView extends GLSurfaceView {

    private EchoesRenderer renderer;
    private EchoesMainHandler mainHandler;

    public EchoesGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
    }

    public void setEchoesRenderer(EchoesRenderer renderer) {
        this.renderer = renderer;
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setMainHandler(EchoesMainHandler mainHandler) {
        this.mainHandler = mainHandler;
        renderer.setMainHandler(mainHandler);
    }

    /**
     * Puts an item on the figure: partName is the slot ("tops", "pants", "hat", ...), itemId the item.
     */
    public void changeParts(String partName, String itemId) {
        renderer.putPart(partName, itemId);
        requestRender();
    }

    public void onDestroy() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        renderer.clearParts();
    }
}
