/*
 * Shows the host's game name and a single button that follows or unfollows the host. A tap
 * disables the button and runs a RelationManageTask on App.executorService, passing 2 to follow or
 * 3 to unfollow; the task hands its String result back through a DataPoster. A result containing
 * "OK" makes updateButton swap the button's listener, label and background to the opposite action.
 * Any other result, null included, shows a failure toast and re-enables the button with its
 * listener unchanged, so the same request can be retried.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 关注作者面板
 */
public class FocusView extends RightPanel {

    /**
     * The one button for both actions; whichever listener is attached to it decides which request
     * the next tap sends.
     */
    private Button actionButton;
    private TextView nameText;
    private String gameName;

    public FocusView(Context context, View contentView) {
        super(context, contentView, R.id.focus_layout);
        // Set here, not in initView: the super constructor calls initView before this class's
        // listener fields are set. The first tap follows the host.
        actionButton.setOnClickListener(attentionClickListener);
    }

    @Override
    public void initView() {
        actionButton = (Button) getViewById(R.id.btnAddFocus);
        nameText = (TextView) getViewById(R.id.tvName);
        // The name is read from the controller once, when the view is built, and is not refreshed
        // later.
        gameName = mController.getGameName();
        nameText.setText(gameName);
    }

    private View.OnClickListener attentionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Disabling first stops repeated taps from starting duplicate requests while one is in
            // flight; both result branches re-enable it.
            actionButton.setEnabled(false);
            addFocus(mContext, mController.getHostId());
        }
    };

    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            actionButton.setEnabled(false);
            cancelFocus(mContext, mController.getHostId());
        }
    };


    public void cancelFocus(Context context, final Long hostId) {
        new RelationManageTask(context, 3, hostId, new DataPoster() {

            @Override
            public void postData(Object entity) {
                handleResult((String) entity);
            }

            public void handleResult(String result) {
                // Success is a substring test: any non-null result that contains "OK" counts, and
                // everything else goes to the failure branch.
                if (result != null && result.contains("OK")) {
                    GeneralUtils.showToast(mContext,
                            mContext.getString(R.string.quitFocusSuccessful));

                    // Reattaches the follow listener, so the next tap sends a follow request
                    // again.
                    updateButton(false);

                    MobclickAgent.onEvent(mContext, "FloatFocusView", "floatCancelFollower");

                } else {
                    GeneralUtils.showToast(mContext,
                            mContext.getString(R.string.quitFocusFailure));
                    actionButton.setEnabled(true);
                }

            }
        }).executeOnExecutor(App.executorService);
    }


    public void addFocus(final Context context,final Long hostId) {

        new RelationManageTask(context, 2, hostId, new DataPoster() {
            @Override
            public void postData(Object entity) {
                handleResult((String) entity);
            }

            public void handleResult(String result) {
                if (result != null && result.contains("OK")) {
                    GeneralUtils.showToast(context, context.getString(R.string.focusSuccessful));

                    // Switches the button to the unfollow listener and label, so the next tap
                    // sends code 3.
                    updateButton(true);

                    MobclickAgent.onEvent(mContext, "FloatFocusView", "floatAddFollower");

                } else {
                    GeneralUtils.showToast(mContext,
                            mContext.getString(R.string.quitFocusFailure));
                    actionButton.setEnabled(true);
                }

            }

        }).executeOnExecutor(App.executorService);

    }

    /**
     * Sets the listener, text and background for the state just reached: true means followed, so
     * the button then offers unfollow. It re-enables the button last because both listeners
     * disable it on tap.
     */
    private void updateButton(boolean isFollow){
        if (isFollow){
            actionButton.setOnClickListener(cancelClickListener);
            actionButton.setText(mContext.getString(R.string.quitFocus));
            actionButton.setBackgroundResource(R.drawable.float_focus_color_select);
        }else {
            actionButton.setOnClickListener(attentionClickListener);
            actionButton.setText(mContext.getString(R.string.attention));
            actionButton.setBackgroundResource(R.drawable.float_font_color_select);
        }
        actionButton.setEnabled(true);
    }
}
