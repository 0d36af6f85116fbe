/*
 * Shows the account and settings screen. onCreateView inflates the layout, looks up each row and
 * registers the fragment itself as the click handler. onResume refreshes the icon, counters and
 * row visibility through initData, and it pairs with onPause to bracket analytics page tracking.
 * onClick dispatches on the clicked view's id: the login and register entries and the friends
 * dialog finish the host activity and open the account screen, while other rows open a
 * template-hosted fragment or a numbered springboard page, and most record an analytics event. The
 * host activity must implement FragmentInteractionListener, which onAttach enforces, and mContext
 * holds that same activity for the click handlers.
 */
package com.dramevo.visitor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.activity.MyResourceActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.loader.CheckAppVersion;
import com.dramevo.multiplayer.fragment.AboutUsFragment;
import com.dramevo.multiplayer.fragment.LocalFragment;
import com.dramevo.multiplayer.fragment.MeSettingFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.RegionDataUtils;
import com.dramevo.multiplayer.view.MeItemView;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.AppDialog;
import com.umeng.analytics.MobclickAgent;

public class MoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * The user icon and its background ring, both handed to UserIconHelper by initData.
     */
    private RoundImageView ivIcon, ivIconBg;
    private ImageView ivNewMsg;
    /**
     * Counter labels; initData sets all three to 0 in both login states.
     */
    private TextView tvFans, tvFocus, tvFriend;
    private RelativeLayout rlUpdateInfo;
    private LinearLayout llFans, llFocus, llFriend;
    private LinearLayout rlEveryDayTask, rlGameSetting, rlChangePassword, rlFeedback, rlVersionUpdate, rlAboutMe,
            rlCommonProblems, rlLogout;
    /**
     * Rows built from MeItemView rather than plain layouts; rlSwitchVersion is hidden in
     * onActivityCreated.
     */
    private MeItemView rlMyResource, rlSwitchVersion, rlAccountSetting, rlPlatformSet;
    private Button btnLogin, btnRegister;

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed forwards only while the fragment
     * is attached.
     */
    private FragmentInteractionListener mListener;
    /**
     * The host activity, captured in onCreate; several click handlers cast it to Activity to
     * finish it or start activities from it.
     */
    private Context mContext;

    public MoreFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MoreFragment.
     */
    public static MoreFragment newInstance(String param1, String param2) {
        MoreFragment fragment = new MoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here are kept by the framework and handed back if the fragment is
        // recreated, unlike constructor parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was created with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Each cast must match the view type declared in fragment_more; a mismatch throws
        // ClassCastException when onCreateView runs.
        ivIcon = (RoundImageView) view.findViewById(R.id.ivIcon);
        ivIconBg = (RoundImageView) view.findViewById(R.id.ivIconBg);
        tvFocus = (TextView) view.findViewById(R.id.tvFocus);
        tvFans = (TextView) view.findViewById(R.id.tvFans);
        tvFriend = (TextView) view.findViewById(R.id.tvFriend);
        rlUpdateInfo = (RelativeLayout) view.findViewById(R.id.rlUpdateInfo);
        rlEveryDayTask = (LinearLayout) view.findViewById(R.id.rlEveryDayTask);
        rlGameSetting = (LinearLayout) view.findViewById(R.id.rlGameSetting);
        rlChangePassword = (LinearLayout) view.findViewById(R.id.rlChangePassword);
        rlFeedback = (LinearLayout) view.findViewById(R.id.rlFeedback);
        rlVersionUpdate = (LinearLayout) view.findViewById(R.id.rlVersionUpdate);
        rlAboutMe = (LinearLayout) view.findViewById(R.id.rlAboutMe);
        rlMyResource = (MeItemView) view.findViewById(R.id.rlMyResource);
        rlLogout = (LinearLayout) view.findViewById(R.id.rlLogout);
        rlSwitchVersion = (MeItemView) view.findViewById(R.id.rlSwitchVersion);
        rlAccountSetting = (MeItemView) view.findViewById(R.id.rlAccountSetting);
        rlCommonProblems = (LinearLayout) view.findViewById(R.id.rlCommonProblems);
        btnLogin = (Button) view.findViewById(R.id.btnLogin);
        btnRegister = (Button) view.findViewById(R.id.btnRegister);
        llFans = (LinearLayout) view.findViewById(R.id.llFans);
        llFocus = (LinearLayout) view.findViewById(R.id.llFocus);
        llFriend = (LinearLayout) view.findViewById(R.id.llFriend);
        ivNewMsg = (ImageView) view.findViewById(R.id.ivNewMsg);
        rlPlatformSet = (MeItemView) view.findViewById(R.id.rlPlatformSet);
        // One listener serves every row and onClick switches on the view id, so a new row needs
        // both a registration here and a case there.
        rlPlatformSet.setOnClickListener(this);
        llFans.setOnClickListener(this);
        llFocus.setOnClickListener(this);
        llFriend.setOnClickListener(this);
        rlEveryDayTask.setOnClickListener(this);
        rlGameSetting.setOnClickListener(this);
        rlChangePassword.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        rlVersionUpdate.setOnClickListener(this);
        rlAboutMe.setOnClickListener(this);
        rlMyResource.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        rlSwitchVersion.setOnClickListener(this);
        rlAccountSetting.setOnClickListener(this);
        rlCommonProblems.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // rlUpdateInfo has no case in onClick and gets no listener, so clicks on it do nothing
        // here.
        rlUpdateInfo.setClickable(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, once the views exist; initData does not change this row's
        // visibility.
        rlSwitchVersion.setVisibility(View.GONE);
    }

    private void initData() {
        // Logged-in users get their level and picture on the icon; guests get level 0 and no
        // picture.
        if (AccountCenter.isLogin()) {
            AccountCenter accountCenter = AccountCenter.getObject();
            UserIconHelper.showUserIcon(mContext, accountCenter.getLv(), accountCenter.getPicUrl(), ivIcon, ivIconBg);
            tvFans.setText(String.valueOf(0));
            tvFocus.setText(String.valueOf(0));
            tvFriend.setText(String.valueOf(0));
            rlChangePassword.setVisibility(View.GONE);
            rlLogout.setVisibility(View.VISIBLE);
            rlAccountSetting.setVisibility(View.VISIBLE);
        } else {
            UserIconHelper.showUserIcon(mContext, 0, null, ivIcon, ivIconBg);
            tvFans.setText(String.valueOf(0));
            tvFocus.setText(String.valueOf(0));
            tvFriend.setText(String.valueOf(0));
            rlAccountSetting.setVisibility(View.GONE);
            rlChangePassword.setVisibility(View.GONE);
            rlLogout.setVisibility(View.GONE);
        }
        // These four rows end up hidden whatever the login state, because these lines run after
        // both branches; the branches above differ only in the icon shown.
        rlEveryDayTask.setVisibility(View.GONE);
        rlChangePassword.setVisibility(View.GONE);
        rlAccountSetting.setVisibility(View.GONE);
        rlLogout.setVisibility(View.GONE);
        updateGameSettingTip();
    }

    private void updateGameSettingTip() {
        // The tip label lives inside the game setting row and shows the name of the current
        // region; it is refreshed on every resume through initData.
        TextView tvGameSettingTip = (TextView) rlGameSetting.findViewById(R.id.tvGameSettingTip);
        tvGameSettingTip.setText(RegionDataUtils.getCurrentRegionName());
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the interface fails here at attach time with
            // a ClassCastException carrying a readable message, rather than later on the first
            // callback.
            mListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so a detached fragment holds no reference to the activity and onButtonPressed
        // becomes a no-op.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes the host activity and then asks it to open the account screen in login mode
            // with logout set; register and the friends dialog use the same request code 10000 and
            // differ only in isRegister.
            case R.id.btnLogin:
                ((Activity) mContext).finish();
                ((Activity) mContext).startActivityForResult(new Intent(mContext, AccountActivity.class)
                        .putExtra("isRegister", false).putExtra("logout", true), 10000);
                break;
            case R.id.btnRegister:
                ((Activity) mContext).finish();
                ((Activity) mContext).startActivityForResult(new Intent(mContext, AccountActivity.class)
                        .putExtra("isRegister", true).putExtra("logout", true), 10000);
                break;
            // Focus and fans only record an analytics event; they open nothing.
            case R.id.llFocus:
                MobclickAgent.onEvent(mContext, "MeFragment", "focusClick");
                break;
            case R.id.llFans:
                MobclickAgent.onEvent(mContext, "MeFragment", "fansClick");
                break;
            case R.id.llFriend:
                // Prompts the user to log in; the listener passed last runs the same
                // account-screen launch as btnLogin.
                AppDialog.showDialog(mContext, getString(R.string.more_fragment_login_in), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Activity) mContext).finish();
                        ((Activity) mContext).startActivityForResult(new Intent(mContext, AccountActivity.class)
                                .putExtra("isRegister", false).putExtra("logout", true), 10000);
                    }
                });
                break;
            case R.id.rlEveryDayTask:
                // The daily task page, springboard page 5, opens only for a logged-in user;
                // otherwise a toast is shown and no event is recorded.
                if (AccountCenter.isLogin()) {
                    SpringboardLauncher.startSpringboardByNickName(mContext, 5,
                            getString(R.string.task));
                    MobclickAgent.onEvent(mContext, "MeFragment", "everyDayTaskClick");
                } else {
                    GeneralUtils.showToast(mContext, getString(R.string.other_un_login));
                }
                break;
            case R.id.rlSwitchVersion:
                // Springboard pages are picked by number with a title string: 13 here, 11 for
                // change password and 6 for common problems.
                SpringboardLauncher.startSpringboardByNickName(mContext, 13,
                        getString(R.string.switchVersion));
                MobclickAgent.onEvent(mContext, "MeFragment", "switchVersionClick");
                break;
            case R.id.rlGameSetting:
                TemplateUtils.startTemplate(mContext, LocalFragment.class, mContext.getString(R.string.gameSetting));
                MobclickAgent.onEvent(mContext, "MeFragment", "gameSettingClick");
                break;
            case R.id.rlChangePassword:
                SpringboardLauncher.startSpringboardByNickName(mContext, 11,
                        getString(R.string.changePassword));
                MobclickAgent.onEvent(mContext, "MeFragment", "changePasswordClick");
                break;
            case R.id.rlMyResource:
                // Started from the fragment rather than the activity, so the result with request
                // code 0 is delivered to this fragment's onActivityResult.
                startActivityForResult(new Intent(mContext, MyResourceActivity.class), 0);
                MobclickAgent.onEvent(mContext, "MeFragment", "myResourceClick");
                break;
            case R.id.rlFeedback:
                try {
                    // The row is disabled before the feedback screen opens; any exception from
                    // initializing or opening the feedback screen is caught and printed.
                    rlFeedback.setEnabled(false);
                    FeedbackAPI.init(App.getAppContext(), "YOUR_FEEDBACK_APP_KEY");
                    FeedbackAPI.openFeedbackActivity();
                    // re-enable the entry after a short delay to prevent double taps
                    HandlerUtil.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // The delayed task may run after the fragment has left its
                                    // activity; isAdded skips the view update in that case.
                                    if (isAdded()) {
                                        rlFeedback.setEnabled(true);
                                    }
                                }
                            }, 3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rlVersionUpdate:
                // Clicks on this row are turned off before the version check starts on the app's
                // shared executor, so repeated taps do not start more checks.
                v.setClickable(false);
                new CheckAppVersion(mContext, true).executeOnExecutor(App.executorService);
                MobclickAgent.onEvent(mContext, "MeFragment", "versionUpdateClick");
                break;
            case R.id.rlCommonProblems:
                SpringboardLauncher.startSpringboardByNickName(mContext, 6,
                        getString(R.string.commonProblems));
                MobclickAgent.onEvent(mContext, "MeFragment", "commonProblemsClick");
                break;
            case R.id.rlAboutMe:
                TemplateUtils.startTemplate(mContext, AboutUsFragment.class, mContext.getString(R.string.aboutMe));
                MobclickAgent.onEvent(mContext, "MeFragment", "aboutUsMeClick");
                break;
            case R.id.rlAccountSetting:
                Bundle bundle1 = new Bundle();
                // The account setting and platform rows open the same MeSettingFragment with the
                // same title; show.type, 1 here and 3 below, is the only difference.
                bundle1.putInt("show.type", 1);
                TemplateUtils.startTemplate(mContext, MeSettingFragment.class,
                        mContext.getString(R.string.accountSetting), bundle1);
                MobclickAgent.onEvent(mContext, "MeFragment", "accountSettingClick");
                break;
            case R.id.rlPlatformSet:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("show.type", 3);
                TemplateUtils.startTemplate(mContext, MeSettingFragment.class,
                        mContext.getString(R.string.accountSetting), bundle2);
                MobclickAgent.onEvent(mContext, "MeFragment", "platformSetClick");
                break;
            case R.id.rlLogout:
                // A yes/no dialog built from its layout; final so the two button listeners below
                // can dismiss it.
                final AppDialog customDialog = new AppDialog(mContext, R.layout.dialog_app_yes_no);
                View contentView = customDialog.getContentView();
                TextView tvMsg = (TextView) contentView.findViewById(R.id.tvMsg);
                tvMsg.setText(getString(R.string.logoutAccount));
                contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                });
                contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        // Any exception from logout is discarded, and the dismiss before it and
                        // the event after it happen either way.
                        try {
                            AccountCenter.logout(mContext);
                        } catch (Exception e) {
                        }
                        MobclickAgent.onEvent(mContext, "MeFragment", "logoutClick");
                    }
                });
                // Shown only after both buttons are wired.
                customDialog.show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visible period is recorded under
        // MeFragment.
        MobclickAgent.onPageStart("MeFragment");
        // Refreshing on every resume keeps the icon and region label in step with the current
        // state each time the screen returns to the foreground.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeFragment");
    }
}
