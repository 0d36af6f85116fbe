/*
 * Lists the members of the tribe passed in the arguments, loading them on a background executor at
 * start and again on each pull-to-refresh. initData reads the tribe and the chief flag, wires the
 * refresh layout and adapter around one shared members list, and starts GetTribeMemberListTask.
 * Each task reports back through postData, which refills that list in place, writes the member
 * count into TribeCenter's tribe and stops the refresh spinner. initData relies on the views that
 * createView looks up. The toolbar's right button opens the invite screen for this tribe.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.TribeMemberAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.loader.GetTribeMemberListTask;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.CheckNetType;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TribeMemberListFragment extends TemplateFragment implements DataPoster<List<TribeMember>>,RefreshListener {
    private ListView listView;
    private TribeMemberAdapter adapter;
    /**
     * The single list instance handed to the adapter; postData clears and refills it instead of
     * replacing it, so the adapter keeps reading the same object.
     */
    private List<TribeMember> members;
    private Tribe tribe;
    private PageLoadingView loadingView;
    private RefreshLayout refreshLayout;
    private TextView longClickHint;
    /**
     * Read from "tribe.change.chief"; when true the long-click hint is hidden whatever the
     * permissions, and the flag is passed on to the adapter.
     */
    private  boolean  isChief=false;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_list);

        listView = getViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout = getViewById(R.id.refreshLayout);
        loadingView = getViewById(R.id.plvLoading);
        longClickHint = getViewById(R.id.tvLongClick);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If "tribe_data" is absent, tribe stays null and no initial load is started below.
        tribe = (Tribe)getArguments().getSerializable("tribe_data");
        isChief=getArguments().getBoolean("tribe.change.chief");
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_transparent_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        refreshLayout.setOnRefreshListener(this);
        members = new ArrayList<>();
        adapter = new TribeMemberAdapter(mContext,members,R.layout.list_item_tribe_member, TribeMemberAdapter.AdapterType.AdapterTypeTribeMemberList,isChief);
        listView.setAdapter(adapter);
        // 添加显示长按按钮
        if (isChief){
            longClickHint.setVisibility(View.GONE);
        }else
        {
            if (TribeCenter.shareInstance().getTribe()!=null&& TribeCenter.shareInstance().getTribe().hasTerritoryManagePermissions())
            {
                longClickHint.setVisibility(View.VISIBLE);
            }
            else
            {
                longClickHint.setVisibility(View.GONE);
            }
        }

        if (tribe != null) {
            // Runs on the shared App.executorService, and the result comes back through postData.
            new GetTribeMemberListTask(tribe.getId(),this).executeOnExecutor(App.executorService, new Void[]{});
        }
    }

    @Override
    public void onRefresh() {
        // 0: no network available
        if (CheckNetType.getNetType(mContext)== 0){
            refreshLayout.setRefreshing(false);
            return;
        }
        // Each refresh starts a new task for the same tribe id; its result replaces the list
        // through postData.
        new GetTribeMemberListTask(tribe.getId(),this).executeOnExecutor(App.executorService, new Void[]{});
    }

    @Override
    public void postData(List<TribeMember> data) {
        // A null or empty result shows the failure text and leaves the old members on screen, so a
        // refresh that returns 0 rows keeps the previous list.
        if (data != null && data.size() > 0) {
        	members.clear();
        	members.addAll(data);
            adapter.notifyDataSetChanged();
            if (TribeCenter.shareInstance().getTribe()!=null)
            {
                // Updates the count on TribeCenter's tribe, not on the tribe from the arguments;
                // for example, 12 fetched members give setCurUsers(12).
                TribeCenter.shareInstance().getTribe().setCurUsers(data.size());
            }

            loadingView.success();

        } else {
            loadingView.failed(R.string.not_faq_data);
        }
        // Runs in both branches, so the spinner stops whether or not data arrived.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);

        if (tribe != null) {
            Bundle args = new Bundle();
            // The invite screen receives 1 under "crate.or.change.invite" along with this tribe's
            // id, and is opened only when a tribe was passed in.
            args.putInt("crate.or.change.invite",1);
            args.putLong("tribeId", tribe.getId());
            TemplateUtils.startTemplate(mContext, InviteFriendJoinTribeFragment.class, mContext.getString(R.string.tribal_invite_friend),args);
        }
    }
}
