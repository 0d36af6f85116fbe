/*
 * Each adapter fills its private list from Room for one game type, once when it is made and again
 * on ForceRefresh. A static field keeps the latest adapter, so newInstance() without arguments
 * returns that one rather than making a new adapter, and making another adapter replaces it. Rows
 * are drawn by hostView, which SearchResultsAdapter also uses.
 */
package com.evdatra.peonlinebox.mcmultiplayer.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.BroadCastType;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.GameType;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.VLanHostInfo;
import com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts of one game type in the current hall room, as Room sorts them (see
 * Room.GetHostListByType). The last one made is kept so Room can refresh it when hosts change.
 */
public class VLanServerListAdapter extends BaseAdapter {
    /**
     * Replaced by each two-argument newInstance, so only the latest adapter is reachable through
     * it.
     */
    private static VLanServerListAdapter object = null;

    private Context mContext;
    /**
     * Game type whose hosts Room puts into mList.
     */
    private short mHostType;
    /**
     * Filled in place by Room. The same instance is kept for the adapter's life, so a refresh
     * never needs a new list.
     */
    private List<VLanHostInfo> mList = new ArrayList<VLanHostInfo>();

    /**
     * The adapter made last, or null while no host list has been shown.
     */
    public static VLanServerListAdapter newInstance() {
        return object;
    }

    public static VLanServerListAdapter newInstance(Context context, short hostType) {
        object = new VLanServerListAdapter(context, hostType);
        return object;
    }

    private VLanServerListAdapter(Context context, short hostType) {
        mContext = context;
        mHostType = hostType;
        // Filled at construction, so a new adapter shows the hosts before any refresh.
        Room.newInstance().GetHostListByType(mList, mHostType);
    }

    public VLanHostInfo GetHostByPosition(int position) {
        return mList.get(position);
    }

    /**
     * Reloads this type's hosts from Room and tells the host list screens (emRefresh_Host_List)
     * to update their empty-list prompt.
     */
    public void ForceRefresh() {
        // Refills the existing list in place before notifying, so the ListView rereads it.
        Room.newInstance().GetHostListByType(mList, mHostType);
        notifyDataSetChanged();
        // Sent on every call, even when the list did not change.
        mContext.sendBroadcast(new Intent(BroadCastType.emRefresh_Host_List));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public VLanHostInfo getItem(int position) {
        return mList.get(position);
    }

    /**
     * The position, which the host list screens pass back to GetHostByPosition.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return hostView(mContext, mList.get(position), convertView);
    }

    /**
     * One host row: id, game type, name, version, owner, players online and the most allowed.
     */
    static View hostView(Context context, VLanHostInfo info, View convertView) {
        if (convertView == null) {
            // Inflated only when no recycled row is given.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_pmonline, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_server_id)).setText("[" + info.getId() + "]");
        ((TextView) convertView.findViewById(R.id.iv_server_type)).setText(GameType.TypeToString(info.getGameType()));
        ((TextView) convertView.findViewById(R.id.tv_server_name)).setText(info.getServerName());
        ((TextView) convertView.findViewById(R.id.tv_version)).setText(info.getServerVersion());
        ((TextView) convertView.findViewById(R.id.tv_author)).setText(info.getServerAuthor());
        ((TextView) convertView.findViewById(R.id.tv_online_player)).setText(String.valueOf(info.getServerOnlinePlayer()));
        ((TextView) convertView.findViewById(R.id.tv_max_player)).setText(String.valueOf(info.getServerMaxPlayer()));
        // Set on every bind, because a recycled row would otherwise keep the visibility last given
        // to it; every host drawn here is shown online.
        convertView.findViewById(R.id.linear_online).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.linear_offline).setVisibility(View.GONE);
        return convertView;
    }
}
