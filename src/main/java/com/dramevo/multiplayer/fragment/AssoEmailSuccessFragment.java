/*
 * Confirmation screen shown after a mail was sent. newInstance packs the address and the reset
 * flag into the arguments. initData picks the message by the flag and shows the address, and the
 * confirm button closes the hosting activity.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;

/**
 * SB(20): tells the user that the binding or password-reset mail was sent, and to which address.
 */
public class AssoEmailSuccessFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * email is stored under param1 and isResetPwd under param2; initData reads them back by the
     * same keys.
     */
    public static AssoEmailSuccessFragment newInstance(String email, boolean isResetPwd) {
        AssoEmailSuccessFragment fragment = new AssoEmailSuccessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, email);
        args.putBoolean(ARG_PARAM2, isResetPwd);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_asso_email_success);
        getViewById(R.id.btnSure).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments, the bind-mail message is shown and the address line is left empty.
        String email = null;
        boolean isResetPwd = false;
        if (getArguments() != null) {
            email = getArguments().getString(ARG_PARAM1);
            isResetPwd = getArguments().getBoolean(ARG_PARAM2);
        }
        TextView resultText = getViewById(R.id.tvResult);
        resultText.setText(isResetPwd ? R.string.reset_password_email_sent : R.string.associate_email_sent);
        TextView emailText = getViewById(R.id.tvEmail);
        emailText.setText(email != null ? email : "");
    }

    @Override
    public void onClick(View v) {
        // The activity null check covers a tap that arrives after the fragment is detached.
        if (v.getId() == R.id.btnSure && getActivity() != null) {
            getActivity().finish();
        }
    }
}
