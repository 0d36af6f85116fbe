/*
 * Renders the profile page of one user, fetched by a loader for the target id from the arguments,
 * and handles the actions on it: follow or unfollow, add or delete friend, giving gifts, and
 * proposing to be partners. createView must bind the views before initData, because initData fills
 * the honor and gift lists from local caches and starts the loader. Each finished load goes to
 * onLoadFinished, then refreshView, then sortGifts, initGiftPager and updatePoint. The fields
 * userInfo, focusState, friendState, propsList and honorList are shared by rendering and by the
 * click handlers, so each handler acts on whatever refreshView last set. Follow results come back
 * through postData, and successful gift giving restarts the same loader.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.adapter.GiftPagerAdapter;
import com.dramevo.multiplayer.adapter.HonorAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.loader.LoadUserInfo;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.DurationUtils;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.evdatra.peonlinebox.mcmultiplayer.util.ToastUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.MyScrollView;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own loader callback, click listener, follow-result receiver, scroll listener and
 * retry handler, so the loader, RelationManageTask, MyScrollView and PageLoadingView all call back
 * into this one instance.
 */
public class UserInfoFragment extends TemplateFragment
        implements LoaderManager.LoaderCallbacks<UserInfo>, View.OnClickListener, DataPoster<String>
        , MyScrollView.ScrollListener, PageLoadingView.OnRefreshClickListener {

    private LinearLayout focusLayout;
    private LinearLayout fansLayout;
    private LinearLayout momentLayout;
    private TextView focusText;
    private TextView fansText;
    private TextView momentText;
    private LinearLayout addFriendLayout;
    private LinearLayout addFocusLayout;
    private ImageView addFriendImage;
    private ImageView addFocusImage;
    private TextView addFriendText;
    private TextView addFocusText;
    private TextView tribeNameText;
    private ImageView tribeLevelImage;
    private TextView moreThanText;
    private ImageView managerIconImage;

    private TextView nameText;
    private TextView userIdText;
    private TextView growthValueText;
    private TextView charmText;
    private TextView gameTimeAvgText;
    private TextView detailText;
    private ImageView sexImage;
    private ImageView vipImage;
    private ImageView managerImage;
    private ImageView vipUpImage;
    private View honorBgView;
    private View vipBgView;
    private ImageView honorImage;
    private RoundImageView iconBgImage;
    private RoundImageView iconImage;
    private LinearLayout giftLayout;
    private LinearLayout honorWallLayout;
    private LinearLayout tribeInfoLayout;
    private TextView notGetHonorText;
    private GridView honorWallGrid;
    private LinearLayout checkItLayout;
    private TextView checkItText;
    private LinearLayout hasPartnerLayout;
    private TextView noPartnerText;
    private LinearLayout partnerLayout;
    private ImageView partnerSexImage;
    private TextView partnerNameText;
    private ImageView vipBgImage;
    private ImageView vipBgUpImage;
    private RelativeLayout bgLayout;

    private PageLoadingView loadingView;
    private RelativeLayout bottomButtonLayout;
    private ViewPager giftViewPager;
    private LinearLayout pointsLayout;
    /**
     * Most recent successfully loaded profile, and null until the first load succeeds; a later
     * failed load leaves the earlier value in place.
     */
    private UserInfo userInfo;
    private GiftPagerAdapter giftPagerAdapter;
    /**
     * The same list object is handed to each GiftPagerAdapter and sorted in place, so it must be
     * refilled with clear and add rather than replaced.
     */
    private List<PropsItem> propsList;
    private HonorAdapter honorAdapter;
    /**
     * Shared with honorAdapter, so it is always refilled in place and followed by
     * notifyDataSetChanged; replacing the list would leave the grid showing the old one.
     */
    private List<Honor> honorList;
    /**
     * Both ids come from the fragment arguments and stay 0 when the argument is missing or not
     * numeric.
     */
    private long selfUserId = 0;
    private long targetUserId = 0;
    /**
     * Empty until a profile loads; used in the titles of the focus, fans and moments screens.
     */
    private String nickName = "";
    /**
     * 2 while the target is not followed and 3 while it is; the value is sent unchanged to
     * RelationManageTask and flipped by updateFocusState only after a successful reply.
     */
    private int focusState = 2;
    /**
     * 0 sends the add-friend dialog on tap, any other value goes to deleteFriend; refreshView sets
     * it from the server flag.
     */
    private int friendState = 0;
    private MyScrollView scrollView;

    @Override
    protected void createView(Bundle savedInstanceState) {
        // The layout must be inflated before any getViewById lookup below.
        setContentView(R.layout.fragment_user_info);

        nameText = (TextView) getViewById(R.id.tvName);
        growthValueText = (TextView) getViewById(R.id.tvGrowthValue);
        detailText = (TextView) getViewById(R.id.tvDetail);
        focusLayout = (LinearLayout) getViewById(R.id.llFocus);
        fansLayout = (LinearLayout) getViewById(R.id.llFans);
        momentLayout = (LinearLayout) getViewById(R.id.llMoment);
        focusText = (TextView) getViewById(R.id.tvFocus);
        fansText = (TextView) getViewById(R.id.tvFans);
        momentText = (TextView) getViewById(R.id.tvMoment);
        addFriendText = (TextView) getViewById(R.id.tvAddFriend);
        addFocusText = (TextView) getViewById(R.id.tvAddFocus);
        addFriendLayout = (LinearLayout) getViewById(R.id.llAddFriend);
        addFocusLayout = (LinearLayout) getViewById(R.id.llAddFocus);
        giftLayout = (LinearLayout) getViewById(R.id.llGift);
        tribeInfoLayout = (LinearLayout) getViewById(R.id.llGotoTribeInfo);
        tribeNameText = (TextView) getViewById(R.id.tvTribeName);
        tribeLevelImage = (ImageView) getViewById(R.id.ivTribeLevel);
        honorWallGrid = (GridView) getViewById(R.id.gvHonorWall);
        iconImage = (RoundImageView) getViewById(R.id.ivIcon);
        iconBgImage = (RoundImageView) getViewById(R.id.ivIconBg);
        honorBgView = getViewById(R.id.vHonorBg);
        vipBgView = getViewById(R.id.vVipBg);
        honorImage = (ImageView) getViewById(R.id.ivHonor);
        managerImage = (ImageView) getViewById(R.id.ivManager);
        managerIconImage = (ImageView) getViewById(R.id.ivManagerIcon);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        gameTimeAvgText = (TextView) getViewById(R.id.tvGameTimeAvg);
        moreThanText = (TextView) getViewById(R.id.tvMoreThan);
        userIdText = (TextView) getViewById(R.id.tvUserId);
        sexImage = (ImageView) getViewById(R.id.ivSex);
        vipImage = (ImageView) getViewById(R.id.ivVip);
        vipUpImage = (ImageView) getViewById(R.id.icVipUp);
        addFriendImage = (ImageView) getViewById(R.id.ivAddFriend);
        addFocusImage = (ImageView) getViewById(R.id.ivAddFocus);
        notGetHonorText = (TextView) getViewById(R.id.tvNotGetHonor);
        bottomButtonLayout = (RelativeLayout) getViewById(R.id.rlBottomButton);
        charmText = (TextView) getViewById(R.id.tvCharm);
        honorWallLayout = (LinearLayout) getViewById(R.id.llHonorWall);
        checkItLayout = (LinearLayout) getViewById(R.id.llCheckIt);
        checkItText = (TextView) getViewById(R.id.tvCheckIt);
        noPartnerText = (TextView) getViewById(R.id.tvNoPartner);
        hasPartnerLayout = (LinearLayout) getViewById(R.id.llHasPartner);
        partnerSexImage = (ImageView) getViewById(R.id.ivPartnerSex);
        partnerNameText = (TextView) getViewById(R.id.tvPartnerName);
        giftViewPager = (ViewPager) getViewById(R.id.vpGift);
        pointsLayout = (LinearLayout) getViewById(R.id.llPoints);
        vipBgUpImage = (ImageView) getViewById(R.id.ivVipBgUp);
        vipBgImage = (ImageView) getViewById(R.id.ivVipBg);
        bgLayout = (RelativeLayout) getViewById(io.rong.imkit.R.id.rlBg);
        scrollView = (MyScrollView) getViewById(R.id.msvScroll);
        partnerLayout = (LinearLayout) getViewById(R.id.llPartner);

        honorWallLayout.setOnClickListener(this);
        vipImage.setOnClickListener(this);
        vipUpImage.setOnClickListener(this);
        userIdText.setOnClickListener(this);
        loadingView.setOnRefreshClickListener(this);
        scrollView.setScrollListener(this);
        // Guests never see the bottom action bar; refreshView also hides it when the profile shown
        // belongs to the logged-in account.
        if (LocalDataCache.getInstance().isGuest()) {
            bottomButtonLayout.setVisibility(View.GONE);
        } else {
            bottomButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            try {
                // Long.parseLong throws on a null or non-numeric string and the catch swallows it,
                // so an id not yet parsed stays 0; for example userId "42" with no targetId gives
                // selfUserId 42 and targetUserId 0.
                selfUserId = Long.parseLong(getArguments().getString("userId"));
                targetUserId = Long.parseLong(getArguments().getString("targetId"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        propsList = new ArrayList<>();
        honorList = new ArrayList<>();
        // Seeds the grid with default honors so the wall has content before the server profile
        // arrives.
        HonorManage.newInstance().initDefaultHonor(honorList);
        honorAdapter = new HonorAdapter(mContext, honorList, R.layout.list_honor_item);
        honorWallGrid.setAdapter(honorAdapter);
        notGetHonorText.setVisibility(View.GONE);
        honorWallGrid.setVisibility(View.VISIBLE);

        // Cached props show in the gift pager right away; refreshView later replaces them with the
        // target's own gifts.
        List<PropsItem> propsListTmp = LocalDataCache.getInstance().getPropsItems();
        propsList.clear();
        propsList.addAll(propsListTmp);

        // initData, the gift-success callback and onRefreshClick all use this one loader id, so
        // each restart drops the pending load and starts a fresh one for targetUserId.
        getLoaderManager().restartLoader(12306, null, this);
        // Builds the pager from the cached list; it is rebuilt after every successful refresh.
        initGiftPager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the user id text copies the target user id as decimal text.
            case R.id.tvUserId:
                GeneralUtils.copyText(String.valueOf(targetUserId), mContext);
                break;

            // Both VIP icons open VipActivity but log different event names, so the entry point
            // can be told apart in analytics.
            case R.id.ivVip:
                startActivity(new Intent(mContext, VipActivity.class));
                UmengUtil.logEvent("PersonalInfoIntoVip");
                break;

            case R.id.llHonorWall:
                // The honor wall title uses the nickname once a profile is loaded, otherwise the
                // generic title.
                Bundle bundle = new Bundle();
                bundle.putLong("honorWallFragment.otherId", targetUserId);
                TemplateUtils.startTemplate(mContext, HonorWallFragment.class,
                        userInfo != null ? mContext.getString(R.string.who_honor_wall, userInfo.getNickName()) : mContext.getString(R.string.honor_wall), bundle);
                break;

            case R.id.icVipUp:
                startActivity(new Intent(mContext, VipActivity.class));
                UmengUtil.logEvent("GrowthvalueIntoVip");
                break;

            case R.id.llGotoTribeInfo:
                // refreshView only attaches this listener when the user has a tribe and the viewer
                // is not a guest, but the null check still guards taps made before any load.
                if (userInfo != null) {
                    bundle = new Bundle();
                    bundle.putInt("me.or.others.info", 1);
                    bundle.putLong("tribe.id", userInfo.getClanId());
                    TemplateUtils.startTemplate(mContext, TribeInfoFragment.class, mContext.getString(R.string.tribe), bundle);
                }
                break;

            case R.id.llCheckIt:
                // Guests get a login tip; otherwise an existing partner opens the partner dialog,
                // and no partner opens the confession dialog.
                if (LocalDataCache.getInstance().isGuest()) {
                    AppDialog.showTip(mContext, mContext.getText(R.string.more_fragment_login_in).toString());
                } else if (userInfo != null) {
                    if (userInfo.getPartner() != null) {
                        final PartnerDialogFragment dialogFragment = PartnerDialogFragment.newInstance(userInfo.getUserId());
                        dialogFragment.show(getChildFragmentManager(), "partnerDialogFragment");
                    } else {
                        showConfessionDialog(userInfo);
                    }
                }
                break;

            case R.id.llFocus:
                // The focus and fans entries differ only in the list type argument, 0 here and 1
                // for fans; guests get the login tip instead.
                if (!LocalDataCache.getInstance().isGuest()) {
                    SpringboardLauncher.startRelationList(mContext, 0, nickName, false, selfUserId, targetUserId);
                    MobclickAgent.onEvent(mContext, "UserInfoFragment", "gotoUserFocus");
                } else {
                    AppDialog.showTip(mContext, mContext.getText(R.string.more_fragment_login_in).toString());
                }
                break;

            case R.id.llFans:
                if (!LocalDataCache.getInstance().isGuest()) {
                    SpringboardLauncher.startRelationList(mContext, 1, nickName, false, selfUserId, targetUserId);
                    MobclickAgent.onEvent(mContext, "UserInfoFragment", "gotoUserFans");
                } else {
                    AppDialog.showTip(mContext, mContext.getText(R.string.more_fragment_login_in).toString());
                }
                break;

            case R.id.llMoment:
                // Opens the target's moments with the cached nickname in the title.
                if (!LocalDataCache.getInstance().isGuest()) {
                    bundle = new Bundle();
                    bundle.putLong("userId", targetUserId);
                    TemplateUtils.startTemplate(mContext, PersonalCircleFragment.class, mContext.getString(R.string.others_friend_circle, nickName), bundle);
                } else {
                    AppDialog.showTip(mContext, mContext.getText(R.string.more_fragment_login_in).toString());
                }
                break;

            case R.id.llAddFriend:
                // Nothing happens when the profile is the viewer's own; otherwise friendState
                // chooses between sending a request and deleting.
                if (userInfo.getUserId() != AccountCenter.NewInstance().getUserId()) {
                    if (friendState == 0) {
                        showAddFriendDialog();
                    } else {
                        deleteFriend();
                    }
                }
                break;

            case R.id.llAddFocus:
                if (!LocalDataCache.getInstance().isGuest()) {
                    // The focus button is made unclickable until postData runs, so repeated taps
                    // cannot send overlapping follow requests with the same focusState.
                    new RelationManageTask(mContext, focusState, targetUserId, this).executeOnExecutor(App.executorService);
                    addFocusLayout.setClickable(false);
                }
                break;

            case R.id.llGift:
                // Gift giving is offered only once a profile is loaded and only for someone other
                // than the viewer.
                if (userInfo != null && userInfo.getUserId() != AccountCenter.NewInstance().getUserId()) {
                    GiftGivingDialogFragment dialogFragment = GiftGivingDialogFragment.newInstance(userInfo.getIsFriend(), userInfo.getUserId() + "");
                    dialogFragment.show(getChildFragmentManager(), "gameVersionFragment");
                    dialogFragment.setOnGiftGivingSuccessfulListener(new GiftGivingDialogFragment.OnGiftGivingSuccessfulListener() {
                        @Override
                        public void onPropsGiven(String propsId) {
                            // Adds one to the quantity of the first item whose id matches,
                            // re-sorts and refreshes the pager locally, then reloads the profile
                            // so the counts match the server. An id not found in the list changes
                            // no quantity, but the sort, refresh and reload still run.
                            if (propsId != null && propsList != null && giftPagerAdapter != null) {
                                for (PropsItem propsItem : propsList) {
                                    if (propsItem.getPropsId().equals(propsId)) {
                                        propsItem.setQty(propsItem.getQty() + 1);
                                        break;
                                    }
                                }
                                sortGifts();
                                giftPagerAdapter.refreshAdapters(propsId);
                                // The dialog can report after the fragment is detached, and the
                                // loader manager needs an attached fragment, so the reload is
                                // skipped then.
                                if (isAdded()) {
                                    getLoaderManager().restartLoader(12306, null, UserInfoFragment.this);
                                }
                            }
                        }
                    });


                }
                break;
        }
    }

    /**
     * Asks for confirmation first; the delete request is sent only from the confirm button.
     */
    private void deleteFriend() {
        final List<Long> userIds = new ArrayList<>();
        userIds.add(userInfo.getUserId());
        AppDialog.showConfirmDialog(mContext, mContext.getString(R.string.deleteFriendMsg), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebApiClient.deleteFriends(mContext, userIds, new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleResult((HttpResult) obj);
                    }

                    public void handleResult(HttpResult result) {
                        // Only result code 1 changes local state: the friend leaves the cache,
                        // other screens are told by broadcast to update their friend list, and the
                        // button returns to the add state.
                        if (result.getCode() == 1) {
                            FriendCacheManager.getInstance().removeFriend(userInfo.getUserId());
                            mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.action.update.friend.list.onUiChange"));
                            friendState = 0;
                            addFriendText.setText(mContext.getString(R.string.addFriend));
                            addFriendImage.setEnabled(true);
                        }
                    }

                    // Errors are ignored, so friendState and the button stay as they were.
                    @Override
                    public void onError(String errorInfo) {

                    }
                });
                userIds.clear();
            }
        });
    }

    @Override
    public Loader<UserInfo> onCreateLoader(int id, Bundle args) {
        // Always loads the profile of targetUserId, whatever id the restart passed.
        return new LoadUserInfo(mContext, targetUserId);

    }

    @Override
    public void onLoadFinished(Loader<UserInfo> loader, UserInfo result) {
        // A null result marks the page failed but keeps any earlier userInfo, so refreshView still
        // shows the last good data; with no earlier data it falls to its empty branch.
        if (result != null) {
            userInfo = result;
            loadingView.success();
        } else {
            loadingView.failed(R.string.refresh_failed);
        }
        refreshView();
    }

    /**
     * Copies every shown field from userInfo into the views and sets the state used by the click
     * handlers; with no profile it detaches the navigation listeners and shows placeholders.
     */
    private void refreshView() {
        if (userInfo != null) {
            // Cached so later titles need no null check.
            nickName = userInfo.getNickName() != null ? userInfo.getNickName() : "";
            String name = userInfo.getNickName() == null ? "" : userInfo.getNickName();
            nameText.setText(name);
            detailText.setText(String.format(mContext.getString(R.string.meIntroduce), userInfo.getDetails() != null ? userInfo.getDetails() : ""));
            UserIconHelper.loadAvatar(mContext, userInfo.getLv(), userInfo.getPicUrl(), iconImage, iconBgImage); //设置头像
            UserIconHelper.setVipInfo(mContext, nameText, vipImage, vipBgView
                    , userInfo.getVip(), userInfo.isSpecial(), userInfo.getCupId(), honorImage, honorBgView);

            UserIconHelper.setVipSkin(mContext, userInfo.getSkinId(),
                    vipBgImage, vipBgUpImage, bgLayout);

            // The listener reads userInfo when tapped, so it always shows the latest loaded
            // picture.
            iconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigIconFragment.newInstance(userInfo.getPicUrl()).show(mContext);
                }
            });

            // On the viewer's own profile, the partner section and the action bar are hidden.
            if (AccountCenter.NewInstance().getUserId() == userInfo.getUserId()) {
                partnerLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
            }

            SexType.setSexIcon(userInfo.getSex(), sexImage, mContext);
            userIdText.setText(String.format(mContext.getString(R.string.roomID), userInfo.getUserId()));
            charmText.setText(String.format(mContext.getString(R.string.charm_value), userInfo.getCharm()));
            growthValueText.setText(String.format(mContext.getString(R.string.me_fragment_lv), userInfo.getLv()));
            // Any VIP value other than 0 shows the upgrade icon.
            if (userInfo.getVip() != 0) {
                vipUpImage.setVisibility(View.VISIBLE);
            } else {
                vipUpImage.setVisibility(View.GONE);
            }
            // Converts the average from milliseconds to minutes: 150000 becomes 150, then 2.5,
            // shown as "2.50". The same minute value feeds the percentile text below.
            Double gameTimeAvg = userInfo.getGameTimeAvg() / 1000L / 60.0;
            DecimalFormat df = new DecimalFormat("#.00");
            gameTimeAvgText.setText(String.format(mContext.getString(R.string.minutes),
                    df.format(gameTimeAvg.floatValue())));

            moreThanText.setText(String.format(mContext.getString(R.string.moreThan),
                    df.format(DurationUtils.getMoreThanPercent(gameTimeAvg.doubleValue()))));

            // A clan id of 0 means no tribe: the text says so and tapping does nothing. Guests
            // also get no tribe listener.
            if (userInfo.getClanId() != 0) {
                tribeNameText.setText(userInfo.getClanName());
                tribeInfoLayout.setOnClickListener(LocalDataCache.getInstance().isGuest() ? null : this);
            } else {
                tribeNameText.setText(mContext.getString(R.string.no_tribe));
                tribeInfoLayout.setOnClickListener(null);
            }

            ViewHelper.setClanLevelIcon(tribeLevelImage, userInfo.getClanLv());

            // Guests get no listeners on the follow, friend and gift buttons, so those taps do
            // nothing.
            if (!LocalDataCache.getInstance().isGuest()) {
                addFocusLayout.setOnClickListener(this);
                addFriendLayout.setOnClickListener(this);
                giftLayout.setOnClickListener(this);
                // Server flags set the local friend and follow states, overwriting any change made
                // since the last load.
                if (userInfo.getIsFriend()) {
                    friendState = 1;
                    addFriendText.setText(mContext.getString(R.string.delFriend));
                    addFriendImage.setEnabled(false);
                } else {
                    friendState = 0;
                    addFriendText.setText(mContext.getString(R.string.addFriend));
                    addFriendImage.setEnabled(true);
                }

                if (userInfo.getIsFollow()) {
                    focusState = 3;
                    addFocusText.setText(mContext.getString(R.string.quitFocus));
                    addFocusImage.setEnabled(false);
                } else {
                    focusState = 2;
                    addFocusText.setText(mContext.getString(R.string.addFocus));
                    addFocusImage.setEnabled(true);
                }
            }
            // The counters stay clickable for guests, and onClick shows them the login tip.
            focusLayout.setOnClickListener(this);
            fansLayout.setOnClickListener(this);
            momentLayout.setOnClickListener(this);
            fansText.setText(String.valueOf(userInfo.getFansCount()));
            focusText.setText(String.valueOf(userInfo.getFollowCount()));
            momentText.setText(String.valueOf(userInfo.getCircleNum()));
            // Rebuilds the gift list from the profile: each gift id is looked up in the local
            // props table, its quantity is set from the gift, and ids not in the table are
            // dropped. For example, gifts A×2 and B×5, where B is unknown locally, leave one item,
            // A with quantity 2.
            propsList.clear();
            List<Gift> uGifts = userInfo.getGifts();
            if (uGifts != null) {
                for (Gift gift : uGifts) {
                    PropsItem propsItem = PropsManage.newInstance().findById(gift.getGiftId());
                    if (propsItem != null) {
                        propsItem.setQty(gift.getQty());
                        propsList.add(propsItem);
                    }
                }
            }
            // A non-empty honor list is first passed to HonorManage, then copied into the
            // adapter's list and run through initDefaultHonor, as at startup; both branches keep
            // the grid visible.
            if (userInfo.getHonor().size() > 0) {
                HonorManage.newInstance().refreshHonor(userInfo.getHonor());
                honorList.clear();
                honorList.addAll(userInfo.getHonor());
                HonorManage.newInstance().initDefaultHonor(honorList);
                honorAdapter.notifyDataSetChanged();
                notGetHonorText.setVisibility(View.GONE);
                honorWallGrid.setVisibility(View.VISIBLE);
            } else {
                notGetHonorText.setVisibility(View.GONE);
                honorWallGrid.setVisibility(View.VISIBLE);
            }
            // A manager flag of 1 swaps the honor and VIP badges for the manager icons.
            if (userInfo.getIsManager() == 1) {
                managerImage.setVisibility(View.VISIBLE);
                honorImage.setVisibility(View.GONE);
                vipImage.setVisibility(View.GONE);
                vipBgView.setVisibility(View.GONE);
                managerIconImage.setVisibility(View.VISIBLE);
            }

            // Always clickable once loaded, because onClick chooses the action from the partner
            // state and guest status.
            checkItLayout.setOnClickListener(this);

            // The same button reads as "check it" when a partner exists and as a confession prompt
            // when not, matching the branch in onClick.
            if (userInfo.getPartner() != null) {
                hasPartnerLayout.setVisibility(View.VISIBLE);
                noPartnerText.setVisibility(View.GONE);
                SexType.setSexIcon(userInfo.getPartner().getSex(), partnerSexImage, mContext);
                partnerNameText.setText(userInfo.getPartner().getNickName());
                checkItText.setText(mContext.getString(R.string.check_it_now));
            } else {
                hasPartnerLayout.setVisibility(View.GONE);
                noPartnerText.setVisibility(View.VISIBLE);
                checkItText.setText(mContext.getString(R.string.user_info_confession));
            }
            // Sorting must come before the pager rebuild so the first page shows the largest
            // quantities.
            sortGifts();
            initGiftPager();
        } else {
            // No profile has ever loaded, so the navigation taps that need profile data are
            // disabled and zeros are shown.
            fansLayout.setOnClickListener(null);
            focusLayout.setOnClickListener(null);
            momentLayout.setOnClickListener(null);
            tribeInfoLayout.setOnClickListener(null);
            checkItLayout.setOnClickListener(null);
            growthValueText.setText(String.format(mContext.getString(R.string.me_fragment_lv), "0"));
            gameTimeAvgText.setText(String.format(mContext.getString(R.string.minutes), "0"));
            moreThanText.setText(String.format(mContext.getString(R.string.moreThan),
                    "0"));
            nameText.setText("");
            detailText.setText("");
        }
    }

    /**
     * Sorts propsList in place by quantity, largest first: for quantities 3 and 7 the comparator
     * returns 7 − 3 = 4, so the item with 3 goes after the one with 7.
     */
    private void sortGifts() {
        Collections.sort(propsList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareQty((PropsItem) o1, (PropsItem) o2);
            }

            private int compareQty(PropsItem propsItem, PropsItem propsItem1) {
                return propsItem1.getQty() - propsItem.getQty();
            }
        });
    }

    /**
     * No loader data is held apart from userInfo, which is kept for the page.
     */
    @Override
    public void onLoaderReset(Loader<UserInfo> loader) {

    }

    /**
     * Receives the follow result from RelationManageTask, which was given this fragment as its
     * poster. Any reply makes the buttons clickable again, and only a reply containing "OK"
     * anywhere counts as success.
     */
    @Override
    public void postData(String data) {
        addFocusLayout.setClickable(true);
        addFriendLayout.setClickable(true);
        if (data != null && data.contains("OK")) {
            updateFocusState(true);
        } else {
            updateFocusState(false);
        }
    }

    /**
     * A failure, or a fragment no longer attached to an activity, leaves focusState unchanged, so
     * the next tap sends the same request again. On success, state 2 becomes 3 and 3 becomes 2,
     * with the button text and analytics events to match.
     */
    private void updateFocusState(boolean isSuccess) {
        if (getActivity() != null && isSuccess) {
            if (focusState == 2) {
                focusState = 3;
                addFocusText.setText(mContext.getString(R.string.quitFocus));
                addFocusImage.setEnabled(false);
                MobclickAgent.onEvent(mContext, "UserInfoFragment", "focus");
                MobclickAgent.onEvent(mContext, "focus", "UserInfoFragment");
            } else {
                focusState = 2;
                addFocusText.setText(mContext.getString(R.string.addFocus));
                addFocusImage.setEnabled(true);
                MobclickAgent.onEvent(mContext, "UserInfoFragment", "quitFocus");
                MobclickAgent.onEvent(mContext, "quitFocus", "UserInfoFragment");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the viewer's own profile, the name, sex, details and picture are refreshed from the
        // account data, so edits made on other screens show on return without a reload.
        if (userInfo != null && AccountCenter.NewInstance().getUserId() == userInfo.getUserId()) {
            userInfo.setNickName(AccountCenter.NewInstance().getNickName());
            userInfo.setSex(AccountCenter.NewInstance().getSex());
            userInfo.setDetails(AccountCenter.NewInstance().getDetails());
            userInfo.setPicUrl(AccountCenter.NewInstance().getPicUrl());
            refreshView();
        }

        // Paired with onPageEnd in onPause so page time is tracked only while the fragment is
        // resumed.
        MobclickAgent.onPageStart("UserInfoFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserInfoFragment");
    }

    /**
     * The request is sent with the text as typed, which may be empty; cancel just closes the
     * dialog.
     */
    private void showAddFriendDialog() {
        final AppDialog dialog = new AppDialog(mContext, false, R.layout.dialog_app_title_edit_text_yes_no);
        View view = dialog.getContentView();
        final EditText text = (EditText) view.findViewById(R.id.etMsg);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFriendRequest(text.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Any successful callback shows the "request sent" message; the result is only logged as null
     * or not null, and its code is not read.
     */
    private void sendFriendRequest(String msg) {
        WebApiClient.sendFriendRequest(mContext, userInfo.getUserId(), msg, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResult((HttpResult) obj);
            }

            public void handleResult(HttpResult result) {
                Log.e("UserInfoFragment", result == null ? "null" : "unNull");
                GeneralUtils.showMessage(mContext, mContext.getString(R.string.friend_manage_send_request_success));
            }

            @Override
            public void onError(String errorInfo) {
                // Errors are only logged, and the user sees nothing.
                Log.e("UserInfoFragment", errorInfo == null ? "null" : errorInfo);
            }
        });
    }

    /**
     * Replaces the adapter with one built on propsList and creates one dot for each page the
     * adapter reports, so a change in page count after sorting or reloading is reflected.
     */
    private void initGiftPager() {
        giftPagerAdapter = new GiftPagerAdapter(mContext, propsList, true, false);
        giftViewPager.setAdapter(giftPagerAdapter);
        pointsLayout.removeAllViews();
        for (int i = 0; i < giftPagerAdapter.getCount(); i++) {
            View view = new View(mContext);
            // Sizes are raw pixels: each dot is 15×15 with 8 px on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            view.setLayoutParams(params);
            params.leftMargin = 8;
            params.rightMargin = 8;
            view.setLayoutParams(params);
            pointsLayout.addView(view);
        }
        // Highlights the current page right away, before any page change event fires.
        updatePoint();

        // Every page change updates the dots to follow the selected page.
        giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePoint();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Gives the dot at the pager's current index the selected background and all the others the
     * normal one; with 3 pages and page 1 current, only the middle dot is highlighted.
     */
    public void updatePoint() {
        for (int i = 0; i < pointsLayout.getChildCount(); i++) {
            if (i == giftViewPager.getCurrentItem()) {
                pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_pre);
            } else {
                pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_nor);
            }
        }
    }

    @Override
    public void onRefreshClick() {
        // Restarts the shared loader and shows the spinner again; the outcome is reported through
        // onLoadFinished.
        getLoaderManager().restartLoader(12306, null, this);
        loadingView.start();
    }

    /**
     * The send and cancel buttons log the same analytics event names as the friend-request flow.
     */
    private void showConfessionDialog(final UserInfo info) {
        final AppDialog dialog = new AppDialog(mContext, false, R.layout.dialog_app_title_confession_edit_text_yes_no);
        View view = dialog.getContentView();
        final EditText messageInput = (EditText) view.findViewById(R.id.etMsg);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MobclickAgent.onEvent(mContext, "SearchActivity", "cancelSendFriendRequest");
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target is the profile that was loaded when the dialog was opened.
                sendConfession(info, messageInput.getText().toString());
                dialog.dismiss();
                MobclickAgent.onEvent(mContext, "sendFriendRequest", "searchActivity");
                MobclickAgent.onEvent(mContext, "SearchActivity", "sureSendFriendRequest");
            }
        });
        dialog.show();
    }

    private void sendConfession(final UserInfo info, String msg) {

        // Proposing to oneself is refused locally, before any request is sent.
        if (AccountCenter.NewInstance().getUserId() == info.getUserId()) {
            ToastUtils.toast(mContext, mContext.getString(R.string.partner_confession_no_me));
            return;
        }

        // Only an exactly empty message is replaced by the default text; whitespace-only text is
        // sent as typed.
        if ("".equals(msg)) {
            msg = mContext.getString(R.string.partner_confession_default);
        }

        WebApiClient.confession(mContext, info.getUserId(), msg, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                HttpResponse response = (HttpResponse) obj;
                handleResponse(response);
            }

            public void handleResponse(HttpResponse response) {

                // Each known code maps to one toast, except 3, which offers to open the props mall
                // on confirm; codes outside 1 to 6 give no feedback.
                if (response.getCode() == 1) // 成功
                {
                    ToastUtils.toast(mContext, mContext.getString(R.string.partner_confession_sent));
                } else if (response.getCode() == 2) // 自己已有情侣
                {
                    ToastUtils.toast(mContext, mContext.getString(R.string.partner_confession_me_have_partner));
                } else if (response.getCode() == 3) // 没有钻戒
                {
                    AppDialog.showConfirmDialog(mContext,
                            mContext.getString(R.string.partner_confession_no_ring),
                            null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, PropsMallActivity.class));

                                }
                            });
                } else if (response.getCode() == 4) // 发送失败
                {
                    ToastUtils.toast(mContext, mContext.getString(R.string.sendFailure));
                } else if (response.getCode() == 5) // 对方有情侣
                {
                    ToastUtils.toast(mContext, mContext.getString(R.string.partner_confession_have_partner));
                } else if (response.getCode() == 6) // 不允许自己
                {
                    ToastUtils.toast(mContext, mContext.getString(R.string.partner_confession_no_me));
                }
            }

            @Override
            public void onError(String errorInfo) {
                // A transport error shows the same failure toast as result code 4.
                ToastUtils.toast(mContext, mContext.getString(R.string.sendFailure));
            }
        });
    }

    @Override
    public void onScroll(int y, float headerHeight) {
        // The top bar's alpha follows the scroll depth as a fraction of the header height: y 150
        // with a header of 300 gives 0.5. A header height of −1 skips the update, as does a host
        // that is not UserInfoActivity.
        if (headerHeight != -1 && mContext instanceof UserInfoActivity) {
            ((UserInfoActivity) mContext).setTopBarAlpha(y / headerHeight);
        }
    }
}
