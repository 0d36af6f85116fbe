/*
 * Shows the current tribe's icon, border and estate value, a paged list of contributors, and a
 * button that opens a contributing dialog. createView enables the button only if the user had some
 * gold or diamonds at that moment. initData caches the tribe, fills the header and starts
 * GetTribeContributionTask for page 1; postData then receives the pages, and onLoadMore requests
 * more while hasMore holds. onGiveMoneySuccess puts the new givers at the top and shows the estate
 * again from the cached tribe. onDestroy sends an update broadcast before the fragment is torn
 * down.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.TribeContributorAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.loader.GetTribeContributionTask;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.ViewHelper;
import com.lanlalin.refresh.view.PageLoadingView;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TribeContributionValueFragment extends TemplateFragment implements View.OnClickListener,
        TribeContributingDialog.ContributionListener,DataPoster<List<TribeMember>>,OnRefreshListener{
    private ImageView tribeIcon,iconBackground,vipIcon,introductionIcon;
    private Button contributeButton;
    private ListView listView;
    private TextView estateText;
    /**
     * Set by initData, and may be null. onGiveMoneySuccess reads it without a null check.
     */
    private Tribe tribe;
    private List<TribeMember> contributors;
    private TribeContributorAdapter contributorAdapter;
    private RefreshLayout refreshLayout;
    private PageLoadingView loadingView;
    /**
     * Starts true. postData keeps it true only when a page holds exactly 20 contributors.
     */
    private boolean hasMore=true;
    /**
     * The page of the most recent request. onLoadMore raises it before requesting, which makes
     * postData append rather than replace.
     */
    private int page=1;
    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_contribution_value);
        tribeIcon=(ImageView)getViewById(R.id.ivTribeIcon);
        iconBackground=(ImageView)getViewById(R.id.ivIconBg);
        vipIcon=(ImageView)getViewById(R.id.ivTribeVip);
        listView=(ListView)getViewById(io.rong.imkit.R.id.swipe_target);
        refreshLayout=(RefreshLayout)getViewById(R.id.refreshLayout);
        loadingView=(PageLoadingView)getViewById(R.id.plvLoading);
        estateText=(TextView)getViewById(R.id.tvTribeEstate);
        introductionIcon=(ImageView)getViewById(R.id.ivTribeEstateIntroduction);
        introductionIcon.setOnClickListener(this);
        contributeButton=(Button)getViewById(R.id.btContributing);
        contributeButton.setOnClickListener(this);
        // The button is enabled if either balance is above zero: gold 0 with diamonds 5 enables
        // it, while both at 0 disables it. This check runs only when the view is created.
        if (AccountCenter.NewInstance().getGold()<=0
                &&AccountCenter.NewInstance().getDiamonds()<=0){
            contributeButton.setEnabled(false);
        }else {
            contributeButton.setEnabled(true);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupList();
        // The tribe is cached here and used again in onGiveMoneySuccess.
        tribe= TribeCenter.shareInstance().getTribe();
        // With no tribe, no request is sent and this method leaves the loading view as it is.
        if (tribe!=null){
           ViewHelper.loadTribeIcon(tribeIcon,tribe.getPic());
            ViewHelper.setTribeHeadBorder(iconBackground,vipIcon,tribe.getVip());
            GetTribeContributionTask task = new GetTribeContributionTask(tribe.getId(), this,page);
            task.executeOnExecutor(App.executorService);
            // Shows the money value read from the cached Tribe at this moment.
            estateText.setText(String.valueOf(tribe.getMoney()));
        }
    }

    private void setupList() {
        contributors=new ArrayList<>();
        contributorAdapter=new TribeContributorAdapter(mContext,contributors,R.layout.list_item_tribe_contributor);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext)
                .inflate(io.rong.imkit.R.layout.load_more_footer_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        listView.setAdapter(contributorAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btContributing:
                try {
                    // A new dialog is created on each click, with this fragment as its
                    // ContributionListener. Any exception from showing it is printed and otherwise
                    // ignored.
                    new TribeContributingDialog(this).show(getChildFragmentManager(), null);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.ivTribeEstateIntroduction:
                Bundle bundle=new Bundle();
                TemplateUtils.startTemplate(mContext,TribeEstateIntroduction.class
                        ,mContext.getString(R.string.tribe_estate_introduction_title),bundle);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Sent on every destroy, whether or not anything was contributed, so receivers for this
        // action hear about it each time the page closes.
        mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.update.tribe"));
        super.onDestroy();
    }

    @Override
    public void postData(List<TribeMember> data) {
        // Example: page 1 returns 20 rows, which fill the list and leave hasMore true. Page 2
        // returns 5, which are appended for 25 rows and set hasMore false.
        if (data!=null&&data.size()>0){
            // Page 1 replaces the list and later pages append. An empty or failed page stops the
            // spinner and ends paging.
            if (page==1){
                contributors.clear();
                contributors.addAll(data);
            }else {
                contributors.addAll(data);
            }
            contributorAdapter.notifyDataSetChanged();
            // a full page of 20 means more contributors may follow
            hasMore = data.size() == 20;
            refreshLayout.setLoadingMore(false);
        }else {
            hasMore = false;
            refreshLayout.setLoadingMore(false);
            loadingView.failed(R.string.not_data);
        }
        // The final state follows the total row count, so an empty later page after earlier rows
        // still ends in success.
        if (contributors.size()!=0){
            loadingView.success();
        }else{
            loadingView.failed(mContext.getString(R.string.not_faq_data));
        }
    }

    @Override
    public void onGiveMoneySuccess(List<TribeMember> giver) {
        // If the list was empty, the loading view is hidden so the new rows can be seen.
        if (contributors.size()==0){
            loadingView.setVisibility(View.GONE);
        }
        // The givers are inserted at the top in the order they were given.
        contributors.addAll(0,giver);
        contributorAdapter.notifyDataSetChanged();
        // Reads getMoney again from the same Tribe object cached by initData.
        estateText.setText(String.valueOf(tribe.getMoney()));
    }

    @Override
    public void onLoadMore() {
        // When no request is sent, the spinner is cleared after a 500 ms delay instead.
        if (hasMore){
            page++;
            if (TribeCenter.shareInstance().getTribe()!=null){
                // Checks the live tribe and queries with the live tribe's id.
                GetTribeContributionTask task = new GetTribeContributionTask(TribeCenter.shareInstance().getTribe().getId(), this,page);
                task.executeOnExecutor(App.executorService);
            }else{
                refreshLayout.postDelayed(
                        new Runnable(){
                            @Override
                            public void run() {
                                refreshLayout.setLoadingMore(false);
                            }
                        },500);
            }
        }else {
            refreshLayout.postDelayed(
                    new Runnable(){
                        @Override
                        public void run() {
                            refreshLayout.setLoadingMore(false);
                        }
                    },500);
        }
    }
}
