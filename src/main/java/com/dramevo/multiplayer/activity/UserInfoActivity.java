/*
 * Shows a user profile in a UserInfoFragment under a top bar whose background and title start
 * fully transparent; setTopBarAlpha is public so other code can fade them in. The launching intent
 * carries a Bundle under PARAMS whose "targetId" decides whether the profile is the current user's
 * own. For the user's own profile, the title uses the me-tab text and the edit button is shown.
 * The back button is handed to the fragment, and finish hides the soft keyboard first.
 */
package com.dramevo.multiplayer.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.fragment.UserInfoFragment;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.umeng.analytics.MobclickAgent;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key of the Bundle extra; the same bundle becomes the fragment's arguments and must hold
     * "targetId" as a string that parses to a long.
     */
    public static String PARAMS = "user.info.fragment.params";

    private UserInfoFragment fragment;

    private LinearLayout topBarBg;

    private TextView titleView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
        topBarBg = (LinearLayout)getViewById(R.id.llTopBarBg);
        titleView = (TextView)getViewById(R.id.tvTitle);
        getViewById(R.id.ibBack).setOnClickListener(this);
        getViewById(R.id.ibMore).setOnClickListener(this);

        setupFragment();
        setTopBarAlpha(0);
    }

    private void setupFragment() {

        // The title and more-button setup below runs only when a new fragment is created, not when
        // one is found already attached to the frame.
        fragment = (UserInfoFragment) getSupportFragmentManager().findFragmentById(R.id.flUserInfo);
        if (fragment == null) {
            fragment = new UserInfoFragment();
            Bundle bundle = getIntent().getBundleExtra(PARAMS);

            if(null!=bundle){
                fragment.setArguments(bundle);
                String targetId = bundle.getString("targetId");
                // The profile counts as the user's own when the logged-in id equals targetId
                // parsed as a long; for example, id 42 with targetId "42" shows the button, while
                // "43" hides it.
                getViewById(R.id.ibMore).setVisibility(AccountCenter.NewInstance().getUserId() == Long.parseLong(bundle.getString("targetId"))?View.VISIBLE:View.GONE);
                titleView.setText(AccountCenter.NewInstance().getUserId() == Long.parseLong(bundle.getString("targetId"))?mContext.getString(R.string.homeTabMe):mContext.getString(R.string.user_info_title));

            }

            FragmentTransaction trans = getSupportFragmentManager()
                    .beginTransaction();
            trans.setTransition(FragmentTransaction.TRANSIT_NONE);
            trans.replace(R.id.flUserInfo, fragment);
            trans.commit();
        }

    }

    /**
     * Applies the same alpha to the bar background and the title so they fade together; 0 is
     * invisible and 1 is opaque.
     */
    public void setTopBarAlpha(float alpha)
    {
        topBarBg.setAlpha(alpha);
        titleView.setAlpha(alpha);
    }

    @Override
    public void finish() {
        // The focused view is checked first because hideSoftInputFromWindow needs its window
        // token; the keyboard is closed before the activity leaves.
        if (getCurrentFocus() != null
		                && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
		                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                // The fragment decides what back means; if no fragment exists the tap does
                // nothing.
                if (null != fragment && fragment instanceof UserInfoFragment) {
                    fragment.onLeftButtonClick(v);
                }

                break;
            case R.id.ibMore:
                SpringboardLauncher.startSpringboardWithCredentials(mContext,getString(R.string.editInfo),""+AccountCenter.NewInstance().getUserId(),"",1);
                MobclickAgent.onEvent(mContext, "UserActivity", "setting");
                break;
            default:
                break;
        }
    }
}
