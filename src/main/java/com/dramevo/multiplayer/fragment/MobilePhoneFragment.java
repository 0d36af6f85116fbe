/*
 * Drives one screen in two modes, chosen by a boolean argument: binding a phone number to the
 * account, or resetting the password by phone. In both modes the user enters a phone number,
 * requests a verification code and then submits the code. The area code defaults to +86 and can be
 * changed through a region picker whose reply arrives in onActivityResult. A successful code
 * request starts CountDownHelper's countdown, and the inner receiver handles its timeSend and
 * timeEnd broadcasts by relabelling the get-code button and locking or unlocking it. The submit
 * and get-code buttons are disabled while a request runs and are re-enabled on failure; a
 * successful bind or reset finishes the host activity.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.CountryRegion;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.CountDownHelper;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

/**
 * The host context must implement FragmentInteractionListener, or onAttach throws.
 */
public class MobilePhoneFragment extends TemplateFragment implements View.OnClickListener {

    private FragmentInteractionListener listener;
    private TextView locationText;
    private LinearLayout locationLayout;
    private EditText codeInput;
    private EditText phoneInput;
    private EditText newPasswordInput;
    private EditText newPasswordAgainInput;
    private Button sureButton;
    private Button getCodeButton;
    private ImageView clearPhoneIcon;
    private ImageView clearNewPasswordAgainIcon;
    private ImageView clearNewPasswordIcon;
    private LinearLayout passwordLayout;
    private LinearLayout passwordAgainLayout;
    /**
     * True selects bind-phone mode and false selects reset-password mode; it is read from the
     * arguments in initData and stays false when no arguments are given.
     */
    private boolean isSetPhone;
    /**
     * Registered in initData only while null, then unregistered and nulled in onDestroy, so at
     * most one instance is registered at a time.
     */
    private CountdownReceiver receiver;
    private TextView titleText;

    /**
     * Sent with the code request and the bind request, and it decides the length rule in
     * isPhoneLengthValid; it is replaced only when the region picker returns a CountryRegion.
     */
    private String areaCode = "+86";
    /**
     * Argument key for the mode boolean read in initData.
     */
    public static String IS_SET_PHONE = "is.set.phone";

    public MobilePhoneFragment() {
        // Required empty public constructor
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mobile_phone);
        locationText = getViewById(R.id.tvLocation);
        locationLayout = getViewById(R.id.llLocation);
        codeInput = getViewById(R.id.etInputCode);
        phoneInput = getViewById(R.id.etPhoneNumber);
        newPasswordInput = getViewById(R.id.etNewPassword);
        newPasswordAgainInput = getViewById(R.id.etNewPasswordAgain);
        phoneInput = getViewById(R.id.etPhoneNumber);
        sureButton = getViewById(R.id.btnSure);
        getCodeButton = getViewById(R.id.btnGetCode);
        clearPhoneIcon = getViewById(R.id.ivClear);
        titleText = getViewById(R.id.tvTitle);
        clearNewPasswordIcon = getViewById(R.id.ivClearNewPassword);
        clearNewPasswordAgainIcon = getViewById(R.id.ivClearNewPasswordAgain);
        passwordLayout = getViewById(R.id.llInputPassword);
        passwordAgainLayout = getViewById(R.id.llInputPasswordAgain);
        // All six clickable views share this fragment as their listener, so onClick dispatches on
        // the view id.
        locationLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        clearNewPasswordIcon.setOnClickListener(this);
        clearNewPasswordAgainIcon.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments, isSetPhone stays false and the screen opens in reset-password mode.
        if(getArguments() != null) {
            isSetPhone = getArguments().getBoolean(IS_SET_PHONE);
        }
        updateModeViews(isSetPhone);

