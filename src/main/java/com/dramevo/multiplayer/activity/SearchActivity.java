/*
 * Lets a user look up a room or player by ID, shows the match as a room card and/or a user card,
 * and lets them join the room or send a friend request. initView binds views, attaches the history
 * fragment, restores the last search text and registers a receiver for invite broadcasts. doSearch
 * checks the input and calls the web API; its callback stores the answer in searchResult and
 * decides which cards to show. showUserInfo, showRoomInfo, updateVipViews and the join and
 * add-friend handlers all read that shared searchResult, and the resumed flag, set by resume and
 * cleared by onPause, decides whether invite dialogs may appear.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.fragment.FloatInviteDialogFragment;
import com.dramevo.multiplayer.fragment.HistoryFragment;
import com.dramevo.multiplayer.fragment.InviteEnterCloudFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.game.entity.FindItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener, FragmentInteractionListener {

    private EditText searchEditText;// 编辑框
    private Button searchButton;// 搜索按钮
    private View roomInfoLayout;// 所有布局
    private TextView idText;// 显示id
    private TextView nameText;// 显示用户名
    private RoundImageView icon;// 头像
    private RoundImageView iconBg;// 头像外圈
    private ImageView rockImage;// 房间锁
    private ImageView vipImage;
    private ImageView searchVipImage;
    private ImageView honorImage;
    private ImageView charmHonorImage;
    private ImageView managerImage;// 管理员标签
    private RelativeLayout userInfoLayout;// 添加好友布局
    private TextView userNameText;// 添加显示用户名
    private TextView userIdText;// 显示id
    private RoundImageView userIcon;// 头像
    private RoundImageView userIconBg;// 头像外圈
    private Button otherButton;// 加入他们的房间
    private Button addFriendButton;// 添加好友按钮
    private LinearLayout userTopLayout;// 顶部整个布局
    private View vipBg;// vip背景
    private View honorBg;
    private View userVipBg;// vip背景
    private View userHonorBg;

    /**
     * Starts as an empty Search and is only ever replaced by a non-null result, so the view and
     * click code that reads it always has an object to work with.
     */
    private Search searchResult = new Search();// 搜索结果
    /**
     * Captured in bindViews before any result is shown, so the label can be put back after a
     * friend result has replaced it with the "is friend" text.
     */
    private CharSequence addFriendText;// 添加好友按钮原始文字

    /**
     * Read by InviteReceiver so invite dialogs only open while this screen is in the foreground;
     * it starts true because the receiver is registered during initView.
     */
    private boolean resumed = true;
    private InviteReceiver inviteReceiver;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // Must run before any visibility or text calls below, since every view field is null until
        // bindViews assigns it.
        bindViews();
        initHistoryFragment();

        // Both result cards and the honor badge stay hidden until a search result arrives.
        roomInfoLayout.setVisibility(View.GONE);
        userInfoLayout.setVisibility(View.GONE);
        honorBg.setVisibility(View.GONE);
        honorImage.setVisibility(View.GONE);

        searchEditText.setText(LocalDataCache.getInstance().getDefaultString("searchKeyword", ""));
        // 搜索按钮的点击事件
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });
        // 键盘的搜索键监听
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        // The null check keeps a second call from registering another receiver; onDestroy
        // unregisters it and clears the field.
        if (inviteReceiver == null) {
            inviteReceiver = new InviteReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog");
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.floatPMInviteShowDialog");
            GeneralUtils.registerAppReceiver(this, inviteReceiver, intentFilter);
        }

        // Runs after the keyword restore above and replaces it, so the box ends up showing the
        // text stored at the last successful search.
        searchEditText.setText(LocalDataCache.getInstance().getDefaultString("saveSearchRoomID", ""));
    }

    private void initHistoryFragment() {
        // Looks the fragment up in its container first so that, when the activity is recreated and
        // the fragment manager has restored it, a second copy is not added.
        HistoryFragment historyFragment = (HistoryFragment) getSupportFragmentManager().findFragmentById(R.id.flHistoryContainer);
        if (historyFragment == null) {
            historyFragment = HistoryFragment.newInstance(null, null);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            transaction.replace(R.id.flHistoryContainer, historyFragment);
            transaction.commit();
        }
    }

    /**
     * Disables the search button for the whole request; every branch below, and both API
     * callbacks, turn it back on so the user can search again.
     */
    private void doSearch() {
        searchButton.setEnabled(false);
        roomInfoLayout.setVisibility(View.GONE);
        userInfoLayout.setVisibility(View.GONE);
        // An empty box gets a prompt toast and no request is sent.
        if (searchEditText.getText().length() == 0) {
            searchButton.setEnabled(true);
            GeneralUtils.showToast(mContext, getString(R.string.inputRoomId));
        } else if ((AccountCenter.NewInstance().getUserId() + "").equals(searchEditText.getText().toString())) {
            searchButton.setEnabled(true);
            GeneralUtils.showToast(mContext, getString(R.string.canSearchMy));
        } else {
            // The keyword is saved before the length check, so even a rejected over-long entry is
            // remembered.
            LocalDataCache.getInstance().saveDefaultString("searchKeyword", searchEditText.getText().toString());
            // Inputs longer than 20 characters are treated as non-existent without calling the
            // server.
            if (searchEditText.getText().length() > 20) {
                searchButton.setEnabled(true);
                GeneralUtils.showToast(mContext, getString(R.string.thisIdNotExist));
            } else {
                List<String> roomIds = new ArrayList<>();
                roomIds.add(searchEditText.getText().toString());
                FindItem findItem = new FindItem(roomIds);

                final long startTime = System.currentTimeMillis();
                // The request is sent with the raw box text; startTime is captured so the
                // analytics event in the callback can report how long the call took.
                WebApiClient.searchRoom(mContext, searchEditText.getText().toString(), new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onSearchResult((Search) data);
                    }

                    /**
                     * 搜索结果的逻辑处理 不论结果如何，都应该启用按钮
                     */
                    public void onSearchResult(Search search) {
                        // The event is reported as a success even when the server returns no
                        // match.
                        ThirdPartySdkManager.getInstance().onStringLongEvent("Web Server", "searchRoom", "success", startTime);
                        searchButton.setEnabled(true);
                        if (search != null) {
                            searchResult = search;
                            // Card selection: an online friend shows only the room card; an
                            // offline friend or offline stranger shows only the user card; an
                            // online stranger shows both.
                            if (searchResult.isFriend() && searchResult.isOnline()) {
                                userInfoLayout.setVisibility(View.GONE);
                            } else {
                                showUserInfo();
                            }
                            if (searchResult.isOnline()) {
                                showRoomInfo();
                            } else {
                                roomInfoLayout.setVisibility(View.GONE);
                            }
                            // Only a non-null result stores the ID that initView puts back into
                            // the search box on the next launch.
                            LocalDataCache.getInstance().saveDefaultString("saveSearchRoomID", searchEditText.getText().toString());
                        } else {
                            GeneralUtils.showToast(mContext, getString(R.string.thisIdNotExist));
                            roomInfoLayout.setVisibility(View.GONE);
                            userInfoLayout.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        // The room card needs no hiding here because doSearch already hid it
                        // before sending the request.
                        GeneralUtils.showToast(mContext, getString(R.string.thisIdNotExist));
                        userInfoLayout.setVisibility(View.GONE);
                        searchButton.setEnabled(true);
                    }
                });
            }
        }
    }

    /**
     * 显示用户详情
     */
    private void showUserInfo() {
        // Fills the user card from searchResult and also loads the same avatar into the room
        // card's icon views, so both cards show one picture.
        userInfoLayout.setVisibility(View.VISIBLE);
        userNameText.setText(searchResult.getNickName());
        userIdText.setText(String.format(getString(R.string.userId), searchResult.getUserId() + ""));
        UserIconHelper.loadAvatar(mContext, searchResult.getLv(), searchResult.getPicUrl(), userIcon, userIconBg, true,
                String.valueOf(searchResult.getUserId()));
        UserIconHelper.loadAvatar(mContext, searchResult.getLv(), searchResult.getPicUrl(), icon, iconBg, true,
                String.valueOf(searchResult.getUserId()));
        // The manager tag reflects the searched user, while the add-friend branch below checks the
        // current account instead.
        managerImage.setVisibility(searchResult.getIsManager() == 1 ? View.VISIBLE : View.GONE);
        updateVipViews();

        // 已经添加为好友则显示已添加
        if (searchResult.isFriend()) {
            // A friend result disables the button and swaps its label; the else branch restores
            // the label captured in bindViews, since the same button is reused across searches.
            addFriendButton.setEnabled(false);
            addFriendButton.setText(getString(R.string.user_info_fragment_is_friend));
        } else {
            addFriendButton.setEnabled(true);
            addFriendButton.setText(addFriendText);
        }

        // 添加好友点击事件
        addFriendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guests get a login prompt instead of a request.
                if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                    AppDialog.showLogoutPrompt(mContext, mContext.getText(R.string.logedInAddFriend).toString());
                } else {
                    // When the current account has manager flag 1 the request goes out at once
                    // with an empty message; other users first type a message in the dialog.
                    if (AccountCenter.NewInstance().getIsManager() == 1) {
                        sendFriendRequest("");
                    } else {
                        showAddFriendDialog();
                    }
                }
            }
        });
    }

    /**
     * 显示房间详情
     */
    private void showRoomInfo() {
        roomInfoLayout.setVisibility(View.VISIBLE);

        // The room ID line shows the searched user's ID.
        idText.setText(String.format(mContext.getString(R.string.roomID), String.valueOf(searchResult.getUserId())));
        nameText.setText(searchResult.getGameName());
        updateVipViews();
        // Any non-zero private flag shows the lock icon; 0 hides it.
        if (searchResult.getIsPrivate() != 0) {
            rockImage.setVisibility(View.VISIBLE);
        } else {
            rockImage.setVisibility(View.GONE);
        }
        otherButton.setText(mContext.getString(R.string.joinTheGame));
        // Both the whole card and its button go to this activity's onClick, which treats them the
        // same.
        roomInfoLayout.setOnClickListener(this);
        otherButton.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        searchEditText = (EditText) findViewById(R.id.etSearch);
        searchButton = (Button) findViewById(R.id.btnSure);
        roomInfoLayout = findViewById(R.id.llAll);
        idText = (TextView) findViewById(R.id.tvId);
        nameText = (TextView) findViewById(R.id.tvName);
        icon = (RoundImageView) findViewById(R.id.ivIcon);
        iconBg = (RoundImageView) findViewById(R.id.ivIconBg);
        rockImage = (ImageView) findViewById(R.id.ivRock);
        vipImage = (ImageView) findViewById(R.id.ivVip);
        searchVipImage = (ImageView) findViewById(R.id.ivSearchVip);
        honorImage = findViewById(R.id.ivHonor);
        charmHonorImage = findViewById(R.id.ivUserCharmHonor);
        managerImage = (ImageView) findViewById(R.id.ivManager);
        userInfoLayout = (RelativeLayout) findViewById(R.id.rlUserInfo);
        userNameText = (TextView) findViewById(R.id.tvUserName);
        userIdText = (TextView) findViewById(R.id.tvUserId);
        userIcon = (RoundImageView) findViewById(R.id.ivUserIcon);
        userIconBg = (RoundImageView) findViewById(R.id.ivUserIconBg);
        otherButton = (Button) findViewById(R.id.btnOther);
        addFriendButton = (Button) findViewById(R.id.btnAddFriend);
        // Read straight after the button is bound, before showUserInfo can change the label.
        addFriendText = addFriendButton.getText();
        userTopLayout = (LinearLayout) findViewById(R.id.llUserTop);
        honorBg = findViewById(R.id.vHonorBg);
        vipBg = findViewById(R.id.vVipBg);
        userHonorBg = findViewById(R.id.vUserHonorBg);
        userVipBg = findViewById(R.id.vUserVipBg);
    }

    /**
     * 展示添加好友对话框
     */
    private void showAddFriendDialog() {
        // The dialog's message box is read only when confirm is pressed, and that text becomes the
        // friend request message.
        final AppDialog appDialog = new AppDialog(mContext, false,R.layout.dialog_app_title_edit_text_yes_no);
        final View v = appDialog.getContentView();
        final EditText text = (EditText) v.findViewById(R.id.etMsg);
        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
                MobclickAgent.onEvent(mContext, "SearchActivity", "cancelSendFriendRequest");
            }
        });
        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent before the dialog closes; dismissing does not wait for the
                // server.
                sendFriendRequest(text.getText().toString());
                appDialog.dismiss();
                MobclickAgent.onEvent(mContext, "sendFriendRequest", "searchActivity");
                MobclickAgent.onEvent(mContext, "SearchActivity", "sureSendFriendRequest");
            }
        });
        appDialog.show();
    }

    /**
     * 发送添加好友申请
     *
     * @param s 好友申请内容
     */
    private void sendFriendRequest(String s) {
        // The target is the user from the current searchResult, and s is sent as the request
        // message.
        WebApiClient.sendFriendRequest(mContext, Long.valueOf(searchResult.getUserId()), s, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onFriendRequestResult((HttpResult) data);
            }

            public void onFriendRequestResult(HttpResult ret) {
                // Success only logs whether a body came back; the success toast is shown whatever
                // the body holds.
                Log.e("SearchActivity", ret == null ? "null" : "unNull");
                GeneralUtils.showToast(mContext, mContext.getString(R.string.friend_manage_send_request_success));
            }

            @Override
            public void onError(String errorMsg) {
                // Failures are only logged and the user sees no message.
                Log.e("SearchActivity", errorMsg == null ? "null" : errorMsg);
            }
        });
    }

    @Override
    protected void resume() {
        // Re-arms invite dialogs when the screen returns to the foreground.
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchActivity");
        MobclickAgent.onPause(this);
        // Once paused, InviteReceiver still gets broadcasts but skips showing dialogs until resume
        // sets the flag again.
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        if (inviteReceiver != null) {
            // The field is cleared after unregistering so the receiver is not unregistered twice.
            unregisterReceiver(inviteReceiver);
            inviteReceiver = null;
        }

        super.onDestroy();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragmentInteraction(String catalog) {

    }

    private void updateVipViews() {
        // Both the room card's and the user card's name and badge views get the searched user's
        // VIP level, with online state passed as 1 or 0.
        UserIconHelper.setVipBadge(mContext, nameText, vipImage, vipBg, searchResult.getVip(), searchResult.isOnline() ? 1 : 0);
        UserIconHelper.setVipBadge(mContext, userNameText, searchVipImage, userVipBg, searchResult.getVip(), searchResult.isOnline() ? 1 : 0);
        // The user card's top layout is enabled only for online results.
        userTopLayout.setEnabled(searchResult.isOnline());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAll:
            case R.id.btnOther:
                // Joins with the area, version, game ID (as text) and private flag from the last
                // search result.
                EnterGameUtils.newInstance(mContext).enterGame(
                        searchResult.getAreaId(), searchResult.getVersion(), searchResult.getGameId() + "", searchResult.getIsPrivate());
                MobclickAgent.onEvent(mContext, "joinGame", "SearchActivity");
                break;
        }
    }

    /**
     * Handles two invite broadcasts, each carrying JSON in the "inviteInfo" extra that Gson turns
     * into an object before a dialog is shown.
     */
    private class InviteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog":
                    String inviteInfo = intent.getStringExtra("inviteInfo");
                    Search search = new Gson().fromJson(inviteInfo, Search.class);
                    // A player invite shows a dialog only when the invite parsed, the inviter is
                    // online, the game is not running and this screen is in the foreground; the
                    // dialog's tag is the inviter's nickname.
                    if (search != null && search.isOnline() && !StartMc.newInstance(mContext).isInGame() && resumed) {
                        FloatInviteDialogFragment.newInstance(search, null)
                                .show(getSupportFragmentManager(), search.getNickName());
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.floatPMInviteShowDialog":
                    inviteInfo = intent.getStringExtra("inviteInfo");
                    Cloud cloud = new Gson().fromJson(inviteInfo, Cloud.class);
                    // A cloud invite has the same checks except the online one, and it too is
                    // tagged with the sender's nickname.
                    if (cloud != null && !StartMc.newInstance(mContext).isInGame() && resumed) {
                        InviteEnterCloudFragment.newInstance(cloud)
                                .show(getSupportFragmentManager(), cloud.getNickName());
                    }
                    break;
            }

        }
    }
}
