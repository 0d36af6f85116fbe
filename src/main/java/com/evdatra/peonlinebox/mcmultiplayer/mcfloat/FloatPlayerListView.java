/*
 * Wraps the player_list_layout panel and fills its list with a PlayerListAdapter during
 * construction, because the base constructor calls initView.
 */
package com.evdatra.peonlinebox.mcmultiplayer.mcfloat;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.evdatra.peonlinebox.mcmultiplayer.adpater.PlayerListAdapter;

public class FloatPlayerListView extends FloatViewBase {

    private ListView playerListView;
    private PlayerListAdapter adapter;

    public FloatPlayerListView(Context context, View view) {
        super(context, view, R.id.player_list_layout);
    }

    @Override
    public void initView() {
        // The list is looked up inside the panel found by the base constructor, not the whole main
        // view.
        playerListView = (ListView) view.findViewById(R.id.list_view_players);
        // The click listener handed to the adapter only writes a log line; no other action follows
        // a click.
        adapter = new PlayerListAdapter(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Float Player List View", "Player List item click");
            }
        });
        playerListView.setAdapter(adapter);
    }
}
