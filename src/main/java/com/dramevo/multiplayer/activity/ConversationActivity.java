/*
 * Hosts a chat conversation screen opened from a "rong" scheme URI, whose query parameters give
 * the target id and title and whose last path segment gives the conversation type. On creation the
 * intent is parsed first. The screen then either connects to the RongIM service with a locally
 * cached token or, when a client already exists, adds the conversation fragment at once; the
 * fragment is only added once a connection is available. On each resume, group chats refresh the
 * title and a bulletin banner from the current tribe, and the last dismissed bulletin, kept in
 * local cache, decides whether the banner shows. The "more" button opens a create-group screen for
 * private chats, or a member list or group detail screen for groups; a child screen that answers
 * request 1580 with result 100 closes this activity.
 */
package com.dramevo.multiplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.logic.ChatHelper;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.chat.fragment.MyConversationFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.fragment.CreateGroupFragment;
import com.dramevo.multiplayer.fragment.GroupDetailFragment;
import com.dramevo.multiplayer.fragment.TribeMemberListFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.GroupChatUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.LogHelper;
import com.dramevo.multiplayer.util.UmengUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConversationActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private TextView bulletinView;
    private RelativeLayout bulletinLayout;

    private ImageButton moreButton;
    private String title;
    private String targetId;
    private String targetIds;
    private ConversationType conversationType;
    /**
     * Tags every screen started for a result from here, so onActivityResult can tell which results
     * may close this conversation.
     */
    private final int requestCode = 1580;
    /**
     * Public so child screens can return it to ask this conversation to close.
     */
    public static final int mResultCode = 100;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conversation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        // The banner is created hidden and only resume decides whether to show it.
        initBulletinView();
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // Parsing must come before routing and the title bar, since both read conversationType,
        // targetId and title.
        parseIntent(intent);
        routeIntent(intent);
        initTitleBar();

    }

    private void initBulletinView() {
        bulletinView = (TextView) getViewById(R.id.tvTribeBulletin);
        bulletinLayout = (RelativeLayout) getViewById(R.id.rlTribeBulletin);
        bulletinLayout.setVisibility(View.GONE);
        getViewById(R.id.ivCloseTribeBulletin).setOnClickListener(this);
    }

    @Override
    protected void resume() {
        // Only group chats are refreshed; a private chat keeps the title taken from the URI.
        if (conversationType == ConversationType.GROUP) {
            Tribe tribe = TribeCenter.shareInstance().getTribe();
            if (tribe != null) {
                // The tribe applies only when its group id equals this chat's target; any other
                // group takes its name from the local group cache instead.
                if (TextUtils.equals(tribe.getGroupId(), targetId)) {
                    moreButton.setImageResource(R.drawable.ic_tribe_function_member_selector);
                    titleView.setText(tribe.getName());

                    //设置公告内容
                    String oldBulletin = LocalDataCache.getInstance().getDefaultString("tribe.notice.cache", "");
                    // An empty bulletin only sets the placeholder text and leaves visibility as it
                    // was. A bulletin differing from the one saved on dismissal is shown, and the
                    // same one stays hidden. Example: saved "A" and current "B" shows the banner;
                    // closing it saves "B", so the next resume hides it.
                    if (TextUtils.isEmpty(tribe.getBulletin())) {
                        bulletinView.setText(mContext.getString(R.string.tribe_no_notice));
                    } else if (!oldBulletin.equals(tribe.getBulletin())) {
                        bulletinView.setText(mContext.getString(R.string.tribe_conversation_bulletin, tribe.getBulletin()));
                        bulletinLayout.setVisibility(View.VISIBLE);
                    } else {
                        bulletinLayout.setVisibility(View.GONE);
                    }
                } else {
                    loadGroupNameFromCache();
                }
            } else {
                loadGroupNameFromCache();
            }
        }
    }

    private void loadGroupNameFromCache() {
        GroupChat groupChat = GroupChatCacheManage.newInstance().findItem(targetId);
        // With no cached group the title keeps whatever was already set, normally the URI title.
        if (groupChat != null) {
            titleView.setText(groupChat.getGroupName());
        }
    }

    private void parseIntent(Intent intent) {
        // Any failure here, such as missing data, a missing path segment or a segment that names
        // no enum constant, falls back to PRIVATE. Fields assigned before the failure keep their
        // values.
        try {
            targetId = intent.getData().getQueryParameter("targetId");
            targetIds = intent.getData().getQueryParameter("targetIds");
            title = intent.getData().getQueryParameter("title");
            // The type comes from the path tail, e.g. ".../conversation/group" becomes GROUP via
            // valueOf.
            conversationType = ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
        } catch (Exception e) {
            conversationType = ConversationType.PRIVATE;
        }
    }

    private void addConversationFragment(ConversationType mConversationType, String mTargetId) {
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        try {
            Fragment fragment = new MyConversationFragment();
            ((MyConversationFragment) fragment).setUri(uri);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The container id comes from the IM kit's resources, so the layout set in initView
            // must contain a view with that id.
            transaction.add(io.rong.imkit.R.id.conversation, fragment);
            transaction.commit();
        } catch (Exception e) {
            // A failed fragment setup is only logged and reported as an analytics event carrying
            // the URI, which leaves the screen without a conversation.
            e.printStackTrace();
            UmengUtil.onEvent("onError", uri.toString());
        }

    }

    private void routeIntent(Intent intent) {
        // A null token means connectRong does nothing, so no fragment is added on the connect
        // path.
        String token = LocalDataCache.getInstance().getDefaultString("rongToken", null);
        Log.e("App", "——onTokenIncorrect—-" + (token != null));
        // Only rong-scheme data is routed; any other intent leaves the screen without a
        // conversation fragment.
        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {
            // A push-opened chat always reconnects; otherwise a connection is made only when no IM
            // client exists yet.
            if (intent.getData().getQueryParameter("push") != null && intent.getData().getQueryParameter("push").equals("true")) {
                connectRong(token);
            } else {
                if (RongIM.getInstance() == null || RongIM.getInstance().getRongIMClient() == null) {
                    connectRong(token);
                } else {
                    addConversationFragment(conversationType, this.targetId);
                }
            }
        }

    }

    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        moreButton = (ImageButton) getViewById(R.id.ibMore);
        // Both known types get the same icon, and other types keep the layout's default; resume
        // may swap it for the tribe member icon.
        if (conversationType == ConversationType.PRIVATE) {
            moreButton.setImageResource(R.drawable.ic_group_detail);
        } else if (conversationType == ConversationType.GROUP) {
            moreButton.setImageResource(R.drawable.ic_group_detail);
        }
        moreButton.setOnClickListener(this);
        // The title may be null when the URI has none, and group chats may replace it on resume.
        titleView.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing, but only when a focused view still has a window
        // token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.finish();
    }

    //连接融云服务器
    private void connectRong(String token) {
        if (token != null) {
            // The connection is only attempted in the main process, found by comparing the package
            // name with the current process name.
            if (getApplicationInfo().packageName.equals(App.getCurrentProcessName(getApplicationContext()))) {
                ChatHelper.connectRongIM(token, new RongIMClient.ConnectCallback() {


                    @Override
                    public void onSuccess(Object o) {
                        // The success result is cast to a String and treated as the user id.
                        onConnected((String) o);
                    }

                    @Override
                    public void onTokenIncorrect() {
                        GeneralUtils.showToastResId(mContext, R.string.net_connection_fails);
                    }

                    // The conversation fragment is added only after a successful connection; a refused
                    // token or a failed connection says so with a toast.
                    public void onConnected(String userId) {

                        // On this path the fragment is added only after the connection succeeds.
                        addConversationFragment(conversationType, targetId);
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                        Date curDate = new Date();
                        String time = formatter.format(curDate);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        GeneralUtils.showToastResId(mContext, R.string.net_connection_fails);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match; any other result leaves the
        // activity open.
        if (requestCode == this.requestCode && resultCode == mResultCode) {
            LogHelper.logFragmentError("onActivityResult", getClass().getSimpleName());
            finish();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragmentInteraction(String id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibMore:
                onMoreClicked();
                break;
            // Closing the banner saves the current bulletin, so resume hides it until the bulletin
            // text changes; with no tribe an empty string is saved.
            case R.id.ivCloseTribeBulletin:
                Tribe tribe = TribeCenter.shareInstance().getTribe();
                if (tribe != null) {
                    LocalDataCache.getInstance().saveDefaultString("tribe.notice.cache", tribe.getBulletin());
                } else {
                    LocalDataCache.getInstance().saveDefaultString("tribe.notice.cache", "");
                }
                bulletinLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void onMoreClicked() {
        if (conversationType == ConversationType.PRIVATE) {
            Bundle bundle = new Bundle();
            // A private chat's target id must parse as a long, otherwise Long.valueOf throws
            // NumberFormatException. The new group is seeded with that user.
            bundle.putLong("create.group.with.user.id", Long.valueOf(targetId));
            TemplateUtils.startTemplateForResult(this, CreateGroupFragment.class, mContext.getString(R.string.create_group_chat), R.drawable.btn_yes_selector, bundle, requestCode);
        } else if (conversationType == ConversationType.GROUP) {
            Tribe tribe = TribeCenter.shareInstance().getTribe();
            if (tribe != null) {
                if (TextUtils.equals(tribe.getGroupId(), targetId)) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tribe_data", tribe);
                    // Members with territory management permission get the member list with an
                    // extra action icon, and others get it without one.
                    if (tribe.hasTerritoryManagePermissions()) {
                        TemplateUtils.startTemplate(this, TribeMemberListFragment.class, mContext.getString(R.string.tribe_members), R.drawable.tribe_invite_friend_selector, bundle);
                    } else {
                        TemplateUtils.startTemplate(this, TribeMemberListFragment.class, mContext.getString(R.string.tribe_members), bundle);
                    }
                } else {
                    // For a group that isn't the current tribe, the detail screen opens only when
                    // GroupChatUtils.isJoinable accepts the id; otherwise the button does nothing.
                    if (GroupChatUtils.isJoinable(targetId)) {
                        startGroupDetail();
                    }
                }
            } else {
                if (GroupChatUtils.isJoinable(targetId)) {
                    startGroupDetail();
                }
            }
        }
    }

    private void startGroupDetail() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("group.chat.id", targetId);
        bundle.putBoolean("is.join.group", true);
        // Started for a result under requestCode, so a reply of mResultCode from the detail screen
        // closes this conversation.
        TemplateUtils.startTemplateForResult(this, GroupDetailFragment.class, "", bundle, requestCode);
    }


}
