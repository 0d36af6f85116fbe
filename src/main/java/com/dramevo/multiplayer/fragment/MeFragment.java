/*
 * Builds the account screen. On every resume it reads the logged-in account from AccountCenter and
 * fills in the profile, currency, social counts, partner, VIP and growth views; when nobody is
 * logged in it resets them to fixed defaults. All clickable rows and icons go through one onClick
 * switch keyed on view id, which opens activities, template fragments or springboard screens and
 * usually logs an analytics event. A broadcast receiver is registered in onCreate and unregistered
 * in onDestroy; depending on the action it updates the mail badge, updates the cultivate info or
 * starts a reload. A reload runs LoadMeFragmentTask with this fragment as its DataPoster, and the
 * result comes back through postData into updateAccount. The canRefresh flag makes sure only one
 * load runs at a time.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.activity.AllRankingActivity;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.activity.MyPropsActivity;
import com.dramevo.multiplayer.activity.MyResourceActivity;
import com.dramevo.multiplayer.activity.PropsMallActivity;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.loader.CheckAppVersion;
import com.dramevo.multiplayer.data.loader.LoadMeFragmentTask;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.EnergyUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.RegionDataUtils;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.MeItemView;
import com.dramevo.multiplayer.view.RoundImageView;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.refresh.listener.RefreshListener;

/**
 * Acts as the click handler for every row, as the DataPoster that receives reloaded account data,
 * and as the pull-to-refresh listener.
 */
public class MeFragment extends Fragment implements View.OnClickListener, DataPoster, RefreshListener {
    /**
     * These two action names appear both in the IntentFilter built in onCreate and in the
     * ActionReceiver switch, so senders must use exactly these strings.
     */
    public static final String updateMsgStateAction = "updateMsgState";
    public static final String updateCultivateAction = "updateCultivate";

    /**
     * Created and registered only once, in onCreate, guarded by a null check. onDestroy
     * unregisters it and sets it back to null.
     */
    private ActionReceiver actionReceiver;
    private RoundImageView iconBgImage;
    private TextView friendText;
    private TextView fansText;
    private TextView userIdText;
    private TextView growthText;
    private TextView partnerNameText;
    private TextView noPartnerText;

    private ImageView vipIcon;
    private ImageView vipUpIcon;
    private ImageView honorIcon;
    private TextView diamondText;
    private TextView goldText;
    private TextView detailText;
    private TextView focusText;
    private RefreshLayout refreshLayout;
    private ImageView addDiamondIcon;
    private ImageView addGoldIcon;
    private View vipBackground;
    private View honorBackground;
    private ImageView managerIcon;

    private RelativeLayout updateInfoLayout;
    private MeItemView vipItem;
    private MeItemView propsMallItem;
    private MeItemView myMsgItem;
    private MeItemView everyDayTaskItem;
    private MeItemView rankingItem;
    private LinearLayout gameSettingLayout;
    private MeItemView changePasswordItem, cloudServerItem;
    private MeItemView clearCacheItem;
    private MeItemView commonProblemsItem;
    private MeItemView feedbackItem;
    private MeItemView versionUpdateItem;
    private MeItemView aboutMeItem;
    private MeItemView accountSettingItem;
    private MeItemView myResourceItem;
    private MeItemView logoutItem;
    private MeItemView myBagItem;
    private MeItemView thankListItem;
    private MeItemView platformSetItem;
    private MeItemView switchVersionItem;

    private TextView nameText;
    private TextView experienceText;
    private ImageView pointIcon;
    private ImageView partnerSexIcon;
    private TextView energyText;

    private LinearLayout hasPartnerLayout;

    private ProgressBar experienceBar, energyBar;
    private ImageView newMsgIcon;

