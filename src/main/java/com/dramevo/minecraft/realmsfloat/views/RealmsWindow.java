/*
 * A floating in-game window for a realm session. A radio group of tabs switches between right-hand
 * panels, and a reward dialog shows a finished match's results. One window is kept in a static
 * field: getInstance creates it on first use and recycle clears it. initData builds each panel and
 * maps tab ids to them, relying on the content view and the tab listener set up in initView.
 * Checking a tab shows its panel and hides the rest. The ping label and the friend-tab background
 * are refreshed each time the window finishes showing.
 */
package com.dramevo.minecraft.realmsfloat.views;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import analytics.DataReporter;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.FloatWindowBase;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.mcfloat.views.FloatScreenshotView;
import com.dramevo.minecraft.mcfloat.views.FloatVoiceView;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.router.RealmsController;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.SoundPlayer;
import com.dramevo.multiplayer.util.ViewHelper;

import java.util.List;

public class RealmsWindow extends FloatWindowBase implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * The shared window, kept until recycle sets it back to null.
     */
    private static RealmsWindow instance;

    /**
     * Builds the window on the first call only; later calls ignore their context and return the
     * same window, so it keeps the first caller's context.
     */
    public static RealmsWindow getInstance(Context context) {
        if (instance == null) {
            instance = new RealmsWindow(context);
        }
        return instance;
    }

    /**
     * Never creates a window, so it returns null before the first getInstance and after recycle.
     */
    public static RealmsWindow getCachedInstance() {
        return instance;
    }

    private RealmsWindow(Context context) {
        super(context);
    }

    /**
     * Holds the ping label and one panel per tab, all created together in initData.
     */
    private class WindowViews {
        TextView pingText;

        FloatPropsView propsView;
        AttributeView attributeView;
        RightPanel roommateView;
        FriendRequestView friendView;
        FloatScreenshotView screenshotView;
        FloatVoiceView voiceView;
    }

    private WindowViews views;
    /**
     * Maps each tab's radio-button id to its panel; showTab walks only this map, so a panel
     * missing from it is never shown or hidden by a tab change.
     */
    private SparseArray<RightPanel> tabViews;

    @Override
    protected void initView() {
        setContentView(R.layout.realms_float_window_main_layout);
        ((RadioGroup)getViewById(R.id.rgMain)).setOnCheckedChangeListener(this);
        getViewById(R.id.hide).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        views = new WindowViews();
        views.pingText = getViewById(R.id.tvPing);
        views.propsView = new FloatPropsView(mContext, mContentView, R.id.rightViewProps);
        views.attributeView = new AttributeView(mContext, mContentView, R.id.rightViewAttribute);
        views.roommateView = new RoommateView(mContext, mContentView, R.id.rightViewRoommate);
        views.friendView = new FriendRequestView(mContext, mContentView, R.id.rightViewFriend);
        views.voiceView = new FloatVoiceView(mContext, mContentView, voiceFloatIcon);
        views.screenshotView = new FloatScreenshotView(mContext, this.mContentView);

        tabViews = new SparseArray<>();
        tabViews.put(R.id.rbProp, views.propsView);
        tabViews.put(R.id.rbAttribute, views.attributeView);
        tabViews.put(R.id.rbRoommate, views.roommateView);
        tabViews.put(R.id.rbFriend, views.friendView);
        tabViews.put(R.id.rbScreen, views.screenshotView);
        tabViews.put(R.id.rbVoice, views.voiceView);

        // Checking a button fires onCheckedChanged, which shows the matching panel. When the realm
        // hides cultivation, the attribute tab is removed and props becomes the starting tab. This
        // line also assumes the controller already holds an enter-realms result.
        if (!mController.getEnterRealmsResult().getRealms().isShowCultivate()) {
            getViewById(R.id.rbAttribute).setVisibility(View.GONE);
            ((RadioButton) getViewById(R.id.rbProp)).setChecked(true);
        } else {
            ((RadioButton) getViewById(R.id.rbAttribute)).setChecked(true);
        }

        // The screenshot tab appears only for an MC game client; the cast assumes the controller
        // is a RealmsController.
        getViewById(R.id.rbScreen).setVisibility(((RealmsController) mController).isMcGameClient() ? View.VISIBLE : View.GONE);
        setVoiceIcon();
    }

    @Override
    protected void windowShow(boolean isFinish) {
        // Nothing is refreshed until the show has finished, that is, until isFinish is true.
        if (isFinish) {
            updatePing(views.pingText);
            updateFriendTabBackground();

        }
    }

    private void updateFriendTabBackground() {
        // The flag is stored per user under "newFriendRequestTabFlag" plus the user id; for user
        // 42 the key is "newFriendRequestTabFlag42". A true value selects the notice background,
        // and a missing key counts as false.
        if (LocalDataCache.getInstance().getDefaultBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false)) {
            getViewById(R.id.rbFriend).setBackgroundResource(R.drawable.float_friend_notice_selector);
        } else {
            getViewById(R.id.rbFriend).setBackgroundResource(R.drawable.float_cmd_selector_bg);
        }
    }

    @Override
    protected void updatePing(TextView tvPing) {
        tvPing.setText(mContext.getString(R.string.float_realms_ping, String.valueOf(mController.getPing())));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every tab change also refreshes the ping text, not only the window being shown.
        showTab(checkedId);

        updatePing(views.pingText);

        switch (checkedId) {
            case R.id.rbFriend:
                // Opening the friends tab clears both per-user flags. The second key is the one
                // updateFriendTabBackground reads, so the next finished show uses the plain
                // background.
                LocalDataCache.getInstance().saveDefaultBoolean("newFriendRequestTabFlagFloatShareView"+ AccountCenter.NewInstance().getUserId(), false);
                LocalDataCache.getInstance().saveDefaultBoolean("newFriendRequestTabFlag" + AccountCenter.NewInstance().getUserId(), false);
                break;
        }
    }


    /**
     * index is a radio-button id, not a position. Only the panel whose key equals it is shown and
     * every other panel is hidden, so an id that is not in the map hides them all.
     */
    private void showTab(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            int key = tabViews.keyAt(i);
            RightPanel panel = tabViews.get(key);

            if (key == index) {
                panel.show();
            } else {
                panel.hide();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hide:
                showMenu();
                break;
        }
    }

    /**
     * The window is gone with its game: the next game gets a new one.
     */
    @Override
    public void recycle() {
        super.recycle();
        // This runs after the base cleanup, so getCachedInstance returns null from here until
        // getInstance builds a new window.
        instance = null;
    }

    /**
     * Builds a reward dialog showing kills, experience, gold and stamina, and highlights the items
     * that the realm type lists. It asks the controller to settle the reward, then shows the
     * dialog with a sound. It does nothing when mContext is null.
     */
    public void showRewardDialog(final int kills, final int experience, final int gold, final int stamina) {
        if (mContext != null) {
            View rewardView = LayoutInflater.from(mContext).inflate(R.layout.float_reward, null);
            final Dialog rewardDialog = new Dialog(mContext, R.style.dialogMinWidth);
            rewardDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rewardDialog.setContentView(rewardView);
            // Touches outside the dialog don't close it; by touch, only the Cancel and Sure
            // buttons dismiss it.
            rewardDialog.setCanceledOnTouchOutside(false);

            TextView tvKills = (TextView) rewardView.findViewById(R.id.tvKills);
            TextView tvExperience = (TextView) rewardView.findViewById(R.id.tvExperience);
            TextView tvGold = (TextView) rewardView.findViewById(R.id.tvGold);
            TextView tvStamina = (TextView) rewardView.findViewById(R.id.tvStamina);

            // Each count is turned into a string and placed into its own localized format string.
            tvKills.setText(String.format(mContext.getString(R.string.float_reward_kills), String.valueOf(kills)));
            tvExperience.setText(String.format(mContext.getString(R.string.float_reward_experience), String.valueOf(experience)));
            tvGold.setText(String.format(mContext.getString(R.string.float_reward_gold), String.valueOf(gold)));
            tvStamina.setText(String.format(mContext.getString(R.string.float_reward_stamina), String.valueOf(stamina)));

            // Reward highlighting is applied only when realm entry data exists; the confirm
            // handler below reads it under the same check.
            if (RealmsController.newInstance(mContext).getEnterRealmsResult() != null) {
                // The realm's type selects its stored props config, whose show-reward list names
                // the items to highlight; a null or empty list leaves every field plain.
                List<String> rewardsList = PropsManage.newInstance().findRealmsByType(RealmsController.newInstance(mContext).getEnterRealmsResult().getRealms().getType()).getShowRewardType();

                if (rewardsList != null && rewardsList.size() != 0) {
                    ViewHelper.showRewardItems(mContext, rewardsList, tvKills, tvExperience, tvGold, tvStamina, kills);
                }
            }

            // Settlement is requested as soon as the dialog is built, before either button is
            // pressed, so closing with Cancel still settles the reward.
            mController.buildRewardSettlement(gold, experience, stamina);
            rewardView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardDialog.dismiss();
                }
            });
            rewardView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RealmsController.newInstance(mContext).getEnterRealmsResult() != null) {
                        // Only the Sure button reports the kills and gold to DataReporter; Cancel
                        // just closes the dialog.
                        DataReporter.report(mContext, RealmsController.newInstance(mContext).getEnterRealmsResult().getRealms(), 61, kills, 0, gold, 0);
                    }
                    rewardDialog.dismiss();
                }
            });

            rewardDialog.show();
            SoundPlayer.getInstance().playSound(2);
        }
    }
}
