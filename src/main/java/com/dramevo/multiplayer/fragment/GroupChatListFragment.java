/*
 * Shows the user's group chats in a pull-to-refresh list. LoadGroupChatTask fills the list on
 * start and on each refresh. The local cache fills it when the page becomes visible while still
 * empty. All of these results pass through postData, which replaces the shared chats list only
 * while the page is visible. A receiver registered in onCreate and removed in onDestroy applies
 * remove, rename and add broadcasts to that same list in place.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.GroupChatAdapter;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.loader.LoadGroupChatTask;
import com.dramevo.multiplayer.data.sqlite.manage.GroupChatCacheManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GroupChatListFragment extends TemplateFragment
    implements View.OnClickListener, DataPoster<List<GroupChat>>, PageLoadingView.OnRefreshClickListener,
    RefreshListener {
  private RefreshLayout refreshLayout;
  private RecyclerView chatList;
  private PageLoadingView loadingView;
  private Button recommendButton;
  private GroupChatAdapter chatAdapter;
  private List<GroupChat> chats;
  boolean loadPending;
  /**
   * False from the start of a refresh load until postData runs, so overlapping pulls are ignored.
   */
  boolean canRefresh = true;
  private boolean refreshing = false;
  private GroupChatChangeReceiver changeReceiver;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The null check keeps the receiver from being registered twice for this instance.
    if (changeReceiver == null) {
      changeReceiver = new GroupChatChangeReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.remove.group.chat");
      filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.rename.group.chat");
      filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.add.group.chat");
      GeneralUtils.registerAppReceiver(mContext, changeReceiver, filter);
    }
  }

  @Override protected void createView(Bundle savedInstanceState) {
    setContentView(R.layout.fragment_group_chat_list);

    refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
    chatList = (RecyclerView) getViewById(io.rong.imkit.R.id.swipe_target);
    loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
    recommendButton = (Button) getViewById(R.id.btnRecommend);

    setupList();
  }

  private void setupList() {
    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, TAG);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    chatList.setLayoutManager(layoutManager);

    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
    // Removals and in-place item changes appear without animation.
    itemAnimator.setRemoveDuration(0);
    itemAnimator.setSupportsChangeAnimations(false);
    chatList.setItemAnimator(itemAnimator);

    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setRefreshHeaderView(
        LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_transparent_layout, refreshLayout, false));
    refreshLayout.setSwipeStyle(0);

    recommendButton.setOnClickListener(this);
    loadingView.setOnRefreshClickListener(this);
  }

  @Override protected void initData(Bundle savedInstanceState) {
    chats = new ArrayList<>();
    chatAdapter = new GroupChatAdapter(mContext, chats, R.layout.list_item_group_chat);
    chatList.setAdapter(chatAdapter);
    // The first load runs on the shared executor, and its result returns through postData.
    new LoadGroupChatTask(this).executeOnExecutor(App.executorService);
  }

  @Override public void onRefresh() {
    // A pull during a pending load ends the spinner at once without starting another load.
    if (!canRefresh || refreshing) {
      refreshLayout.setRefreshing(false);
    } else {
      // A net type of 0 is treated as offline: the spinner stops, a toast appears, and no load
      // starts.
      if (CheckNetType.getNetType(mContext) == 0) {
        refreshLayout.setRefreshing(false);
        showToast(R.string.notNetwork);
      } else {
        canRefresh = false;
        new LoadGroupChatTask(this).executeOnExecutor(App.executorService);
      }
    }
  }

  /**
   * Fills an empty list from the local cache synchronously whenever the page becomes visible.
   */
  @Override protected void onUserVisible() {
    if (chats.size() == 0) {
      postData(GroupChatCacheManage.newInstance().showGroupChatList());
    }
  }

  @Override public void postData(List<GroupChat> result) {
    // The refresh state is reset even when the result is dropped, so a later pull can start.
    refreshLayout.setRefreshing(false);
    canRefresh = true;

    // Results that arrive while hidden are discarded; onUserVisible refills from the cache if the
    // list is still empty.
    if (getUserVisibleHint()) {
      // A null result counts as a failure: the current list is kept and a toast is shown.
      if (result == null) {
        showToast(R.string.refresh_failed);
      } else {
        chats.clear();
        chats.addAll(result);
        chatAdapter.notifyDataSetChanged();
      }

      if (chats.size() != 0) {
        loadingView.success();
      } else {
        loadingView.failed(mContext.getString(R.string.group_list_no_data));
      }
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnRecommend:
        TemplateUtils.startTemplate(mContext, GroupRecommendSearchFragment.class, mContext.getString(R.string.more_group));
        break;
    }
  }

  /**
   * The loading view's button opens the create-group screen instead of reloading.
   */
  @Override public void onRefreshClick() {
    TemplateUtils.startTemplate(mContext, CreateGroupFragment.class, mContext.getString(R.string.create_group_chat), R.drawable.btn_yes_selector);
  }

  @Override public void onDestroy() {
    if (changeReceiver != null) {
      mContext.unregisterReceiver(changeReceiver);
      // Clearing the field makes a repeated onDestroy skip the unregister call.
      changeReceiver = null;
    }

    super.onDestroy();
  }

  /**
   * Only the first matching chat is removed. The break stops the for-each right after the removal,
   * which would otherwise throw ConcurrentModificationException. An id with no match leaves the
   * list as it is.
   */
  private void removeGroupChat(String groupId) {
    if (chats == null) {
      return;
    }

    for (GroupChat item : chats) {
      if (item.getGroupId().equals(groupId)) {
        chats.remove(item);
        chatAdapter.notifyDataSetChanged();
        break;
      }
    }
    // The empty-list message is checked after every remove broadcast, even one that matched
    // nothing.
    if (chats.size() == 0) {
      loadingView.failed(mContext.getString(R.string.group_list_no_data));
    }
  }

  /**
   * Replaces the matching chat at the same index, so a renamed chat at position 2 stays at 2; an
   * unknown group id is ignored.
   */
  private void updateGroupChat(GroupChat chat) {
    if (chats == null) {
      return;
    }
    for (int i = 0; i < chats.size(); i++) {
      if (chats.get(i).getGroupId().equals(chat.getGroupId())) {
        chats.remove(i);
        chats.add(i, chat);
        chatAdapter.notifyDataSetChanged();
        return;
      }
    }
  }

  /**
   * New chats go to the end of the list, and the loading view switches to success because the list
   * now has at least one item.
   */
  private void addGroupChat(GroupChat chat) {
    if (chats == null) {
      return;
    }

    chats.add(chat);
    chatAdapter.notifyDataSetChanged();
    if (chats.size() != 0) {
      loadingView.success();
    }
  }

  private class GroupChatChangeReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      // Each action reads its own extra: "group.chat.id" for remove, "group.chat.name" for rename
      // and "group.chat" for add.
      switch (intent.getAction()) {
        case "com.evdatra.peonlinebox.mcmultiplayer.action.remove.group.chat":
          removeGroupChat(intent.getStringExtra("group.chat.id"));
          break;
        case "com.evdatra.peonlinebox.mcmultiplayer.action.rename.group.chat":
          updateGroupChat((GroupChat) intent.getSerializableExtra("group.chat.name"));
          break;
        case "com.evdatra.peonlinebox.mcmultiplayer.action.add.group.chat":
          addGroupChat((GroupChat) intent.getSerializableExtra("group.chat"));
          break;
      }
    }
  }
}
