/*
 * Shows a gift ranking list and the user's own rank row, filtered by area (local region or
 * global), by received or sent mode, and by a ranking type taken from the fragment arguments.
 * Changing any filter calls loadRanking, which cancels a running load and starts a
 * RankingLoadTask. That task fetches through WebApiClient.getGiftRanks on a pool thread and passes
 * the result to showRanking on the main thread. showRanking fills in defaults for missing data,
 * refreshes the adapter, the time-left text and the own-rank row. The right title button opens the
 * top-three ranking page.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.adapter.GiftRankingAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GiftRanks;
import com.dramevo.multiplayer.data.entity.GiftRanksResponse;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.SwitchGiftRankingView;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.multiplayer.webapi.WebApiClient;
import teamnet.AreaLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Three listener roles: view clicks for the mode selector, radio changes for the area, and
 * onClick(int) for picks from the received/sent dropdown.
 */
public class GiftRankingFragment extends TemplateFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SwitchGiftRankingView.OnItemClickListener {
    private RadioGroup areaRadioGroup;
    private ImageView areaCenterIcon;

    private TextView selectedText;
    private TextView daysText;
    private TextView hoursText;
    private TextView myRankText;
    private TextView myNameText;
    private TextView myLevelText;
    private TextView myKillNumText;
    private RecyclerView rankListView;
    private ImageView myRankIcon;

    private TextView killsOrDeathLabel;

    // 下拉框
    private SwitchGiftRankingView switchView;

