/*
 * Lets the user edit the account's introduction text and hands it back to the calling activity.
 * The field starts with the current details from AccountCenter, and confirming puts the edited
 * text in a result intent and finishes the activity.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.umeng.analytics.MobclickAgent;

public class IntroduceFragment extends TemplateFragment {

    private EditText introduceEditText;
    private Button sureButton;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_introduce);
        introduceEditText = (EditText) getViewById(R.id.etIntroduce);
        sureButton = (Button) getViewById(R.id.btnSure);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        introduceEditText.setText(AccountCenter.NewInstance().getDetails());
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String introduction = introduceEditText.getText().toString();
                Intent intent = new Intent();
                // The text is sent under the extra key "introduce" with result code 12398, so the
                // receiving activity has to read that key and check that code.
                intent.putExtra("introduce", introduction);
                ((Activity) mContext).setResult(12398, intent);
                ((Activity) mContext).finish();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls pair up across onResume and onPause, so analytics can
        // record how long this screen is visible.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
