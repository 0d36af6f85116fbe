/*
 * Lists all friends so the user can set a remark for each. initData binds the adapter to an empty
 * list and starts the friend loader. When the load finishes, the list is refilled from the friend
 * cache and either shown or replaced by an empty-state message. Saving a remark happens in the
 * adapter, not here.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.RemarkFriendAdapter;
import com.dramevo.multiplayer.data.loader.LoadFriend;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend list for setting remarks (TPL from the Friend tab's "more" menu and the guest screen):
 * each row's button opens RemarkFriendAdapter's remark dialog, which saves the alias.
 */
public class AddRemarksFragment extends TemplateFragment implements LoaderManager.LoaderCallbacks<List<Friend>> {
    private static final int FRIEND_LOADER_ID = 1234;

    private ListView listView;
    private PageLoadingView loadingView;
    /**
     * Owned here and shared with the adapter, so it is cleared and refilled in place rather than
     * replaced, and notifyDataSetChanged is enough to redraw.
     */
    private List<Friend> friends;
    private RemarkFriendAdapter adapter;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_with_loading);
        listView = getViewById(R.id.lvList);
        loadingView = getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        friends = new ArrayList<>();
        adapter = new RemarkFriendAdapter(mContext, friends, R.layout.list_item_friend_with_button);
        listView.setAdapter(adapter);
        loadingView.start();
        getLoaderManager().initLoader(FRIEND_LOADER_ID, null, this);
    }

    @Override
    public Loader<List<Friend>> onCreateLoader(int id, Bundle args) {
        return new LoadFriend(mContext, false, false, 1, true);
    }

    @Override
    public void onLoadFinished(Loader<List<Friend>> loader, List<Friend> data) {
        // Skips the update when the load finishes after the fragment has been detached from its
        // activity.
        if (!isAdded()) {
            return;
        }
        friends.clear();
        // The cache, not the loader's data argument, is the source of the rows.
        friends.addAll(FriendCacheManager.getInstance().getAllFriends());
        adapter.notifyDataSetChanged();
        if (friends.size() != 0) {
            loadingView.success();
            listView.setVisibility(View.VISIBLE);
        } else {
            // An empty cache hides the list and shows a message specific to adding remarks.
            loadingView.failed(getString(R.string.no_friend_for_add_remarks));
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Friend>> loader) {
    }
}