    /**
     * Handed to the adapter; showRanking reads its size after clearAndAddData to choose between
     * the list and the "no data" view.
     */
    private List<GiftRanks> rankList;
    private GiftRankingAdapter rankAdapter;
    /**
     * The region id as a string for the local ranking, or an empty string for the global ranking;
     * the fetch reads it when each load runs.
     */
    private String areaId;
    private View loadView;
    private TextView loadText;
    /**
     * Argument key for the ranking type, read in onCreate and set to 0 for the top-three page.
     */
    public static final String TIME = "Then";
    // 当前显示的排行模式
    private int rankingType = 1;
    // 当前显示的接收/送出模式
    private int receiveMode = 0;


    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_new_gift_ranking);

        areaRadioGroup = (RadioGroup) getViewById(R.id.rgRealmsRankingArea);
        areaCenterIcon = (ImageView) getViewById(R.id.ivRealmsRankingAreaCenter);

        selectedText = (TextView) getViewById(R.id.tvRealmsRankingSelected);
        daysText = (TextView) getViewById(R.id.tvRealmsRankingDays);
        hoursText = (TextView) getViewById(R.id.tvRealmsRankingHours);
        myRankText = (TextView) getViewById(R.id.tvRealmsRankingMyRank);
        myNameText = (TextView) getViewById(R.id.tvRealmsRankingMyName);
        myLevelText = (TextView) getViewById(R.id.tvRealmsRankingMyLevel);
        myKillNumText = (TextView) getViewById(R.id.tvRealmsRankingMyKillNum);
        rankListView = (RecyclerView) getViewById(R.id.rvRealmsRankingList);
        myRankIcon = (ImageView) getViewById(R.id.ivRealmsRankingMyRank);

        killsOrDeathLabel = (TextView) getViewById(R.id.tvRealmsRankingKillsOrDeath);

        loadView = getViewById(R.id.loadView);
        loadText = (TextView) getViewById(R.id.tvLoad);

        // 收到/送出
        getViewById(R.id.rlRealmsRankingSelected).setOnClickListener(this);

        areaRadioGroup.setOnCheckedChangeListener(this);

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mContext);
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rankListView.setLayoutManager(wrapContentLinearLayoutManager);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Change animations are off, so rebound rows update in place without a cross-fade.
        animator.setSupportsChangeAnimations(false);
        rankListView.setItemAnimator(animator);

        ((RadioButton) getViewById(R.id.rbRealmsRankingAreaLocal)).setText(mContext.getString(R.string.local_ranking, AreaLocator.getInstance(mContext).getRegion().getName()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts on the local region, matching the local radio button, before the first load
        // below.
        areaId = "" + AreaLocator.getInstance(mContext).getRegionId();
        rankList = new ArrayList<>();
        rankAdapter = new GiftRankingAdapter(mContext, rankList, R.layout.list_new_gift_ranking_item);
        rankListView.setAdapter(rankAdapter);
        // Created once here; onClick also creates it if it is still null.
        if (switchView == null) {
            switchView = new SwitchGiftRankingView(mContext, this);
        }
        // Tapping a row opens the user info screen, with the current user's id and the tapped
        // user's id both passed as strings.
        rankAdapter.setOnClickListener(new BaseAdapter.OnClickListener<GiftRanks>() {
            @Override
            public void onClickListener(ViewHolder holder, GiftRanks item) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", "" + AccountCenter.NewInstance().getUserId());
                bundle.putString("targetId", "" + item.getUserId());
                mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
            }
        });
        loadRanking();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Local sets rotation 0 and the region id; global sets rotation 180 and an empty area. Any
        // other id leaves areaId unchanged, but the ranking still reloads.
        switch (checkedId) {
            // 区域
            case R.id.rbRealmsRankingAreaLocal:
                areaCenterIcon.setRotation(0);
                areaId = "" + AreaLocator.getInstance(mContext).getRegionId();
                break;
            case R.id.rbRealmsRankingAreaGlobal:
                areaCenterIcon.setRotation(180);
                areaId = "";
                break;
            default:
                break;
        }

        loadRanking();
    }

    @Override
    public void onClick(int position) {
        // Position 0 selects received (charm label) and 1 selects sent; other positions keep the
        // current mode but still reload.
        switch (position) {
            case 0:
                receiveMode = 0;
                selectedText.setText(mContext.getString(R.string.fragment_new_gift_ranking_received));
                killsOrDeathLabel.setText(mContext.getString(R.string.fragment_new_gift_charm));
                break;
            case 1:
                receiveMode = 1;
                selectedText.setText(mContext.getString(R.string.fragment_new_gift_ranking_send));
                killsOrDeathLabel.setText(mContext.getString(R.string.fragment_new_gift_send));
                break;
            default:
                break;
        }
        loadRanking();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlRealmsRankingSelected:
                if (switchView == null) {
                    // 收到送出
                    switchView = new SwitchGiftRankingView(mContext, this);
                }

                // The same header tap toggles the dropdown: it closes it if open, otherwise shows
                // it anchored to the header.
                if (switchView.isShowing()) {
                    switchView.dismiss();
                } else {
                    // 点击弹框
                    switchView.showAt(v);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments rankingType keeps its default of 1; with arguments, getInt returns 0
        // if the key is absent.
        if (getArguments() != null) {
            rankingType = getArguments().getInt(String.valueOf(TIME));
            areaId = "" + AreaLocator.getInstance(mContext).getRegionId();
        }
    }

    @Override
    public void onDestroy() {
        // Only a RUNNING task is cancelled; a cancelled AsyncTask skips onPostExecute, so no view
        // updates happen after destroy.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onRightButtonClick(View v) {
        super.onRightButtonClick(v);
        Bundle bundle = new Bundle();
        // The top-three page receives ranking type 0 under the same TIME key.
        bundle.putInt(String.valueOf(TIME), 0);
        TemplateUtils.startTemplate(mContext, RankingTopThreeFragment.class, mContext.getString(R.string.gift_ranking_top_three_title), bundle);
        UmengUtil.onEvent("ClickCharmRanKTop3");
    }

    /**
     * 加载排行
     */
    private void loadRanking() {
        // Cancelling the running load keeps a slower, stale response from overwriting the result
        // for the new filters.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        loadTask = new RankingLoadTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The loading view stays visible until showRanking hides it or changes its text to "no
        // data".
        loadText.setText(mContext.getString(R.string.other_loading));
        loadView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示排名
     *
     * @param response 排名相应
     */
    private void showRanking(GiftRanksResponse response) {
        // A null response, such as a failed fetch, becomes an empty response, so the rows below
        // show placeholder values instead of failing.
        if (response == null) {
            response = new GiftRanksResponse();
        }
        // If no own rank comes back, one is built from the account's nickname and level (0 when
        // there is no cultivate info), with charm and rank 0.
        if (response.getMyRank() == null) {
            // 自己的排行信息
            GiftRanks myRank = new GiftRanks();

            myRank.setNickName(AccountCenter.NewInstance().getNickName());
            myRank.setLv(AccountCenter.NewInstance().getCultivateInfo() != null ? AccountCenter.NewInstance().getCultivateInfo().getLevel() : 0);
            myRank.setCharm(0);
            myRank.setRank(0);

            response.setMyRank(myRank);
        }

        if (response.getRankList() == null) {
            response.setRankList(new ArrayList<GiftRanks>());
        }

        // The mode is set before the data so that rows render charm or contribution to match the
        // request.
        rankAdapter.setReceivedOrSend(receiveMode);
        rankAdapter.clearAndAddData(response.getRankList());

        if (rankList.size() != 0) {
            loadView.setVisibility(View.GONE);
        } else {
            loadView.setVisibility(View.VISIBLE);
            loadText.setText(mContext.getString(R.string.not_data));
        }
        // The time left is in milliseconds: days = t / 86,400,000 and hours = (t % 86,400,000) /
        // 3,600,000. For example, 97,200,000 ms shows 1 day and 3 hours.
        daysText.setText(mContext.getString(R.string.realms_last_days, response.getTimeLeft() / (24 * 3600 * 1000)));
        hoursText.setText(mContext.getString(R.string.realms_last_hours, response.getTimeLeft() % (24 * 3600 * 1000) / (3600 * 1000)));


        // 自己的排行信息
        myRankText.setText(response.getMyRank().getRank() == 0 ? "-" : String.valueOf(response.getMyRank().getRank()));
        myNameText.setText(String.valueOf(response.getMyRank().getNickName()));
        myLevelText.setText(String.valueOf(response.getMyRank().getLv()));
        // Shows charm in received mode and contribution in sent mode.
        myKillNumText.setText(String.valueOf(receiveMode == 0 ? response.getMyRank().getCharm() : response.getMyRank().getContribute()));

        // The medal icon appears only for ranks 1 to 3.
        if (response.getMyRank().getRank() < 4 && response.getMyRank().getRank() != 0) {
            myRankIcon.setVisibility(View.VISIBLE);
        } else {
            myRankIcon.setVisibility(View.GONE);
        }
    }

    /**
     * doInBackground delegates to fetchRanking, which reads rankingType, receiveMode and areaId as
     * they are when the task runs; onPostExecute delegates to showResult, which updates the views
     * on the main thread.
     */
    private class RankingLoadTask extends AsyncTask<Void, Void, GiftRanksResponse> {

        protected GiftRanksResponse fetchRanking(Void... voids) {
            return WebApiClient.getGiftRanks(rankingType, receiveMode, areaId);
        }

        protected void showResult(GiftRanksResponse ranksResponse) {
            super.onPostExecute(ranksResponse);
            // 显示排名
            showRanking(ranksResponse);
        }

        @Override
        protected GiftRanksResponse doInBackground(Void... params) {
            return fetchRanking(params);
        }

        @Override
        protected void onPostExecute(GiftRanksResponse result) {
            showResult(result);
        }
    }

    /**
     * Holds the most recent load, so loadRanking and onDestroy can cancel it.
     */
    private RankingLoadTask loadTask;
}
