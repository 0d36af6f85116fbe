/*
 * Lets the user change their password. The done button reads the three fields and checks the two
 * new entries locally. Only then does it hand the old and new password to AccountCenter's update
 * call. The server's reply arrives as text in a NetCallBack and is matched against known error
 * phrases; any other reply counts as success and closes the screen. Analytics page tracking starts
 * in onResume and ends in onPause, so each visit is timed as one page.
 */
package com.evdatra.peonlinebox.mcmultiplayer;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;
import com.evdatra.peonlinebox.mcmultiplayer.util.NetCallBack;
import com.umeng.analytics.MobclickAgent;

public class ChangePasswordActivity extends AppCompatActivity {
    private EditText ed_old_password;
    private EditText ed_new_password;
    private EditText ed_new_again_password;

    /**
     * Copied from the edit fields on each click, so they hold only the latest attempt; they are
     * read nowhere else in this class.
     */
    private String oldPassword;
    private String newPassword;
    private String newAgainPassword;

    private Button btn_done;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        // The title is shown through a custom view instead of the bar's own title, which is
        // blanked above so the two never appear together.
        actionBar.setCustomView(R.layout.actionbar_titile_layout);

        TextView actionBarTitle = (TextView) actionBar.getCustomView().findViewById(R.id.actionBarTitle);
        actionBarTitle.setText(getString(R.string.passwordChange));


        ed_old_password= (EditText) findViewById(R.id.ed_old_password);
        ed_new_password = (EditText) findViewById(R.id.ed_new_password);
        ed_new_again_password= (EditText) findViewById(R.id.ed_new_again_password);
        btn_done = (Button) findViewById(R.id.btn_done);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Values are read at click time, so edits made after a failed attempt are picked up
               // on the next press.
               oldPassword = ed_old_password.getText().toString();
               newPassword= ed_new_password.getText().toString();
               newAgainPassword = ed_new_again_password.getText().toString();
                // Both new entries need at least 6 characters; for example "abc12" (5) is rejected
                // before any network call. The old password has no local check and goes to the
                // server as typed. The single | evaluates both sides, which has no side effect
                // here.
                if (newPassword.length()<6 | newAgainPassword.length()<6){
                    CommonHelper.display(ChangePasswordActivity.this,getString(R.string.other_new_password_short));
                }else if (!newPassword.equals(newAgainPassword)){
                    CommonHelper.display(ChangePasswordActivity.this,getString(R.string.other_new_input_discord));
                }else {
                    // The callbacks below run when the request finishes; the screen reacts only
                    // through CommonHelper.display messages and, on success, finish().
                    AccountCenter.NewInstance().UpdataUserPassword(oldPassword, newPassword, new NetCallBack() {
                        @Override
                        public void myOnProgress(int bytesWritten, int totalSize) {
                        }

                        @Override
                        public void myOnSuccess(String result) {
                            // Replies are matched by substring in this order, so a reply
                            // containing several phrases reports the first one checked. Any reply
                            // with none of them, including an empty one, is treated as success.
                            if (result.contains("old password is wrong")) {
                                CommonHelper.display(ChangePasswordActivity.this, getString(R.string.net_password_mistake));
                            } else if (result.contains("account does not exist")) {
                                CommonHelper.display(ChangePasswordActivity.this, getString(R.string.net_account_does_not_exist));
                            } else if (result.contains("no access token")) {
                                CommonHelper.display(ChangePasswordActivity.this, getString(R.string.net_no_access_token));
                            } else {
                                CommonHelper.display(ChangePasswordActivity.this, getString(R.string.net_password_update_success));
                                // The screen closes only in the success branch; every error
                                // message leaves it open.
                                finish();
                            }

                        }

                        @Override
                        public void myOnFailure(Throwable error) {
                            // Covers requests that did not complete; the screen stays open so the
                            // user can press done again.
                            CommonHelper.display(ChangePasswordActivity.this, getString(R.string.net_connection_fails));
                        }
                    });
                }

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("ChangePasswordActivity");
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChangePasswordActivity");
    MobclickAgent.onPause(this);
    }
    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_change_password, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button closes the screen.
        int id = item.getItemId();

       switch (id){
           // The Up arrow closes the screen; the call still falls through to super, whose return
           // value is passed back.
           case android.R.id.home:
               finish();
               break;
       }

        return super.onOptionsItemSelected(item);
    }



}
