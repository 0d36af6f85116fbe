/*
 * Floating panel that lists the players in the current room, shows the host's name and a player
 * count, and offers buttons to add the host as a friend or to follow them. initView takes the host
 * id and user list from McController and passes the list to PlayerListAdapter, with this view as
 * its listener. It also wires the two relation buttons and swipe-to-refresh. postDate takes a
 * count from whoever holds this listener and rewrites the count label. floatGetUserRelation
 * refreshes the adapter and asks the web API for the relation to a user, then sets both buttons
 * from the answer.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.adapter.PlayerListAdapter;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.interfaces.IMoreDataListener;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.game.entity.UserData;

import java.util.ArrayList;
import java.util.List;

public class FloatPlayerListView extends FloatViewBase implements IMoreDataListener<Integer>{
    private List<UserData> mPlayers;
    private PlayerListAdapter adapter;
    private ListView playerListView;
    private TextView txt_player_name;
    private TextView tvPlayerNum;
    private SwipeRefreshLayout refreshLayout;

    private LinearLayout llBtn;
    private Button btnAddFriend;
    private Button btnOther;

    public FloatPlayerListView(Context context, View view) {
        super(context, view ,R.id.player_list_layout);
        // The empty list only keeps the field non-null until initView replaces it with
        // McController's list.
        mPlayers = new ArrayList<UserData>();
    }
    public void initView(){
        playerListView = (ListView) view.findViewById(R.id.list_view_players);
        txt_player_name= (TextView) view.findViewById(R.id.txt_player_name);
        tvPlayerNum= (TextView) view.findViewById(R.id.tvPlayerNum);
        btnAddFriend= (Button) view.findViewById(R.id.btnAddFriend);
        btnOther= (Button) view.findViewById(R.id.btnOther);
        llBtn = (LinearLayout) view.findViewById(R.id.llBtn);
        refreshLayout= (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        // Declared final so the click listeners can capture it; both relation requests target the
        // host id.
        final long ownerId = McController.NewInstance(mContext).getGameData().getHostId();
        // The adapter is given this same list reference.
        mPlayers = McController.NewInstance(mContext).getUserList();

        adapter = new PlayerListAdapter(mContext,mPlayers,this);
        playerListView.setAdapter(adapter);
        txt_player_name.setText(String.format(mContext.getString(R.string.Owner), McController.NewInstance(mContext).getHostUserInfo().getNickName()));
        // On the host device the label always shows 1, whatever the list size; on other devices it
        // shows the list size.
        if(McController.getObject().isHost()){
            tvPlayerNum.setText(String.format(mContext.getString(R.string.roomPlayer),1));
        }else {
            tvPlayerNum.setText(String.format(mContext.getString(R.string.roomPlayer),mPlayers.size()));
        }
        btnAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends RelationManageTask with code 0 for the host. A result of "OK" disables the
                // button so the request cannot be repeated; any other result leaves it usable.
                RelationManageTask relationManageTask = new RelationManageTask(mContext, 0, ownerId, new IMoreDataListener<String>() {
                    @Override
                    public void postDate(String s) {
                        if("OK".equals(s)){
                            btnAddFriend.setEnabled(false);
                        }else {
                            btnAddFriend.setEnabled(true);
                        }
                    }
                });

                // Runs on the thread pool executor, so the task does not wait behind other
                // AsyncTasks on the default serial executor.
                relationManageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        btnOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so it cannot be sent twice; setFollowState enables it
                // again unless the result is "OK".
                btnOther.setEnabled(false);
                RelationManageTask relationManageTask = new RelationManageTask(mContext, 2, ownerId, new IMoreDataListener<String>() {
                    @Override
                    public void postDate(String s) {
                        setFollowState("OK".equals(s));
                    }
                });

                relationManageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        // The host sees the owner marker and has no friend or follow buttons, because those
        // buttons act on the host id.
        if(McController.NewInstance(mContext).isHost()){
            view.findViewById(R.id.vOwner).setVisibility(View.VISIBLE);
            llBtn.setVisibility(View.GONE);
        }else {
            view.findViewById(R.id.vOwner).setVisibility(View.GONE);
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh is handed to the adapter, together with the refresh layout.
                adapter.floatGetUserRelation(refreshLayout);
            }
        });
    }

    /**
     * On the host device the count is raised by one: postDate(3) shows 4 on the host and 3
     * elsewhere.
     */
    @Override
    public void postDate(Integer s) {
        if(McController.NewInstance(mContext).isHost()){
            tvPlayerNum.setText(String.format(mContext.getString(R.string.roomPlayer),s+1));
        }else {
            tvPlayerNum.setText(String.format(mContext.getString(R.string.roomPlayer), s));
        }

    }

    /**
     * If the user is already a friend, the add-friend button is hidden entirely rather than
     * disabled.
     */
    private void setAddFriendVisible(boolean isFriend){
        if(isFriend){
            btnAddFriend.setVisibility(View.GONE);
        }else {
            btnAddFriend.setVisibility(View.VISIBLE);
        }
    }
    /**
     * When already followed, the button is disabled and shows the focused text; otherwise it is
     * enabled and shows the add-focus text.
     */
    private void setFollowState(boolean isFollow){
        if(isFollow){
            btnOther.setEnabled(false);
            btnOther.setText(mContext.getString(R.string.focused));
        }else {
            btnOther.setEnabled(true);
            btnOther.setText(mContext.getString(R.string.addFocus));
        }
    }
    /**
     * Refreshes the adapter first, then queries the relation for userId. On error it treats the
     * user as neither friend nor followed, so both buttons become usable.
     */
    public void floatGetUserRelation(long userId){
        adapter.floatGetUserRelation(refreshLayout);
        WebApiClient.getFloatUserRelation(mContext, userId, new ApiCallback<Relation>() {
            @Override
            public void onSuccess(Relation response) {
                setAddFriendVisible(response.isFriend());
                setFollowState(response.isFollow());
            }

            @Override
            public void onError(String errorBody) {
                setAddFriendVisible(false);
                setFollowState(false);
            }
        });
    }
}
