/*
 * Changes the account password through three inputs with clear buttons and a submit button, all
 * routed through one onClick. Submitting validates locally, then calls WebApiClient.changePassword
 * and reports the result with toasts, finishing the host activity on success. The submit button is
 * disabled at the start of each submit and re-enabled on every validation failure and in both
 * callbacks, so no second request can be sent while one is pending. Clicks and page visibility are
 * reported to MobclickAgent.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

public class UpdatePasswordFragment extends TemplateFragment implements View.OnClickListener {
    private EditText oldPasswordInput, newPasswordInput, newPasswordAgainInput;
    private Button submitButton;
    private ImageView clearOldButton, clearNewButton, clearNewAgainButton;
    private FragmentInteractionListener listener;
    /**
     * Set in onActivityCreated; onClick and the API callbacks use it for toasts, strings and
     * analytics.
     */
    private Context context;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_update_password);

        submitButton = getViewById(R.id.btnSure);
        oldPasswordInput = getViewById(R.id.etOldPassword);
        newPasswordInput = getViewById(R.id.etNewPassword);
        newPasswordAgainInput = getViewById(R.id.etNewPasswordAgain);
        clearOldButton = getViewById(R.id.ivClearOldPassword);
        clearNewButton = getViewById(R.id.ivClearNewPassword);
        clearNewAgainButton = getViewById(R.id.ivClearNewPasswordAgain);


        submitButton.setOnClickListener(this);
        clearOldButton.setOnClickListener(this);
        clearNewButton.setOnClickListener(this);
        clearNewAgainButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        String oldPassword, newPassword, newPasswordAgain;
        switch (v.getId()) {
            case R.id.btnSure:
                oldPassword = oldPasswordInput.getText().toString();
                newPassword = newPasswordInput.getText().toString();
                newPasswordAgain = newPasswordAgainInput.getText().toString();
                MobclickAgent.onEvent(context, "UpdatePasswordFragment", "btnSure");
                // Disabled before the checks so repeated taps cannot start another submission;
                // each failed check below turns it back on.
                submitButton.setEnabled(false);
                // Checks run in order and only the first failure is shown: an empty old password,
                // then a new password under 6 characters, then a mismatch with the repeated entry.
                // For example, old "abc" with new "12345" fails on length even if the repeat
                // matches.
                if (oldPassword.length() == 0) {
                    GeneralUtils.showToast(context, context.getString(R.string.other_input_password_short));
                    submitButton.setEnabled(true);
                } else if (newPassword.length() < 6) {
                    GeneralUtils.showToast(context, context.getString(R.string.other_new_password_short));
                    submitButton.setEnabled(true);
                } else if (!newPassword.equals(newPasswordAgain)) {
                    GeneralUtils.showToast(context, context.getString(R.string.other_new_password_not_equal));
                    submitButton.setEnabled(true);
                } else
                    submitPassword(oldPassword, newPassword);
                break;
            case R.id.ivClearNewPassword:
                MobclickAgent.onEvent(context, "UpdatePasswordFragment", "ivClearNewPassword");
                newPasswordInput.setText("");
                break;
            case R.id.ivClearNewPasswordAgain:
                newPasswordAgainInput.setText("");
                MobclickAgent.onEvent(context, "UpdatePasswordFragment", "ivClearNewPasswordAgain");
                break;
            case R.id.ivClearOldPassword:
                oldPasswordInput.setText("");
                MobclickAgent.onEvent(context, "UpdatePasswordFragment", "ivClearOldPassword");
                break;
        }
    }

    private void submitPassword(String oldPassword, String newPassword) {
        // On success the callback data is cast to HttpResult and passed to handleSuccess.
        WebApiClient.changePassword(context, oldPassword, newPassword, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                HttpResult result = (HttpResult) data;
                handleSuccess(result);
            }

            @Override
            public void onError(String msg) {
                // Re-enabled before the isAdded check, so the button state is restored even when
                // the fragment is detached and no toast is shown.
                submitButton.setEnabled(true);
                if (isAdded()) {
                    // Error code 1001 means the old password was wrong
                    if (msg.contains("1001")) {
                        GeneralUtils.showToast(context, context.getString(R.string.net_password_error));
                    } else
                        GeneralUtils.showToast(context, context.getString(R.string.changePasswordFailure));
                }
            }

            public void handleSuccess(HttpResult result) {
                submitButton.setEnabled(true);
                // The toast and finish run only while the fragment is attached, since both use the
                // context strings and getActivity.
                if (isAdded()) {
                    GeneralUtils.showToast(context, context.getString(R.string.net_password_update_success));
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing pairs onPageStart here with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("UpdatePasswordFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdatePasswordFragment");
    }

}