    private String argParam1;
    private String argParam2;
    /**
     * Set to the host activity in onCreate. It is used for every string lookup, toast and launch,
     * so any method that runs before onCreate would see null.
     */
    private Context context;
    private RoundImageView iconImage;
    /**
     * Holds the host activity cast in onAttach. It is cleared in onDetach, so dispatchInteraction
     * does nothing while the fragment is detached.
     */
    private FragmentInteractionListener interactionListener;
    private ImageView addStaminaIcon;
    private ImageView sexIcon;

    /**
     * Any value posted here must be an AccountCenter or null, or the cast throws
     * ClassCastException. A null result passes the cast, and updateAccount then only ends the
     * refresh.
     */
    @Override
    public void postData(Object o) {
        updateAccount((AccountCenter) o);
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeFragment.
     */
    public static MeFragment newInstance(String param1, String param2) {
        MeFragment fragment = new MeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The arguments Bundle is read back in onCreate under the same ARG_PARAM keys.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These keys link newInstance to onCreate, so the two must stay in step.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment is built with the plain constructor instead of
        // newInstance. In that case both param fields stay null.
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
        // onCreate runs after onAttach, so getActivity() already returns the host here.
        context = getActivity();
        // The guard stops a second registration if onCreate runs again before onDestroy has
        // cleared the field.
        if (actionReceiver == null) {
            actionReceiver = new ActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(updateMsgStateAction);
            filter.addAction(updateCultivateAction);
            // These four literal actions must match the string cases in ActionReceiver.onReceive
            // character for character, or the broadcast is received but ignored.
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.load.friend.complete");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.new.follower");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.pay.success");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.on.refresh");
            GeneralUtils.registerAppReceiver(context, actionReceiver, filter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_me, container, false);

        // Each cast must match the widget type declared in fragment_me for that id, or inflation
        // succeeds and this line throws ClassCastException.
        iconImage = (RoundImageView) view.findViewById(R.id.ivIcon);
        iconBgImage = (RoundImageView) view.findViewById(R.id.ivIconBg);
        userIdText = (TextView) view.findViewById(R.id.tvUserId);
        growthText = (TextView) view.findViewById(R.id.tvGrowthValue);
        diamondText = (TextView) view.findViewById(R.id.tvDiamondValue);
        goldText = (TextView) view.findViewById(R.id.tvGoldValue);
        detailText = (TextView) view.findViewById(R.id.tvDetail);
        focusText = (TextView) view.findViewById(R.id.tvFocus);
        fansText = (TextView) view.findViewById(R.id.tvFans);
        friendText = (TextView) view.findViewById(R.id.tvFriend);
        experienceText = (TextView) view.findViewById(R.id.tvExperience);
        energyText = (TextView) view.findViewById(R.id.tvEnergyValue);
        nameText = (TextView) view.findViewById(R.id.tvName);
        experienceBar = (ProgressBar) view.findViewById(R.id.pbExperienceValue);
        energyBar = (ProgressBar) view.findViewById(R.id.pbEnergyValue);
        vipIcon = (ImageView) view.findViewById(R.id.ivVip);
        vipUpIcon = (ImageView) view.findViewById(R.id.icVipUp);
        honorIcon = (ImageView) view.findViewById(R.id.ivHonor);
        addDiamondIcon = (ImageView) view.findViewById(R.id.ivAddDiamond);
        addGoldIcon = (ImageView) view.findViewById(R.id.ivAddGold);
        pointIcon = (ImageView) view.findViewById(R.id.ivPoint3);
        addStaminaIcon = (ImageView) view.findViewById(R.id.ivAddStamina);
        sexIcon = (ImageView) view.findViewById(R.id.ivSex);
        managerIcon = (ImageView) view.findViewById(R.id.ivManager);

        //编辑资料布局
        updateInfoLayout =  (RelativeLayout) view.findViewById(R.id.rlUpdateInfo);
        vipItem = (MeItemView) view.findViewById(R.id.rlVip);
        propsMallItem = (MeItemView) view.findViewById(R.id.rlPropsMall);
        myMsgItem = (MeItemView) view.findViewById(R.id.rlMyMsg);
        everyDayTaskItem = (MeItemView) view.findViewById(R.id.rlEveryDayTask);
        rankingItem = (MeItemView) view.findViewById(R.id.rlRanking);
        gameSettingLayout = (LinearLayout) view.findViewById(R.id.rlGameSetting);
        changePasswordItem = (MeItemView) view.findViewById(R.id.rlChangePassword);
        feedbackItem = (MeItemView) view.findViewById(R.id.rlFeedback);
        versionUpdateItem = (MeItemView) view.findViewById(R.id.rlVersionUpdate);
        aboutMeItem = (MeItemView) view.findViewById(R.id.rlAboutMe);
        myResourceItem = (MeItemView) view.findViewById(R.id.rlMyResource);
        logoutItem = (MeItemView) view.findViewById(R.id.rlLogout);
        switchVersionItem = (MeItemView) view.findViewById(R.id.rlSwitchVersion);
        accountSettingItem = (MeItemView) view.findViewById(R.id.rlAccountSetting);
        commonProblemsItem = (MeItemView) view.findViewById(R.id.rlCommonProblems);
        myBagItem = (MeItemView) view.findViewById(R.id.rlMyBag);
        thankListItem = (MeItemView) view.findViewById(R.id.rlThankList);
        newMsgIcon = (ImageView) view.findViewById(R.id.ivNewMsg);
        platformSetItem = (MeItemView) view.findViewById(R.id.rlPlatformSet);
        cloudServerItem = (MeItemView) view.findViewById(R.id.rlCloudServer);
        clearCacheItem = (MeItemView) view.findViewById(R.id.rlClearCache);
        vipBackground = view.findViewById(R.id.vVipBg);
        honorBackground = view.findViewById(R.id.vHonorBg);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        partnerSexIcon = (ImageView) view.findViewById(R.id.ivPartnerSex);
        hasPartnerLayout = (LinearLayout) view.findViewById(R.id.llHasPartner);

        noPartnerText = (TextView) view.findViewById(R.id.tvNoPartner);
        partnerNameText = (TextView) view.findViewById(R.id.tvPartnerName);

        // Each view registered here has a matching case in onClick. A new clickable view needs
        // both a listener here and a case there, or taps on it do nothing.
        platformSetItem.setOnClickListener(this);
        view.findViewById(R.id.rlFans).setOnClickListener(this);
        view.findViewById(R.id.llFocus).setOnClickListener(this);
        view.findViewById(R.id.llFriend).setOnClickListener(this);
        updateInfoLayout.setOnClickListener(this);
        everyDayTaskItem.setOnClickListener(this);
        rankingItem.setOnClickListener(this);
        gameSettingLayout.setOnClickListener(this);
        changePasswordItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        versionUpdateItem.setOnClickListener(this);
        aboutMeItem.setOnClickListener(this);
        myResourceItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);
        switchVersionItem.setOnClickListener(this);
        accountSettingItem.setOnClickListener(this);
        commonProblemsItem.setOnClickListener(this);
        myBagItem.setOnClickListener(this);
        vipItem.setOnClickListener(this);
        propsMallItem.setOnClickListener(this);
        myMsgItem.setOnClickListener(this);
        vipIcon.setOnClickListener(this);
        addDiamondIcon.setOnClickListener(this);
        addGoldIcon.setOnClickListener(this);
        cloudServerItem.setOnClickListener(this);
        addStaminaIcon.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        thankListItem.setOnClickListener(this);
        view.findViewById(R.id.llPartner).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, so the views already exist. refreshUserInfo never changes
        // these two rows, so the visibility set here lasts for the life of the view.
        super.onActivityCreated(savedInstanceState);
        switchVersionItem.setVisibility(View.GONE);
        thankListItem.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // This method is called from onResume, from the friend-loaded broadcast and from
        // updateAccount. It needs the views from onCreateView and always rereads AccountCenter, so
        // it redraws everything on each call.
        if (AccountCenter.isLogin()) {
            AccountCenter accountCenter = AccountCenter.NewInstance();
            UserIconHelper.loadAvatar(context, accountCenter.getLv(), accountCenter.getPicUrl(), iconImage, iconBgImage);
            UserIconHelper.setHonorIcon(context, accountCenter.isSpecial(), accountCenter.getCupId(), honorIcon, honorBackground);
            SexType.setSexIcon(accountCenter.getSex(), sexIcon, context);
            // Only a manager flag of exactly 1 shows the icon. Any other value, including 2, hides
            // it.
            managerIcon.setVisibility(accountCenter.getIsManager() == 1 ? View.VISIBLE : View.GONE);
            userIdText.setText(String.format(context.getString(R.string.userId), accountCenter.getUserId()));
            growthText.setText(String.format(context.getString(R.string.me_fragment_lv), accountCenter.getGrowth()));
            diamondText.setText(String.valueOf(accountCenter.getDiamonds()));
            goldText.setText(String.valueOf(accountCenter.getGold()));
            // A null intro is swapped for "" because String.format would otherwise print the word
            // null into the text.
            detailText.setText(String.format(context.getString(R.string.meIntroduce), accountCenter.getDetails() != null ? accountCenter.getDetails() : ""));
            nameText.setText(accountCenter.getNickName());
            fansText.setText(String.valueOf(accountCenter.getFansCount()));
            focusText.setText(String.valueOf(accountCenter.getFollowCount()));
            friendText.setText(String.valueOf(accountCenter.getFriendCount()));
            // The change-password row is hidden in both branches. Of the two, only the logout
            // row's visibility depends on login state.
            changePasswordItem.setVisibility(View.GONE);
            logoutItem.setVisibility(View.VISIBLE);

            // With no partner, the whole partner block is replaced by the placeholder text. The
            // old partner name is not cleared here, it is only hidden.
            if (accountCenter.getPartner() != null) {
                hasPartnerLayout.setVisibility(View.VISIBLE);
                noPartnerText.setVisibility(View.GONE);
                SexType.setSexIcon(accountCenter.getPartner().getSex(), partnerSexIcon, context);
                partnerNameText.setText(accountCenter.getPartner().getNickName());
            } else {
                hasPartnerLayout.setVisibility(View.GONE);
                noPartnerText.setVisibility(View.VISIBLE);
            }

            String platform = AccountCenter.NewInstance().getPlatform();
            // The match ignores case, so "APP" and "App" count the same as "app". A null platform
            // takes the else branch.
            if (platform != null && platform.equalsIgnoreCase("app")) {
                accountSettingItem.setVisibility(View.VISIBLE);
            } else {
                accountSettingItem.setVisibility(View.GONE);
            }

            // The VIP level comes straight from the account. The logged-out branch calls the same
            // helper with level 0, which gives the badge's no-VIP state.
            UserIconHelper.setVipBadge(context, nameText, vipIcon, vipBackground, AccountCenter.NewInstance().getVip(), 1);

            // In the logged-in branch this icon is only ever made visible. It is hidden again only
            // by a logged-out refresh.
            if (AccountCenter.NewInstance().getVip() > 0) {
                vipUpIcon.setVisibility(View.VISIBLE);
            }

            updateGameSettingTip();
            accountSettingItem.setVisibility(View.VISIBLE);

            // The same call also runs when the updateCultivate broadcast arrives, so growth and
            // energy stay current between full refreshes.
            EnergyUtils.showCultivateInfo(growthText, experienceText,
                    experienceBar, energyText, energyBar);
            // Pull-to-refresh is wired only in the logged-in branch. A new header view is inflated
            // each time this branch runs.
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setRefreshHeaderView(LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
            refreshLayout.setSwipeStyle(0);
        } else {
            // Logged-out defaults: level 1 head image, honor hidden, VIP level 0, sex icon 1 for
            // both users, and zero for every count and currency.
            UserIconHelper.setHeadImage(context, 1, iconImage);
            UserIconHelper.hideHonorViews(honorIcon, honorBackground);
            UserIconHelper.setLevelIcon(context, 1, 0, iconBgImage);
            UserIconHelper.setVipBadge(context, nameText, vipIcon, vipBackground, 0, 1);
            SexType.setSexIcon(1, sexIcon, context);
            SexType.setSexIcon(1, partnerSexIcon, context);
            partnerNameText.setText("");
            userIdText.setText(String.format(context.getString(R.string.userId), ""));
            growthText.setText(String.format(context.getString(R.string.userGrowthValue), 0));
            diamondText.setText(String.valueOf(0));
            goldText.setText(String.valueOf(0));
            detailText.setText(String.format(context.getString(R.string.meIntroduce), ""));
            fansText.setText("0");
            focusText.setText("0");
            friendText.setText("0");
            vipUpIcon.setVisibility(View.GONE);
            accountSettingItem.setVisibility(View.GONE);
            changePasswordItem.setVisibility(View.GONE);
            logoutItem.setVisibility(View.GONE);
        }

        // The VIP red point shows only for a non-VIP user whose flag under the key "prefix:" plus
        // user id is still at its default of true. For example, user 42 reads "prefix:42". Once
        // the VIP row saves false under that key, the next refresh hides the point.
        if (AccountCenter.NewInstance().isVip() || !LocalDataCache.getInstance().getDefaultBoolean("prefix:" + String.valueOf(AccountCenter.NewInstance().getUserId()), true)) {
            vipItem.hidePoint();
        } else {
            vipItem.showPoint();
        }

        // The unread count is read from the local mail store on every refresh, and the same lookup
        // runs on the updateMsgState broadcast.
        updateMessageBadge(MailManage.newInstance().unreadMessageNumber());
    }

