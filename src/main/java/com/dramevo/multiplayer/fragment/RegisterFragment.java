/*
 * Runs a sign-up screen that collects an account, a password and its confirmation, with a
 * user-agreement checkbox that enables or disables the submit button. A submit is first checked
 * locally for length and matching passwords, then sent to WebApiClient.checkUserExist. Only a "not
 * taken" answer saves the credentials in LocalDataCache and opens SpringboardActivity. The
 * agreement text is read from an asset on App.executorService and shown in an AppDialog. Views are
 * bound in onCreateView and mContext is set in onActivityCreated, and onClick and hideKeyboard
 * rely on both having run.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Exist;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Handles clicks for both the submit button and the agreement label in one onClick, switching on
 * the view id.
 */
public class RegisterFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays null until onActivityCreated, and is used for toasts, system services, analytics and
     * the launch Intent.
     */
    private Context mContext;
    private EditText mAccountInput, mPasswordInput, mConfirmInput;
    private CheckBox mProtocolCheckBox;
    private Button mGoButton;


    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach, so callers must tolerate null between those points.
     */
    private FragmentInteractionListener mListener;
    private TextView mProtocolText;

    public RegisterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RegisterFragment.
     */
    public static RegisterFragment newInstance(String param1, String param2) {
        // Values go through the arguments Bundle, which the framework keeps when it recreates the
        // fragment, unlike constructor parameters.
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.fragment_register, container, false);

        mGoButton = (Button) contentView.findViewById(R.id.btnGo);
        mAccountInput = (EditText) contentView.findViewById(R.id.etAccount);
        mPasswordInput = (EditText) contentView.findViewById(R.id.etPassword);
        mConfirmInput = (EditText) contentView.findViewById(R.id.etConfirmPassword);
        mProtocolCheckBox = (CheckBox) contentView.findViewById(R.id.cbProtocol);
        mProtocolText = (TextView) contentView.findViewById(R.id.tvProtocol);
        mGoButton.setOnClickListener(this);
        mProtocolText.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is taken only here, so any click handling that uses mContext depends on
        // this callback having run.
        mContext = getActivity();
        setupProtocolCheckBox();
    }

    private void setupProtocolCheckBox() {
        // Keeps the submit button's enabled state equal to the checkbox state, so the button can
        // only be used while the agreement is accepted.
        mProtocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mGoButton.setEnabled(true);
                } else {
                    mGoButton.setEnabled(false);
                }
            }
        });
        // Checking after the listener is attached means a change from unchecked fires it and
        // enables the button. Setting the same state again does not notify.
        mProtocolCheckBox.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        final String account, password;
        switch (v.getId()) {
            case R.id.btnGo:
                hideKeyboard();
                // Disabled before validation so repeated taps cannot start a second request. Every
                // early exit below and both API callbacks turn it back on.
                mGoButton.setEnabled(false);
                account = mAccountInput.getText().toString();
                password = mPasswordInput.getText().toString();
                final String confirmPassword = mConfirmInput.getText().toString();
                // A 5-character account such as "abc12" stops here with a toast, and the password
                // is not checked yet.
                if (account.length() < 6) {
                    mGoButton.setEnabled(true);
                    GeneralUtils.showToast(mContext, getString(R.string.other_uid_short));
                    break;
                }
                if (password.length() < 6) {
                    mGoButton.setEnabled(true);
                    GeneralUtils.showToast(mContext, getString(R.string.other_password_short));
                    break;
                }
                // Runs only after both length checks pass, so a short password reports its length
                // error before any mismatch.
                if (!confirmPassword.equals(password)) {
                    mGoButton.setEnabled(true);
                    GeneralUtils.showToast(mContext, getString(R.string.other_password_not_equal));
                    break;
                }
                // The result arrives through ApiCallback, and onSuccess expects an Exist instance,
                // which it casts.
                WebApiClient.checkUserExist(mContext, account, new ApiCallback() {
                    @Override
                    public void onSuccess(final Object result) {
                        handleExistResult((Exist) result);
                    }

                    public void handleExistResult(Exist result) {
                        // Only an account that does not yet exist is saved and used to launch the
                        // next screen. An existing one just shows a toast.
                        if (!result.getExist()) {
                            LocalDataCache.getInstance().saveDefaultString("saveAccount", account);
                            LocalDataCache.getInstance().saveDefaultString("savePassword", password);
                            startSpringboard(account, password);
                        } else {
                            GeneralUtils.showToast(mContext, mContext.getString(R.string.net_account_exist));
                        }
                        // Re-enabled after either branch, so the user can retry with another
                        // account name.
                        mGoButton.setEnabled(true);
                        // These three events are sent only when StartupPrefs reports a new user
                        // today. The event on the next statement is recorded after either branch.
                        if(StartupPrefs.isNewUserToday()) {
                            UmengUtil.onEvent("Newloginandregistersuccess");
                            UmengUtil.onEvent("Newchinaloginandregistersuccess", "APPaccount");
                            UmengUtil.onEvent("Newappaccountloginsuccess");
                        }
                        MobclickAgent.onEvent(mContext, "RegisterFragment", "RegisterSuccess");
                    }

                    @Override
                    public void onError(final String error) {
                        // The error reaches standard output only and no toast is shown, but the
                        // button is re-enabled and a failure event is recorded.
                        System.out.println("API REQUEST ERROR: " + error);
                        mGoButton.setEnabled(true);
                        MobclickAgent.onEvent(mContext, "RegisterFragment", "RegisterFailed");
                    }
                });
                break;
            case R.id.tvProtocol:
                showProtocolDialog();
                MobclickAgent.onEvent(mContext, "RegisterFragment", "tvProtocol");
                break;
        }
    }


    private void showProtocolDialog() {
        // The message view first shows a string resource, which ReadProtocolTask replaces once the
        // asset has been read.
        final AppDialog dialog = new AppDialog(mContext, R.layout.dialog_app_title_scroll_yes_no);
        View contentView = dialog.getContentView();
        TextView tvMsg = (TextView) contentView.findViewById(R.id.tvMsg);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
        tvMsg.setText(getString(R.string.deleteFriendMsg));
        tvTitle.setText(getString(R.string.dialog_user_agreement));
        // The task calls the fragment's getResources(), which needs the fragment to be attached,
        // so it is only started while isAdded() is true.
        if (isAdded()) {
            new ReadProtocolTask(tvMsg).executeOnExecutor(App.executorService);
        }

        // Declining unchecks the box, and the listener then disables the button. The explicit
        // disable also covers a box that was already unchecked.
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mProtocolCheckBox.setChecked(false);
                mGoButton.setEnabled(false);
            }
        });
        // Accepting re-checks the box, and the checkbox listener enables the submit button.
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mProtocolCheckBox.setChecked(true);
            }
        });
        dialog.show();
    }

    private void startSpringboard(String account, String password) {
        // The API callback can arrive after the fragment has left its activity, and
        // startActivityForResult needs an attached fragment, so the launch is dropped then.
        if (!isAdded()) {
            return;
        }
        Intent intent = new Intent(mContext, SpringboardActivity.class);
        // SpringboardActivity receives the account and password as extras, and its result comes
        // back to this fragment under request code 1234.
        intent.putExtra("springboardType", 10);
        intent.putExtra("nickName", mContext.getString(R.string.register));
        intent.putExtra("uid", account);
        intent.putExtra("password", password);
        intent.putExtra("updateType", 0);
        startActivityForResult(intent, 1234);
    }

    /**
     * Forwards the Uri to the host activity and does nothing while detached.
     */
    public void dispatchInteraction(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement FragmentInteractionListener fails immediately on
            // attach with a descriptive ClassCastException.
            mListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page-duration tracking, which onPause ends with the same page name.
        MobclickAgent.onPageStart("RegisterFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterFragment");
    }

    public void showKeyboard() {
        // The field is null before onCreateView, so the call is skipped rather than failing.
        if (mAccountInput != null) {
            //设置可获得焦点
            mAccountInput.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mAccountInput, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hideKeyboard() {
        // Uses the account field's window token, so it needs onCreateView and onActivityCreated to
        // have run. It hides the soft keyboard for that whole window, whichever field has focus.
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(mAccountInput.getWindowToken(), 0);
    }

    /**
     * Reads the agreement file on a background thread in doInBackground and delivers the text to
     * the given TextView in onPostExecute on the UI thread.
     */
    private class ReadProtocolTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // The varargs are passed along but never read.
            return readProtocolFile(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showText(result);
        }

        private TextView mTextView;

        public ReadProtocolTask(TextView textView) {
            this.mTextView = textView;
        }

        protected String readProtocolFile(Void... params) {
            // On an IOException the result keeps this initial value, and onPostExecute still sets
            // it on the TextView, replacing the initial message.
            String result = "";
            try {
                AssetManager assetManager = getResources().getAssets();
                InputStream stream = assetManager.open("mc_pe_online_protocol.txt");// 打开文件
                InputStreamReader reader = new InputStreamReader(stream, "UTF-8");// 按UTF-8编码读取
                BufferedReader bufReader = new BufferedReader(reader);//使用缓存流读取
                StringBuffer stringBuffer = new StringBuffer();
                String line = "";
                // readLine strips line terminators, so each line is re-appended with "\n". Windows
                // line endings become "\n", and the last line always ends with one.
                while ((line = bufReader.readLine()) != null) {
                    stringBuffer.append(line);
                    stringBuffer.append("\n");
                }
                bufReader.close();
                reader.close();
                stream.close();
                result = stringBuffer.toString();
            } catch (IOException e) {
                // The exception is logged and not rethrown, so the dialog still opens.
                Log.e("NexFragment", "读取数据失败。。。" + e.toString());
            }
            return result;
        }

        /**
         * UI Thread
         * @param text
         */
        protected void showText(String text) {
            // Called from onPostExecute, so touching the view here happens on the UI thread.
            mTextView.setText(text);
        }
    }
}
