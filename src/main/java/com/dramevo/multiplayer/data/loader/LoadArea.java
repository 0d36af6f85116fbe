/*
 * Fetches the area list off the main thread, finds the area whose location id matches the one
 * saved in shared preferences, and converts that area's rooms into RoomInfo objects for the
 * callback on the UI thread. An empty room list comes back when the fetch yields no areas or the
 * matching area has no rooms.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.RoomInfo;
import com.dramevo.multiplayer.data.parse.GetArea;
import com.dramevo.multiplayer.data.sqlite.RoomDb;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.util.RoomListUtil;
import com.dramevo.multiplayer.webapi.AreaApi;

import java.util.List;

public class LoadArea extends AsyncTask<Void, Void, List<RoomInfo>> {

    private Context mContext;
    private DataCallback<List<RoomInfo>> listener;
    private boolean refresh = false;

    public LoadArea(Context context, boolean refresh, DataCallback<List<RoomInfo>> callback) {
        this.mContext = context;
        this.listener = callback;
        this.refresh = refresh;
    }

    @Override
    protected List<RoomInfo> doInBackground(Void... voids) {
        List<GetArea> areList = AreaApi.getAreas();
        // Saved location id, 11 when none has been chosen yet
        Long locId = SharedUtil.NewInstance(mContext).getLong("locationId", 11L);
        List<RoomDb> roomDbs = null;
        // A null or empty area list skips the search and returns an empty list at once.
        if (areList != null && areList.size() != 0) {
            // Only the first area with a matching id is used. If none matches, roomDbs stays null
            // and the empty-list branch below applies.
            for (GetArea getArea : areList) {
                if (getArea.getLocId() != locId)
                    continue;
                roomDbs = getArea.getRoomInfo();
                break;
            }
        } else {
            return RoomListUtil.emptyRoomList();
        }
        if (roomDbs == null || roomDbs.size() == 0) {
            return RoomListUtil.emptyRoomList();
        }

        return RoomListUtil.convertRooms(roomDbs);
    }

    @Override
    protected void onPostExecute(List<RoomInfo> roomInfos) {
        listener.postData(roomInfos);
    }
}
