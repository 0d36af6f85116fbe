/*
 * Shows tribe notifications in a PageRecyclerView, which is given the refresh layout, an empty
 * view and a TribeNotificationSource to load data through. Rows use one of two layouts.
 * deleteTribeRequests, reached from the right button here or from the parent tab fragment, deletes
 * all tribe notifications on the server after confirmation. On success it empties the list.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.tribe.TribeNotificationSource;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.multiplayer.adapter.TribeNotificationAdapter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.TribeNotification;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.LogHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.pagerv.PageRecyclerView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewTribeNotificationFragment extends TemplateFragment {

    private RefreshLayout refreshLayout;

    private PageRecyclerView recyclerView;

    private List<TribeNotification> notifications;
    private TribeNotificationAdapter adapter;

    private PageLoadingView loadingView;

    /**
     * Builds the fragment with an empty argument bundle; it takes no parameters.
     */
    public static NewTribeNotificationFragment newInstance() {
        NewTribeNotificationFragment fragment = new NewTribeNotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_notification_layout);
        refreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        recyclerView = (PageRecyclerView) getViewById(io.rong.imkit.R.id.swipe_target);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setUpList();
    }

    private void setUpList() {
        // Only the header and footer views and the swipe style are set on the refresh layout here;
        // it is handed to the recycler view below through setRefreshLayout.
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));

        refreshLayout.setSwipeStyle(0);

        notifications = new ArrayList<>();
        adapter = new TribeNotificationAdapter(mContext, notifications, new MultiItemTypeSupport<TribeNotification>() {
            @Override
            public int getLayoutId(int position) {
                // The layout is chosen by position: position 0 uses the member layout and every
                // other position the role item layout.
                return position == 0 ? R.layout.list_tribe_notification_member : R.layout.tribe_notification_role_item;
            }

            @Override
            public int getItemViewType(int position, TribeNotification content) {
                // The view type comes from the row's type: null, 0 or 1 give view type 0, and for
                // example type 2 gives 1.
                return content != null && content.getType() <= 1 ? 0 : 1;
            }
        });
        recyclerView.setAdapter(adapter);
        // loadingView serves as the list's empty view, and the source is given the no-data string
        // resource.
        recyclerView.setEmptyView(loadingView);
        recyclerView.setRefreshLayout(refreshLayout);
        recyclerView.setDataBinding(new TribeNotificationSource(mContext, R.string.new_tribe_notification_no_data));
    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        deleteTribeRequests();
    }

    /**
     * Delete all tribe notifications.
     */
    public void deleteTribeRequests() {
        // Does nothing while the list is empty; after confirmation only a result code of 1 clears
        // it.
        if (notifications.size() != 0) {
            AppDialog.showYesNoWithListeners(mContext, mContext.getString(R.string.confirm_delete_gift_history_hint), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebApiClient.deleteTribeRequest(mContext, new ApiCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            HttpResult result = (HttpResult) object;
                            handleResult(result);
                        }

                        @Override
                        public void onError(String errorBody) {
                            // Server errors are only logged under this fragment's tag; the list
                            // stays as it was.
                            LogHelper.logFragmentError(TAG, "errorBody:" + errorBody);
                        }

                        public void handleResult(HttpResult result) {
                            if (result.getCode() == 1) {
                                // On success the list is emptied and the no-data message shown.
                                // The same reset-notice action used by the friend list is
                                // broadcast, but no cache entry is cleared here.
                                notifications.clear();
                                adapter.notifyDataSetChanged();
                                loadingView.failed(mContext.getString(R.string.new_tribe_notification_no_data));
                                mContext.sendBroadcast(new Intent(
                                        "com.evdatra.peonlinebox.mcmultiplayer.action.reset.new.notice.hint"));
                            }
                        }
                    });
                }
            });
        }
    }

}
