/*
 * Builds simple message prompts on top of CustomDialog, binding the message text and the OK and
 * cancel buttons from a layout. The static helpers open a single-button prompt in the no-title
 * layout, where OK dismisses the dialog. Each helper returns the dialog already shown, so callers
 * can keep or close it.
 */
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
        this(context, R.layout.dialog_prompt_layout);
    }

    /**
     * A prompt in another layout with the same tvMsg, btnSure and (optional) btnCancel views.
     */
    public PromptDialog(Context context, int layoutId) {
        super(context, layoutId);
        // findViewById returns null for a view the layout lacks, so mBtnCancel can be null here.
        // setCancelOnClickListener needs a layout that has btnCancel.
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

    /**
     * Shows the message with one button (OK) that closes the prompt.
     */
    public static PromptDialog showPrompt(Context context, String msg) {
        final PromptDialog dialog = new PromptDialog(context, R.layout.dialog_no_title_prompt_layout);
        dialog.setMsg(msg);
        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The cancel button is hidden only when the layout has one; the null check covers layouts
        // without it.
        if (dialog.mBtnCancel != null) {
            dialog.mBtnCancel.setVisibility(View.GONE);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Plain alias of showPrompt.
     */
    public static PromptDialog show(Context context, String msg) {
        return showPrompt(context, msg);
    }

    public static PromptDialog showNoNetworkPrompt(Context context) {
        return showPrompt(context, context.getString(R.string.notNetwork));
    }

    public static PromptDialog showBusyPrompt(Context context) {
        return showPrompt(context, context.getString(R.string.serverBusy));
    }

    public static PromptDialog showMcNotInstalledPrompt(Context context) {
        return showPrompt(context, context.getString(R.string.notInstallMc));
    }
}