        // The null check prevents a second registration if initData runs again while the receiver
        // is still registered.
        if (receiver == null) {
            receiver = new CountdownReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.timeEnd");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.timeSend");
            GeneralUtils.registerAppReceiver(mContext, receiver, filter);
        }
    }

    @Override
    public void onButtonPressed(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSure:
                // Only the length is checked: 11 characters for +86, any non-empty input for
                // other area codes.
                if (!isPhoneLengthValid()) {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.phoneNumIllegal));
                } else if (codeInput.getText().length() == 0) {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.inputCode));
                } else if(codeInput.getText().length() != 4) {
                    showTipDialog(mContext.getString(R.string.other_code_error));
                } else {
                    // Bind mode needs only the phone and the code; reset mode also validates both
                    // password fields before sending.
                    if(isSetPhone) {
                        // Disabling the button before the request blocks duplicate submits;
                        // bindPhone's callbacks re-enable it on failure, and on success the
                        // activity closes.
                        sureButton.setEnabled(false);
                        bindPhone(phoneInput.getText().toString(), codeInput.getText().toString());
                        MobclickAgent.onEvent(mContext, TAG, "setPhone");
                    } else {
                        // Password checks run in order: empty, shorter than 6 characters, then
                        // different from the repeat field. For example, "abc12" fails the length
                        // check even when both fields match.
                        if (newPasswordInput.getText().length() == 0) {
                            GeneralUtils.showToast(mContext, mContext.getString(R.string.other_input_password_short));
                        } else if (newPasswordInput.getText().length() < 6) {
                            GeneralUtils.showToast(mContext, mContext.getString(R.string.other_new_password_short));
                        } else if (!newPasswordInput.getText().toString().equals(newPasswordAgainInput.getText().toString())) {
                            GeneralUtils.showToast(mContext, mContext.getString(R.string.other_new_password_not_equal));
                        } else {
                            sureButton.setEnabled(false);
                            // The repeat field is sent as the password; the equality check above
                            // makes it identical to the first field.
                            resetPassword(phoneInput.getText().toString(),newPasswordAgainInput.getText().toString(), codeInput.getText().toString());
                            MobclickAgent.onEvent(mContext, TAG, "resetPassword");
                        }
                    }
                }
                break;
            case R.id.ivClear:
                phoneInput.setText("");
                MobclickAgent.onEvent(mContext, TAG, "ivClearCode");
                break;
            case R.id.llLocation:
                // Opens the region picker; the request code must match the check in
                // onActivityResult, which reads the chosen CountryRegion.
                Intent intent = new Intent(mContext, SpringboardActivity.class);
                intent.putExtra("springboardType", 16);
                intent.putExtra("nickName", mContext.getString(R.string.selectLocation));
                startActivityForResult(intent, 12580);
                MobclickAgent.onEvent(mContext, TAG, "selectLocationClick");
                break;
            case R.id.btnGetCode:
                // Disabled first so rapid taps cannot fire several requests. It is re-enabled on
                // invalid input or a failed send; otherwise it stays disabled and the countdown
                // broadcasts control it.
                getCodeButton.setEnabled(false);
                if (!isPhoneLengthValid()) {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.phoneNumIllegal));
                    getCodeButton.setEnabled(true);
                }else {
                    sendVerifyCode(phoneInput.getText().toString());
                    if(isSetPhone) {
                        MobclickAgent.onEvent(mContext, TAG, "setPhoneGetCode");
                    } else {
                        MobclickAgent.onEvent(mContext, TAG, "resetPasswordGetCode");
                    }
                }
                break;
            case R.id.ivClearNewPassword:
                newPasswordInput.setText("");
                MobclickAgent.onEvent(mContext, TAG, "ivClearNewPassword");
                break;
            case R.id.ivClearNewPasswordAgain:
                newPasswordAgainInput.setText("");
                MobclickAgent.onEvent(mContext, TAG, "ivClearNewPasswordAgain");
                break;
        }
    }

    /**
     * Only characters are counted, so spaces or letters pass if the count fits. The rule follows
     * the current areaCode, which can change after the number was typed.
     */
    private boolean isPhoneLengthValid() {
        int length = phoneInput.getText().length();
        return "+86".equals(areaCode) ? length == 11 : length > 0;
    }

    /**
     * Builds a one-button dialog from dialog_app_text_yes; its button only dismisses the dialog.
     */
    private void showTipDialog(String msg) {
        AppDialog appDialog = new AppDialog(mContext, R.layout.dialog_app_text_yes);
        View contentView = appDialog.getContentView();
        TextView textView = (TextView) contentView.findViewById(R.id.tvMsg);
        textView.setText(msg);
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
            }
        });
        appDialog.show();
    }

    /**
     * Bind mode hides both password rows and shows the title; reset mode shows the rows and hides
     * the title. The button label changes with the mode.
     */
    private void updateModeViews(boolean isSet) {
        if(isSet){
            passwordAgainLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            sureButton.setText(mContext.getString(R.string.sure));
            sureButton.setOnClickListener(this);
        } else {
            passwordAgainLayout.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            sureButton.setText(mContext.getString(R.string.sureResetting));
        }
    }

    /**
     * Sends the mode flag and areaCode with the number. On success with result code 1 the
     * countdown starts and the button stays disabled; any other outcome re-enables it.
     */
    private void sendVerifyCode(String phoneNumber) {
        WebApiClient.sendMsgCode(mContext, isSetPhone, phoneNumber, areaCode, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleSendResult((HttpResult) object);
            }

            @Override
            public void onError(String ex) {
                getCodeButton.setEnabled(true);
                // Error text containing "4005" shows the notSetPhone dialog; any other failure
                // shows a generic toast.
                if (ex.contains("4005")) {
                    showTipDialog(mContext.getString(R.string.notSetPhone));
                } else {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.sendFailure));
                }
            }

            // A null result or a code other than 1 counts as a send failure.
            public void handleSendResult(HttpResult httpResult) {
                if (null == httpResult || httpResult.getCode() != 1) {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.sendFailure));
                    getCodeButton.setEnabled(true);
                } else {
                    CountDownHelper.getInstance(mContext).startCountDown();
                }
            }
        });
    }

    /**
     * Checks the code against the number and areaCode. On success the number is stored in
     * AccountCenter and saved before the activity closes.
     */
    private void bindPhone(final String phoneNumber, String loginCode) {
        WebApiClient.checkCode(mContext, phoneNumber, areaCode, loginCode, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleBindResult((HttpResult) object);
            }

            @Override
            public void onError(String ex) {
                sureButton.setEnabled(true);
                // The error text is matched by substring in the order 4004, 40016, 4008. The first
                // match picks the dialog, and anything else, including a null message, shows
                // settingFailure.
                if (ex != null && ex.contains("4004")) {
                    showTipDialog(mContext.getString(R.string.codeErrorOrFailure));
                } else if(ex != null && ex.contains("40016")) {
                    showTipDialog(mContext.getString(R.string.mobile_phone_already_bound));
                } else if (ex != null && ex.contains("4008")) {
                    showTipDialog(mContext.getString(R.string.phoneLinked));
                } else {
                    showTipDialog(mContext.getString(R.string.settingFailure));
                }
            }

            public void handleBindResult(HttpResult httpResult) {
                if (null == httpResult || httpResult.getCode() != 1) {
                    sureButton.setEnabled(true);
                    showTipDialog(mContext.getString(R.string.settingFailure));
                } else {
                    // The number is stored locally only after the server accepts the code, so a
                    // failed bind leaves the stored phone unchanged.
                    AccountCenter.NewInstance().setPhone(phoneNumber);
                    AccountCenter.saveUserInfo(mContext);
                    GeneralUtils.showToast(mContext,mContext.getString(R.string.settingSuccessful));
                    MobclickAgent.onEvent(mContext, TAG, "setPhoneSuccessful");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    /**
     * Sends the number, the new password and the code. On error the texts 4004 and 4005 are
     * checked independently, so text holding both shows two dialogs, and other texts only
     * re-enable the button.
     */
    private void resetPassword(final String phoneNumber, String password, String loginCode) {
        WebApiClient.resetPassword(mContext, phoneNumber, password, loginCode, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResetResult((HttpResult) object);
            }

            @Override
            public void onError(String ex) {
                sureButton.setEnabled(true);
                if (ex.contains("4004")) {
                    showTipDialog(mContext.getString(R.string.codeErrorOrFailure));
                }
                if (ex.contains("4005")) {
                    showTipDialog(mContext.getString(R.string.notSetPhone));
                }
            }

            public void handleResetResult(HttpResult httpResult) {
                // Re-enabled for both outcomes, unlike the bind flow, which leaves it disabled on
                // success while the activity finishes.
                sureButton.setEnabled(true);
                if (null != httpResult && httpResult.getCode() == 1) {
                    GeneralUtils.showToast(mContext,mContext.getString(R.string.resetPasswordSuccessful));
                    MobclickAgent.onEvent(mContext, TAG, "resetPasswordSuccessful");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    showTipDialog(mContext.getString(R.string.resetPasswordFailure));
                }

            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the field after unregistering lets a later initData register a fresh receiver.
        if(receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing is paired: it starts here and ends in onPause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the region picker's reply. The CountryRegion is read from a bundle extra
        // named countryItem, which holds a serializable under the same key.
        if (requestCode == 12580 && resultCode == 10086){
            Bundle bundle = data.getBundleExtra("countryItem");
            CountryRegion countryRegion = (CountryRegion) bundle.getSerializable("countryItem");
            if(countryRegion != null) {
                locationText.setText(countryRegion.getName());
                // The new areaCode changes the length rule in isPhoneLengthValid and the code sent
                // with later requests.
                areaCode = countryRegion.getAreaCode();
            }
        }
    }

    /**
     * timeSend carries the remaining seconds in countDown, with 60 if the extra is absent, and
     * keeps the button locked; timeEnd unlocks it and restores its label.
     */
    private class CountdownReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.timeSend")) {
                // The getActivity() check skips view updates once the fragment has been detached,
                // because broadcasts can still arrive until onDestroy unregisters the receiver.
                if(getActivity() != null) {
                    getCodeButton.setEnabled(false);
                    int countDown = intent.getIntExtra("countDown", 60);
                    // For example, a countDown of 42 fills sendSecond with "42".
                    getCodeButton.setText(String.format(mContext.getString(R.string.sendSecond), countDown + ""));
                }
            }
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.timeEnd")) {
                if(getActivity() != null) {
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText(mContext.getString(R.string.textGetCode));
                }
            }
        }
    }
}
