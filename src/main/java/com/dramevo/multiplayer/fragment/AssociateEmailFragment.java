/*
 * Checks a typed address against the e-mail pattern, then calls one of two web API endpoints
 * picked by isResetPwd, with the send button disabled until the callback answers. A result with
 * code 1 opens SpringboardActivity with type 20 and the address and finishes the host activity;
 * any other result, or an error, re-enables the button and shows a failure toast. isResetPwd is
 * only read from the arguments in initData, so only newInstance(true, ...) gives the reset mode.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

/**
 * SB(19): enter an e-mail address either to bind it to the account (settings, bind prompt) or,
 * with isResetPwd, to have a password-reset mail sent to it (login screen, "forgot password").
 * On success SB(20) shows where the mail went and this screen closes.
 */
public class AssociateEmailFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * False unless the arguments set it; it chooses the hint, the endpoint, the analytics label
     * and the title sent on.
     */
    private boolean isResetPwd;
    private EditText emailInput;
    private Button sendButton;

    public static AssociateEmailFragment newInstance(boolean isResetPwd, String param2) {
        AssociateEmailFragment fragment = new AssociateEmailFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isResetPwd);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_associate_email);
        emailInput = getViewById(R.id.etEmail);
        sendButton = getViewById(R.id.btnSend);
        // This fragment is the listener, so onClick filters by view id.
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            isResetPwd = getArguments().getBoolean(ARG_PARAM1);
        }
        TextView hintText = getViewById(R.id.tvHint);
        // The hint is chosen once per initData from the mode.
        hintText.setText(isResetPwd ? R.string.reset_password_email_hint : R.string.bind_mail_msg);
    }

    @Override
    public void onClick(View v) {
        // Only btnSend is wired to this listener; any other id returns at once.
        if (v.getId() != R.id.btnSend) {
            return;
        }
        final String email = emailInput.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showToast(R.string.email_format_error);
            return;
        }
        // Disabled so the same address is not sent twice while a request is out; both callbacks
        // turn it back on.
        sendButton.setEnabled(false);
        ApiCallback<HttpResult> callback = new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                sendButton.setEnabled(true);
                // Only code 1 counts as success; a null result takes the failure toast.
                if (result != null && result.getCode() == 1) {
                    showSuccess(email);
                } else {
                    GeneralUtils.showToastResId(mContext, R.string.sendFailure);
                }
            }

            @Override
            public void onError(String errorMsg) {
                sendButton.setEnabled(true);
                GeneralUtils.showToastResId(mContext, R.string.sendFailure);
            }
        };
        if (isResetPwd) {
            WebApiClient.resetPwdEmail(mContext, email, callback);
            // The analytics label records which of the two requests was sent.
            MobclickAgent.onEvent(mContext, "AssociateEmailFragment", "resetPwdEmail");
        } else {
            WebApiClient.associateEmail(mContext, email, callback);
            MobclickAgent.onEvent(mContext, "AssociateEmailFragment", "associateEmail");
        }
    }

    private void showSuccess(String email) {
        // The reply can come after the fragment has left its activity; getString and startActivity
        // would throw then, so nothing is done.
        if (!isAdded()) {
            return;
        }
        Intent intent = new Intent(mContext, SpringboardActivity.class);
        intent.putExtra("springboardType", 20);
        // The "nickName" extra carries the title string for the mode.
        intent.putExtra("nickName", getString(isResetPwd ? R.string.resetPassword : R.string.associateEmail));
        intent.putExtra("email", email);
        intent.putExtra("isResetPwd", isResetPwd);
        startActivity(intent);
        // Finishing the host means Back does not return to the form after the confirmation.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
