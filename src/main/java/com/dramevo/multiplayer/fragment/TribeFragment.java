/*
 * Shows the player's own tribe, or, when the player has none, a list of tribes to create or join.
 * Tribe data reaches onDataChange from the local cache in initData and from LoadTribeInfoTask,
 * which gets this fragment as its listener. onDataChange switches the screen between the tribe
 * panel filled by showTribe and the list built by showTribeList, whose rows GetTribeListTask
 * delivers through postData. A receiver registered in onCreate reacts to tribe events broadcast
 * elsewhere in the app, and a one-minute Timer counts down the territory time. Most click handlers
 * read the shared myTribe field, so they assume a tribe is shown.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.logic.ChatHelper;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.AllRankingActivity;
import com.dramevo.multiplayer.activity.RealmsDetailActivity;
import com.dramevo.multiplayer.adapter.TribeListAdapter;
import com.dramevo.multiplayer.adapter.TribeMemberIconAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.data.entity.EnterTerritoryResult;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.loader.EnterTerritoryTask;
import com.dramevo.multiplayer.data.loader.GetTribeListTask;
import com.dramevo.multiplayer.data.loader.LoadTribeInfoTask;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.LogHelper;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.EnergyUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.StrokeTextView;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.mojang.minecraftpe.MainActivity;
import com.lanlalin.refresh.view.RefreshLayout;

import app.refresh.listener.OnRefreshListener;
import app.refresh.listener.RefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TribeFragment extends BaseFragment implements View.OnClickListener,
        EnterTerritoryTask.OnEnterTerritoryListener, DataPoster<List<Tribe>>,
        DataChangeListener<Tribe>, RefreshListener {
    /**
     * Intent extra key under which the realms object is passed to RealmsDetailActivity from the
     * tribe war button.
     */
    public static final String REALMS_OBJ = "realmsObject";

    private StrokeTextView lastTimeText;
    private RoundImageView tribeIcon;
    private RoundImageView iconBg;
    private RefreshLayout tribeListRefreshLayout;
    private LinearLayout openTerritoryLayout;
    private TextView openTerritoryText;

    private RecyclerView tribeListView;
    private TribeListAdapter tribeListAdapter;
    /**
     * Backing list shared by reference with tribeListAdapter, so postData refills it in place with
     * clear and addAll instead of replacing it. A null entry is drawn as the create-tribe row.
     */
    private List<Tribe> tribes;
    private RelativeLayout tribeMainLayout;
    private ImageView tribeLevelIcon;
    private ImageView signInButton;//签到
    private ImageView tribeVipIcon;
    private TextView tribeNameText;
    private TextView patrimonyText;
    private TextView levelText;
    private TextView pastMemberHint;
    private TextView moneyRankingHint;
    private MyGridView pastMemberGrid;
    private MyGridView moneyRankingGrid;
    private TribeMemberIconAdapter pastMemberAdapter;
    /**
     * The tribe currently shown; null while the player has no tribe and the list is visible.
     * showTribe sets it, and the exit broadcast clears it.
     */
    private Tribe myTribe;
    /**
     * Set from the join or refresh broadcast and read once by showTribe; a value of 1 makes
     * showTribe post a join notice to the tribe group chat, and showTribe then resets it to -1.
     */
    private int notificationType = -1;

    private RefreshLayout tribeRefreshLayout;
    /**
     * Created at most once by startRefreshTimer and cancelled in onDestroy.
     */
    private Timer refreshTimer;

    /**
     * Backing lists for the two member icon grids, handed to their adapters in createView;
     * showTribe and signIn change their contents and then notify the adapter.
     */
    private List<TribeMember> signInMembers;
    private List<TribeMember> moneyRankMembers;
    private TribeMemberIconAdapter moneyRankAdapter;

    public static TribeFragment newInstance() {
        return new TribeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps the receiver from being registered twice for one fragment;
        // onDestroy unregisters it and sets the field back to null.
        if (tribeReceiver == null) {
            tribeReceiver = new TribeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayeraction.create.tribe");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayeraction.update.tribe");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayeraction.tribe.info.refresh");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayeraction.exit.tribe");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayeraction.join.tribe");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.sing.in.tribe");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC_For_Tribe");
            GeneralUtils.registerAppReceiver(mContext, tribeReceiver, filter);
        }
    }

    @Override
    protected void createView(Bundle state) {
        // Creates the two backing lists before building the adapters over them, so the adapters
        // and showTribe work on the same list objects. initData calls onDataChange, which uses
        // these views, so this method must run first.
        setContentView(R.layout.fragment_tribe);
        signInMembers = new ArrayList<>();
        moneyRankMembers = new ArrayList<>();
        // The tribe list RecyclerView is looked up by the swipe_target id from the RongIM
        // resources, which the refresh layout wraps.
        tribeListView = (RecyclerView) getViewById(io.rong.imkit.R.id.swipe_target);
        tribeMainLayout = (RelativeLayout) getViewById(R.id.rlTribeMain);
        tribeIcon = (RoundImageView) getViewById(R.id.ivTribeIcon);
        iconBg = (RoundImageView) getViewById(R.id.ivIconBg);
        tribeVipIcon = (ImageView) getViewById(R.id.ivTribeVip);
        tribeNameText = (TextView) getViewById(R.id.tvTribeName);
        patrimonyText = (TextView) getViewById(R.id.tvTribePatrimony);
        levelText = (TextView) getViewById(R.id.tvTribeLevel);
        signInButton = (ImageView) getViewById(R.id.tvTribePast);
        pastMemberHint = (TextView) getViewById(R.id.tvTribePastMemberHint);
        moneyRankingHint = (TextView) getViewById(R.id.tvTribeMoneyRankingHint);
        lastTimeText = (StrokeTextView) getViewById(R.id.tvTribeLastTime);
        tribeLevelIcon = (ImageView) getViewById(R.id.ivTribeLevel);
        pastMemberGrid = (MyGridView) getViewById(R.id.gvPastMemberList);
        moneyRankingGrid = (MyGridView) getViewById(R.id.gvMoneyRankingList);
        tribeRefreshLayout = (RefreshLayout) getViewById(R.id.refreshLayout);
        tribeListRefreshLayout = (RefreshLayout) getViewById(R.id.refreshTribeList);
        openTerritoryLayout = (LinearLayout) getViewById(R.id.llTribeOpenTerritory);
        openTerritoryText = (TextView) getViewById(R.id.tvTribeOpenTerritoryText);
        getViewById(R.id.llTribeWar).setOnClickListener(this);
        getViewById(R.id.llTribeBulletin).setOnClickListener(this);
        getViewById(R.id.llTribeMember).setOnClickListener(this);
        getViewById(R.id.llTribeTerritory).setOnClickListener(this);
        getViewById(R.id.llTribeChat).setOnClickListener(this);
        getViewById(R.id.rlRanking).setOnClickListener(this);
        getViewById(R.id.rlTribeContribution).setOnClickListener(this);
        getViewById(R.id.llTribePastMember).setOnClickListener(this);
        getViewById(R.id.llTribeContributionRanking).setOnClickListener(this);
        getViewById(R.id.rlTribeCheckLevel).setOnClickListener(this);
        openTerritoryLayout.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        tribeIcon.setOnClickListener(this);

        pastMemberAdapter = new TribeMemberIconAdapter(mContext, signInMembers, R.layout.list_item_tribe_member_icon);
        moneyRankAdapter = new TribeMemberIconAdapter(mContext, moneyRankMembers, R.layout.list_item_tribe_member_icon);
        pastMemberGrid.setAdapter(pastMemberAdapter);
        moneyRankingGrid.setAdapter(moneyRankAdapter);
    }

    @Override
    protected void initData(Bundle state) {
        // The cached tribe is shown at once, or the tribe list if nothing is cached, before any
        // network result arrives.
        myTribe = LocalDataCache.getInstance().loadTribe();
        onDataChange(myTribe, null, null);
        // Guests who are not logged in have no tribe to fetch, so only real accounts reload tribe
        // info from the server.
        if (!LocalDataCache.getInstance().isNotLoggedInGuest())
            new LoadTribeInfoTask(mContext, -1, this).executeOnExecutor(App.executor);
        // The tribe config is fetched again only when the "loadTribeConfig" key is more than an
        // hour old.
        if (GeneralUtils.isStaleOneHour("loadTribeConfig"))
            WebApiClient.loadTribeConfig(mContext);

    }

    /**
     * Makes initTribeList run its setup once, even though showTribeList calls it every time the
     * list is shown.
     */
    private boolean tribeListInitialized = false;

    /**
     * Builds the list adapter, layout manager, item animator, click handling and pull-to-refresh
     * for the tribe list. It is lazy because a player who already has a tribe may never see the
     * list.
     */
    private void initTribeList() {
        if (!tribeListInitialized) {
            if (tribes == null)
                tribes = new ArrayList<>();

            tribeListInitialized = true;
            tribeListAdapter = new TribeListAdapter(mContext, tribes, new MultiItemTypeSupport<Tribe>() {
                @Override
                public int getLayoutId(int itemType) {
                    // Type 1 is the create-tribe row and any other type is a normal tribe row.
                    return itemType == 1 ? R.layout.list_item_create_tribe : R.layout.list_item_tribe;
                }

                @Override
                public int getItemViewType(int position, Tribe tribe) {
                    // A null element in tribes becomes the create-tribe row (type 1); every
                    // non-null tribe is type 2.
                    return tribe == null ? 1 : 2;
                }
            });


            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, "TribeFragment");
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            tribeListView.setLayoutManager(linearLayoutManager);
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            // Zero remove duration and no change animations mean that a full notifyDataSetChanged
            // in postData swaps the rows without fades.
            itemAnimator.setRemoveDuration(0);
            itemAnimator.setSupportsChangeAnimations(false);
            tribeListView.setItemAnimator(itemAnimator);
            tribeListView.setAdapter(tribeListAdapter);
            tribeListAdapter.setOnMultiTypeClickListener(new MultiTypeAdapter.OnMultiTypeClickListener<Tribe>() {
                @Override
                public void onMultiTypeClickListener(ViewHolder holder, int position, Tribe data) {
                    // The switch compares the position argument with 1 and 2. For value 1 guests
                    // get a login prompt and others open the create screen in create mode (0); for
                    // value 2 guests get a login prompt and others open the clicked tribe's info
                    // as another tribe (1).
                    switch (position) {
                        case 1:
                            if (LocalDataCache.getInstance().isNotLoggedInGuest())
                                AppDialog.showLogoutPrompt(mContext, mContext.getString(R.string.login_can_create_tribe));
                            else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("crate.or.change.tribe", 0);
                                TemplateUtils.startTemplate(mContext, TribeCreateOrChangeFragment.class, mContext.getString(R.string.create_tribal), bundle);
                            }

                            break;
                        case 2:
                            if (LocalDataCache.getInstance().isNotLoggedInGuest())
                                AppDialog.showLogoutPrompt(mContext, mContext.getString(R.string.login_can_join_tribe));
                            else {
                                // The tribe id comes from the clicked row's data, so nothing opens
                                // when that data is null.
                                if (data != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("me.or.others.info", 1);
                                    bundle.putLong("tribe.id", data.getId());
                                    TemplateUtils.startTemplate(mContext, TribeInfoFragment.class, mContext.getString(R.string.tribe), bundle);
                                }
                            }
                            break;
                    }
                }
            });


            // Pull-down and load-more both start the same full reload, because the load-more
            // listener just calls the refresh listener.
            tribeListRefreshLayout.setOnRefreshListener(listRefreshListener);
            tribeListRefreshLayout.setOnLoadMoreListener(listLoadMoreListener);

            tribeListRefreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_layout, tribeListRefreshLayout, false));
            tribeListRefreshLayout.setLoadMoreFooterView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.load_more_footer_layout, tribeListRefreshLayout, false));
            // Swipe style 0 is also set on the tribe panel layout in onDataChange and showTribe.
            tribeListRefreshLayout.setSwipeStyle(0);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlRanking:
                // Guests see a login prompt instead of the clan ranking page.
                if (LocalDataCache.getInstance().isNotLoggedInGuest())
                    AppDialog.showLogoutPrompt(mContext, mContext.getString(R.string.login_can_join_tribe));
                else
                    mContext.startActivity(new Intent(mContext, AllRankingActivity.class)
                            .putExtra("ranking.type", "clan"));
                break;
            case R.id.llTribeWar:
                // Tribe war opens the realms detail screen for the realms of type "g1005" if
                // PropsManage has one, using request code 11234; otherwise a toast says the
                // feature is not available.
                if (PropsManage.newInstance().findRealmsByType("g1005") != null)
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, RealmsDetailActivity.class)
                            .putExtra(REALMS_OBJ, PropsManage.newInstance().findRealmsByType("g1005")), 11234);
                else
                    GeneralUtils.showToastResId(mContext, R.string.tribe_to_be_continued);
                break;
            case R.id.llTribeBulletin:
                Bundle bundle = new Bundle();
                bundle.putSerializable("tribe_data", myTribe);
                // Chiefs and elders get the bulletin screen with an extra yes button, which other
                // roles do not get.
                if (myTribe.getRole() == IntConstant.TRIBE_CHIEF || myTribe.getRole() == IntConstant.TRIBE_ELDERS)
                    TemplateUtils.startTemplate(mContext, TribeBulletinFragment.class, mContext.getString(R.string.tribe_notice), R.drawable.btn_yes_selector, bundle);
                else
                    TemplateUtils.startTemplate(mContext, TribeBulletinFragment.class, mContext.getString(R.string.tribe_notice), bundle);
                break;
            case R.id.llTribeMember:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("tribe_data", myTribe);
                // Chiefs and elders get an invite-friend button on the member list; other roles
                // see the plain list.
                if (myTribe.getRole() == IntConstant.TRIBE_CHIEF || myTribe.getRole() == IntConstant.TRIBE_ELDERS)
                    TemplateUtils.startTemplate(mContext, TribeMemberListFragment.class, mContext.getString(R.string.tribe_members), R.drawable.tribe_invite_friend_selector, bundle1);
                else
                    TemplateUtils.startTemplate(mContext, TribeMemberListFragment.class, mContext.getString(R.string.tribe_members), bundle1);
                break;
            case R.id.llTribeChat:
                ChatHelper.startGroupConversation(mContext, myTribe.getGroupId(), myTribe.getName());
                break;
            case R.id.llTribeTerritory:
                TemplateUtils.startTemplate(mContext, TribeTerritoryManageFragment.class, mContext.getString(R.string.tribe_territory_manage), R.drawable.new_ic_question_selector);
                break;
            case R.id.rlTribeCheckLevel:
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("tribe_data", myTribe);
                TemplateUtils.startTemplate(mContext, TribeLevelFragment.class, mContext.getString(R.string.tribe_level), bundle3);
                break;
            case R.id.llTribeOpenTerritory:
                // With territory time left, the player enters the territory; that needs
                // realmsEnter to pass first, and EnterTerritoryTask then reports through
                // onEnterTerritory. With no time left, members who may manage the territory open
                // the opening screen, and the rest go to the contribution screen at page 1.
                if (myTribe.getRemainTime() > 0) {
                    if (EnterGameUtils.newInstance(mContext).realmsEnter(false, "1.1.0.9"))
                        new EnterTerritoryTask(mContext, this).executeOnExecutor(App.executor);
                } else if (myTribe.hasTerritoryManagePermissions())
                    TemplateUtils.startTemplate(mContext, TribeOpenTerritoryFragment.class, mContext.getString(R.string.tribe_open_territory), R.drawable.new_ic_question_selector);
                else {
                    Bundle bundle6 = new Bundle();
                    bundle6.putSerializable("jump.to.specified.page", 1);
                    TemplateUtils.startTemplate(mContext, TribeContributionFragment.class, mContext.getString(R.string.tribe_contribution_title), bundle6);
                }
                break;
            case R.id.rlTribeContribution:
                Bundle bundle4 = new Bundle();
                // Page 0 of the contribution screen, while the open-territory fallback above
                // passes page 1.
                bundle4.putSerializable("jump.to.specified.page", 0);
                TemplateUtils.startTemplate(mContext, TribeContributionFragment.class, mContext.getString(R.string.tribe_contribution_title), bundle4);
                break;
            case R.id.llTribeContributionRanking:
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("tribe_data", myTribe);
                TemplateUtils.startTemplate(mContext, TribeContributionRankingFragment.class, mContext.getString(R.string.tribe_contribution_ranking), bundle5);
                break;
            case R.id.tvTribePast:
                signIn();
                break;
            case R.id.llTribePastMember:
                TemplateUtils.startTemplate(mContext, TribePastMemberFragment.class, mContext.getString(R.string.tribe_past_today), R.drawable.new_ic_question_selector);
                break;
            case R.id.ivTribeIcon:
                // Only returns when both the field and TribeCenter have no tribe. The tribe id is
                // read from TribeCenter, and the role check reads myTribe.
                if(myTribe == null && TribeCenter.shareInstance().getTribe()==null)
                    return;
                Bundle bundle7 = new Bundle();
                bundle7.putInt("me.or.others.info", 0);
                bundle7.putLong("tribe.id", TribeCenter.shareInstance().getTribe().getId());
                // Roles numbered at or below TRIBE_ELDERS get a settings button on their own
                // tribe's info screen.
                if (myTribe.getRole() <= IntConstant.TRIBE_ELDERS)
                    TemplateUtils.startTemplate(mContext, TribeInfoFragment.class, mContext.getString(R.string.tribe), R.drawable.ic_setting_selector, bundle7);
                else
                    TemplateUtils.startTemplate(mContext, TribeInfoFragment.class, mContext.getString(R.string.tribe), bundle7);
                break;
        }
    }

    /**
     * Pull-to-refresh for the tribe list. canRefreshList stays false from the start of
     * GetTribeListTask until postData runs, so a second pull while a load is pending just stops
     * the spinner. Without a network (type 0) the spinner stops and a toast appears.
     */
    private RefreshListener listRefreshListener = new RefreshListener() {
        @Override
        public void onRefresh() {
            if (!canRefreshList)
                tribeListRefreshLayout.setRefreshing(false);
            else if (CheckNetType.getNetType(mContext) == 0) {
                tribeListRefreshLayout.setRefreshing(false);
                showToast(R.string.notNetwork);
            } else {
                canRefreshList = false;
                new GetTribeListTask(TribeFragment.this).executeOnExecutor(App.executor);
            }
        }
    };
    /**
     * There is no paging: loading more reloads the whole list, which postData then replaces.
     */
    private OnRefreshListener listLoadMoreListener = new OnRefreshListener() {
        @Override
        public void onLoadMore() {
            listRefreshListener.onRefresh();
        }
    };

    /**
     * Signs the player in to their tribe for the day. The button is disabled while the request
     * runs and enabled again in both callbacks. An already signed tribe only shows a toast.
     */
    private void signIn() {
        if (myTribe.isSigned())
            GeneralUtils.showToastResId(mContext, R.string.tribe_signined);
        else if (myTribe != null) {
            signInButton.setEnabled(false);
            WebApiClient.signInTribe(mContext, myTribe.getId(), new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    HttpResponse<Map<String, Integer>> response = (HttpResponse<Map<String, Integer>>) data;
                    signInButton.setEnabled(true);
                    signInButton.setImageResource(R.drawable.ic_sign_in_enable);
                    // Code 1 means the sign-in was accepted; any other code shows the same
                    // already-signed toast.
                    if (response.getCode() == 1) {
                        myTribe.setSigned(true);
                        if (myTribe.getSigninList() == null) {
                            myTribe.setSigninList(new ArrayList<TribeMember>());
                            signInMembers.clear();

                            signInMembers.addAll(myTribe.getSigninList());
                            pastMemberAdapter.notifyDataSetChanged();
                        }
                        pastMemberHint.setVisibility(View.GONE);
                        // The player's own icon is added to the sign-in grid only while the grid
                        // has a free column, the same cap showTribe uses. For example, with 5
                        // columns and 3 icons the player becomes the fourth; with 5 icons shown
                        // nothing is added.
                        if (myTribe.getSigninList().size() < pastMemberGrid.getNumColumns()) {
                            TribeMember tribeMember = new TribeMember();
                            tribeMember.setPicUrl(AccountCenter.NewInstance().getPicUrl());
                            tribeMember.setLv(AccountCenter.NewInstance().getLv());
                            myTribe.getSigninList().add(tribeMember);
                            signInMembers.add(tribeMember);
                            pastMemberAdapter.notifyDataSetChanged();
                        }

                        // Cultivation values from the response are applied only when both the
                        // response data and a local CultivateInfo exist.
                        CultivateInfo cultivateInfo = AccountCenter.NewInstance().getCultivateInfo();
                        if (response.getData() != null && cultivateInfo != null) {
                            Map<String, Integer> tribeObject = response.getData();
                            Integer lv = tribeObject.get("lv");
                            Integer exp = tribeObject.get("exp");
                            Integer maxExp = tribeObject.get("maxExp");
                            Integer add = tribeObject.get("add");
                            // Zero or missing values leave the local value as it is. For example,
                            // {lv:3, exp:0, maxExp:500, add:10} sets level 3 and max 500, keeps
                            // the experience, and shows a toast with 10.
                            if (null != lv && lv != 0)
                                cultivateInfo.setLevel(lv);
                            if (null != exp && exp != 0)
                                cultivateInfo.setExperience(exp);
                            if (null != maxExp && maxExp != 0)
                                cultivateInfo.setExperienceMax(maxExp);
                            if (null != add && add != 0)
                                GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_signin_success_exp, String.valueOf(add)));
                            // The updated info is saved as JSON under "cultivateCache", and an
                            // "updateCultivate" broadcast lets other screens reload it.
                            LocalDataCache.getInstance().saveDefaultString("cultivateCache", new Gson().toJson(cultivateInfo));
                            mContext.sendBroadcast(new Intent("updateCultivate"));
                        }

                        UmengUtil.onEvent("ClanSignin");
                    } else
                        GeneralUtils.showToastResId(mContext, R.string.tribe_signined);

                }

                @Override
                public void onError(String error) {
                    signInButton.setEnabled(true);
                    signInButton.setImageResource(R.drawable.ic_sign_in_enable);
                    GeneralUtils.showToastResId(mContext, R.string.tribe_signined);
                }
            });
        }
    }

    /**
     * Reloads tribe info only when no tribe is shown and more than 300000 ms (five minutes) have
     * passed since lastLoadTime. Math.abs makes a clock set backwards count as elapsed time.
     * lastLoadTime starts at 0, so the first call always loads.
     */
    public void initTribe() {
        if (myTribe == null) {
            if (Math.abs(System.currentTimeMillis() - lastLoadTime) > 300000l) {
                LogHelper.logFragmentError(TAG, "onResume loadMeTribe");
                this.lastLoadTime = System.currentTimeMillis();
                onRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaving the screen and coming back shows the cached tribe again without a network call;
        // with no tribe the panel is hidden and the list stays.
        if (myTribe != null)
            showTribe(myTribe);
        else
            tribeMainLayout.setVisibility(View.GONE);
    }

    /**
     * canRefreshTribe stops pull-to-refresh on the tribe panel while a LoadTribeInfoTask is
     * pending, and onDataChange sets it back to true. canRefreshList plays the same role for
     * GetTribeListTask and postData.
     */
    private boolean canRefreshTribe = true;
    private boolean canRefreshList = true;

    @Override
    public void postData(List<Tribe> data) {
        if (data == null) {
            if (tribeListRefreshLayout != null) {
                tribeListRefreshLayout.setRefreshing(false);
                tribeListRefreshLayout.setLoadingMore(false);
            }
            canRefreshList = true;
            if (getUserVisibleHint())
                showToast(R.string.refresh_failed);
        } else {
            tribes.clear();
            tribes.addAll(data);
            if (tribeListRefreshLayout != null) {
                tribeListRefreshLayout.setRefreshing(false);
                tribeListRefreshLayout.setLoadingMore(false);
            }
            canRefreshList = true;
            listPendingRefresh = true;
            // When the fragment is hidden, the adapter is not touched; listPendingRefresh makes
            // onUserVisible apply the change later. When visible, the adapter's map is cleared,
            // the rows are redrawn, and the list scrolls to position 0 and then 1.
            if (getUserVisibleHint()) {
                tribeListAdapter.cleanMap();
                tribeListAdapter.notifyDataSetChanged();
                tribeListView.scrollToPosition(0);
                tribeListView.scrollToPosition(1);
                listPendingRefresh = false;
            }
        }
    }

    /**
     * Set when postData stored new rows while the fragment was not visible, and cleared once
     * onUserVisible has redrawn the list.
     */
    private boolean listPendingRefresh = false;

    @Override
    protected void onUserVisible() {
        if (listPendingRefresh) {
            tribeListAdapter.notifyDataSetChanged();
            tribeListView.scrollToPosition(0);
            tribeListAdapter.cleanMap();
            listPendingRefresh = false;
            lastLoadTime = System.currentTimeMillis();
            LogHelper.logFragmentError(TAG, "onUserVisible");
        }
    }


    @Override
    public void onDataChange(Tribe tribe, String error, String phone) {
        canRefreshTribe = true;
        if (tribe == null) {
            TribeCenter.setMe();
            showTribeList();
            tribeRefreshLayout.setOnRefreshListener(null);
            tribeRefreshLayout.setRefreshHeaderView(null);
            tribeRefreshLayout.setSwipeStyle(0);
        } else {
            TribeCenter.shareInstance().setTribe(tribe);
            showTribe(tribe);
            ChatHelper.refreshTribeGroupInfoCache();
        }
    }

    /**
     * Fills the tribe panel from the given tribe and makes it the shown tribe. It turns
     * pull-to-refresh back on with this fragment as listener and header, hides the list, starts
     * the countdown timer if needed, and updates the territory button.
     */
    private void showTribe(Tribe tribe) {
        myTribe = tribe;
        tribeRefreshLayout.setRefreshing(false);
        tribeRefreshLayout.setOnRefreshListener(this);
        tribeRefreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_layout, tribeRefreshLayout, false));
        tribeRefreshLayout.setSwipeStyle(0);

        tribeMainLayout.setVisibility(View.VISIBLE);
        tribeListView.setVisibility(View.GONE);
        tribeNameText.setText(tribe.getName());
        ViewHelper.loadTribeIcon(tribeIcon, tribe.getPic());
        ViewHelper.setTribeLevelIcon(tribeLevelIcon, myTribe.getLv());
        ViewHelper.setTribeHeadBorder(iconBg, tribeVipIcon, myTribe.getVip());
        patrimonyText.setText(mContext.getString(R.string.tribe_patrimony, String.valueOf(tribe.getMoney())));
        levelText.setText(String.format("Lv:%s", tribe.getLv()));
        // A signed tribe shows the enabled sign-in image, and an unsigned one shows the click
        // image.
        signInButton.setImageResource(myTribe.isSigned() ? R.drawable.ic_sign_in_enable : R.drawable.btn_friend_click);
        if (tribe.getSigninList() != null) {
            pastMemberHint.setVisibility(myTribe.getSigninList().size() > 0 ? View.GONE : View.VISIBLE);
            // Both grids show at most as many icons as the sign-in grid has columns. For example,
            // 7 sign-ins and 5 columns copy only the first 5 into signInMembers.
            if (myTribe.getSigninList().size() > pastMemberGrid.getNumColumns()) {
                List<TribeMember> tempTribeMember = new ArrayList<>();
                for (int i = 0; i < pastMemberGrid.getNumColumns(); i++) {
                    tempTribeMember.add(myTribe.getSigninList().get(i));
                }
                signInMembers.clear();
                signInMembers.addAll(tempTribeMember);
            } else {
                signInMembers.clear();
                signInMembers.addAll(myTribe.getSigninList());
            }

            pastMemberAdapter.notifyDataSetChanged();
        }
        if (tribe.getMoneyRankList() != null) {
            moneyRankingHint.setVisibility(tribe.getMoneyRankList().size() > 0 ? View.GONE : View.VISIBLE);
            // The money ranking list is capped by the sign-in grid's column count, not by
            // moneyRankingGrid's.
            if (myTribe.getMoneyRankList().size() > pastMemberGrid.getNumColumns()) {
                List<TribeMember> tempTribeMember = new ArrayList<>();
                for (int i = 0; i < pastMemberGrid.getNumColumns(); i++) {
                    tempTribeMember.add(myTribe.getMoneyRankList().get(i));
                }
                moneyRankMembers.clear();
                moneyRankMembers.addAll(tempTribeMember);
            } else {
                moneyRankMembers.clear();
                moneyRankMembers.addAll(myTribe.getMoneyRankList());
            }

            moneyRankAdapter.notifyDataSetChanged();
        }

        if (myTribe.hasTerritoryManagePermissions())
            getViewById(R.id.llTribeTerritory).setVisibility(View.VISIBLE);
        else
            getViewById(R.id.llTribeTerritory).setVisibility(View.GONE);

        // A join notice is posted to the tribe group through RongIM only when the join or refresh
        // broadcast set notificationType to 1. Resetting it to -1 afterwards means later redraws
        // do not post it again.
        if (notificationType == 1 && RongIM.getInstance() != null) {
            InformationNotificationMessage groupNotificationMessage = InformationNotificationMessage.obtain(String.format(mContext.getString(R.string.join_tribe), AccountCenter.NewInstance().getNickName()));
            RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, TribeCenter.shareInstance().getTribe().getGroupId(), groupNotificationMessage, "JoinTribeMessage", "", null, null);
        }
        notificationType = -1;
        startRefreshTimer();
        refreshStopTime();
        openTerritoryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the timer only once. Its first run is after 60000 ms, and then it runs every 60000
     * ms. TimerTask runs on the timer thread, so the view update is posted to the UI thread of the
     * host Activity.
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshStopTime();
                        }
                    });
                }
            }, 60000L, 60000L);
        }
    }

    /**
     * Shows the remaining territory time as days, hours and minutes, then subtracts 60 seconds
     * from the stored value, so each timer tick counts down one minute. For example, 90061 s gives
     * 90061/86400 = 1 day, 3661/3600 = 1 hour and 61/60 = 1 minute, and 90001 s is stored. A
     * negative time hides the text.
     */
    private void refreshStopTime() {
        if (myTribe != null) {
            if (myTribe.getRemainTime() >= 0) {
                lastTimeText.setVisibility(View.VISIBLE);
                lastTimeText.setText(mContext.getString(R.string.tribe_stop_time, String.valueOf(myTribe.getRemainTime() / 86400L), String.valueOf(myTribe.getRemainTime() % 86400L / 3600L), String.valueOf(myTribe.getRemainTime() % 3600L / 60L)));
                myTribe.setRemainTime(myTribe.getRemainTime() - 60L);
            } else
                lastTimeText.setVisibility(View.GONE);

            // The territory server reports the cloud server states (1 starting, 2 running, ...).
            switch (myTribe.getTribeStatus()) {
                case IntConstant.CLOUD_STATE_STARTING:
                    openTerritoryLayout.setBackgroundResource(R.drawable.btn_big_button_green_selector);
                    // falls through to update the button text
                case IntConstant.CLOUD_STATE_RUNNING:
                    // The starting and running states only change the button text and leave its
                    // enabled state as it was.
                    if (myTribe.getRemainTime() > 0)
                        openTerritoryText.setText(mContext.getString(R.string.tribe_enter_territory));
                    else
                        openTerritoryText.setText(mContext.getString(R.string.tribe_open_territory));
                    break;
                default:
                    // In other states the button is always enabled while time remains. With no
                    // time left, only members with territory management permission can tap it to
                    // open the territory.
                    if (myTribe.getRemainTime() > 0) {
                        openTerritoryLayout.setEnabled(true);
                        openTerritoryText.setText(mContext.getString(R.string.tribe_enter_territory));
                    } else {
                        openTerritoryLayout.setEnabled(myTribe.hasTerritoryManagePermissions());
                        openTerritoryText.setText(mContext.getString(R.string.tribe_open_territory));
                    }
                    break;
            }
        }
    }

    /**
     * Switches to the tribe list, builds it on first use, and loads it from the server only when
     * it is still empty. After that the list is refreshed only by pulling.
     */
    private void showTribeList() {
        tribeMainLayout.setVisibility(View.GONE);
        tribeListView.setVisibility(View.VISIBLE);
        initTribeList();

        if (tribes == null || tribes.size() == 0)
            new GetTribeListTask(this).executeOnExecutor(App.executor);
    }

    @Override
    public void onEnterTerritory(int code, EnterTerritoryResult result) {
        if (code == 1) {
            result.setTribe(myTribe);
            result.setUserId(AccountCenter.NewInstance().getUserId());
            result.setUserName(result.getUserName() == null ? AccountCenter.NewInstance().getNickName() : result.getUserName());

            StartMc.newInstance(mContext).setEnterTerritoryResult(result).startMcPeFroTribe();
        } else {
            canRefreshTribe = false;
            new LoadTribeInfoTask(mContext, -1, this).executeOnExecutor(App.executor);
        }
    }

    /**
     * Points the intent at the game's MainActivity and starts it with request code 0x75, which
     * onActivityResult handles.
     */
    private void launchMcPe(Intent intent) {
        intent.setComponent(new ComponentName(mContext, MainActivity.class));
        startActivityForResult(intent, 0x75);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the game activity (request 0x75) returns, cultivation info is reloaded and the game
        // session is left. If the account is no longer logged in, the account screen opens in
        // logout mode and the host activity is finished.
        if (requestCode == 0x75) {
            EnergyUtils.loadCultivateInfo();
            StartMc.newInstance(mContext).leaveGame();
            if (!AccountCenter.isLogin()) {
                ((Activity) mContext).startActivityForResult(new Intent(mContext, AccountActivity.class).putExtra("isRegister", false).putExtra("logout", true), 10000);
                ((Activity) mContext).finish();
            }
        }
        LogHelper.logWebApiError("onActivityResult ", " requestCode " + requestCode);
    }

    /**
     * Handles the tribe broadcasts registered in onCreate. Create and update redraw from
     * TribeCenter. Join and info refresh record the notification type (0 when the extra is
     * missing) and reload from the server. Exit clears the tribe. Sign-in redraws the tribe.
     */
    private class TribeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.evdatra.peonlinebox.mcmultiplayeraction.create.tribe":
                    onDataChange(TribeCenter.shareInstance().getTribe(), null, null);
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayeraction.update.tribe":
                    onDataChange(TribeCenter.shareInstance().getTribe(), null, null);
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayeraction.join.tribe":
                case "com.evdatra.peonlinebox.mcmultiplayeraction.tribe.info.refresh":
                    notificationType = intent.getIntExtra("tribe.notification.type", 0);
                    new LoadTribeInfoTask(mContext, -1, TribeFragment.this).executeOnExecutor(App.executor);
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayeraction.exit.tribe":
                    // On exit, the cached tribe and TribeCenter are cleared and the group
                    // conversation is removed while myTribe still holds its group id. Setting
                    // myTribe to null before onResume makes onResume hide the tribe panel before
                    // the list is shown.
                    LocalDataCache.getInstance().saveTribe((Tribe) null);
                    TribeCenter.setMe();
                    if (RongIM.getInstance() != null && myTribe != null)
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,myTribe.getGroupId(), null);
                    myTribe = null;
                    onResume();
                    showTribeList();
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.sing.in.tribe":
                    if (TribeCenter.shareInstance().getTribe() != null)
                        showTribe(TribeCenter.shareInstance().getTribe());
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC_For_Tribe":
                    StartMc.startMcForTribe(intent, mContext);
                    break;
            }
        }
    }

    private TribeReceiver tribeReceiver;

    @Override
    public void onRefresh() {
        if (!canRefreshTribe)
            tribeRefreshLayout.setRefreshing(false);
        else {
            if (CheckNetType.getNetType(mContext) == 0) {
                tribeRefreshLayout.setRefreshing(false);
                showToast(R.string.notNetwork);
            } else {
                canRefreshTribe = false;
                new LoadTribeInfoTask(mContext, -1, TribeFragment.this).executeOnExecutor(App.executor);
            }
        }
    }

    /**
     * Time of the last list or tribe load, checked by initTribe against its five-minute limit.
     */
    private long lastLoadTime = 0l;

    @Override
    public void onDestroy() {
        if (tribeReceiver != null) {
            mContext.unregisterReceiver(tribeReceiver);
            tribeReceiver = null;
        }
        if (tribeListAdapter != null)
            tribeListAdapter.cleanMap();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }
}
