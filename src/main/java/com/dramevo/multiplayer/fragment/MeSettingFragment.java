/*
 * Builds a settings screen that shows one of three sections (account, game or platform), chosen by
 * the integer "show.type" argument and applied again on every resume. The account rows are
 * refilled from AccountCenter each time a section is applied, which decides whether the password
 * and email rows show. Every row click is routed through onClick, which opens another screen and
 * logs a MobclickAgent event under tag. The host must implement FragmentInteractionListener, which
 * is held only between onAttach and onDetach. onResume and onPause pair page-timing calls under
 * the same tag.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.umeng.analytics.MobclickAgent;

public class MeSettingFragment extends TemplateFragment implements View.OnClickListener {
    private final String tag = "MeSettingFragment";
    private RelativeLayout changePasswordLayout;
    private RelativeLayout mobilePhoneLayout;
    private RelativeLayout spareLayoutE;
    private RelativeLayout spareLayoutF;
    private RelativeLayout notifierPlusLayout;
    private RelativeLayout versionUpdateLayout;
    private RelativeLayout commonProblemsLayout;
    private RelativeLayout aboutMeLayout;
    private RelativeLayout feedbackLayout;

    private TextView emailAddressText;
    private TextView messageText;
    private ImageView emailIcon;

    private LinearLayout accountSettingLayout;
    private LinearLayout gameSettingLayout;
    private LinearLayout platformSettingLayout;

    private FragmentInteractionListener interactionListener;

    /**
     * Section selector: 1 is account, 2 is game and 3 is platform. A missing key reads as 0 from
     * Bundle.getInt, and 0 or any other value falls back to the account section.
     */
    private int showType;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_me_setting);

        changePasswordLayout = (RelativeLayout) getViewById(R.id.rlChangePassword);
        mobilePhoneLayout = (RelativeLayout) getViewById(R.id.rlMobilePhone);
        notifierPlusLayout = (RelativeLayout) getViewById(R.id.rlNotifierPlus);
        versionUpdateLayout = (RelativeLayout) getViewById(R.id.rlVersionUpdate);
        commonProblemsLayout = (RelativeLayout) getViewById(R.id.rlCommonProblems);
        aboutMeLayout = (RelativeLayout) getViewById(R.id.rlAboutMe);
        feedbackLayout = (RelativeLayout) getViewById(R.id.rlFeedback);

        accountSettingLayout = (LinearLayout) getViewById(R.id.llAccountSetting);
        gameSettingLayout = (LinearLayout) getViewById(R.id.llGameSetting);
        platformSettingLayout = (LinearLayout) getViewById(R.id.llPlatformSetting);


        emailAddressText = (TextView) getViewById(R.id.tvEmailAddress);
        messageText = (TextView) getViewById(R.id.tvMessage);
        emailIcon = (ImageView) getViewById(R.id.ivEmail);

        changePasswordLayout.setOnClickListener(this);
        mobilePhoneLayout.setOnClickListener(this);
        View associateEmailText = getViewById(R.id.rlAssociateEmail);
        associateEmailText.setOnClickListener(this);
        notifierPlusLayout.setOnClickListener(this);
        versionUpdateLayout.setOnClickListener(this);
        commonProblemsLayout.setOnClickListener(this);
        aboutMeLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        if (getArguments() != null) {
            showType = getArguments().getInt("show.type");
        }
        messageText.setVisibility(View.GONE);
    }

    /**
     * Recomputes the account rows from AccountCenter each time it runs, so the screen reflects the
     * current account and not the one seen at creation.
     */
    private void refreshAccountState() {
        String email = AccountCenter.NewInstance().getEmail();
        AccountCenter.NewInstance().getPhone();
        String pltFlag = AccountCenter.NewInstance().getPlatform();

        // Password change is offered only when the platform flag equals "app", ignoring case. A
        // null flag hides the row.
        if (pltFlag != null && pltFlag.equalsIgnoreCase("app"))
            changePasswordLayout.setVisibility(View.VISIBLE);
        else
            changePasswordLayout.setVisibility(View.GONE);

        getViewById(R.id.rlAssociateEmail).setVisibility(View.VISIBLE);
        // The phone row is hidden here on every call, and the enabled flag set below does not make
        // it visible.
        mobilePhoneLayout.setVisibility(View.GONE);
        if (email != null && email.length() > 5) {
            emailIcon.setVisibility(View.GONE);
            emailAddressText.setVisibility(View.VISIBLE);
            emailAddressText.setText(email);
            mobilePhoneLayout.setEnabled(false);
        } else {
            mobilePhoneLayout.setEnabled(true);
            emailIcon.setVisibility(View.VISIBLE);
            emailAddressText.setVisibility(View.GONE);

        }

    }

    @Override
    public void onButtonPressed(Uri uri) {
        if (interactionListener != null) {
            interactionListener.onFragmentInteraction(uri);
        }
    }


    /**
     * Every branch calls setAccountSettingVisible, so the account rows are refreshed even when
     * that section is hidden. Example: showType 2 hides account, shows game and hides platform.
     */
    private void applyShowType() {
        switch (showType) {
            case 1:
                setAccountSettingVisible(true);
                setGameSettingVisible(false);
                setPlatformSettingVisible(false);
                break;
            case 2:
                setAccountSettingVisible(false);
                setGameSettingVisible(true);
                setPlatformSettingVisible(false);
                break;
            case 3:
                setAccountSettingVisible(false);
                setGameSettingVisible(false);
                setPlatformSettingVisible(true);
                break;
            default:
                setAccountSettingVisible(true);
                setGameSettingVisible(false);
                setPlatformSettingVisible(false);
                break;
        }
    }

    /**
     * Whether the section is being shown or hidden, this also reruns refreshAccountState.
     */
    private void setAccountSettingVisible(boolean visible) {
        accountSettingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        refreshAccountState();
    }

    private void setGameSettingVisible(boolean visible) {
        gameSettingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPlatformSettingVisible(boolean visible) {
        platformSettingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each handled row opens its screen and then logs an event under tag. Views whose ids are
        // not listed are ignored.
        switch (v.getId()) {
            case R.id.rlChangePassword:
                TemplateUtils.startTemplate(mContext, UpdatePasswordFragment.class, mContext.getString(R.string.changePassword));
                MobclickAgent.onEvent(mContext, tag, "changePasswordClick");
                break;
            case R.id.rlFeedback:
                try {
                    // The row is disabled before feedback opens, so repeat taps do nothing. The
                    // delayed runnable re-enables it after 3000 ms, and the isAdded check stops it
                    // touching the view once the fragment is no longer added.
                    feedbackLayout.setEnabled(false);
                    FeedbackAPI.init(App.getInstance(), "YOUR_FEEDBACK_APP_KEY");
                    FeedbackAPI.openFeedbackActivity();
                    // Re-enable the feedback entry after a short delay
                    HandlerUtil.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                feedbackLayout.setEnabled(true);
                            }
                        }
                    }, 3000L);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.rlVersionUpdate:
                // The row stops being clickable before the toggle call, and nothing in this class
                // makes it clickable again.
                v.setClickable(false);
                ThirdPartySdkManager.getInstance().onActivityToggle(getActivity(), true);
                MobclickAgent.onEvent(mContext, tag, "versionUpdateClick");
                break;
            case R.id.rlCommonProblems:
                SpringboardLauncher.startSpringboardByNickName(mContext, 6, getString(R.string.commonProblems));
                MobclickAgent.onEvent(mContext, tag, "commonProblemsClick");
                break;
            case R.id.rlAboutMe:
                TemplateUtils.startTemplate(mContext, AboutUsFragment.class, mContext.getString(R.string.aboutMe));
                MobclickAgent.onEvent(mContext, tag, "aboutUsMeClick");
                break;
            case R.id.rlAssociateEmail:
                String email = AccountCenter.NewInstance().getEmail();
                // Any non-empty email counts as bound here, unlike the more-than-five-characters
                // test in refreshAccountState.
                if (!TextUtils.isEmpty(email)) {
                    GeneralUtils.showToastResId(mContext, R.string.already_binding_email);
                } else {

                    Intent intent = new Intent(mContext, SpringboardActivity.class);
                    intent.putExtra("springboardType", 19);
                    intent.putExtra("nickName", getString(R.string.associateEmail));
                    intent.putExtra("isResetPwd", false);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                    // Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(mContext, tag, "AssociateEmailClick");
                }
                break;
            case R.id.rlMobilePhone:
                Bundle bundle = new Bundle();
                bundle.putBoolean(MobilePhoneFragment.IS_SET_PHONE, true);
                TemplateUtils.startTemplate(mContext, MobilePhoneFragment.class, getString(R.string.mobilePhone), bundle);
                MobclickAgent.onEvent(mContext, tag, "mobilePhoneClick");
                break;
            case R.id.rlNotifierPlus:
                SpringboardLauncher.startSpringboardByNickName(mContext, 24, getString(R.string.notifierPlus));
                MobclickAgent.onEvent(mContext, tag, "notifierPlusClick");
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            interactionListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Clearing the listener lets the null check in onButtonPressed stop calls to a host that
        // has gone.
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        applyShowType();
        MobclickAgent.onPageStart(tag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
    }
}
