/*
 * Shows one ranking board with filters for area, week or month, and subtitle. The filters live in
 * fields, and every change calls reloadRanking. That method cancels a running RankTask and starts
 * a new one on App.executorService, and the task hands its result to bindRankResponse on the main
 * thread. bindRankResponse makes sure there is always a "my rank" row, building one from local
 * account or tribe data when the server leaves it out, then fills the list, loading state,
 * remaining time and personal row. itemType ("user", "clan" or "partner") picks the header avatar,
 * the row mode and what tapping an entry opens.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.adapter.RankingMemberAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.RankResponse;
import com.dramevo.multiplayer.data.entity.RankingItem;
import com.dramevo.multiplayer.data.entity.RankingText;
import com.dramevo.multiplayer.data.entity.RealmsRank;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.SwitchRankingSubTitleView;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lanlalin.refresh.view.PageLoadingView;

import teamnet.AreaLocator;

import java.util.ArrayList;
import java.util.List;

public class RankingContainerFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, SwitchRankingSubTitleView.OnItemClickListener {
    /**
     * Set from the arguments in onCreate. The background and visibility setup in initData only
     * runs when it is not null, and the fetch reads its title.
     */
    private RankingItem rankingItem;
    /**
     * The current filter values are read by RankTask at fetch time. An empty areaCode selects the
     * global board, and timeType is "week" or "month".
     */
    private String subTitle;
    private String areaCode;
    private String timeType;
    /**
     * Starts as "user" and is replaced by the item type of whichever subtitle is picked.
     */
    private String itemType = "user";

    private RoundImageView iconImage;
    private RoundImageView iconBgImage;
    private ImageView bgImage;
    private ImageView typeIcon;
    private RelativeLayout bgLayout;
    private RadioGroup areaGroup;
    private RadioGroup timeGroup;
    private TextView selectedText;
    private TextView killsOrDeathText;
    private TextView killsOrDeathTitleText;
    private TextView daysText;
    private TextView hoursText;
    private TextView myRankText;
    private TextView myNameText;
    private TextView myKillNumText;
    private TextView playerText;
    private TextView otherNameText;
    private RecyclerView rankList;
    private PageLoadingView loadingView;
    private SwitchRankingSubTitleView subTitleSwitcher;
    private LinearLayout selectorLayout;
    private LinearLayout titleLayout;

    /**
     * bindRankResponse chooses between the success state and the empty message by this list's size
     * after it passes the new rows to the adapter.
     */
    private List<RealmsRank> rankItems;
    private RankingMemberAdapter memberAdapter;
    /**
     * The latest fetch. It is cancelled before a new one starts and when the fragment is
     * destroyed.
     */
    private RankTask loadTask;

    /**
     * The item is stored under "ranking.item", the same key onCreate reads back.
     */
    public static RankingContainerFragment newInstance(RankingItem item) {
        RankingContainerFragment fragment = new RankingContainerFragment();
        Bundle args = new Bundle();
        args.putSerializable("ranking.item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults are week, the device's area when the item offers a local board (otherwise "",
        // meaning global), and the first subtitle. get(0) requires at least one subtitle in the
        // item.
        if (getArguments() != null) {
            rankingItem = (RankingItem) getArguments().getSerializable("ranking.item");
            timeType = "week";
            areaCode = rankingItem.isShowLocalRanking() ? ("" + AreaLocator.getInstance(App.getContext()).getAreaCode()) : "";
            subTitle = rankingItem.getSubTitleList().get(0).getSubTitle();
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_realms_ranking_container);
        areaGroup = (RadioGroup) getViewById(R.id.rgRealmsRankingArea);
        timeGroup = (RadioGroup) getViewById(R.id.rgRealmsRankingTime);
        selectedText = (TextView) getViewById(R.id.tvRealmsRankingSelected);
        playerText = (TextView) getViewById(R.id.tvPlayer);
        daysText = (TextView) getViewById(R.id.tvRealmsRankingDays);
        hoursText = (TextView) getViewById(R.id.tvRealmsRankingHours);
        myRankText = (TextView) getViewById(R.id.tvRealmsRankingMyRank);
        myNameText = (TextView) getViewById(R.id.tvRealmsRankingMyName);
        otherNameText = (TextView) getViewById(R.id.tvRealmsRankingOtherName);
        typeIcon = (ImageView) getViewById(R.id.ivRealmsRankingTypeIcon);
        myKillNumText = (TextView) getViewById(R.id.tvRealmsRankingMyKillNum);
        rankList = (RecyclerView) getViewById(R.id.rvRealmsRankingList);
        killsOrDeathText = (TextView) getViewById(R.id.tvRealmsRankingKillsOrDeath);
        killsOrDeathTitleText = (TextView) getViewById(R.id.tvRealmsRankingKillsOrDeathTitle);
        subTitleSwitcher = (SwitchRankingSubTitleView) getViewById(R.id.svSwitchRankingSubTitleView);
        titleLayout = (LinearLayout) getViewById(R.id.llRankingTitle);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        bgImage = (ImageView) getViewById(R.id.ivBg);
        bgLayout = (RelativeLayout) getViewById(io.rong.imkit.R.id.rlBg);
        selectorLayout = (LinearLayout) getViewById(R.id.rlRealmsRankingSelected);
        iconImage = (RoundImageView) getViewById(R.id.ivIcon);
        iconBgImage = (RoundImageView) getViewById(R.id.ivIconBg);
        selectorLayout.setOnClickListener(this);
        areaGroup.setOnCheckedChangeListener(this);
        timeGroup.setOnCheckedChangeListener(this);
        // The loading view is used for its progress and message states only.
        loadingView.hideButton();

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rankList.setLayoutManager(layoutManager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Change animations are turned off so that rows redrawn by a data change are replaced in
        // place instead of cross-fading.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        rankList.setItemAnimator(defaultItemAnimator);

        RadioButton rb_area_local = (RadioButton) getViewById(R.id.rbRealmsRankingAreaLocal);
        // The local button's label includes the region name from the same area lookup that
        // supplies areaCode.
        rb_area_local.setText(mContext.getString(R.string.local_ranking, AreaLocator.getInstance(App.getContext()).getRegion().getName()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (rankingItem != null) {
            if (rankingItem.getBgPic() != null) {
                // The "clan" board uses a bundled background in place of its remote picture, but
                // only when a picture URL is present at all.
                if (rankingItem.getTitle().equals("clan")) {
                    bgImage.setImageResource(R.drawable.bg_tribe_main);
                } else {
                    // The remote background is requested at 720 by 510.
                    ImageLoader.getInstance().displayImage(rankingItem.getBgPic(), bgImage, new ImageSize(720, 510));
                }
            }

            if (rankingItem.getBgColor() != null) {
                // The colour string must be in a format Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                bgLayout.setBackgroundColor(Color.parseColor(rankingItem.getBgColor()));
            }
            rankItems = new ArrayList<>();
            // itemType is still "user" at this point, so the adapter starts in non-clan mode until
            // a subtitle is picked.
            memberAdapter = new RankingMemberAdapter(mContext, rankItems, R.layout.list_realms_ranking_item, itemType.equals("clan"));
            rankList.setAdapter(memberAdapter);

            subTitleSwitcher.setOnItemClickListener(this);
            subTitleSwitcher.initView(rankingItem.getSubTitleList());

            areaGroup.setVisibility(rankingItem.isShowLocalRanking() ? View.VISIBLE : View.GONE);
            timeGroup.setVisibility(rankingItem.isShowMonthRanking() ? View.VISIBLE : View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
            // When the month/week selector is hidden, the title row gets a top margin of 15
            // (converted by pxToDpWithContext) to stand in for the missing selector.
            if (rankingItem.isShowMonthRanking()) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(0, GeneralUtils.pxToDpWithContext(mContext, 15.0F), 0, 0);
            }
            titleLayout.setLayoutParams(lp);

            // A row tap depends on the type shown. For users, the user screen opens with the
            // current user's id and the row's id as strings. For clans, the tribe screen opens
            // with flag 1 and the row id as a long. For partners, a dialog opens. Any other type
            // does nothing.
            memberAdapter.setOnClickListener(new BaseAdapter.OnClickListener<RealmsRank>() {
                @Override
                public void onClickListener(ViewHolder holder, RealmsRank realmsRank) {
                    if ("user".equals(itemType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", "" + AccountCenter.NewInstance().getUserId());
                        bundle.putString("targetId", "" + realmsRank.getId());
                        mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
                    } else if ("clan".equals(itemType)) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("me.or.others.info", 1);
                        bundle.putLong("tribe.id", realmsRank.getId());
                        TemplateUtils.startTemplate(mContext, TribeInfoFragment.class, mContext.getString(R.string.tribe), bundle);
                    }else if("partner".equals(itemType)) {
                        // 显示确定界面
                        PartnerRankingDialogFragment.newInstance(realmsRank.getId()).show(getChildFragmentManager(), "PartnerRankingDialogFragment");
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The selector row toggles the subtitle list open and shut.
        switch (view.getId()) {
            case R.id.rlRealmsRankingSelected:
                if (subTitleSwitcher.isShowing()) {
                    subTitleSwitcher.dismiss();
                } else {
                    subTitleSwitcher.show();
                }
                break;
        }
    }

    @Override
    public void onClick(RankingText subTitle) {
        this.subTitle = subTitle.getSubTitle();
        selectedText.setText(subTitle.getName());
        // The score column and its title both show the subtitle's score label.
        killsOrDeathText.setText(subTitle.getLabelRankScore());
        killsOrDeathTitleText.setText(subTitle.getLabelRankScore());
        playerText.setText(subTitle.getLabelItemName());
        itemType = subTitle.getItemType();
        memberAdapter.notifyDataSetChanged(itemType.equals("clan"));
        reloadRanking();
    }

    private void bindRankResponse(RankResponse response) {
        // A failed fetch (null) is treated as an empty response, so the personal row, list and
        // timers still get default values.
        if (response == null) response = new RankResponse();
        if ("clan".equals(itemType)) {
            loadTribeIcon();
        }

        // No server row and no tribe: a placeholder is built. For clans it says there is no tribe
        // and hides the rank and score text. For partners and users it uses the account's name or
        // a no-partner text, with rank and value 0.
        if (response.getMyRank() == null && TribeCenter.shareInstance().getTribe() == null) {
            RealmsRank realmsRank = new RealmsRank();
            if ("clan".equals(itemType)) {
                realmsRank.setName(mContext.getString(R.string.tribe_current_no_tribe));
                realmsRank.setLevel(0);
                myRankText.setVisibility(View.GONE);
                myKillNumText.setVisibility(View.GONE);
                myNameText.setPadding(0, 0, 0, 0);
            } else if("partner".equals(itemType)){
                if(AccountCenter.NewInstance().getPartner()==null) {
                    realmsRank.setName(mContext.getString(R.string.partner_no_partner));
                    realmsRank.setLevel(AccountCenter.NewInstance().getCultivateInfo() != null ? AccountCenter.NewInstance().getCultivateInfo().getLevel() : 0);
                }else{
                    realmsRank.setName(AccountCenter.NewInstance().getNickName());
                    realmsRank.setLevel(AccountCenter.NewInstance().getCultivateInfo() != null ? AccountCenter.NewInstance().getCultivateInfo().getLevel() : 0);
                }
            }else {
                realmsRank.setName(AccountCenter.NewInstance().getNickName());
                realmsRank.setLevel(AccountCenter.NewInstance().getCultivateInfo() != null ? AccountCenter.NewInstance().getCultivateInfo().getLevel() : 0);
            }
            realmsRank.setPicUrl(AccountCenter.NewInstance().getPicUrl());
            realmsRank.setVip(AccountCenter.NewInstance().getVip());
            realmsRank.setValue(0);
            realmsRank.setRank(0);
            response.setMyRank(realmsRank);
        } else {
            RealmsRank realmsRank = new RealmsRank();
            // With no tribe the server's row is replaced for clans, and the rank and score views
            // are hidden.
            if ("clan".equals(itemType) && TribeCenter.shareInstance().getTribe() == null) {
                realmsRank.setName(mContext.getString(R.string.tribe_current_no_tribe));
                realmsRank.setLevel(0);
                myRankText.setVisibility(View.GONE);
                myKillNumText.setVisibility(View.GONE);
                myNameText.setPadding(0, 0, 0, 0);
                response.setMyRank(realmsRank);
            }else if("partner".equals(itemType)) {
                // The no-partner placeholder is used when the account has no partner or the
                // server's own row has none. It overwrites any server row.
                if(AccountCenter.NewInstance().getPartner()==null || (response.getMyRank()!=null && response.getMyRank().getPartner() == null))
                    // 继续判断后台返回的自己是否有伴侣
                {
                    realmsRank.setName(mContext.getString(R.string.partner_no_partner));
                    realmsRank.setLevel(AccountCenter.NewInstance().getCultivateInfo() != null ? AccountCenter.NewInstance().getCultivateInfo().getLevel() : 0);
                    realmsRank.setPicUrl(AccountCenter.NewInstance().getPicUrl());
                    realmsRank.setVip(AccountCenter.NewInstance().getVip());
                    realmsRank.setValue(0);
                    realmsRank.setRank(0);
                    response.setMyRank(realmsRank);
                } else if (response.getMyRank() == null) {
                    realmsRank.setName(AccountCenter.NewInstance().getNickName());
                    realmsRank.setLevel(AccountCenter.NewInstance().getCultivateInfo() != null ? AccountCenter.NewInstance().getCultivateInfo().getLevel() : 0);
                    realmsRank.setPicUrl(AccountCenter.NewInstance().getPicUrl());
                    realmsRank.setVip(AccountCenter.NewInstance().getVip());
                    realmsRank.setValue(0);
                    realmsRank.setRank(0);
                    response.setMyRank(realmsRank);
                }
            } else {
                // These undo the hiding and zero padding left by the no-tribe clan branches, so
                // the normal row layout comes back. The server row is kept when present.
                myRankText.setVisibility(View.VISIBLE);
                myKillNumText.setVisibility(View.VISIBLE);
                myNameText.setPadding(GeneralUtils.pxToDpWithContext(mContext, 20.0F), 0, 0, 0);
                if (response.getMyRank() == null) {
                    realmsRank.setName(AccountCenter.NewInstance().getNickName());
                    realmsRank.setLevel(AccountCenter.NewInstance().getCultivateInfo() != null ? AccountCenter.NewInstance().getCultivateInfo().getLevel() : 0);
                    realmsRank.setPicUrl(AccountCenter.NewInstance().getPicUrl());
                    realmsRank.setVip(AccountCenter.NewInstance().getVip());
                    realmsRank.setValue(0);
                    realmsRank.setRank(0);
                    response.setMyRank(realmsRank);
                }
            }
        }
        // An empty list stands in for a missing one, so the adapter always gets a list.
        if(response.getRankList()==null){
            response.setRankList(new ArrayList<RealmsRank>());
        }
        memberAdapter.setItemType(itemType);
        memberAdapter.clearAndAddData(response.getRankList());
        if (rankItems.size() != 0) {
            loadingView.success();
        } else {
            loadingView.failed(mContext.getString(R.string.not_faq_data));
        }
        // timeLeft is in milliseconds. Days are whole multiples of 86,400,000, and hours come from
        // the remainder divided by 3,600,000. For example, 100,000,000 gives 1 day, and the
        // remaining 13,600,000 gives 3 hours.
        daysText.setText(mContext.getString(R.string.realms_last_days, response.getTimeLeft() / (1000 * 60 * 60 * 24)));
        hoursText.setText(mContext.getString(R.string.realms_last_hours, response.getTimeLeft() % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)));
        // A rank of 0, which every placeholder row uses, is shown as "-".
        myRankText.setText(mContext.getString(R.string.ranking_fragment_my_ranking, response.getMyRank().getRank() == 0 ? "-" : String.valueOf(response.getMyRank().getRank())));
        myKillNumText.setText(String.valueOf(response.getMyRank().getValue()));

        // The partner name and type icon appear only when the personal row carries a partner.
        // Every other type hides them.
        if ("partner".equals(itemType)) {
            myNameText.setText(String.valueOf(response.getMyRank().getName()));
           if(response.getMyRank().getPartner()!=null){
                showPartnerViews();
                otherNameText.setText(String.valueOf(response.getMyRank().getPartner().getName()));
            }else{
                hidePartnerViews();
            }
        }else{
            hidePartnerViews();
            myNameText.setText(String.valueOf(response.getMyRank().getName()));
        }
    }

    private void showPartnerViews(){
        otherNameText.setVisibility(View.VISIBLE);
        typeIcon.setVisibility(View.VISIBLE);
    }

    private void hidePartnerViews(){
        otherNameText.setVisibility(View.GONE);
        typeIcon.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Both radio groups report here. The area code is looked up again each time "local" is
        // checked, and each change triggers a reload.
        switch (i) {
            case R.id.rbRealmsRankingAreaLocal:
                areaCode = "" + AreaLocator.getInstance(App.getContext()).getAreaCode();
                break;
            case R.id.rbRealmsRankingAreaGlobal:
                areaCode = "";
                break;
            case R.id.rbRealmsRankingTimeWeek:
                timeType = "week";
                break;
            case R.id.rbRealmsRankingTimeMonth:
                timeType = "month";
                break;
        }
        reloadRanking();
    }

    private void reloadRanking() {
        // The header shows the tribe's icon on the default tribe frame for clans, and the account
        // avatar at its level for everything else.
        if (itemType.equals("clan")) {
            loadTribeIcon();
            iconBgImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_tribe_head_default));
        } else {
            UserIconHelper.loadAvatar(mContext, AccountCenter.NewInstance().getLv(), AccountCenter.NewInstance().getPicUrl(), iconImage, iconBgImage);
        }
        // A running fetch is cancelled so that its result is not bound; AsyncTask skips
        // onPostExecute for a cancelled task. A task that is still pending is left alone.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new RankTask();
        // The task runs on the app's shared executor rather than AsyncTask's default serial one.
        loadTask.executeOnExecutor(App.executorService);
        loadingView.start();
    }

    private class RankTask extends AsyncTask<Void, Void, RankResponse> {
        @Override
        protected RankResponse doInBackground(Void... params) {
            return fetchRanking(params);
        }

        @Override
        protected void onPostExecute(RankResponse rankResponse) {
            handleResult(rankResponse);
        }

        protected RankResponse fetchRanking(Void... params) {
            // The filter fields are read on the background thread when the fetch starts, so the
            // request uses the values current at that moment.
            return WebApiClient.getRanks(rankingItem.getTitle(), subTitle, areaCode, timeType, itemType, 0, 100);
        }

        protected void handleResult(RankResponse rankResponse) {
            // AsyncTask's own onPostExecute does nothing; the binding happens in the next line on
            // the main thread.
            super.onPostExecute(rankResponse);
            bindRankResponse(rankResponse);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling here keeps a late result from being bound to the views of a destroyed
        // fragment.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    public String getItemType(){
        return itemType;
    }

    /**
     * Shows the user's tribe picture, or the default tribe icon when the user is not in a tribe.
     */
    private void loadTribeIcon() {
        if (TribeCenter.shareInstance().getTribe() != null) {
            ViewHelper.loadTribeIcon(iconImage, TribeCenter.shareInstance().getTribe().getPic());
        } else {
            iconImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_tribe_icon_default));
        }
    }
}
