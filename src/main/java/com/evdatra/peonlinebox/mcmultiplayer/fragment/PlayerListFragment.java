/*
 * Shows the player list inside a platform Fragment. onCreateView inflates the layout, then
 * onActivityCreated finds the list view and gives it a PlayerListAdapter that shares this
 * fragment's click listener. A click reads the PlayerInfo stored as the view's tag and logs its
 * nickname. onResume and onPause bracket the screen as an analytics page.
 */
package com.evdatra.peonlinebox.mcmultiplayer.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.evdatra.peonlinebox.mcmultiplayer.adpater.PlayerListAdapter;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.PlayerInfo;
import com.umeng.analytics.MobclickAgent;

public class PlayerListFragment extends Fragment {
    public static final String TAG = "PLAYER_LIST_FRAGMENT";

    private ListView lv_players;
    private PlayerListAdapter adapter;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.float_player_list_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);

        // getView() returns the view inflated in onCreateView, so this lookup must come after that
        // call; the field initializer has already set onClickListener, so the adapter is not
        // handed null.
        lv_players = (ListView) getView().findViewById(R.id.list_view_players);
        adapter = new PlayerListAdapter(getActivity(),onClickListener);
        lv_players.setAdapter(adapter);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the tag to be a PlayerInfo; a null tag fails at getNickName and any other
            // type fails the cast.
            PlayerInfo player = (PlayerInfo) v.getTag();
            Log.i(TAG, "player clicked: " + player.getNickName());
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PlayerListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PlayerListFragment");
    }
}
