/*
 * Shows the current tribe's level, the money still needed or left over for the next level, and a
 * line describing that level, and lets a chief pay for the upgrade. initData takes the tribe from
 * the shared TribeCenter, and refreshViews draws it. getUpgradeCost maps the level to a price that
 * is used both for the hint text and for the check in upgrade. After a successful upgrade the
 * tribe's money and level are replaced with the server's values, an update broadcast is sent and
 * the views are redrawn.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.data.constant.IntConstant;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class TribeLevelFragment extends TemplateFragment implements View.OnClickListener {
    private TextView hintText;
    private TextView infoText;
    private ImageView levelImage;
    private TextView yellowLevelText;
    private TextView grayLevelText;
    /**
     * When TribeCenter has no tribe this stays null; nothing is drawn, and the button shows only
     * the chief-only toast.
     */
    private Tribe tribe;

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_level);
        levelImage = getViewById(R.id.ivTribeLevel);
        hintText = getViewById(R.id.tvTribeLevelHint);
        infoText = getViewById(R.id.tvTribeLevelInfo);
        grayLevelText = getViewById(R.id.tvLevelGray);
        yellowLevelText = getViewById(R.id.tvLevelYellow);

        getViewById(R.id.btnTribeUpgrade).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tribe = TribeCenter.shareInstance().getTribe();
        refreshViews();
    }

    private void refreshViews() {
        if (tribe != null) {
            // The upgrade button is visible only to members with territory-management permission.
            getViewById(R.id.btnTribeUpgrade).setVisibility(tribe.hasTerritoryManagePermissions() ? View.VISIBLE : View.GONE);
            // Cost minus money decides the hint. At 0 or below, the tribe can upgrade and the
            // surplus is shown as a positive number; above 0, the shortfall is shown. For example,
            // level 2 costs 300000, so 250000 money shows a shortfall of 50000 and 320000 shows
            // 20000 left.
            if (getUpgradeCost() - tribe.getMoney() <= 0) {
                hintText.setText(mContext.getString(R.string.tribe_level_can_upgrade, tribe.getLv() + 1, Math.abs(getUpgradeCost() - tribe.getMoney())));
            } else {
                hintText.setText(mContext.getString(R.string.tribe_level_upgrade_hint, getUpgradeCost() - tribe.getMoney(), tribe.getLv() + 1));
            }
            grayLevelText.setText(String.valueOf(tribe.getLv()));
            yellowLevelText.setText(String.valueOf(tribe.getLv()));
            // An even next level uses the first description string and an odd one uses the second;
            // for example, level 3 shows "LV4:" with the first.
            if ((tribe.getLv() + 1) % 2 == 0) {
                infoText.setText(String.format("LV%s:%s", String.valueOf(tribe.getLv() + 1), mContext.getString(R.string.tribe_level_upgrade_info_1)));
            } else {
                infoText.setText(String.format("LV%s:%s", String.valueOf(tribe.getLv() + 1), mContext.getString(R.string.tribe_level_upgrade_info_2)));
            }
            ViewHelper.setTribeLevelIcon(levelImage, tribe.getLv());
        }
    }

    /**
     * Price to leave the current level: 200000 for levels 0 and 1, rising to 20000000 at level 8.
     * Above that, each level adds 5000000; for example, level 10 costs 20000000 + 2 × 5000000 =
     * 30000000.
     */
    private long getUpgradeCost() {
        long cost;
        switch (tribe.getLv()) {
            case 0:
            case 1:
                cost = 200000;
                break;
            case 2:
                cost = 300000;
                break;
            case 3:
                cost = 500000;
                break;
            case 4:
                cost = 1000000;
                break;
            case 5:
                cost = 2000000;
                break;
            case 6:
                cost = 5000000;
                break;
            case 7:
                cost = 10000000;
                break;
            case 8:
                cost = 20000000;
                break;
            default:
                cost = 20000000 + (tribe.getLv() - 8) * 5000000;
                break;
        }
        return cost;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTribeUpgrade:
                upgrade();
                break;
        }
    }

    private void upgrade() {
        // Money is checked before role, so a non-chief who is short of money sees the money toast
        // rather than the chief-only one.
        if (tribe != null && getUpgradeCost() - tribe.getMoney() > 0) {
            GeneralUtils.showToastResId(mContext, R.string.tribe_upgrade_no_monty);
        } else if (tribe != null && tribe.getRole() == IntConstant.TRIBE_CHIEF) {
            AppDialog.showConfirmDialog(mContext, mContext.getString(R.string.tribe_upgrade_are_you_sure), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sent only after the confirm dialog's positive button is pressed.
                    WebApiClient.upgradeTribe(mContext, tribe.getId(), new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleResult((HttpResponse<Tribe>) result);
                        }

                        public void handleResult(HttpResponse<Tribe> response) {
                            // Only code 1 is handled, so any other code returns silently. On
                            // success the server's money and level overwrite the local values
                            // before the redraw.
                            if (response.getCode() == 1) {
                                GeneralUtils.showToastResId(mContext, R.string.tribe_upgrade_success);
                                tribe.setMoney(response.getData().getMoney());
                                tribe.setLv(response.getData().getLv());
                                mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.update.tribe"));
                                refreshViews();
                                ViewHelper.setTribeLevelIcon(levelImage, tribe.getLv());
                                UmengUtil.onEvent("ClanUpgradeSuccess", String.format("UpgradeLV%s", tribe.getLv()));
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            GeneralUtils.showToastResId(mContext, R.string.tribe_upgrade_failed);
                        }
                    });
                }
            });
        } else {
            GeneralUtils.showToastResId(mContext, R.string.tribe_upgrade_chief_can);
        }
    }
}
