/*
 * Loads the friends through a loader, shows them with check boxes, and deletes the ticked ones
 * after a yes/no dialog. The friends and selectedUserIds lists are passed to the adapter by
 * reference, so this fragment and the adapter read and change the same objects. A successful
 * server reply removes the ids from FriendCacheManager, drops the rows from the adapter and
 * empties the selection. A failed reply only re-enables the button. initData must run after
 * createView, because it hands the views found there to the adapter.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.DeleteFriendCheckAdapter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes friends (TPL from the Friend tab's "more" menu): tick friends, then the delete button
 * asks for confirmation and removes them on the server, from the friend cache and from this list.
 */
public class DeleteFriendFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>>, View.OnClickListener {
    /**
     * Id of the friend loader under this fragment's LoaderManager; initLoader with an id that
     * already exists reuses that loader instead of starting a new one.
     */
    private static final int FRIEND_LOADER_ID = 1235;

    private ListView listView;
    private PageLoadingView loadingView;
    private Button deleteButton;
    /**
     * Backing list of the adapter; it is cleared and refilled in place so the adapter keeps
     * holding the same object.
     */
    private List<Friend> friends;
    /**
     * Ticked user ids, read on a delete click and emptied after a successful delete.
     */
    private List<Long> selectedUserIds;
    private DeleteFriendCheckAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_with_loading);
        listView = getViewById(R.id.lvList);
        loadingView = getViewById(R.id.plvLoading);
        deleteButton = getViewById(R.id.btnConfirm);
        deleteButton.setText(R.string.delete);
        deleteButton.setVisibility(View.VISIBLE);
        deleteButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        friends = new ArrayList<>();
        selectedUserIds = new ArrayList<>();
        adapter = new DeleteFriendCheckAdapter(mContext, friends, selectedUserIds, deleteButton, R.layout.list_item_friend_with_check_box);
        listView.setAdapter(adapter);
        // Starts disabled, since nothing is ticked yet.
        deleteButton.setEnabled(false);
        loadingView.start();
        // The loading view keeps spinning until the result reaches onLoadFinished.
        getLoaderManager().initLoader(FRIEND_LOADER_ID, null, this);
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        return new LoadFriend(mContext, false, true, 1, true);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        // A load can finish after the fragment is detached; the result is then dropped and no
        // views are touched.
        if (!isAdded()) {
            return;
        }
        friends.clear();
        // The list is refilled from the friend cache, not from data, so it shows everything the
        // cache holds once the load is done.
        friends.addAll(FriendCacheManager.getInstance().getAllFriends());
        adapter.notifyDataSetChanged();
        showState();
    }

    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {
    }

    private void showState() {
        // The same check runs after a delete, so deleting the last friend hides the list and shows
        // the no-friends message.
        if (friends.size() != 0) {
            loadingView.success();
            listView.setVisibility(View.VISIBLE);
        } else {
            loadingView.failed(R.string.no_friends);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // With nothing ticked the dialog never opens.
        if (v.getId() != R.id.btnConfirm || selectedUserIds.size() == 0) {
            return;
        }
        // Deletion starts only from the confirming listener; the analytics event below is logged
        // on every click that reaches here, whether or not the user confirms.
        AppDialog.showYesNoWithListeners(mContext, getString(R.string.deleteFriendMsg), null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSelectedFriends();
            }
        });
        MobclickAgent.onEvent(mContext, "DeleteFriendFragment", "deleteClick");
    }

    private void deleteSelectedFriends() {
        // Copies the selection so the ids sent to the server and later removed from the cache stay
        // the same, even if selectedUserIds changes while the request is pending.
        final List<Long> userIds = new ArrayList<>(selectedUserIds);
        // Disabled while the request runs, so the same ids cannot be sent a second time.
        deleteButton.setEnabled(false);
        WebApiClient.deleteFriends(mContext, userIds, new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                // Only code 1 counts as success; a null result or any other code takes the failure
                // path and re-enables the button.
                if (result != null && result.getCode() == 1) {
                    FriendCacheManager.getInstance().removeFriends(userIds);
                    adapter.removeSelected();
                    // On success the button stays disabled from the start of the request, matching
                    // the now empty selection.
                    selectedUserIds.clear();
                    showState();
                    // Broadcasts the friend-list change so screens registered for this action can
                    // refresh.
                    mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.update.friend.list.onUiChange"));
                    GeneralUtils.showToastResId(mContext, R.string.deleteSuccess);
                    MobclickAgent.onEvent(mContext, "DeleteFriendFragment", "deleteSuccessful");
                } else {
                    deleteButton.setEnabled(true);
                    GeneralUtils.showToastResId(mContext, R.string.deleteFailed);
                }
            }

            @Override
            public void onError(String errorMsg) {
                deleteButton.setEnabled(true);
                GeneralUtils.showToastResId(mContext, R.string.deleteFailed);
            }
        });
    }
}
