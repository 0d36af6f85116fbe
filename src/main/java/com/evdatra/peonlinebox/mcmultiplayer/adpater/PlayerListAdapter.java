/*
 * Draws each player with Android's one-line list row, reusing recycled rows, and serves positions
 * straight from its own list.
 */
package com.evdatra.peonlinebox.mcmultiplayer.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.data.defines.PlayerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Player names, one row each. A row carries its PlayerInfo as its tag and hands clicks to the
 * listener given at construction. The list starts empty.
 */
public class PlayerListAdapter extends BaseAdapter {
    private Context mContext;
    private View.OnClickListener mListener;
    private List<PlayerInfo> mPlayers = new ArrayList<PlayerInfo>();

    public PlayerListAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPlayers.size();
    }

    @Override
    public PlayerInfo getItem(int position) {
        return mPlayers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since rows have no other stable key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        PlayerInfo player = mPlayers.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(player.getNickName());
        // The tag and listener are set on every bind, because a recycled row still carries the tag
        // of the player it showed before. A click on a recycled row therefore reports the player
        // it now shows.
        convertView.setTag(player);
        convertView.setOnClickListener(mListener);
        return convertView;
    }
}
