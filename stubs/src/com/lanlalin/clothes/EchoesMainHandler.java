/* Stand-in for the figure-dressing renderer (a 3D engine the tree does not hold): a plain GL view that keeps the
 * worn parts and reports when it is ready, and draws no figure. */
package com.lanlalin.clothes;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dramevo.multiplayer.interfaces.InitFinishedListener;

/**
 * Carries the renderer's news to the main thread: when the figure (1 male, 2 female) is ready, the
 * screen that shows it is told through {@link InitFinishedListener#OnInitFinished()}.
 */
public class EchoesMainHandler extends Handler {

    static final int MSG_INIT_FINISHED = 1;

    private final EchoesGLSurfaceView view;
    /** The figure shown: 1 male, 2 female. */
    private final int sex;
    private final InitFinishedListener listener;

    public EchoesMainHandler(EchoesGLSurfaceView view, int sex, InitFinishedListener listener) {
        super(Looper.getMainLooper());
        this.view = view;
        this.sex = sex;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_INIT_FINISHED && listener != null) {
            listener.OnInitFinished();
        }
    }
}
