/*
 * Hosts one of many screens in a single frame, chosen by the integer "springboardType" extra, and
 * passes the other intent extras to that screen's fragment factory. onCreate reads every extra up
 * front, sets the title from "nickName", and adds a fragment only when the frame is still empty,
 * so a recreated activity keeps the fragment the FragmentManager restored. The back, more and
 * cancel buttons share onClick, and the more menu and cancel button act only on the cloud list
 * screen, whose fragment is kept in a field. A receiver registered in onCreate and released in
 * onDestroy turns invite broadcasts into dialogs, gated by the isResumed flag that onResume and
 * onPause maintain. Result code 520 from a child screen closes this one with the same code.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.fragment.ActivityTabFragment;
import com.dramevo.multiplayer.fragment.AssoEmailSuccessFragment;
import com.dramevo.multiplayer.fragment.AssociateEmailFragment;
import com.dramevo.multiplayer.fragment.BlacklistFragment;
import com.dramevo.multiplayer.fragment.ChatFragment;
import com.dramevo.multiplayer.fragment.CloudInfoFragment;
import com.dramevo.multiplayer.fragment.CloudIntroduceFragment;
import com.dramevo.multiplayer.fragment.CommonProblemsFragment;
import com.dramevo.multiplayer.fragment.CountryRegionFragment;
import com.dramevo.multiplayer.fragment.CreateCloudFragment;
import com.dramevo.multiplayer.fragment.CreateRoomFragment;
import com.dramevo.multiplayer.fragment.FansFragment;
import com.dramevo.multiplayer.fragment.FloatInviteDialogFragment;
import com.dramevo.multiplayer.fragment.FollowerFragment;
import com.dramevo.multiplayer.fragment.InboxFragment;
import com.dramevo.multiplayer.fragment.InviteEnterCloudFragment;
import com.dramevo.multiplayer.fragment.MyCloudFragment;
import com.dramevo.multiplayer.fragment.NewFriendFragment;
import com.dramevo.multiplayer.fragment.NotifierPlusFragment;
import com.dramevo.multiplayer.fragment.SuperPlayerFragment;
import com.dramevo.multiplayer.fragment.SwitchVersionFragment;
import com.dramevo.multiplayer.fragment.TalentFragment;
import com.dramevo.multiplayer.fragment.TaskFragment;
import com.dramevo.multiplayer.fragment.UpdatePasswordFragment;
import com.dramevo.multiplayer.fragment.UpdateUserInfoFragment;
import com.dramevo.multiplayer.fragment.WhatGrowthValueFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.view.More;
import com.dramevo.visitor.fragment.CacheFragment;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * View.OnClickListener lets the single onClick serve all three toolbar buttons;
 * FragmentInteractionListener lets hosted fragments call back, though both callbacks are empty
 * here.
 */
