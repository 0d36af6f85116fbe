package com.dramevo.multiplayer.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class PromptDialog extends CustomDialog {
    private Button mBtnOk, mBtnCancel;
    private TextView mMsg;

    public PromptDialog(Context context) {
        super(context, R.layout.dialog_prompt_layout);
        View v = getView();
        mMsg = (TextView) v.findViewById(R.id.tvMsg);
        mBtnCancel = (Button) v.findViewById(R.id.btnCancel);
        mBtnOk = (Button) v.findViewById(R.id.btnSure);
    }

    public void setMsg(String s) {
        mMsg.setText(s);
    }

    public void setCancelOnClickListener(View.OnClickListener ls) {
        mBtnCancel.setOnClickListener(ls);
    }

    public void setOkOnClickListener(View.OnClickListener ls) {
        mBtnOk.setOnClickListener(ls);
    }
}
