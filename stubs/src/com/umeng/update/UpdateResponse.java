// Stand-in for the Umeng update SDK's answer (com.umeng.update.UpdateResponse), which can't be had here.
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;

    public UpdateResponse(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
