/*
 * Shows the account settings rows for changing the password, binding a mobile phone and
 * associating an email, and opens SpringboardActivity screens when they are tapped. Views are
 * bound in onCreateView but filled by initUi on each onResume, so the rows reflect current
 * AccountCenter data after returning from those screens. The host context must implement
 * OnFragmentInteractionListener, or onAttach throws. onResume and onPause bracket MobclickAgent
 * page tracking, and each tap also logs an event.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.interfaces.OnFragmentInteractionListener;
import com.dramevo.multiplayer.util.IntentUtils;
import com.umeng.analytics.MobclickAgent;

public class AccountSettingFragment extends Fragment implements View.OnClickListener{
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Used both as the analytics page name and as the event id for every click event.
     */
    private final String TAG = "AccountSettingFragment";
    private String mParam1;
    private String mParam2;

    private RelativeLayout rlChangePassword;
    private RelativeLayout rlMobilePhone;
    private RelativeLayout rlAssoEmail;
    private TextView tvPhoneNumber;
    private TextView tvEmail;
    private TextView tvEmailTips;
    private ImageView ivPhone;
    private ImageView ivEmail;
    private OnFragmentInteractionListener mListener;


    private Context mContext;

    public AccountSettingFragment() {
        // Required empty public constructor
    }

    /**
     * Parameters go into the argument bundle rather than fields, so Fragment arguments carry them
     * across recreation of the fragment.
     */
    public static AccountSettingFragment newInstance(String param1, String param2) {
        AccountSettingFragment fragment = new AccountSettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The hosting activity, used in onClick to build intents and log analytics events.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account_setting, container, false);
        rlChangePassword = (RelativeLayout) view.findViewById(R.id.rlChangePassword);
        rlMobilePhone = (RelativeLayout) view.findViewById(R.id.rlMobilePhone);
        rlAssoEmail = (RelativeLayout) view.findViewById(R.id.rlAssociateEmail);
        tvPhoneNumber = (TextView) view.findViewById(R.id.tvPhoneNumber);
        ivPhone = (ImageView) view.findViewById(R.id.ivPhone);
        tvEmail = (TextView) view.findViewById(R.id.tvEmailAddress);
        ivEmail = (ImageView) view.findViewById(R.id.ivEmail);
        tvEmailTips = (TextView) view.findViewById(R.id.tvEmailTips);
        // All three rows share this fragment as listener, and onClick tells them apart by view id.
        rlChangePassword.setOnClickListener(this);
        rlMobilePhone.setOnClickListener(this);
        rlAssoEmail.setOnClickListener(this);

        return view;
    }

    /**
     * Needs the views bound in onCreateView, so it is only called from onResume.
     */
    private void initUi() {
        String phone = AccountCenter.NewInstance().getPhone();
        String platform = AccountCenter.NewInstance().getPlatform();
        // The password and email rows appear only when the platform equals "app", ignoring case; a
        // null or any other platform hides both.
        if(platform != null && platform.equalsIgnoreCase("app")){
            rlChangePassword.setVisibility(View.VISIBLE);
            rlAssoEmail.setVisibility(View.VISIBLE);
        }else{
            rlChangePassword.setVisibility(View.GONE);
            rlAssoEmail.setVisibility(View.GONE);
        }
        // A phone counts as set only when longer than 5 characters: "12345" is treated as absent,
        // leaving the row enabled with its icon. A set phone is shown as text and the row is
        // disabled.
        if (phone != null && phone.length() > 5) {
            ivPhone.setVisibility(View.GONE);
            tvPhoneNumber.setVisibility(View.VISIBLE);
            tvPhoneNumber.setText(phone);
            rlMobilePhone.setEnabled(false);
        } else {
            rlMobilePhone.setEnabled(true);
            ivPhone.setVisibility(View.VISIBLE);
            tvPhoneNumber.setVisibility(View.GONE);

        }

        String email = AccountCenter.NewInstance().getEmail();
        // A non-empty email is shown and locks the row, with the tip switching to the email label;
        // otherwise the icon shows and the tip prompts to associate one.
        if(email != null && !email.isEmpty()){
            ivEmail.setVisibility(View.GONE);
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(email);
            rlAssoEmail.setEnabled(false);
            tvEmailTips.setText(R.string.email);
        }else{
            ivEmail.setVisibility(View.VISIBLE);
            tvEmail.setVisibility(View.GONE);
            rlAssoEmail.setEnabled(true);
            tvEmailTips.setText(R.string.associateEmail);
        }
    }

    /**
     * Does nothing once onDetach has cleared mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlChangePassword:
                // Change password is started through IntentUtils, while the other two rows build
                // their SpringboardActivity intents inline.
                IntentUtils.startSpringboardActivity(mContext,11,getString(R.string.changePassword));
                MobclickAgent.onEvent(mContext, TAG, "changePasswordClick");
                break;
            case R.id.rlAssociateEmail:
                Intent bindEmailIntent = new Intent(mContext,SpringboardActivity.class);
                bindEmailIntent.putExtra("springboardType",19);
                bindEmailIntent.putExtra("nickName",getString(R.string.associateEmail));
                bindEmailIntent.putExtra("isResetPwd",false);
                // Only this intent adds FLAG_ACTIVITY_NEW_TASK; the phone intent below is started
                // without it.
                bindEmailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(bindEmailIntent);
                MobclickAgent.onEvent(mContext, TAG, "AssociateEmailClick");
                break;
            case R.id.rlMobilePhone:
                Intent intent = new Intent(mContext,SpringboardActivity.class);
                intent.putExtra("springboardType",15);
                intent.putExtra("nickName",getString(R.string.mobilePhone));
                intent.putExtra("isSetPhone",true);
                mContext.startActivity(intent);
                MobclickAgent.onEvent(mContext, TAG, "mobilePhoneClick");
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Enforces the host contract at attach time, failing with a RuntimeException that names
        // the context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed cannot call a host that is no longer attached.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreateView picks up a phone or email bound on a
        // springboard screen once this fragment resumes.
        initUi();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page span opened by onPageStart in onResume.
        MobclickAgent.onPageEnd(TAG);
    }
}
