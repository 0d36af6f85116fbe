// Stand-in for the CM "picks" ad loader callback (com.cmcm.picks.init.ICallBack), which can't be had here.
package com.cmcm.picks.init;

import java.util.List;

public interface ICallBack {
    void onPreExecute();

    void onLoadError();

    void onLoadSuccess(List ads);
}
