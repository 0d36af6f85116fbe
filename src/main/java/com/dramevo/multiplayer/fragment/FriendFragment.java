package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.logic.ChatHelper;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.chat.fragment.OnlineConversationListFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.listener.ConversationBehaviorListener;
import com.dramevo.multiplayer.listener.UnreadCountListener;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.view.BanSlideViewPager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

/**
 * 好友
 */
public class FriendFragment extends BaseFragment {

    private TextView unreadHintView;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private Fragment conversationListFragment;
    private Fragment chatFragment;

    private GroupChatListFragment groupChatFragment;
    private FriendCircleFragment friendCircleFragment;

    private BanSlideViewPager viewPager;
    private TabLayout tabLayout;

    private FragmentPagerAdapter pagerAdapter;

    private NewMessageBroadcastReceiver messageReceiver;

    public static FriendFragment newInstance(String param1, String param2) {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public FriendFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(messageReceiver == null){
            messageReceiver = new NewMessageBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.chat.message.unread.number");
            GeneralUtils.registerAppReceiver(mContext, messageReceiver, intentFilter);
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friend);
        unreadHintView = (TextView) getViewById(R.id.tvUnreadMessageHint);
        tabLayout = (TabLayout) getViewById(R.id.tabs);
        viewPager = (BanSlideViewPager) getViewById(R.id.resourcePager);
        viewPager.setScrollBle(false);
        setupConversationList();
        chatFragment = ChatFragment.newInstance();
        groupChatFragment = new GroupChatListFragment();
        friendCircleFragment = new FriendCircleFragment();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupViewPager();
        connectRongIfNeeded();
    }

    @Override
    public void onResume() {
        super.onResume();
        changeUnreadMessageUi();
    }

    public void changeUnreadMessageUi(){
        int unreadMessageCount = LocalDataCache.getInstance().getDefaultInteger("chat.message.unread.number");
        if(0 == unreadMessageCount){
            unreadHintView.setText("0");
            unreadHintView.setVisibility(View.INVISIBLE);
        }else {
            unreadHintView.setText(String.valueOf(unreadMessageCount));
            unreadHintView.setVisibility(View.VISIBLE);
        }

    }

    private void setupViewPager() {
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return position == 0 ? conversationListFragment : position == 1 ? chatFragment : position == 2? groupChatFragment:friendCircleFragment;
            }

            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                Locale l = Locale.getDefault();
                switch (position) {
                    case 0:
                        return App.getContext().getString(R.string.conversation_msg).toUpperCase(l);
                    case 1:
                        return App.getContext().getString(R.string.friend).toUpperCase(l);
                    case 2:
                        return App.getContext().getString(R.string.btn_organize_team_team).toUpperCase(l);
                    case 3:
                        return App.getContext().getString(R.string.friend_circle).toUpperCase(l);
                    default:
                        return null;
                }
            }
        };
        viewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(
                    viewPager.getAdapter().getPageTitle(i)));
        }
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
                hideKeyboard();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void hideKeyboard() {
        if (((Activity) mContext).getCurrentFocus() != null
                && ((Activity) mContext).getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus()
                                    .getWindowToken(),
                            0);
        }
    }

    private void setupConversationList() {
        conversationListFragment = OnlineConversationListFragment.getInstance();
        Uri uri = Uri.parse("rong://" + mContext.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();

        ((OnlineConversationListFragment)conversationListFragment).setUri(uri);
    }

    private void connectRongIfNeeded() {
        String token = LocalDataCache.getInstance().getDefaultString("rongToken",null);
        if (RongIM.getInstance() == null
                || RongIM.getInstance().getRongIMClient() == null) {
            connectRong(token);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(messageReceiver != null){
            mContext.unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }

    private void connectRong(String token) {
        if (token != null
                && mContext.getApplicationInfo().packageName
                .equals(App.getCurrentProcessName(mContext.getApplicationContext()))) {

            ChatHelper.connectRongIM(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(Object userId) {
                    handleConnected((String)userId);
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }

                /**
                 * 处理连接服务器成功
                 */
                public void handleConnected(String userId) {

                    ChatHelper.setInfoProviders();
                    ChatHelper.refreshAllUserInfoCache();
                    ChatHelper.refreshAllGroupInfoCache();

                    //刷新所有群里面的人员信息
                    ChatHelper.refreshAllGroupUserInfoCache();

                    // 设置未读消息数监听器
                    RongIM.getInstance().setOnReceiveUnreadCountChangedListener(
                            new UnreadCountListener(),
                            Conversation.ConversationType.PRIVATE,
                            Conversation.ConversationType.GROUP);

                    RongIM.setConversationBehaviorListener(new ConversationBehaviorListener());

                    mContext.sendBroadcast(new Intent("action.load.conversion.list"));
                }
            });
        }
    }

    public class NewMessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("com.evdatra.peonlinebox.mcmultiplayer.chat.message.unread.number".equals(action)){

                changeUnreadMessageUi();
            }
        }
    }
}
