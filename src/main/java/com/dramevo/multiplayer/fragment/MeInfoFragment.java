/*
 * Shows the signed-in user's profile screen: avatar, ids, follow and fan counts, tribe, partner,
 * VIP badge, honor wall, gift carousel and average play time. onCreateView finds the views.
 * onActivityCreated builds the shared gift and honor lists, fills the honors from the cached
 * account and starts an async UserInfoTask. The task's result reaches DataHandler, which stores
 * userInfo and calls refreshDetails. Each onResume calls refreshUserInfo, which fills the screen
 * from AccountCenter and TribeCenter and also calls refreshDetails. Gifts arrive through setGifts,
 * either from refreshDetails or from postData, and taps are routed through one onClick switch.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.adapter.GiftPagerAdapter;
import com.dramevo.multiplayer.adapter.HonorAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.loader.UserInfoTask;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.DurationUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.RoundImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MeInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MeInfoFragment extends Fragment implements View.OnClickListener, DataPoster<List<PropsItem>> {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set from getActivity() in onCreate and used for every string, view and launch, so it is only
     * valid while the fragment is attached.
     */
    private Context mContext;
    private String mParam1;
    private String mParam2;
    private View rootView;
    private RoundImageView avatarImage;
    private RoundImageView avatarBgImage;
    private TextView userIdText;
    private TextView growthValueText;
    private TextView detailText;
    private TextView tribeNameText;
    private TextView nameText;
    private TextView charmText;
    private TextView gameTimeAvgText;
    private TextView moreThanText;
    private TextView focusCountText;
    private TextView fansCountText;
    private TextView momentCountText;

    private ImageView sexIcon;
    private ImageView vipIcon;
    private ImageView vipUpIcon;
    private ImageView honorIcon;
    private ImageView managerIcon;
    private Button whatGrowthButton;
    private ViewPager giftViewPager;

    private LinearLayout pointsLayout;

    private LinearLayout focusLayout;
    private LinearLayout fansLayout;
    private LinearLayout momentLayout;

    private View vipBg;
    private View honorBg;
    private ImageView tribeLevelIcon;

    private GiftPagerAdapter giftAdapter;

    private FragmentInteractionListener fragmentListener;

    /**
     * Created in onActivityCreated, then cleared and refilled in place by each setGifts call, so
     * setGifts must not run before onActivityCreated.
     */
    private List<PropsItem> giftList;

    private GridView honorGrid;
    private TextView notGetHonorText;

    /**
     * The same list object is handed to honorAdapter, so it is always changed in place (clear and
     * addAll) and the adapter is then notified, never replaced.
     */
    private List<Honor> honorList;
    private HonorAdapter honorAdapter;

    private LinearLayout hasPartnerLayout;
    private TextView noPartnerText;
    private ImageView partnerSexIcon;
    private TextView partnerNameText;
    private LinearLayout partnerLayout;

    private LinearLayout gotoTribeInfoLayout;
    /**
     * Stays null until DataHandler gets a non-null result; refreshDetails and the tribe tap both
     * check it and do nothing useful before then.
     */
    private UserInfo userInfo;

    /**
     * DataPoster callback for gift data; it forwards to setGifts, which ignores the call when the
     * fragment is not added.
     */
    @Override
    public void postData(List<PropsItem> data) {
        setGifts(data);
    }


    public MeInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeInfoFragment.
     */
    public static MeInfoFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments Bundle so they survive re-creation, and onCreate
        // reads them back under the same keys.
        MeInfoFragment fragment = new MeInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after onAttach, so the activity is available here and becomes the context
        // used everywhere else.
        mContext = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_me_info, container, false);
        avatarImage = (RoundImageView) rootView.findViewById(R.id.ivIcon);
        avatarBgImage = (RoundImageView) rootView.findViewById(R.id.ivIconBg);
        userIdText = (TextView) rootView.findViewById(R.id.tvUserId);
        growthValueText = (TextView) rootView.findViewById(R.id.tvGrowthValue);
        detailText = (TextView) rootView.findViewById(R.id.tvDetail);
        tribeNameText = (TextView) rootView.findViewById(R.id.tvTribeName);
        whatGrowthButton = (Button) rootView.findViewById(R.id.btnWhatGrowth);
        nameText = (TextView) rootView.findViewById(R.id.tvName);
        charmText = (TextView) rootView.findViewById(R.id.tvCharm);
        vipIcon = (ImageView) rootView.findViewById(R.id.ivVip);
        vipUpIcon = (ImageView) rootView.findViewById(R.id.icVipUp);
        honorIcon = (ImageView) rootView.findViewById(R.id.ivHonor);
        tribeLevelIcon = (ImageView) rootView.findViewById(R.id.ivTribeLevel);
        managerIcon = (ImageView) rootView.findViewById(R.id.ivManager);
        gameTimeAvgText = (TextView) rootView.findViewById(R.id.tvGameTimeAvg);
        focusCountText = (TextView) rootView.findViewById(R.id.tvFocus);
        fansCountText = (TextView) rootView.findViewById(R.id.tvFans);
        momentCountText = (TextView) rootView.findViewById(R.id.tvMoment);
        gameTimeAvgText = (TextView) rootView.findViewById(R.id.tvGameTimeAvg);
        moreThanText = (TextView) rootView.findViewById(R.id.tvMoreThan);
        honorGrid = (GridView) rootView.findViewById(R.id.gvHonorWall);

        partnerSexIcon = (ImageView) rootView.findViewById(R.id.ivPartnerSex);
        noPartnerText = (TextView) rootView.findViewById(R.id.tvNoPartner);
        partnerNameText = (TextView) rootView.findViewById(R.id.tvPartnerName);

        hasPartnerLayout = (LinearLayout) rootView.findViewById(R.id.llHasPartner);
        partnerLayout = (LinearLayout) rootView.findViewById(R.id.llPartner);

        vipBg = rootView.findViewById(R.id.vVipBg);
        honorBg = rootView.findViewById(R.id.vHonorBg);

        gotoTribeInfoLayout = (LinearLayout) rootView.findViewById(R.id.llGotoTribeInfo);
        focusLayout = (LinearLayout) rootView.findViewById(R.id.llFocus);
        fansLayout = (LinearLayout) rootView.findViewById(R.id.llFans);
        momentLayout = (LinearLayout) rootView.findViewById(R.id.llMoment);

        notGetHonorText = (TextView) rootView.findViewById(R.id.tvNotGetHonor);
        // The honor wall row is not kept in a field; its clicks go to onClick under
        // R.id.llHonorWall.
        rootView.findViewById(R.id.llHonorWall).setOnClickListener(this);

        giftViewPager = (ViewPager) rootView.findViewById(R.id.vpGift);
        pointsLayout = (LinearLayout) rootView.findViewById(R.id.llPoints);

        sexIcon = (ImageView) rootView.findViewById(R.id.ivSex);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Logs an analytics event, then opens the springboard screen with the growth-value
        // introduction text.
        whatGrowthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "MeInfoFragment", "whatGrowthValue");
                SpringboardLauncher.startSpringboardForOperation(mContext, 7, mContext.getString(R.string.growthValueIntroduce), 0);
            }
        });

        giftList = new ArrayList<>();

        honorList = new ArrayList<>();
        // Shows cached honors right away: a non-empty account list is refreshed through
        // HonorManage and copied in, and an empty one leaves the list empty.
        List<Honor> oHonorList = AccountCenter.NewInstance().getHonor();
        if (oHonorList.size() > 0) {
            HonorManage.newInstance().refreshHonor(oHonorList);
            honorList.clear();
            honorList.addAll(oHonorList);
        }
        // Runs even when the cached list was empty, and the visibility test below comes after it,
        // so it reflects whatever this call leaves in the list.
        HonorManage.newInstance().initDefaultHonor(honorList);
        if (honorList.size() > 0) {
            notGetHonorText.setVisibility(View.GONE);
            honorGrid.setVisibility(View.VISIBLE);
        } else {
            notGetHonorText.setVisibility(View.VISIBLE);
            honorGrid.setVisibility(View.GONE);
        }

        honorAdapter = new HonorAdapter(mContext, honorList, R.layout.list_honor_item);
        honorGrid.setAdapter(honorAdapter);

        // Loads the current user's details off the main thread on App.executorService; the result
        // comes back through DataHandler.postData.
        new UserInfoTask(mContext, AccountCenter.NewInstance().getUserId(), new DataHandler()).executeOnExecutor(App.executorService);
    }

    /**
     * Runs on every onResume. When logged in, it copies account, tribe and partner data into the
     * views and enables the count taps. When logged out, it removes click listeners and shows
     * default images.
     */
    private void refreshUserInfo() {

        if (AccountCenter.isLogin()) {

            AccountCenter accountCenter = AccountCenter.getObject();

            /**
             * 用户头像、头像框、名称、ID、用户简介、粉丝、关注、好友、等级，头像、勋章、VIP，部落
             */
            UserIconHelper.loadAvatar(mContext, accountCenter.getLv(), accountCenter.getPicUrl(), avatarImage, avatarBgImage);
            UserIconHelper.setHonorIcon(mContext, accountCenter.isSpecial(), accountCenter.getCupId(), honorIcon, honorBg);

            userIdText.setText(String.format(mContext.getString(R.string.userId), accountCenter.getUserId()));
            growthValueText.setText(String.format(mContext.getString(R.string.me_fragment_lv), accountCenter.getLv()));
            nameText.setText(String.valueOf(accountCenter.getNickName()));
            detailText.setText(String.format(mContext.getString(R.string.meIntroduce), accountCenter.getDetails() != null ? accountCenter.getDetails() : ""));
            fansCountText.setText(String.valueOf(accountCenter.getFansCount()));
            focusCountText.setText(String.valueOf(accountCenter.getFollowCount()));
            momentCountText.setText(String.valueOf(accountCenter.getFriendCount()));

            TribeCenter tribeCenter = TribeCenter.shareInstance();
            // A tribe counts as joined only when one exists and its id is not 0; otherwise the row
            // shows the no-tribe text and is not clickable.
            if (tribeCenter.getTribe() != null && tribeCenter.getTribe().getId() != 0) {
                tribeNameText.setText(tribeCenter.getTribe().getName());
                // Guests get no tap handler; the tap itself later uses userInfo.getClanId(), not
                // this tribe's id.
                gotoTribeInfoLayout.setOnClickListener(LocalDataCache.getInstance().isNotLoggedInGuest() ? null : this);
                ViewHelper.setTribeLevelIcon(tribeLevelIcon, tribeCenter.getTribe().getLv());
            } else {
                tribeNameText.setText(mContext.getString(R.string.no_tribe));
                gotoTribeInfoLayout.setOnClickListener(null);
            }

            // A non-null partner shows its sex icon and nickname; otherwise the no-partner text
            // takes its place.
            if (accountCenter.getPartner() != null) {
                hasPartnerLayout.setVisibility(View.VISIBLE);
                noPartnerText.setVisibility(View.GONE);
                SexType.setSexIcon(accountCenter.getPartner().getSex(), partnerSexIcon, mContext);
                partnerNameText.setText(accountCenter.getPartner().getNickName());
            } else {
                hasPartnerLayout.setVisibility(View.GONE);
                noPartnerText.setVisibility(View.VISIBLE);
            }

            fansLayout.setOnClickListener(MeInfoFragment.this);
            focusLayout.setOnClickListener(MeInfoFragment.this);
            momentLayout.setOnClickListener(MeInfoFragment.this);

            // The partner row is hidden in both branches, whatever partner data exists.
            partnerLayout.setVisibility(View.GONE);

            UserIconHelper.setVipBadge(mContext, nameText, vipIcon, vipBg, AccountCenter.NewInstance().getVip(), 1);
            SexType.setSexIcon(accountCenter.getSex(), sexIcon, mContext);
            vipIcon.setOnClickListener(this);

            // On the first resume the async load may not have finished, so this may show the
            // zero-stat fallback until DataHandler calls refreshDetails again.
            refreshDetails();

            // Only this branch shows the VIP-up icon and only the logged-out branch hides it, so
            // it stays visible if VIP drops while logged in.
            if (AccountCenter.NewInstance().getVip() > 0) {
                vipUpIcon.setVisibility(View.VISIBLE);
            }

            // The news label is looked up on each refresh rather than stored in a field.
            TextView tvNews = ((TextView) rootView.findViewById(R.id.tvNews));
            tvNews.setText(mContext.getString(R.string.friend));
        } else {
            fansLayout.setOnClickListener(null);
            focusLayout.setOnClickListener(null);
            momentLayout.setOnClickListener(null);

            partnerLayout.setVisibility(View.GONE);

            // Logged-out defaults use the fixed value 1 for head image, sex icon and level frame,
            // and VIP 0 for the badge.
            UserIconHelper.setHeadImage(mContext, 1, avatarImage);
            UserIconHelper.hideHonorViews(honorIcon, honorBg);
            SexType.setSexIcon(1, partnerSexIcon, mContext);
            UserIconHelper.setLevelIcon(mContext, 1, 0, avatarBgImage);

            UserIconHelper.setVipBadge(mContext, nameText, vipIcon, vipBg, 0, 1);
            SexType.setSexIcon(1, sexIcon, mContext);
            vipUpIcon.setVisibility(View.GONE);

            gotoTribeInfoLayout.setOnClickListener(null);
        }
    }

    /**
     * Maps a growth value to a level, using straight-line pieces whose ends meet: (10,500] gives 5
     * to 15, (500,1500] gives 15 to 30, (1500,5000] gives 30 to 50, (5000,15000] gives 50 to 75,
     * (15000,50000] gives 75 to 105, and above 50000 it is fixed at 105. For example, 10000 gives
     * 50 + 5000/10000*25 = 62.5, cast down to 62, and 300 gives 5 + 290/490*10 ≈ 10.9, so 10.
     */
    private int levelFromGrowth(float growth) {
        if (growth > 50000) {
            return 105;
        } else if (growth > 15000 && growth <= 50000) {
            return (int) (75 + (growth - 15000) / (50000 - 15000) * (105 - 75));
        } else if (growth > 5000 && growth <= 15000) {
            return (int) (50 + (growth - 5000) / (15000 - 5000) * (75 - 50));
        } else if (growth > 1500 && growth <= 5000) {
            return (int) (30 + (growth - 1500) / (5000 - 1500) * (50 - 30));
        } else if (growth > 500 && growth <= 1500) {
            return (int) (15 + (growth - 500) / (1500 - 500) * (30 - 15));
        } else if (growth > 10 && growth <= 500) {
            return (int) (5 + (growth - 10) / (500 - 10) * (15 - 5));
        }
        // Growth of 10 or less uses growth/10*5, so 8 gives 4 and 10 gives 5, which meets the next
        // band; negative growth gives a negative level.
        return (int) (0 + (growth / 10) * 5);
    }

    /**
     * Forwards only while a listener is set, which is between onAttach and onDetach.
     */
    public void notifyInteraction(Uri uri) {
        if (fragmentListener != null) {
            fragmentListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement FragmentInteractionListener; otherwise attaching
            // fails with a ClassCastException that names the activity.
            fragmentListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so notifyInteraction does nothing once the fragment has left its activity.
        fragmentListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume picks up account changes made on other screens; the analytics
        // page start here is paired with the page end in onPause.
        refreshUserInfo();
        MobclickAgent.onPageStart("MeInfoFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeInfoFragment");
    }

    @Override
    public void onClick(View v) {
        // Read once for the follow, fan and friend cases, which pass the current user as the
        // target.
        long id = AccountCenter.NewInstance().getUserId();
        switch (v.getId()) {
            case R.id.ivVip:
                startActivity(new Intent(mContext, VipActivity.class));
                UmengUtil.onEvent("MeInfoIntoVip");
                break;
            case R.id.llHonorWall:
                Bundle b = new Bundle();
                // The honor wall opens for the current user's own id, with the title built from
                // their nickname.
                b.putLong("honorWallFragment.otherId", AccountCenter.NewInstance().getUserId());
                TemplateUtils.startTemplate(mContext, HonorWallFragment.class, mContext.getString(R.string.who_honor_wall, AccountCenter.NewInstance().getNickName()), b);
                break;
            case R.id.llPartner:
                TemplateUtils.startTemplate(mContext, PartnerDetailFragment.class, mContext.getString(R.string.partner_detail), R.drawable.new_ic_question_selector);
                break;
            case R.id.llGotoTribeInfo:
                // A tap before the user info has loaded does nothing, because the tribe id comes
                // from userInfo.
                if (userInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("me.or.others.info", 1);
                    bundle.putLong("tribe.id", userInfo.getClanId());
                    TemplateUtils.startTemplate(mContext, TribeInfoFragment.class, mContext.getString(R.string.tribe), bundle);
                }
                break;
            case R.id.llFocus:
                // Follow and fan lists use springboard modes 0 and 1 with the user id passed
                // twice; the friend list below uses mode 2 with a single id.
                SpringboardLauncher.startSpringboardWithTarget(mContext, 0, getString(R.string.me), true, id, id);
                MobclickAgent.onEvent(mContext, "MeFragment", "focusClick");
                break;
            case R.id.llFans:
                SpringboardLauncher.startSpringboardWithTarget(mContext, 1, getString(R.string.me), true, id, id);
                MobclickAgent.onEvent(mContext, "MeFragment", "fansClick");
                break;
            case R.id.llMoment:
                SpringboardLauncher.startSpringboard(mContext, 2, getString(R.string.me), true, id);
                MobclickAgent.onEvent(mContext, "MeFragment", "friendClick");
                break;
            case R.id.ivAddGold:
                // Opens the diamond screen on page index 1 through its JUMP_PAGE extra.
                Intent intent = new Intent(mContext, DiamondActivity.class);
                intent.putExtra(DiamondActivity.JUMP_PAGE, 1);
                startActivity(intent);
                break;

        }
    }

    /**
     * Fills play time, charm, gifts, honors and the manager badge from the loaded userInfo.
     * Without it, only the two time texts are set to 0. Called from refreshUserInfo and again when
     * DataHandler receives data.
     */
    private void refreshDetails() {
        if (userInfo != null) {
            // Converts the average, in milliseconds, to minutes: 150000 becomes 150000/1000/60.0 =
            // 2.5.
            Double gameTimeAvgFloat = userInfo.getGameTimeAvg() / 1000L / 60.0;
            // "#0.00" always prints two decimals and at least one integer digit, so 2.5 shows as
            // "2.50" and 0.5 as "0.50".
            DecimalFormat df = new DecimalFormat("#0.00");
            gameTimeAvgText.setText(String.format(mContext.getString(R.string.minutes), df.format(gameTimeAvgFloat.floatValue())));
            // The "more than" percentage is worked out by DurationUtils from the same minute
            // value.
            moreThanText.setText(String.format(mContext.getString(R.string.moreThan), df.format(DurationUtils.getMoreThanPercent(gameTimeAvgFloat.doubleValue()))));

            charmText.setText(String.format(mContext.getString(R.string.charm_value), userInfo.getCharm()));

            List<PropsItem> gifts = new ArrayList<>();
            List<Gift> oGifts = userInfo.getGifts();
            if (oGifts != null) {
                for (Gift s : oGifts) {
                    // Each server gift is looked up in the local PropsManage catalog by id;
                    // unknown ids are dropped, and found items take the server's quantity.
                    PropsItem p = PropsManage.newInstance().findById(s.getGiftId());
                    if (p != null) {
                        p.setQty(s.getQty());
                        gifts.add(p);
                    }
                }
            }

            // Replaces the honors only when the server list is non-empty; an empty server list
            // keeps the cached ones from onActivityCreated.
            if (userInfo.getHonor().size() > 0) {
                HonorManage.newInstance().refreshHonor(userInfo.getHonor());
                honorList.clear();
                honorList.addAll(userInfo.getHonor());

                HonorManage.newInstance().initDefaultHonor(honorList);

                honorAdapter.notifyDataSetChanged();
            }

            // Visibility is checked again even when the honors were not replaced, because the list
            // may have changed since onActivityCreated.
            if (honorList.size() > 0) {
                notGetHonorText.setVisibility(View.GONE);
                honorGrid.setVisibility(View.VISIBLE);
            } else {
                notGetHonorText.setVisibility(View.VISIBLE);
                honorGrid.setVisibility(View.GONE);
            }

            setGifts(gifts);

            // The manager badge shows only when getIsManager() equals 1.
            managerIcon.setVisibility(userInfo.getIsManager() == 1 ? View.VISIBLE : View.GONE);
        } else {
            gameTimeAvgText.setText(String.format(mContext.getString(R.string.minutes), 0));
            moreThanText.setText(String.format(mContext.getString(R.string.moreThan), 0));
        }
    }

    /**
     * Sorts by quantity, largest first, by subtracting the first item's quantity from the
     * second's: quantities 3, 10, 5 become 10, 5, 3.
     */
    private void sortGifts() {
        Collections.sort(giftList, new Comparator<PropsItem>() {
            @Override
            public int compare(PropsItem oIndex, PropsItem nIndex) {
                return compareByQty(oIndex, nIndex);
            }

            public int compareByQty(PropsItem oIndex, PropsItem nIndex) {
                return nIndex.getQty() - oIndex.getQty();
            }
        });
    }

    /**
     * Rebuilds the gift pager and its page-dot row from the given items. The isAdded guard matters
     * because this can be reached from async callbacks after the fragment has gone, when mContext
     * and the views are no longer usable.
     */
    public void setGifts(List<PropsItem> data) {
        if (!isAdded()) {
            return;
        }
        giftList.clear();
        giftList.addAll(data);
        sortGifts();

        giftAdapter = new GiftPagerAdapter(mContext, giftList, true, false);
        giftViewPager.setAdapter(giftAdapter);
        pointsLayout.removeAllViews();
        // One dot per adapter page, each 15 by 15 pixels with 8-pixel side margins.
        for (int i = 0; i < giftAdapter.getCount(); i++) {
            View view = new View(mContext);
            LinearLayout.LayoutParams pointLayoutParams = new LinearLayout.LayoutParams(15, 15);
            view.setLayoutParams(pointLayoutParams);
            pointLayoutParams.leftMargin = 8;
            pointLayoutParams.rightMargin = 8;
            view.setLayoutParams(pointLayoutParams);
            pointsLayout.addView(view);
        }
        // The new adapter starts on its first page, so the dots are colored once now and then
        // again on each page change.
        updatePointIndicator();
        giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePointIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Highlights the dot whose index equals the pager's current item and shows every other dot as
     * normal.
     */
    public void updatePointIndicator() {
        for (int i = 0; i < pointsLayout.getChildCount(); i++) {
            if (i == giftViewPager.getCurrentItem()) {
                pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_pre);
            } else {
                pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_nor);
            }
        }
    }

    /**
     * Receives the UserInfoTask result; a null result is ignored, so any earlier userInfo and its
     * display stay as they were.
     */
    private class DataHandler implements DataPoster<UserInfo> {
        @Override
        public void postData(UserInfo data) {
            onPost(data);
        }

        public void onPost(UserInfo user) {
            if (user != null) {
                userInfo = user;
                refreshDetails();
            }
        }

    }
}