public class SpringboardActivity extends AppCompatActivity implements View.OnClickListener, FragmentInteractionListener {
    /**
     * Holds this activity so the anonymous menu listener and the inner receiver can use it as a
     * Context; it is set in onCreate before any click or broadcast can reach it.
     */
    private Context context;
    private ImageButton backButton, moreButton;
    private Button cancelButton;
    private InviteReceiver inviteReceiver;
    /**
     * True between onResume and onPause. It starts true, so a broadcast handled after registration
     * in onCreate but before the first onResume still passes the check. The receiver shows dialogs
     * only while it is true, because showing a DialogFragment after the state is saved throws
     * IllegalStateException.
     */
    private boolean isResumed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain toolbar, ibBack, ibMore, btnCancel and frameLayout; if any is
        // missing, findViewById returns null and the listener calls below throw.
        this.setContentView(R.layout.activity_springboard);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // The toolbar's own title is cleared; the screen title is shown in the separate tvTitle
        // view instead.
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);

        context = this;

        backButton = (ImageButton) this.findViewById(R.id.ibBack);
        moreButton = (ImageButton) this.findViewById(R.id.ibMore);
        cancelButton = (Button) this.findViewById(R.id.btnCancel);

        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Cancel appears only while the cloud list is in delete mode. More starts hidden and is
        // shown only for type 26, below.
        cancelButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.INVISIBLE);//nao avisible

        TextView tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        // Every extra is read before the switch and has a default, so a missing one yields 0, the
        // given boolean or null. For example, with no springboardType the activity shows the
        // follower list of type 0.
        long userId = getIntent().getLongExtra("userId", 0);
        long targetId = getIntent().getLongExtra("targetId", 0);
        int springboardType = getIntent().getIntExtra("springboardType", 0);
        boolean isMe = getIntent().getBooleanExtra("isMeFriend", true);
        String nickname = getIntent().getStringExtra("nickName");
        String stringParam = getIntent().getStringExtra("stringParam");
        String uid = getIntent().getStringExtra("uid");
        String password = getIntent().getStringExtra("password");
        String token = getIntent().getStringExtra("token");
        int updateFlag = getIntent().getIntExtra("updateType", 0);
        // Read from the "isResetPwd" extra, default true, and passed to both email screens, types
        // 19 and 20.
        boolean send_good_map_To_gold = getIntent().getBooleanExtra("isResetPwd", true);
        String email = getIntent().getStringExtra("email");
        int follow = getIntent().getIntExtra("operationType", 0);
        int setting_type = getIntent().getIntExtra("meSettingShowType", 1);
        // Holds the "cloudMapId" extra, default 0, and is passed only to the create-cloud screen
        // of type 27.
        long address = getIntent().getLongExtra("cloudMapId", 0);
        boolean set_flag = getIntent().getBooleanExtra("isSetPhone", true);
        // A cast of a Serializable extra that is null when absent; it is passed as it is to types
        // 25 and 27.
        Cloud group = (Cloud) getIntent().getSerializableExtra("cloudItem");

        // The raw nickname becomes the title first. Types 0 to 2 then replace it with a formatted
        // string, and several other types set the same value again.
        String name = nickname != null ? nickname : "";
        if (tvTitle != null) {
            tvTitle.setText(name);
        }
        // each springboard type hosts a single fragment in the frame layout
        switch (springboardType) {
            // Each case looks in the frame first, because after a configuration change the
            // FragmentManager restores the old fragment and adding another would stack a second
            // copy. Only when the frame is empty is a new instance created and committed with no
            // transition.
            case 0:
                // The nickname fills the format placeholder of the whoFocus resource. A null
                // nickname gives an empty title.
                name = nickname != null ? String.format(this.getString(R.string.whoFocus), nickname) : "";
                FollowerFragment followerFragment = (FollowerFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (followerFragment == null) {
                    // The ids and the isMe flag are handed over as strings: userId 42 becomes
                    // "42", and isMe true becomes "true".
                    followerFragment = FollowerFragment.newInstance(userId + "", isMe ? "true" : "false", targetId + "");
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, followerFragment);
                    transaction.commit();
                }
                tvTitle.setText(name);
                break;
            case 1:
                name = nickname != null ? String.format(this.getString(R.string.whoFans), nickname) : "";
                FansFragment fansFragment = (FansFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (fansFragment == null) {
                    fansFragment = FansFragment.newInstance(userId + "", isMe ? "true" : "false", targetId + "");
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, fansFragment);
                    transaction.commit();
                }
                tvTitle.setText(name);
                break;
            case 2:
                // Here the nickname affects only the title; ChatFragment.newInstance takes no
                // arguments.
                name = nickname != null ? String.format(this.getString(R.string.whoFriend), nickname) : "";
                ChatFragment chatFragment = (ChatFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (chatFragment == null) {
                    chatFragment = ChatFragment.newInstance();
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, chatFragment);
                    transaction.commit();
                }
                tvTitle.setText(name);
                break;
            case 5:
                TaskFragment taskFragment = (TaskFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (taskFragment == null) {
                    taskFragment = TaskFragment.newInstance(null, null);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, taskFragment);
                    transaction.commit();
                }
                break;
            case 6:
                CommonProblemsFragment commonProblemsFragment = (CommonProblemsFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (commonProblemsFragment == null) {
                    commonProblemsFragment = CommonProblemsFragment.newInstance((String) null, (String) null);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, commonProblemsFragment);
                    transaction.commit();
                }
                break;
            case 7:
                WhatGrowthValueFragment followUserFragment = (WhatGrowthValueFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (followUserFragment == null) {
                    // The "operationType" extra, default 0, is the first argument here and is also
                    // passed to types 10, 25 and 27.
                    followUserFragment = WhatGrowthValueFragment.newInstance(follow, null);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, followUserFragment);
                    transaction.commit();
                }
                break;
            case 8:
                NewFriendFragment newFriendFragment = (NewFriendFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (newFriendFragment == null) {
                    newFriendFragment = NewFriendFragment.newInstance(null, null);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, newFriendFragment);
                    transaction.commit();
                }
                break;
            case 10:
                UpdateUserInfoFragment updateUserInfoFragment = (UpdateUserInfoFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (updateUserInfoFragment == null) {
                    // A missing uid is replaced by an empty string, while password and token are
                    // passed on even when they are null.
                    if (uid == null) {
                        uid = "";
                    }
                    updateUserInfoFragment = UpdateUserInfoFragment.newInstance(uid, password, follow, token);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, updateUserInfoFragment);
                    transaction.commit();
                }
                break;
            case 11:
                // change password (Me tab, guest More page): the screen the settings page opens
                UpdatePasswordFragment updatePasswordFragment = (UpdatePasswordFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (updatePasswordFragment == null) {
                    // Built with the no-argument constructor instead of a newInstance factory, so
                    // this screen receives no extras.
                    updatePasswordFragment = new UpdatePasswordFragment();
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, updatePasswordFragment);
                    transaction.commit();
                }
                break;
            case 12:
                CreateRoomFragment createRoomFragment = (CreateRoomFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (createRoomFragment == null) {
                    // stringParam is the only extra this screen receives; the same extra also
                    // feeds type 33.
                    createRoomFragment = CreateRoomFragment.newInstance(stringParam, null);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, createRoomFragment);
                    transaction.commit();
                }
                break;
            case 13:
                SwitchVersionFragment switchVersionFragment = (SwitchVersionFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (switchVersionFragment == null) {
                    switchVersionFragment = SwitchVersionFragment.newInstance(null, null);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, switchVersionFragment);
                    transaction.commit();
                }
                break;
            case 16:
                CountryRegionFragment countryRegionFragment = (CountryRegionFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (countryRegionFragment == null) {
                    countryRegionFragment = CountryRegionFragment.newInstance(null, null);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, countryRegionFragment);
                    transaction.commit();
                }
                break;
            case 19:
                AssociateEmailFragment fragment = (AssociateEmailFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                // Types 19, 20, 29, 30, 33, 36, 37 and 40 set the title again to the raw nickname,
                // the same value set before the switch.
                tvTitle.setText(nickname != null ? nickname : "");
                if (fragment == null) {
                    fragment = AssociateEmailFragment.newInstance(send_good_map_To_gold, null);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, fragment);
                    transaction.commit();
                }
                break;
            case 20:
                AssoEmailSuccessFragment assoEmailSuccessFragment = (AssoEmailSuccessFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                tvTitle.setText(nickname != null ? nickname : "");
                if (assoEmailSuccessFragment == null) {
                    assoEmailSuccessFragment = AssoEmailSuccessFragment.newInstance(email, send_good_map_To_gold);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, assoEmailSuccessFragment);
                    transaction.commit();
                }
                break;
            case 22:
                BlacklistFragment blacklistFragment = (BlacklistFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (blacklistFragment == null) {
                    blacklistFragment = BlacklistFragment.newInstance(null, null);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, blacklistFragment);
                    transaction.commit();
                }
                break;
            case 24:
                NotifierPlusFragment notifierPlusFragment = (NotifierPlusFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (notifierPlusFragment == null) {
                    notifierPlusFragment = NotifierPlusFragment.newInstance(null, null);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, notifierPlusFragment);
                    transaction.commit();
                }
                break;
            case 25:
                CloudInfoFragment groupInfoFragment = (CloudInfoFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (groupInfoFragment == null) {
                    groupInfoFragment = CloudInfoFragment.newInstance(follow, group);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, groupInfoFragment);
                    transaction.commit();
                }
                break;
            case 26:
                // Only the cloud list shows the more button. Its fragment is stored in the
                // myCloudFragment field rather than a local because the more menu and the cancel
                // button call deleteCloud on it later.
                moreButton.setVisibility(View.VISIBLE);
                myCloudFragment = (MyCloudFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (myCloudFragment == null) {
                    myCloudFragment = MyCloudFragment.newInstance();
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, myCloudFragment);
                    transaction.commit();
                }
                break;
            case 27:
                CreateCloudFragment createGroupFragment = (CreateCloudFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (createGroupFragment == null) {
                    // Receives the operation type, the cloud map id and the Cloud extra. The more
                    // menu opens this type with operationType 0 and no Cloud, so group is null in
                    // that path.
                    createGroupFragment = CreateCloudFragment.newInstance(follow, address, group);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, createGroupFragment);
                    transaction.commit();
                }
                break;
            case 29:
                tvTitle.setText(nickname != null ? nickname : "");
                CacheFragment cacheFragment = (CacheFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (cacheFragment == null) {
                    cacheFragment = CacheFragment.newInstance(null, null);
                    FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                    transaction.replace(R.id.frameLayout, cacheFragment);
                    transaction.commit();
                }
                break;
            case 30:
                tvTitle.setText(nickname != null ? nickname : "");
                InboxFragment inboxFragment = (InboxFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (inboxFragment == null) {
                    inboxFragment = InboxFragment.newInstance();
                    FragmentTransaction tx = this.getSupportFragmentManager().beginTransaction();
                    tx.setTransition(FragmentTransaction.TRANSIT_NONE);
                    tx.replace(R.id.frameLayout, inboxFragment);
                    tx.commit();
                }
                break;
            case 33:
                tvTitle.setText(nickname != null ? nickname : "");
                SuperPlayerFragment tcgeneralFragment = (SuperPlayerFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (tcgeneralFragment == null) {
                    // gameName and isActivity are read straight from the intent here, with
                    // isActivity defaulting to false.
                    tcgeneralFragment = SuperPlayerFragment.newInstance(stringParam, this.getIntent().getStringExtra("gameName"), this.getIntent().getBooleanExtra("isActivity", false));
                    FragmentTransaction tx = this.getSupportFragmentManager().beginTransaction();
                    tx.setTransition(FragmentTransaction.TRANSIT_NONE);
                    tx.replace(R.id.frameLayout, tcgeneralFragment);
                    tx.commit();
                }
                break;
            case 36:
                tvTitle.setText(nickname != null ? nickname : "");
                ActivityTabFragment activityTabFragment = (ActivityTabFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (activityTabFragment == null) {
                    activityTabFragment = ActivityTabFragment.newInstance();
                    FragmentTransaction tx = this.getSupportFragmentManager().beginTransaction();
                    tx.setTransition(FragmentTransaction.TRANSIT_NONE);
                    tx.replace(R.id.frameLayout, activityTabFragment);
                    tx.commit();
                }
                break;
            case 37:
                tvTitle.setText(nickname != null ? nickname : "");
                TalentFragment talentFragment = (TalentFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (talentFragment == null) {
                    // The extra keys are constants of TalentFragment, so the sender and this
                    // reader share them. The talent list is cast from a Serializable extra to a
                    // raw List.
                    talentFragment = TalentFragment.newInstance(getIntent().getStringExtra(TalentFragment.GAME_ID), getIntent().getStringExtra(TalentFragment.GAME_NAME), (List) getIntent().getSerializableExtra(TalentFragment.GAME_TALENT));
                    FragmentTransaction tx = this.getSupportFragmentManager().beginTransaction();
                    tx.setTransition(FragmentTransaction.TRANSIT_NONE);
                    tx.replace(R.id.frameLayout, talentFragment);
                    tx.commit();
                }
                break;
            case 40:
                tvTitle.setText(nickname != null ? nickname : "");
                CloudIntroduceFragment cloudIntroduceFragment = (CloudIntroduceFragment) this.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                if (cloudIntroduceFragment == null) {
                    cloudIntroduceFragment = CloudIntroduceFragment.newInstance(null, null);
                    FragmentTransaction tx = this.getSupportFragmentManager().beginTransaction();
                    tx.setTransition(FragmentTransaction.TRANSIT_NONE);
                    tx.replace(R.id.frameLayout, cloudIntroduceFragment);
                    tx.commit();
                }
                break;
        }

        // Registers for the two invite actions once per instance, skipping this if the field is
        // already set; onDestroy releases the receiver and clears the field.
        if (inviteReceiver == null) {
            inviteReceiver = new InviteReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.floatPMInviteShowDialog");
            GeneralUtils.registerAppReceiver(this, inviteReceiver, filter);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to the fragment currently in the frame, with the request
        // code unchanged, before the result code is checked below.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        switch (resultCode) {
            // For example, screen A opens this activity, which opens another SpringboardActivity.
            // When the innermost one finishes with 520, each activity in the chain sets 520 and
            // finishes in turn, until A receives 520.
            case 520:
                // pass the result on to the caller and close this screen too
                Intent intent = new Intent();
                this.setResult(520, intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, covering the three buttons whose listeners are set
        // in onCreate.
        switch (v.getId()) {
            case R.id.ibBack:
                // Goes through the overridden finish below, which hides the keyboard first.
                this.finish();
                break;
            case R.id.ibMore:
                // The menu is built on the first tap and reused after that. initMoreMenuItems must
                // run first so the list passed to More is already filled.
                if (moreMenu == null) {
                    this.initMoreMenuItems();
                    moreMenu = new More(context, moreMenuItems);
                }
                // A tap while the popup is open closes it and returns without attaching the
                // listener again.
                if (moreMenu.isShowing()) {
                    moreMenu.dismiss();
                    return;
                }
                moreMenu.showAtAnchor(v);
                // The listener is set again on every show. Positions follow the order in
                // initMoreMenuItems: 0 create, 1 delete, 2 cloud map, 3 course.
                moreMenu.setItemClickListener(new More.OnMoreItemClickListener() {
                    @Override
                    public void onClick(int position, long item) {
                        Intent intent = null;
                        switch (position) {
                            case 0:
                                intent = new Intent(context, SpringboardActivity.class);
                                // Opens another instance of this activity as type 27 with
                                // operationType 0, titled with the create_cloud string.
                                intent.putExtra("springboardType", 27);
                                intent.putExtra("nickName", getString(R.string.create_cloud));
                                intent.putExtra("operationType", 0);
                                startActivity(intent);
                                MobclickAgent.onEvent(context, "JoinCreateRoomFragment", "createCloud");
                                break;
                            case 1:
                                // Delete mode is entered only while the cloud fragment is
                                // attached. More is hidden and cancel is shown so the user can
                                // leave the mode; btnCancel below reverses both steps.
                                if (myCloudFragment != null && myCloudFragment.isAdded()) {
                                    moreButton.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.VISIBLE);
                                    myCloudFragment.deleteCloud(true);
                                    MobclickAgent.onEvent(context, SpringboardActivity.class.getSimpleName(), "deleteCloud");
                                }
                                break;
                            case 2:
                                startActivity(new Intent(context, CloudResourceActivity.class).putExtra("isFromCloudMap", true));
                                MobclickAgent.onEvent(context, SpringboardActivity.class.getSimpleName(), "cloudResource");
                                break;
                            case 3:
                                MobclickAgent.onEvent(context, SpringboardActivity.class.getSimpleName(), "cloudCourse");
                                // Asks SpringboardLauncher for springboard type 40, which this
                                // class's switch maps to CloudIntroduceFragment, with the
                                // cloudCourse string as the nickname.
                                SpringboardLauncher.startSpringboardByNickName(context, 40, getString(R.string.cloudCourse));
                                break;
                        }
                    }
                });
                break;
            case R.id.btnCancel:
                // deleteCloud(false) leaves delete mode, and the button swap restores the state
                // from before position 1 was chosen. Nothing happens if the fragment is not
                // attached.
                if (myCloudFragment != null && myCloudFragment.isAdded()) {
                    myCloudFragment.deleteCloud(false);
                    moreButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    MobclickAgent.onEvent(context, SpringboardActivity.class.getSimpleName(), "cancelDeleteCloud");
                }
                break;
        }
    }

    /**
     * Both FragmentInteractionListener callbacks do nothing, so fragment calls through that
     * interface have no effect here.
     */
    @Override
    public void onFragmentInteraction(String id) {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /**
     * All three stay null until first use: the label list and popup until the first tap on more,
     * and the cloud fragment until type 26 finds or creates it.
     */
    private List<String> moreMenuItems;
    private More moreMenu;
    private MyCloudFragment myCloudFragment;

    /**
     * Adds the labels in the order that the menu listener's position cases rely on; reordering
     * them here requires changing those cases too.
     */
    private void initMoreMenuItems() {
        moreMenuItems = new ArrayList<>();
        moreMenuItems.add(getString(R.string.create_cloud));
        moreMenuItems.add(getString(R.string.deleteCloud));
        moreMenuItems.add(getString(R.string.cloudMap));
        moreMenuItems.add(getString(R.string.cloudCourse));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Starts the analytics page timing and marks the activity as resumed for the invite
        // receiver.
        super.onResume();
        MobclickAgent.onPageStart("SpringboardActivity");
        MobclickAgent.onResume(this);
        isResumed = true;
    }

    @Override
    protected void onPause() {
        // Ends the page timing started in onResume and clears isResumed, so invites that arrive
        // while the activity is not in front are ignored.
        super.onPause();
        MobclickAgent.onPageEnd("SpringboardActivity");
        MobclickAgent.onPause(this);
        isResumed = false;

    }

    @Override
    public void finish() {
        // Hides the soft keyboard before finishing, using the window token of the focused view. If
        // there is no focused view or no token, nothing is hidden. Both the back button and the
        // 520 result pass through here.
        if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters and clears the receiver so it no longer gets broadcasts for a destroyed
        // activity. This is done before super.onDestroy.
        if (inviteReceiver != null) {
            unregisterReceiver(inviteReceiver);
            inviteReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * As an inner class it reads isResumed and the enclosing activity's fragment manager directly.
     */
    private class InviteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String inviteInfo;
            // Handles only the two actions registered in onCreate; any other action matches no
            // case and is ignored.
            switch (intent.getAction()) {
                case "com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog":
                    inviteInfo = intent.getStringExtra("inviteInfo");
                    // Parses the JSON in the "inviteInfo" extra with Gson; a null string yields
                    // null, which the check below skips.
                    Search search = new Gson().fromJson(inviteInfo, Search.class);
                    // Shows the friend invite only when the sender is online, StartMc reports not
                    // in game, and the activity is resumed. The sender's nickname is used as the
                    // dialog tag.
                    if (search != null && search.isOnline() && !StartMc.newInstance(SpringboardActivity.this.context).isInGame() && isResumed) {
                        FloatInviteDialogFragment.newInstance(search, null).show(getSupportFragmentManager(), search.getNickName());
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.floatPMInviteShowDialog":
                    inviteInfo = intent.getStringExtra("inviteInfo");
                    Cloud cloud = new Gson().fromJson(inviteInfo, Cloud.class);
                    // Cloud invites skip the online check but use the same in-game and resumed
                    // checks, with the cloud's nickname as the tag.
                    if (cloud != null && !StartMc.newInstance(SpringboardActivity.this.context).isInGame() && isResumed) {
                        InviteEnterCloudFragment.newInstance(cloud).show(getSupportFragmentManager(), cloud.getNickName());
                    }
                    break;
            }
        }

    }

}
