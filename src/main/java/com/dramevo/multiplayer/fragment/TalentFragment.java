/*
 * Shows the signed-in player's profile header (avatar, honor, VIP badge, level, gold, diamonds,
 * energy) and, for one game, a grid of talents that can be upgraded with gold. The game id, name
 * and talent list come in through the arguments bundle set by newInstance. createView binds the
 * views and hides the talent section, and initData fills the header and, when signed in, builds
 * the talent adapter. Picking a grid cell calls onSelectedTalentChange, which sets selectedTalent
 * and redraws the detail panel. The upgrade button sends a request and, on success, writes the
 * returned values into that Talent and into the account's gold. A receiver for "updateCultivate"
 * redraws the energy and experience bars.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.adapter.TalentAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.SexType;
import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.data.entity.TalentUpgradeResult;
import com.dramevo.multiplayer.util.EnergyUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.TalentUtil;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TalentFragment extends BaseFragment implements View.OnClickListener, TalentAdapter.OnTalentSelectedListener {

    /**
     * Argument keys; GAME_TALENT is also the extra name used for the talent in the "update.talent"
     * broadcast.
     */
    public static String GAME_ID = "gameId";
    public static String GAME_NAME = "gameName";
    public static String GAME_TALENT = "gameTalent";

    private TextView userIdText;
    private TextView growthValueText;
    private TextView goldValueText;
    private TextView diamondValueText;
    private TextView energyValueText;
    private TextView experienceText;
    private RoundImageView avatarView;
    private RoundImageView avatarBgView;
    private ProgressBar energyProgress;
    private ProgressBar experienceProgress;

    private TextView talentTitleText;
    private LinearLayout talentLayout;
    private MyGridView talentGrid;
    private TextView currentLevelText;
    private TextView currentLevelExtraText;
    private TextView nextLevelText;
    private TextView nextLevelExtraText;
    private TextView consumptionGoldText;
    private TextView currentGoldText;

    private ImageView honorIcon;
    private View honorBgView;

    private ImageView vipIcon;
    private ImageView vipUpIcon;
    private View vipBgView;
    private TextView nameText;
    private ImageView sexIcon;

    private TalentReceiver talentReceiver;

    private TalentAdapter talentAdapter;
    private List<Talent> talents;
    /**
     * Set only by the adapter through onSelectedTalentChange, and read by upgradeTalent and
     * updateTalentDetail.
     */
    private Talent selectedTalent;
    /**
     * Talent id to a map of resource ids, of which updateTalentDetail reads the "extra" format
     * string. It is built in setupTalents, so it stays null when the user is not signed in.
     */
    private Map<String, Map<String, Integer>> talentExtras;

    private String gameName;

    /**
     * The list is cast to Serializable to go into the bundle, so the List passed in must be
     * serializable, as ArrayList is.
     */
    public static TalentFragment newInstance(String gameId, String gameName, List<Talent> talents) {
        TalentFragment fragment = new TalentFragment();
        Bundle args = new Bundle();
        args.putString(GAME_NAME, gameName);
        args.putString(GAME_ID, gameId);
        args.putSerializable(GAME_TALENT, (Serializable) talents);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast; a missing argument leaves talents null, and the check below replaces
            // it with an empty list.
            talents = (List<Talent>) getArguments().getSerializable(GAME_TALENT);
            gameName = getArguments().getString(GAME_NAME);
        }
        if (talents == null) {
            talents = new ArrayList<>();
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_talent);
        avatarView = getViewById(R.id.ivIcon);
        avatarBgView = getViewById(R.id.ivIconBg);
        userIdText = getViewById(R.id.tvUserId);
        growthValueText = getViewById(R.id.tvGrowthValue);
        diamondValueText = getViewById(R.id.tvDiamondValue);
        goldValueText = getViewById(R.id.tvGoldValue);
        vipIcon = getViewById(R.id.ivVip);
        vipUpIcon = getViewById(R.id.icVipUp);
        experienceText = getViewById(R.id.tvExperience);
        energyValueText = getViewById(R.id.tvEnergyValue);
        experienceProgress = getViewById(R.id.pbExperienceValue);
        energyProgress = getViewById(R.id.pbEnergyValue);

        talentTitleText = getViewById(R.id.tvTalentTitle);
        talentLayout = getViewById(R.id.llTalent);
        talentGrid = getViewById(R.id.gvTalentList);
        currentLevelText = getViewById(R.id.tvTalentCurrentLevel);
        currentLevelExtraText = getViewById(R.id.tvTalentCurrentLevelExtra);
        nextLevelText = getViewById(R.id.tvTalentNextLevel);
        nextLevelExtraText = getViewById(R.id.tvTalentNextLevelExtra);
        consumptionGoldText = getViewById(R.id.tvTalentConsumptionGold);
        currentGoldText = getViewById(R.id.tvTalentCurrentGold);

        honorIcon = getViewById(R.id.ivHonor);
        honorBgView = getViewById(R.id.vHonorBg);
        vipBgView = getViewById(R.id.vVipBg);
        nameText = getViewById(R.id.tvName);
        sexIcon = getViewById(R.id.ivSex);

        ((TextView) getViewById(R.id.tvTalentTitle)).setText(mContext.getString(R.string.survival_games_talent, gameName));

        // The title and section start hidden; setupTalents shows them only for a non-empty talent
        // list.
        talentTitleText.setVisibility(View.GONE);
        talentLayout.setVisibility(View.GONE);

        getViewById(R.id.ivGo).setVisibility(View.GONE);
        getViewById(R.id.tvDetail).setVisibility(View.GONE);
        // The update-info row is shown without its arrow and detail text and is made
        // non-clickable.
        getViewById(R.id.rlUpdateInfo).setClickable(false);
        // Only the three add buttons get this listener here; the upgrade button gets it in
        // setupTalents once a grid exists.
        getViewById(R.id.ivAddStamina).setOnClickListener(this);
        getViewById(R.id.ivAddGold).setOnClickListener(this);
        getViewById(R.id.ivAddDiamond).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Signed in: the header is filled from the account, and the talents and cultivate bars are
        // set up.
        if (AccountCenter.isLogin()) {
            AccountCenter account = AccountCenter.NewInstance();

            UserIconHelper.loadAvatar(mContext, account.getLv(), account.getPicUrl(), avatarView, avatarBgView);
            UserIconHelper.setHonorIcon(mContext, account.isSpecial(), account.getCupId(), honorIcon, honorBgView);
            UserIconHelper.setVipBadge(mContext, nameText, vipIcon, vipBgView, AccountCenter.NewInstance().getVip(), 1);
            SexType.setSexIcon(account.getSex(), sexIcon, mContext);
            userIdText.setText(String.format(getString(R.string.userId), account.getUserId()));
            growthValueText.setText(String.format(getString(R.string.me_fragment_lv), account.getLv()));
            diamondValueText.setText(String.valueOf(account.getDiamonds()));
            goldValueText.setText(String.valueOf(account.getGold()));
            currentGoldText.setText(String.format(getString(R.string.current_gold), account.getGold()));
            nameText.setText(account.getNickName());

            vipIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, VipActivity.class));
                }
            });

            setupTalents(talents);
            EnergyUtils.showCultivateInfo(growthValueText, experienceText, experienceProgress, energyValueText, energyProgress);
        } else {
            UserIconHelper.setHeadImage(mContext, 1, avatarView);
            UserIconHelper.hideHonorViews(honorIcon, honorBgView);
            UserIconHelper.setLevelIcon(mContext, 1, 0, avatarBgView);
            UserIconHelper.setVipBadge(mContext, nameText, vipIcon, vipBgView, 0, 1);
            SexType.setSexIcon(1, sexIcon, mContext);
            vipUpIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * Runs on each resume so id, level, diamonds and gold changed while another activity was in
     * front show up here; it does nothing when signed out.
     */
    private void refreshUserInfo() {
        if (AccountCenter.isLogin()) {
            AccountCenter account = AccountCenter.NewInstance();
            userIdText.setText(String.format(getString(R.string.userId), account.getUserId()));
            growthValueText.setText(String.format(getString(R.string.me_fragment_lv), account.getLv()));
            diamondValueText.setText(String.valueOf(account.getDiamonds()));
            goldValueText.setText(String.valueOf(account.getGold()));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once per instance and unregistered in onDestroy.
        if (talentReceiver == null) {
            talentReceiver = new TalentReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("updateCultivate");
            GeneralUtils.registerAppReceiver(mContext, talentReceiver, filter);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTalentUpgrade:
                upgradeTalent();
                break;
            case R.id.ivAddStamina:
                EnergyUtils.buyEnergy(mContext, diamondValueText, energyProgress, energyValueText);
                break;
            case R.id.ivAddGold:
                Intent intent = new Intent(mContext, DiamondActivity.class);
                // Gold opens DiamondActivity with JUMP_PAGE set to 1; the diamond button opens it
                // without that extra.
                intent.putExtra(DiamondActivity.JUMP_PAGE, 1);
                startActivity(intent);
                break;
            case R.id.ivAddDiamond:
                startActivity(new Intent(mContext, DiamondActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (talentReceiver != null) {
            // Unregisters through the same context used to register; nulling the field stops a
            // second unregister.
            mContext.unregisterReceiver(talentReceiver);
            talentReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Checks the cost, then the level limit, before any request goes out. With a price of 500 and
     * 300 gold, it shows the gold toast and stops. A missing cultivate info also stops it. For
     * games other than "g1005", a talent at or above the player's cultivate level is rejected, so
     * level 10 against cultivate level 10 fails. Level 80 is the cap for every game.
     */
    private void upgradeTalent() {
        UmengUtil.onEvent("ClickUpgrade");
        if (selectedTalent.getPrice() > AccountCenter.NewInstance().getGold()) {
            showToast(R.string.gold_is_inadequate);
            return;
        }
        CultivateInfo cultivateInfo = AccountCenter.NewInstance().getCultivateInfo();
        if (cultivateInfo == null || ((!"g1005".equals(getArguments().getString(GAME_ID)) && selectedTalent.getLevel() >= cultivateInfo.getLevel()) || selectedTalent.getLevel() >= 80)) {
            showToast(R.string.level_is_max);
            return;
        }

        // The adapter is told an upgrade started and the button is disabled so no second request
        // goes out while one is pending; both callbacks re-enable it.
        talentAdapter.onUpgradeStart();
        getViewById(R.id.btnTalentUpgrade).setEnabled(false);
        WebApiClient.talentUpgrade(mContext, getArguments().getString(GAME_ID), selectedTalent.getTid(), new ApiCallback<HttpResponse<TalentUpgradeResult>>() {

            @Override
            public void onSuccess(HttpResponse<TalentUpgradeResult> result) {
                handleResponse(result);
            }

            @Override
            public void onError(String errorMsg) {
                talentAdapter.onUpgradeFailed();
                getViewById(R.id.btnTalentUpgrade).setEnabled(true);
            }

            public void handleResponse(HttpResponse<TalentUpgradeResult> result) {
                // Code 1 counts as success. The returned level, bonuses, price and increment
                // overwrite the selected Talent in place.
                if (result.getCode() == 1) {
                    TalentUpgradeResult upgrade = result.getData();
                    if (upgrade != null) {
                        selectedTalent.setLevel(upgrade.getLevel());
                        selectedTalent.setBonus(upgrade.getBonus());
                        selectedTalent.setNextbonus(upgrade.getNextbonus());
                        selectedTalent.setPrice(upgrade.getPrice());
                        selectedTalent.setIncbonus(upgrade.getIncbonus());

                        long gold = upgrade.getGold();
                        // The server's gold replaces the cached amount, so the next price check
                        // compares against it.
                        AccountCenter.NewInstance().setGold(gold);

                        updateTalentDetail();
                        goldValueText.setText(String.valueOf(gold));
                        currentGoldText.setText(String.format(getString(R.string.current_gold), gold));

                        // Broadcasts the updated talent under GAME_TALENT so other listeners can
                        // pick up the new values.
                        mContext.sendBroadcast(new Intent("update.talent").putExtra(GAME_TALENT, selectedTalent));
                    }

                    // Success is reported to the adapter even when the data is null, in which case
                    // no values change.
                    talentAdapter.onUpgradeSuccess();
                } else {
                    talentAdapter.onUpgradeFailed();
                }

                getViewById(R.id.btnTalentUpgrade).setEnabled(true);
            }
        });

    }

    /**
     * A null list does nothing. An empty list builds the resource map but leaves the section
     * hidden. Otherwise the grid is shown with at most 3 columns: 5 talents give 3 columns, 2
     * talents give 2.
     */
    private void setupTalents(List<Talent> talents) {
        if (talents != null) {
            talentExtras = TalentUtil.createTalentResourceMap();
            TalentUtil.bindTalentResources(talents, talentExtras);

            if (talents.size() != 0) {
                talentTitleText.setVisibility(View.VISIBLE);
                talentLayout.setVisibility(View.VISIBLE);

                talentAdapter = new TalentAdapter(mContext, getArguments().getString(GAME_ID), talents, talentExtras, this);
                // Marks the first cell as selected; selectedTalent itself is set only when the
                // adapter calls onSelectedTalentChange.
                talentAdapter.setSelectedPosition(0);
                talentGrid.setAdapter(talentAdapter);
                talentGrid.setNumColumns(talents.size() > 3 ? 3 : talents.size());
                getViewById(R.id.btnTalentUpgrade).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onSelectedTalentChange(Talent talent) {
        selectedTalent = talent;

        updateTalentDetail();
    }

    private void updateTalentDetail() {
        // The talent's "extra" resource is a format string that gets the bonus text.
        String extra = mContext.getString(talentExtras.get(selectedTalent.getTid()).get("extra"));

        currentLevelText.setText(String.format(mContext.getString(R.string.current_level), String.valueOf(selectedTalent.getLevel())));
        nextLevelText.setText(String.format(mContext.getString(R.string.next_level), String.valueOf((selectedTalent.getLevel() + 1))));
        consumptionGoldText.setText(String.format(mContext.getString(R.string.consumption_gold), String.valueOf(selectedTalent.getPrice())));
        // Bonus 12 and next bonus 15 fill the format with "+12%" and "+15%", and the result is
        // rendered as HTML. The next level shown is always the current level plus 1.
        currentLevelExtraText.setText(Html.fromHtml(String.format(extra, "+" + selectedTalent.getBonus() + "%")));
        nextLevelExtraText.setText(Html.fromHtml(String.format(extra, "+" + selectedTalent.getNextbonus() + "%")));
    }

    private class TalentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "updateCultivate" is registered, and it redraws the level, experience and
            // energy views from the current cultivate data.
            switch (intent.getAction()) {
                case "updateCultivate":
                    EnergyUtils.showCultivateInfo(growthValueText, experienceText, experienceProgress, energyValueText, energyProgress);
                    break;
            }
        }
    }
}
