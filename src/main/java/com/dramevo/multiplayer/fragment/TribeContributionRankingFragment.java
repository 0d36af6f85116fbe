/*
 * Shows the current tribe's members ranked by contribution, with a button that opens the
 * contribution page. initData uses the list view bound in createView, so createView must run
 * first. initData binds an empty list to a TribeMemberAdapter and starts
 * GetTribeContributionRankTask for the current tribe id on App.executorService. The task returns
 * its result through postData, which refills that same list and then either shows the rows or
 * shows an empty-data message.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.TribeMemberAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.loader.GetTribeContributionRankTask;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

public class TribeContributionRankingFragment extends TemplateFragment implements View.OnClickListener,DataPoster<List<TribeMember>>{

    private ListView rankingListView;
    private TribeMemberAdapter rankingAdapter;
    /**
     * The adapter is built over this list, and postData refills it in place rather than replacing
     * it.
     */
    private List<TribeMember> ranking;
    private PageLoadingView loadingView;
    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_contribution_ranking);
        rankingListView=(ListView)getViewById(R.id.lvTribeContributionRanking);
        loadingView=(PageLoadingView)getViewById(R.id.plvLoading);
        getViewById(R.id.btnDonate).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts empty; no rows show until the rank task posts its result.
        ranking=new ArrayList<>();
        rankingAdapter=new TribeMemberAdapter(mContext,ranking,R.layout.list_item_tribe_member,
                TribeMemberAdapter.AdapterType.AdapterTypeTribeContributionRank,false);
        rankingListView.setAdapter(rankingAdapter);
        GetTribeContributionRankTask task=new GetTribeContributionRankTask(
                TribeCenter.shareInstance().getTribeId(),this);
        task.executeOnExecutor(App.executorService);
    }

    @Override
    public void postData(List<TribeMember> data) {
        // Shows the not_faq_data failure message if the result is null or empty, or if no adapter
        // exists yet; in that case the list keeps its previous rows.
        if (rankingAdapter!=null&&data!=null&&data.size()>0){
            ranking.clear();
            ranking.addAll(data);
            rankingAdapter.notifyDataSetChanged();
            loadingView.success();
        }else {
            loadingView.failed(R.string.not_faq_data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnDonate:
                Bundle value=new Bundle();
                // Sends 0 under the jump.to.specified.page key to the TribeContributionFragment
                // that is opened.
                value.putSerializable("jump.to.specified.page",0);
                TemplateUtils.startTemplate(mContext,TribeContributionFragment.class
                ,mContext.getString(R.string.tribe_contribution_title),value);
                break;
        }
    }
}
