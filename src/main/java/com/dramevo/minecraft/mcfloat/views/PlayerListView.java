/*
 * Fills the room's player-list side panel and its relation buttons for the room owner. initView
 * binds the views, shows the owner's name in a VIP or normal color, and sets the player count. It
 * also attaches a PlayerListAdapter over the controller's user list, with this panel as its
 * DataPoster, so Integers posted back reach updatePlayerCount. The add-friend and follow buttons
 * run RelationManageTask against the host id. loadRelation sets both buttons from the server's
 * Relation, and showGuide shows a one-time overlay over the list.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.mcfloat.adapter.PlayerListAdapter;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.game.entity.UserData;
import com.lanlalin.refresh.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PlayerListView extends RightPanel implements DataPoster {
    private TextView nameText;
    private TextView otherButton, addFriendButton;
    private TextView playerNumText;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private ImageView arrowImage;

    private List<UserData> userList = new ArrayList<>();

    private LinearLayout buttonLayout;

    private PlayerListAdapter adapter;

    /**
     * Expects an Integer. Any other type fails with a ClassCastException in the cast.
     */
    @Override
    public void postData(Object obj) {
        updatePlayerCount((Integer) obj);
    }

    public PlayerListView(Context context, View panelRootView) {
        super(context, panelRootView, R.id.player_list_layout);
    }

    @Override
    public void initView() {
        nameText = getViewById(R.id.txt_player_name);
        playerNumText = getViewById(R.id.tvPlayerNum);
        addFriendButton = getViewById(R.id.btnAddFriend);
        arrowImage = getViewById(R.id.iv_player_list_arrow);
        otherButton = getViewById(R.id.btnOther);
        buttonLayout = getViewById(R.id.llBtn);
        arrowImage.setVisibility(View.GONE);
        refreshLayout = getViewById(R.id.refreshLayout);
        // userList and this first adapter are replaced further down. The adapter set on the
        // ListView is the one built from a fresh mController.getUserList() call.
        userList = mController.getUserList();
        adapter = new PlayerListAdapter(mContext, userList, this);
        nameText.setText(String.format(mContext.getString(R.string.Owner), mController.getHostName()));
        if (AccountCenter.getObject().isVip()) {
            nameText.setTextColor(mContext.getResources().getColor(R.color.float_vip_name_color));
        } else {
            nameText.setTextColor(mContext.getResources().getColor(io.rong.imkit.R.color.float_font_color));
        }

        // A host starts at a count of 1, meaning only themself. A guest sees the current list size
        // and gets the guest layout of the guide.
        if(mController.isHost()){
            playerNumText.setText(mContext.getString(R.string.roomPlayer ,1));
        }else{
            playerNumText.setText(mContext.getString(R.string.roomPlayer ,mController.getUserList().size()));
            showGuide(false);
        }

        listView = getViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout = getViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_layout,
                refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        adapter = new PlayerListAdapter(mContext, mController.getUserList(), this);
        listView.setAdapter(adapter);

        // Disables the button once the task reports OK, so the request cannot be sent twice. Any
        // other result leaves it enabled for a retry.
        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RelationManageTask(mContext, 0, mController.getHostId(),
                    new DataPoster() {
                        @Override
                        public void postData(Object obj) {
                            handleResult((String) obj);
                        }

                        public void handleResult(String result) {
                            if ("OK".equals(result)) {
                                addFriendButton.setEnabled(false);
                            } else {
                                addFriendButton.setEnabled(true);
                            }
                        }
                    }).executeOnExecutor(App.executorService);
            }
        });

        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the task runs so a double tap sends only one request.
                // setFollowState re-enables it unless the result is OK.
                otherButton.setEnabled(false);
                new RelationManageTask(mContext, 2, mController.getHostId(),
                    new DataPoster() {
                        @Override
                        public void postData(Object obj) {
                            handleResult((String) obj);
                        }

                        public void handleResult(String result) {
                            setFollowState("OK".equals(result));
                        }
                    }).executeOnExecutor(App.executorService);
            }
        });

        // The owner sees the vOwner marker and no relation buttons. Guests keep the buttons, which
        // act on the owner's relation.
        if (mController.isHost()) {
            getViewById(R.id.vOwner).setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.GONE);
        } else {
            getViewById(R.id.vOwner).setVisibility(View.GONE);
        }

        refreshLayout.setOnRefreshListener(new app.refresh.listener.RefreshListener() {
            @Override
            public void onRefresh() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {}
                });
                // Pull to refresh reloads the relations through the adapter, which receives
                // refreshLayout.
                adapter.floatGetUserRelation(refreshLayout);
            }
        });
    }

    /**
     * For a host the posted count excludes the host, so 3 other players show as 4. Every host
     * update also calls showGuide(true), which the first-open flag limits to one display.
     */
    public void updatePlayerCount(Integer count){
        if(mController.isHost()){
            playerNumText.setText(mContext.getString(R.string.roomPlayer ,count + 1));
            showGuide(true);
        }else{
            playerNumText.setText(mContext.getString(R.string.roomPlayer ,count));
        }
    }

    /**
     * Hides the add-friend button when the users are already friends and shows it otherwise.
     */
    private void setAddFriendVisible(boolean isFriend) {
        if (isFriend) {
            addFriendButton.setVisibility(View.GONE);
        } else {
            addFriendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The enabled state and the label change together: followed means disabled with the focused
     * text, and not followed means enabled with the add-focus text.
     */
    private void setFollowState(boolean isFollow) {
        if (isFollow) {
            otherButton.setEnabled(false);
            otherButton.setText(mContext.getString(R.string.focused));
        } else {
            otherButton.setEnabled(true);
            otherButton.setText(mContext.getString(R.string.addFocus));
        }
    }

    /**
     * Starts the adapter's relation reload, then fetches this user's relation. On error both
     * buttons fall back to the not-friend, not-followed state, which also re-enables the follow
     * button.
     */
    public void loadRelation(long userId) {
        adapter.floatGetUserRelation(refreshLayout);
        WebApiClient.getFloatUserRelation(mContext, userId, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                applyRelation((Relation) obj);
            }

            public void applyRelation(Relation relation) {
                setAddFriendVisible(relation.isFriend());
                setFollowState(relation.isFollow());
            }

            @Override
            public void onError(String msg) {
                setAddFriendVisible(false);
                setFollowState(false);
            }
        });
    }

    /**
     * Runs only while the IsFirstOpenPlayerList flag is true (the default is true). The flag is
     * cleared right after the guide is shown, so the guide appears once even if it is never
     * dismissed.
     */
    private void showGuide(boolean isHost){
        if(LocalDataCache.getBooleanFromInfo(App.getContext(), "IsFirstOpenPlayerList", true)){
            final RelativeLayout guideLayout = getViewById(R.id.rlGamingPlayerListGuide);
            guideLayout.setVisibility(View.VISIBLE);
            ImageView ivArrow = guideLayout.findViewById(R.id.ivArrow2);
            LinearLayout llPlayerListAction = guideLayout.findViewById(R.id.llPlayerListAction);

            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ivArrow.getLayoutParams();
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) llPlayerListAction.getLayoutParams();

            // All margins go through pxToDpWithContext. The host inputs (125 and 150) are each 50
            // higher than the guest inputs (75 and 100), which moves the arrow and the action row
            // further down.
            int rDp = GeneralUtils.pxToDpWithContext(mContext , 40);

            if(isHost){
                int arrowMarginTop = GeneralUtils.pxToDpWithContext(mContext , 125);
                int actionMarginTop = GeneralUtils.pxToDpWithContext(mContext , 150);
                lp1.setMargins(0 , arrowMarginTop , rDp , 0);
                lp2.setMargins(0 , actionMarginTop , 0 , 0);
            }else{
                int arrowMarginTop = GeneralUtils.pxToDpWithContext(mContext , 75);
                int actionMarginTop = GeneralUtils.pxToDpWithContext(mContext , 100);
                lp1.setMargins(0 , arrowMarginTop , rDp , 0);
                lp2.setMargins(0 , actionMarginTop , 0 , 0);
            }
            ivArrow.setLayoutParams(lp1);
            llPlayerListAction.setLayoutParams(lp2);

            guideLayout.findViewById(R.id.btnGuideOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guideLayout.setVisibility(View.GONE);
                }
            });

            guideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //消费事件
                }
            });
            // The flag is saved as soon as the guide is shown, before the user taps OK.
            LocalDataCache.saveBooleanToInfo(App.getContext(),
                    "IsFirstOpenPlayerList", false);
        }
    }

    /**
     * Reads directly from mController rather than from the userList field.
     */
    public List<UserData> getUserList(){
        return mController.getUserList();
    }
}
