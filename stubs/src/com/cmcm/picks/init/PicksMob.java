// Stand-in for the CM "picks" ad loader (com.cmcm.picks.init.PicksMob), which can't be had here.
// No ad server is reachable: each load reports onPreExecute and then onLoadError (no fill) on the main thread.
package com.cmcm.picks.init;

import android.os.Handler;
import android.os.Looper;

public class PicksMob {

    private static final PicksMob instance = new PicksMob();

    public static PicksMob getInstance() {
        return instance;
    }

    public void loadad(int placementId, final ICallBack callBack, int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onPreExecute();
                callBack.onLoadError();
            }
        });
    }
}
