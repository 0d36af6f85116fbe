/*
 * Runs the player-invite panel: two radio tabs switch between an invite list and a friend-request
 * list, each hosted by a fragment found through the Activity's FragmentManager, and three share
 * buttons pass a room share link to ThirdPartySdkManager. Opening the request tab refreshes its
 * fragment, clears per-user new-request flags in LocalDataCache, removes the tab's badge and, when
 * a FloatWindowManager was given, asks it to refresh its friend tab. The panel is also a
 * DataPoster: a posted Boolean refreshes both fragments and sets or clears the request badge.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.FloatInviteFragment;
import com.dramevo.multiplayer.fragment.FloatRequestFragment;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.umeng.analytics.MobclickAgent;

/**
 * 玩家邀请面板
 */
public class PlayerShareView extends RightPanel implements DataPoster{

    private FrameLayout inviteFrame, requestFrame;
    private FloatInviteFragment inviteFragment;
    private FloatRequestFragment requestFragment;
    private RadioButton requestRadio;
    private LinearLayout gPlusLayout, facebookLayout, twitterLayout;
    private String gameId;
    private String shareUrl;
    /**
     * Set only by the first constructor; the layout-id constructor leaves it null, and the request
     * tab then skips the refresh call.
     */
    private FloatWindowManager refreshListener;

    public PlayerShareView(Context context, View contentView, FloatWindowManager floatWindowManager) {
        super(context, contentView,R.id.player_share_layout);
        this.refreshListener = floatWindowManager;
    }
    /**
     * Uses a caller-supplied layout id and never sets refreshListener.
     */
    public  PlayerShareView(Context context, View contentView, @IdRes int layoutId){
        super(context,contentView,layoutId);
    }

    @Override
    public void initView() {

        requestRadio = (RadioButton) getViewById(R.id.rbRequest);
        inviteFrame = (FrameLayout) getViewById(R.id.flInvite);
        requestFrame = (FrameLayout) getViewById(R.id.flRequest);

        RadioGroup groupTab = (RadioGroup) getViewById(R.id.rgTab);

        RadioButton inviteRadio = (RadioButton) getViewById(R.id.rbInvite);
        requestRadio = (RadioButton) getViewById(R.id.rbRequest);

        inviteFrame = (FrameLayout) getViewById(R.id.flInvite);
        requestFrame = (FrameLayout) getViewById(R.id.flRequest);

        // Both casts require mContext to be an Activity; the fragments are looked up by their
        // container ids.
        inviteFragment = (FloatInviteFragment)((Activity)mContext).getFragmentManager().findFragmentById(R.id.flInvite);
        requestFragment =(FloatRequestFragment)((Activity)mContext).getFragmentManager().findFragmentById(R.id.flRequest);

        inviteFrame.setVisibility(View.VISIBLE);
        requestFrame.setVisibility(View.GONE);

        groupTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rbInvite:
                        inviteFrame.setVisibility(View.VISIBLE);
                        requestFrame.setVisibility(View.GONE);
                        inviteFragment.onRefresh();
                        break;
                    case R.id.rbRequest:
                        requestFragment.onRefresh();
                        // Both new-request flags are keyed by the current user id, so clearing
                        // them affects only that account.
                        LocalDataCache.getInstance().saveDefaultBoolean("newFriendRequestTabFlagFloatShareView" + AccountCenter.NewInstance().getUserId(), false);
                        LocalDataCache.getInstance().saveDefaultBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false);
                        requestRadio.setBackgroundResource(0);
                        inviteFrame.setVisibility(View.GONE);
                        requestFrame.setVisibility(View.VISIBLE);
                        if (refreshListener != null) {
                            refreshListener.refreshFriendTab();
                        }
                        break;
                }
            }
        });
        // Checked after the listener is attached, so if the invite tab was not already checked
        // this fires the invite branch and refreshes the invite fragment.
        inviteRadio.setChecked(true);

        gPlusLayout = (LinearLayout) getViewById(R.id.llGPlusShare);
        facebookLayout = (LinearLayout) getViewById(R.id.llFacebook);
        twitterLayout = (LinearLayout) getViewById(R.id.llTwitter);

        gameId = mController.getGameId();
        // The roomId placeholder in the template is replaced by the game id; a game id of 42 gives
        // a path ending in /share/42.
        shareUrl = "http://share-host.example/v2/share/roomId".replace("roomId", "" + gameId);

        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share target is matched by its layout id, calls its ThirdPartySdkManager
                // method with the link and game id, then logs an analytics event.
                switch (view.getId()) {
                    case R.id.llGPlusShare:
                        ThirdPartySdkManager
                                .getInstance()
                                .onActivityStringPairCancel(
                                        (Activity) mContext, shareUrl, gameId);
                        MobclickAgent.onEvent(mContext, "FloatShareView", "GooglePlusShare");
                        break;
                    case R.id.llFacebook:
                        ThirdPartySdkManager
                                .getInstance()
                                .onActivityStringPair(
                                        (Activity) mContext, shareUrl, gameId);
                        MobclickAgent.onEvent(mContext, "FloatShareView", "FacebookShare");
                        break;
                    case R.id.llTwitter:
                        ThirdPartySdkManager
                                .getInstance()
                                .onContextStringPairCancel(
                                        mContext, shareUrl, gameId);
                        MobclickAgent.onEvent(mContext, "FloatShareView", "TwitterShare");
                        break;
                }
            }
        };
        gPlusLayout.setOnClickListener(shareListener);
        facebookLayout.setOnClickListener(shareListener);
        twitterLayout.setOnClickListener(shareListener);
    }

    /**
     * Refreshes whichever fragments were found, then shows the notice badge on the request tab or
     * clears it; hasNotice must be non-null because the if unboxes it, and initView must already
     * have set requestRadio.
     */
    public void updateRequestNotice(Boolean hasNotice){
        if (requestFragment != null){
            requestFragment.onRefresh();
        }

        if (inviteFragment != null){
            inviteFragment.onRefresh();
        }
        if (hasNotice) {
            requestRadio.setBackgroundResource(R.drawable.float_friend_notice_nor);
        } else {
            requestRadio.setBackgroundResource(0);
        }
    }


    @Override
    public void postData(Object entity) {
        // The posted entity must be a Boolean; any other type fails the cast.
        updateRequestNotice((Boolean) entity);
    }

    /**
     * Hands this panel out as the callback typed for Boolean results.
     */
    public DataPoster<Boolean> getCallback() {
        return this;
    }
}
