/*
 * Floating share panel with two tabs, invites and friend requests, each backed by a fragment
 * looked up by its container id, plus three buttons that share a room link to Google+, Facebook
 * and Twitter. initView must run before getMe or postDate. It stores this as the listener that
 * getMe returns, wires the tab switching, builds the share URL from the current room id and sets
 * click handlers that also log an analytics event. postDate refreshes both fragments and shows or
 * clears a notice background on the request tab. Opening the request tab clears the stored
 * new-request flags and calls the owning FloatMenu's initShareUI.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.FloatInviteFragment;
import com.dramevo.multiplayer.fragment.FloatRequestFragment;
import com.dramevo.multiplayer.interfaces.IMoreDataListener;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.ShareUtil;
import com.dramevo.multiplayer.util.SharedUtil;
import com.umeng.analytics.MobclickAgent;

public class FloatShareView extends FloatViewBase implements IMoreDataListener<Boolean> {

    private TextView tvShareMsg;
    private LinearLayout llGPlus;
    private LinearLayout llFacebook;
    private LinearLayout llTwitter;


    private RadioGroup rgTab;
    private RadioButton rbInvite;
    private RadioButton rbRequest;
    private FrameLayout flInvite;
    private FrameLayout flRequest;

    private FloatInviteFragment floatInviteFragment;
    private FloatRequestFragment floatRequestFragment;

    private String roomID;
    private String shareUrl;
    /**
     * The owning FloatMenu; its initShareUI is called each time the request tab is opened.
     */
    private FloatMenu menu;

    public FloatShareView(Context context, View view, FloatMenu menu) {
        super(context, view ,R.id.player_share_layout);
        this.menu=menu;
    }
    /**
     * The same object handed out by getMe; it stays null until initView runs.
     */
    private IMoreDataListener<Boolean> me;

    public void initView(){
        me = this;
        View layout = floatMenu.findViewById(R.id.ll_share_container);
        layout.getBackground().setAlpha(230);
        rgTab= (RadioGroup) floatMenu.findViewById(R.id.rgTab);
        rbInvite = (RadioButton) floatMenu.findViewById(R.id.rbInvite);
        rbRequest= (RadioButton)floatMenu.findViewById(R.id.rbRequest);
        flInvite = (FrameLayout) floatMenu.findViewById(R.id.flInvite);
        flRequest = (FrameLayout) floatMenu.findViewById(R.id.flRequest);
        // Both lookups require mContext to be an Activity. They return null when no fragment sits
        // in that container, which postDate checks for.
        floatInviteFragment= (FloatInviteFragment)((Activity)mContext).getFragmentManager().findFragmentById(R.id.flInvite);
        floatRequestFragment= (FloatRequestFragment)((Activity)mContext).getFragmentManager().findFragmentById(R.id.flRequest);

        // The invite tab is shown first.
        flInvite.setVisibility(View.VISIBLE);
        flRequest.setVisibility(View.GONE);

        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.rbInvite:
                        flInvite.setVisibility(View.VISIBLE);
                        flRequest.setVisibility(View.GONE);
                        floatInviteFragment.onRefresh();
                        break;
                    case R.id.rbRequest:
                        floatRequestFragment.onRefresh();
                        // Both flags are stored per user, with the prefix joined to the user id
                        // (user 42 gives "newFriendRequestTabFlag42"), and both are set false so
                        // the new-request marker is cleared in both places.
                        SharedUtil.NewInstance(mContext).putBoolean("newFriendRequestTabFlagFloatShareView"+ AccountCenter.NewInstance().getUserId(),false);
                        SharedUtil.NewInstance(mContext).putBoolean("newFriendRequestTabFlag"+ AccountCenter.NewInstance().getUserId(),false);
                        // Resource 0 removes the notice background that postDate may have set.
                        rbRequest.setBackgroundResource(0);
                        flInvite.setVisibility(View.GONE);
                        flRequest.setVisibility(View.VISIBLE);
                        menu.initShareUI();
                        break;
                }
            }
        });
        // Checking rbInvite after the listener is set fires onCheckedChanged, which refreshes the
        // invite fragment, but only if rbInvite was not already checked.
        rbInvite.setChecked(true);

        llGPlus = (LinearLayout) floatMenu.findViewById(R.id.llGPlusShare);
        llFacebook = (LinearLayout) floatMenu.findViewById(R.id.llFacebook);
        llTwitter = (LinearLayout) floatMenu.findViewById(R.id.llTwitter);

        // String concatenation turns the numeric room id into text.
        roomID = ""+McController.NewInstance(mContext).getGameData().getId();
        // The literal "roomId" in the template is replaced by the id, so room 17 gives a URL
        // ending in /share/17.
        shareUrl = "http://api.share-host.example:9800/v2/share/roomId".replace("roomId", ""+roomID);


        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.llGPlusShare:
                        // The Google+ and Facebook shares take mContext cast to an Activity; the
                        // Twitter share takes the plain Context.
                        ShareUtil.gplusShare((Activity)mContext,shareUrl,roomID);
                        // The event is logged after the share call, with the view name as event id
                        // and the network as label.
                        MobclickAgent.onEvent(mContext, "FloatShareView", "GooglePlusShare");

                        break;
                    case R.id.llFacebook:
                        ShareUtil.facebookShare((Activity) mContext, shareUrl, roomID);
                        MobclickAgent.onEvent(mContext, "FloatShareView", "FacebookShare");
                        break;
                    case R.id.llTwitter:
                        ShareUtil.twitterShare(mContext,shareUrl,roomID);
                        MobclickAgent.onEvent(mContext, "FloatShareView", "TwitterShare");
                        break;
                }
            }
        };
        llGPlus.setOnClickListener(onClickListener);
        llFacebook.setOnClickListener(onClickListener);
        llTwitter.setOnClickListener(onClickListener);
    }

    public IMoreDataListener<Boolean> getMe() {
        return me;
    }

    /**
     * Refreshes whichever fragments were found, then a true value shows the notice drawable on the
     * request tab and false removes it; rbRequest must already be set by initView.
     */
    @Override
    public void postDate(Boolean aBoolean) {
        if(floatRequestFragment!=null){
            floatRequestFragment.onRefresh();
        }
        if(floatInviteFragment!=null){
            floatInviteFragment.onRefresh();
        }

        if(aBoolean){
            rbRequest.setBackgroundResource(R.drawable.float_friend_notice_nor);
        }else {
            rbRequest.setBackgroundResource(0);
        }
    }
}
