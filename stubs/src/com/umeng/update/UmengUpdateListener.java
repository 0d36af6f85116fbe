// Stand-in for the Umeng update SDK's listener (com.umeng.update.UmengUpdateListener), which can't be had here.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