    /**
     * 有未读邮件显示小红点
     * @param count
     */
    public void updateMessageBadge(int count) {
        // The point shows if either test passes. With the SDK unavailable and a count of 0 it is
        // hidden; with a count of 3 it shows whatever the SDK state.
        if (ThirdPartySdkManager.getInstance().isAvailable() || count > 0) {
            myMsgItem.showPoint();
        } else {
            myMsgItem.hidePoint();
        }
    }

    /**
     * 更新游戏服务器选择配置显示
     */
    private void updateGameSettingTip() {
        ((TextView) gameSettingLayout.findViewById(R.id.tvGameSettingTip)).setText(RegionDataUtils.getCurrentRegionName());
    }

    /**
     * Forwards to the host only while it is attached; otherwise the call is dropped.
     */
    public void dispatchInteraction(Uri uri) {
        if (interactionListener != null) {
            interactionListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement FragmentInteractionListener fails at
        // once, rather than failing later in dispatchInteraction.
        try {
            interactionListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the detached host is never called back.
        interactionListener = null;
    }

    @Override
    public void onClick(View v) {
        // The id is read once per click. The own-profile and springboard cases pass it as both the
        // viewer and the target.
        long userId = AccountCenter.NewInstance().getUserId();
        Intent intent;
        switch (v.getId()) {
            case R.id.rlUpdateInfo:
                // Only the own-profile case and the daily-task case check login; the other cases
                // open their screens whatever the login state.
                if (AccountCenter.isLogin()) {
                    Bundle bundle = new Bundle();
                    // Both extras are the logged-in user's id as a decimal string, made with "" +,
                    // so UserInfoActivity opens the user's own profile.
                    bundle.putString("userId", "" + AccountCenter.NewInstance().getUserId());
                    bundle.putString("targetId", "" + userId);
                    context.startActivity(new Intent(context, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));
                    MobclickAgent.onEvent(context, "MeFragment", "meInfoClick");
                } else {
                    GeneralUtils.showToast(context, context.getString(R.string.other_un_login));
                }
                break;
            case R.id.rlVip:
                intent = new Intent(context, VipActivity.class);
                startActivity(intent);
                UmengUtil.onEvent("MeInfoIntoVip");
                // Storing false clears the VIP red point. The change is seen at the next
                // refreshUserInfo, which for returning from VipActivity is the onResume call.
                LocalDataCache.getInstance().saveDefaultBoolean("prefix:" + String.valueOf(AccountCenter.NewInstance().getUserId()), false);
                break;
            // The VIP icon opens the same screen under a different analytics event and leaves the
            // red-point flag unchanged.
            case R.id.ivVip:
                intent = new Intent(context, VipActivity.class);
                startActivity(intent);
                UmengUtil.onEvent("MeIconIntoVip");
                break;
            case R.id.llPartner:
                TemplateUtils.startTemplate(context, PartnerDetailFragment.class, context.getString(R.string.partner_detail), R.drawable.new_ic_question_selector);
                break;
            case R.id.rlRanking:
                // The last ranking type saved in the cache is reused. An empty or missing value
                // falls back to "cult".
                String rankingType = LocalDataCache.getInstance().getDefaultStringOrEmpty("ranking.type");
                if (TextUtils.isEmpty(rankingType)) rankingType = "cult";
                context.startActivity(new Intent(context, AllRankingActivity.class).putExtra("ranking.type", rankingType));
                break;
            case R.id.llFocus:
                SpringboardLauncher.startSpringboardWithTarget(context, 0, context.getString(R.string.me), true, userId, userId);
                MobclickAgent.onEvent(context, "MeFragment", "focusClick");
                break;
            case R.id.rlFans:
                SpringboardLauncher.startSpringboardWithTarget(context, 1, context.getString(R.string.me), true, userId, userId);
                // Opening the fans list hides the new-follower point, which only the new.follower
                // broadcast turns on again.
                pointIcon.setVisibility(View.GONE);
                MobclickAgent.onEvent(context, "MeFragment", "fansClick");
                break;
            case R.id.llFriend:
                SpringboardLauncher.startSpringboard(context, 2, context.getString(R.string.me), true, userId);
                MobclickAgent.onEvent(context, "MeFragment", "friendClick");
                break;
            case R.id.rlMyMsg:
                SpringboardLauncher.startSpringboardByNickName(context, 30, getString(R.string.meInbox));
                MobclickAgent.onEvent(context, "MeFragment", "myMessage");
                break;
            case R.id.rlEveryDayTask:
                if (AccountCenter.isLogin()) {
                    SpringboardLauncher.startSpringboardByNickName(context, 5, context.getString(R.string.task));
                    MobclickAgent.onEvent(context, "MeFragment", "everyDayTaskClick");
                } else {
                    GeneralUtils.showToast(context, context.getString(R.string.other_un_login));
                }
                break;
            case R.id.rlMyBag:
                startActivity(new Intent(context, MyPropsActivity.class));
                MobclickAgent.onEvent(context, "MeFragment", "commonProblemsClick");
                break;
            case R.id.rlPropsMall:
                startActivity(new Intent(context, PropsMallActivity.class));
                UmengUtil.onEvent("ClickStore");
                break;
            case R.id.rlCloudServer:
                SpringboardLauncher.startSpringboardByNickName(context, 26, getString(R.string.myCloud));
                MobclickAgent.onEvent(context, "MeFragment", "myCloudClick");
                break;
            case R.id.rlSwitchVersion:
                SpringboardLauncher.startSpringboardByNickName(context, 13, context.getString(R.string.switchVersion));
                MobclickAgent.onEvent(context, "MeFragment", "switchVersionClick");
                break;
            case R.id.rlGameSetting:
                TemplateUtils.startTemplate(context, LocalFragment.class, context.getString(R.string.serverLocation));
                MobclickAgent.onEvent(context, "MeFragment", "gameSettingClick");
                break;
            case R.id.rlChangePassword:
                SpringboardLauncher.startSpringboardByNickName(context, 11, context.getString(R.string.changePassword));
                MobclickAgent.onEvent(context, "MeFragment", "changePasswordClick");
                break;
            case R.id.rlMyResource:
                startActivity(new Intent(context, MyResourceActivity.class));
                MobclickAgent.onEvent(context, "MeFragment", "myResourceClick");
                break;
            case R.id.rlThankList:
                TemplateUtils.startTemplate(context, ThanksListFragment.class, context.getString(R.string.thanksList));
                MobclickAgent.onEvent(context, "AboutUsFragment", "openThanksList");
                break;
            case R.id.rlClearCache:
                TemplateUtils.startTemplate(context, CacheManageFragment.class, context.getString(R.string.clear_the_cache));
                break;
            case R.id.rlFeedback:
                try {
                    // The row is disabled for 3000 ms so a quick second tap does not open feedback
                    // twice. The delayed re-enable checks isAdded because the fragment may be gone
                    // by then.
                    feedbackItem.setEnabled(false);
                    FeedbackAPI.init(App.getInstance(), "YOUR_FEEDBACK_APP_KEY");
                    FeedbackAPI.openFeedbackActivity();
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                feedbackItem.setEnabled(true);
                            }
                        }
                    }, 3000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rlVersionUpdate:
                // Taps on this row are blocked before the version check is queued on
                // App.executorService.
                v.setClickable(false);
                new CheckAppVersion(context, true).executeOnExecutor(App.executorService);
                MobclickAgent.onEvent(context, "MeFragment", "versionUpdateClick");
                break;
            case R.id.rlCommonProblems:
                SpringboardLauncher.startSpringboardByNickName(context, 6, context.getString(R.string.commonProblems));
                MobclickAgent.onEvent(context, "MeFragment", "commonProblemsClick");
                break;
            case R.id.rlAboutMe:
                TemplateUtils.startTemplate(context, AboutUsFragment.class, context.getString(R.string.aboutMe));
                MobclickAgent.onEvent(context, "MeFragment", "aboutUsMeClick");
                break;
            case R.id.rlAccountSetting:
                // This Bundle variable is declared inside the switch, whose cases share one scope,
                // so the platform case below reuses it by assignment. Both cases open
                // MeSettingFragment, with show.type 1 here and 3 there.
                Bundle bundle = new Bundle();
                bundle.putInt("show.type", 1);
                TemplateUtils.startTemplate(context, MeSettingFragment.class, context.getString(R.string.accountSetting), bundle);
                MobclickAgent.onEvent(context, "MeFragment", "accountSettingClick");
                break;
            case R.id.rlPlatformSet:
                bundle = new Bundle();
                bundle.putInt("show.type", 3);
                TemplateUtils.startTemplate(context, MeSettingFragment.class, context.getString(R.string.mePlatform), bundle);
                MobclickAgent.onEvent(context, "MeFragment", "platformSetClick");
                break;
            case R.id.rlLogout:
                // Cancel only closes the dialog. Sure closes it first and then logs out.
                final AppDialog appDialog = new AppDialog(context, R.layout.dialog_app_yes_no);
                View contentView = appDialog.getContentView();
                ((TextView) contentView.findViewById(R.id.tvMsg)).setText(getString(R.string.logoutAccount));
                contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appDialog.dismiss();
                    }
                });
                contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appDialog.dismiss();
                        // Exceptions from logout are swallowed, so the analytics event below is
                        // sent whether or not logout succeeded.
                        try {
                            AccountCenter.logout(context);
                        } catch (Exception e) {
                        }
                        MobclickAgent.onEvent(context, "MeFragment", "logoutClick");
                    }
                });
                appDialog.show();
                break;
            case R.id.ivAddDiamond:
                new Intent(context, DiamondActivity.class).putExtra(DiamondActivity.JUMP_PAGE, 0);
                startActivity(new Intent(context, DiamondActivity.class));
                break;
            // Gold opens the same DiamondActivity as diamonds, with JUMP_PAGE set to 1.
            case R.id.ivAddGold:
                intent = new Intent(context, DiamondActivity.class);
                intent.putExtra(DiamondActivity.JUMP_PAGE, 1);
                startActivity(intent);
                break;
            case R.id.ivAddStamina:
                // Gets the diamond and energy views so the purchase can update them in place.
                EnergyUtils.buyEnergy(context, diamondText, energyBar, energyText);
                break;
        }
    }

    @Override
    public void onResume() {
        // Because the screen redraws on every resume, changes made in screens launched from here
        // show up as soon as the user comes back.
        super.onResume();
        MobclickAgent.onPageStart("MeFragment");
        refreshUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page started in onResume; the two calls must stay paired.
        MobclickAgent.onPageEnd("MeFragment");
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy. Setting the field to null means a
        // second call does not unregister it twice.
        if (actionReceiver != null) {
            context.unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Set to false when a load starts and back to true only in updateAccount, so extra pulls or
     * broadcasts while a load is running just stop the spinner.
     */
    boolean canRefresh = true;

    @Override
    public void onRefresh() {
        // When getNetType returns 0, or a load is already running, no task starts and the spinner
        // is stopped at once.
        if (CheckNetType.getNetType(context) != 0 && canRefresh) {
            canRefresh = false;
            // Passing this makes the fragment the DataPoster for the task's result, which comes
            // back through postData into updateAccount.
            new LoadMeFragmentTask(context, this).executeOnExecutor(App.executorService);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * A non-null account is stored with setObject before the redraw, so refreshUserInfo reads the
     * new values. A null result keeps the old account on screen.
     */
    public void updateAccount(AccountCenter accountCenter) {
        if (accountCenter != null) {
            AccountCenter.setObject(accountCenter, context);
            refreshUserInfo();
        }
        // These two steps run even when the account is null, so a failed load still lets the next
        // pull start a new one.
        canRefresh = true;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Inner class, so it updates the enclosing fragment's views and state directly; it handles the
     * six actions added to the filter in onCreate.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The switch compares action strings. Two cases use the public constants and four use
            // literals that must match onCreate's filter.
            switch (intent.getAction()) {

                //邮件状态
                case updateMsgStateAction:
                    // Recounts unread mail from the store instead of trusting any count in the
                    // intent.
                    updateMessageBadge(MailManage.newInstance().unreadMessageNumber());
                    break;

                //培养系统
                case updateCultivateAction:
                    // Redraws only the growth, experience and energy views, not the whole screen.
                    EnergyUtils.showCultivateInfo(growthText, experienceText,
                            experienceBar, energyText, energyBar);
                    break;

                //加载朋友 数据完成
                case "com.evdatra.peonlinebox.mcmultiplayer.load.friend.complete":
                    // Runs a full redraw from the cached account, without a network reload.
                    refreshUserInfo();
                    break;

                //关注你的人数
                case "com.evdatra.peonlinebox.mcmultiplayer.action.new.follower":
                    // Shows the fans point, then tries a reload, which is skipped if there is no
                    // network or a load is already running.
                    pointIcon.setVisibility(View.VISIBLE);
                    onRefresh();
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.action.pay.success":
                    onRefresh();
                    // MeFragment.this.context is used because the onReceive parameter named
                    // context hides the field.
                    GeneralUtils.showToastResId(MeFragment.this.context, R.string.props_tip_success);
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.on.refresh":
                    // Lets other components ask for a reload, under the same network and
                    // canRefresh checks as a pull.
                    onRefresh();
                    break;
            }
        }
    }
}
