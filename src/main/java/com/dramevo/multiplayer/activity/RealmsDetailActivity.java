/*
 * Shows the detail page for one mini-game ("realms") passed in through the launching intent:
 * header texts and colour, a carousel of description images, a props grid, talent, ranking,
 * super-player and occupation panels, and buttons to start a match or form a team. resume() reads
 * the Realms object once and then refreshes every panel from it, and it runs again after a game
 * returns through onActivityResult. Starting a game goes through a client-version check, a guest
 * check, an EnterGameUtils gate and an optional low-energy dialog before enterGame() opens a
 * fragment chosen by game mode. That fragment calls back into onDone, which builds the
 * EnterRealmsResult and launches the game with StartMc. A broadcast receiver, live from initView
 * until onDestroy, starts the game on a matching action and keeps the in-memory talent list in
 * step with upgrades made elsewhere.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.OccupationAdapter;
import com.dramevo.multiplayer.adapter.PropsItemAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.data.entity.Dispatch;
import com.dramevo.multiplayer.data.entity.EnterRealmsResult;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.data.loader.GetTalentTask;
import com.dramevo.multiplayer.data.loader.LoadMyProps;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.fragment.DialogOverseaShareFragment;
import com.dramevo.multiplayer.fragment.EnterMiniGameFragment;
import com.dramevo.multiplayer.fragment.MiniGameIntroductionFragment;
import com.dramevo.multiplayer.fragment.TalentFragment;
import com.dramevo.multiplayer.fragment.TribeWarFragment;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.OccupationHelper;
import com.dramevo.multiplayer.util.EnergyUtils;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.view.OrganizeTeamFragment;
import com.dramevo.multiplayer.view.loopview.view.LoopRotarySwitchView;
import com.dramevo.visitor.data.VisitorCenter;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RealmsDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OccupationAdapter.OnOccupationSelectListener, GetTalentTask.OnGetTalentFinishedListener, EnterMiniGameFragment.EnterCallback, TribeWarFragment.OnEnterTribeWarListener, OrganizeTeamFragment.OnTeamStartGameListener {

    /**
     * Bundle keys that the "learn more" click uses to pass the game type, background colour and
     * title picture to MiniGameIntroductionFragment.
     */
    public static final String BG_COLOR = "BgColor";
    public static final String TITLE_PIC = "TitlePic";
    public static final String GAME_TYPE = "GameType";
    /**
     * Broadcast action whose intent carries a single upgraded Talent under
     * TalentFragment.GAME_TALENT; the receiver merges it into the talents list.
     */
    public static final String UPDATE_TALENT = "update.talent";

    private LoopRotarySwitchView rotarySwitch;
    private GridView toolStoreGrid;
    private LinearLayout superPlayerLayout, propsLayout;
    private TextView nameText, rankingText, toolsText, talentText, nameSmallText, typeText, infoText, toolStoreDescText;
    private PropsItemAdapter toolStoreAdapter;
    private Realms realms;
    private ActionReceiver actionReceiver;
    private long userId;
    private String nickName;
    private ImageView mainPicImage;
    private MyGridView occupationGrid;
    private OccupationAdapter occupationAdapter;
    private RelativeLayout topLayout;
    /**
     * Talents for this game, filled by GetTalentTask and patched by UPDATE_TALENT broadcasts; the
     * same list is handed to the talent page and copied into every EnterRealmsResult.
     */
    private List<Talent> talents = new ArrayList<>();
    /**
     * Energy below this value, for a logged-in user with cultivate info, makes the start buttons
     * show the energy dialog; for example energy 15 is below 20 and triggers it, energy 20 does
     * not.
     */
    private int energyThreshold = 20;
    /**
     * Set on the first successful carousel build so that later resume() calls do not inflate the
     * description images again.
     */
    private boolean descIconsLoaded = false;

    /**
     * Set in onDestroy; resume() checks it because resume() can still be reached from the
     * LoadMyProps callback after the activity is gone.
     */
    private boolean destroyed = false;

    /**
     * Occupation type reported by the occupation grid, 0 until the user picks one; it is read when
     * a team, tribe-war or match fragment is created, so a later change does not reach a fragment
     * that is already open.
     */
    private int selectedOccupation = 0;

    /**
     * Handles the two actions registered in initView: one hands the intent to StartMc, the other
     * copies upgraded talent values into the matching entry.
     */
    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC_For_Realms":
                    startMcForRealms(intent);
                    break;

                case UPDATE_TALENT:
                    // Only the entry with the same tid is updated, field by field, and the loop
                    // stops at the first match; a tid with no match leaves the list unchanged.
                    Talent talentTemp = (Talent) intent.getSerializableExtra(TalentFragment.GAME_TALENT);
                    for (int i = 0; i < talents.size(); i++) {
                        Talent talent = talents.get(i);
                        if (talentTemp.getTid().equals(talent.getTid())) {
                            talent.setBonus(talentTemp.getBonus());
                            talent.setNextbonus(talentTemp.getNextbonus());
                            talent.setIncbonus(talentTemp.getIncbonus());
                            talent.setLevel(talentTemp.getLevel());
                            talent.setPrice(talentTemp.getPrice());
                            break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_realms_detail);
        // The null check keeps the receiver from being registered twice; onDestroy unregisters it
        // and sets the field back to null.
        if (actionReceiver == null) {
            actionReceiver = new ActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.oversea_BD_Start_MC_For_Realms");
            intentFilter.addAction(UPDATE_TALENT);
            GeneralUtils.registerAppReceiver(this, actionReceiver, intentFilter);
        }
        rotarySwitch = (LoopRotarySwitchView) getViewById(R.id.lrvRealmsDetailImages);
        toolStoreGrid = (GridView) getViewById(R.id.gvRealmsDetailToolStore);
        superPlayerLayout = (LinearLayout) getViewById(R.id.llRealmsDetailSuperPlayer);
        nameText = (TextView) getViewById(R.id.tvRealmsDetailName);
        rankingText = (TextView) getViewById(R.id.tvRankingList);
        toolsText = (TextView) getViewById(R.id.tvTools);
        talentText = (TextView) getViewById(R.id.tvTalent);
        nameSmallText = (TextView) getViewById(R.id.tvRealmsDetailNameSmall);
        typeText = (TextView) getViewById(R.id.tvRealmsDetailType);
        infoText = (TextView) getViewById(R.id.tvRealmsDetailInformation);
        toolStoreDescText = (TextView) getViewById(R.id.tvRealmsDetailToolStoreDesc);
        propsLayout = (LinearLayout) getViewById(R.id.llRealmsProps);
        occupationGrid = (MyGridView) getViewById(R.id.gvOccupation);
        mainPicImage = (ImageView) getViewById(R.id.ivMainPic);
        topLayout = (RelativeLayout) getViewById(R.id.rlTop);

        getViewById(R.id.rlRanking).setOnClickListener(this);
        getViewById(R.id.llTalent).setOnClickListener(this);
        getViewById(R.id.llLearnMore).setOnClickListener(this);
        getViewById(R.id.ibRealmsDetailShare).setOnClickListener(this);
        getViewById(R.id.ivRealmsDetailPre).setOnClickListener(this);
        getViewById(R.id.ivRealmsDetailNext).setOnClickListener(this);
        getViewById(R.id.rlSuperPlayerDetail).setOnClickListener(this);
        getViewById(R.id.rlRealmsPropsDetail).setOnClickListener(this);
        getViewById(R.id.btnRealmsDetailFindGame).setOnClickListener(this);
        getViewById(R.id.llTeam).setOnClickListener(this);

        // Guests act under the visitor account and lose the super-player, ranking, props-mall and
        // talent panels; logged-in users take id and nickname from AccountCenter. Both values are
        // later used in onDone.
        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
            userId = VisitorCenter.newInstance().getUserId();
            nickName = VisitorCenter.newInstance().getNickName();

            superPlayerLayout.setVisibility(View.GONE);
            getViewById(R.id.rlRanking).setVisibility(View.GONE);
            getViewById(R.id.rlRealmsPropsDetail).setVisibility(View.GONE);
            getViewById(R.id.llTalent).setVisibility(View.GONE);
        } else {
            userId = AccountCenter.NewInstance().getUserId();
            nickName = AccountCenter.NewInstance().getNickName();
        }
        toolStoreGrid.setOnItemClickListener(this);

        // Refreshes the energy state, which the start buttons compare against energyThreshold.
        EnergyUtils.refreshEnergy(mContext);
    }

    /**
     * Builds the occupation adapter only once, from a copy of the helper's list, and registers
     * this activity as its listener; visibility is recomputed on every call, so the grid and its
     * "roles" label appear only when the game shows jobs and the user is not a guest.
     */
    private void initOccupations() {
        if (occupationAdapter == null) {
            List<Occupation> occupations = new ArrayList<>();
            occupations.addAll(OccupationHelper.getOccupations());

            occupationAdapter = new OccupationAdapter(mContext, realms.getType(), occupations, R.layout.list_occupation_item);
            occupationGrid.setAdapter(occupationAdapter);
            occupationAdapter.setListener(RealmsDetailActivity.this);
        }

        occupationGrid.setVisibility(realms.isShowJob() && !LocalDataCache.getInstance().isNotLoggedInGuest() ? View.VISIBLE : View.GONE);
        getViewById(R.id.tvRoles).setVisibility(realms.isShowJob() && !LocalDataCache.getInstance().isNotLoggedInGuest() ? View.VISIBLE : View.GONE);
    }

    /**
     * The position indexes realms.getPropsList(), the same list refreshToolStore gave to the grid
     * adapter, so loadProps must have run before any click can arrive.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showPropsDialog(realms.getPropsList().get(position));
    }

    /**
     * These three callbacks come from the occupation adapter when an occupation needs a
     * super-player status the user lacks; each shows a yes/no hint whose "yes" opens the
     * super-player page.
     */
    @Override
    public void onNoSuperPlayer() {
        showSuperPlayerHint(R.string.no_super_player_cant_select_occ);
    }

    @Override
    public void onNoSuperPlayerUp() {
        showSuperPlayerHint(R.string.no_super_player_up_cant_select_occ);
    }

    @Override
    public void onMoreSenior() {
        showSuperPlayerHint(R.string.no_super_player_more_senior_cant_select_occ);
    }

    @Override
    public void onSelectOccupation(int type) {
        selectedOccupation = type;
    }

    /**
     * Runs at most once: when the game has description icons it sizes the rotary carousel from the
     * screen width, inflates one image cell for each URL and loads it through the cached image
     * options.
     */
    private void loadDescImages() {
        List<String> images = realms.getDescIcons();
        if (images != null && !descIconsLoaded) {
            descIconsLoaded = true;
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            // The radius is the display width minus the helper's result for 102, divided by 3; for
            // a 1080-pixel-wide display and a helper result of 306 that gives (1080 - 306) / 3 =
            // 258. Auto rotation is turned off, so the carousel moves only through the
            // previous/next buttons.
            rotarySwitch.setR((dm.widthPixels - GeneralUtils.pxToDpWithContext(this, 102.0F)) / 3).setAutoRotation(false)
                    .setAutoScrollDirection(LoopRotarySwitchView.AutoScrollDirection.left).setAutoRotationTime(1500L);
            rotarySwitch.removeAllViews();
            for (String url : images) {
                View view = View.inflate(mContext, R.layout.list_realms_detail_image_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.ivRealmsDetailImage);
                ImageLoader.getInstance().displayImage(url, imageView, App.buildCachedDisplayOptions());
                rotarySwitch.addView(view);
            }
            // Called once after every child has been added, so the carousel handles the whole set
            // of images together.
            rotarySwitch.checkChildView();
        }
    }

    /**
     * Each call sets a new adapter built on the current props list, so quantities refreshed by
     * loadProps show up after a return from the game.
     */
    private void refreshToolStore() {
        if (toolStoreAdapter == null) {
            toolStoreAdapter = new PropsItemAdapter(this, realms.getPropsList(), R.layout.list_realms_tool_store_item);
            toolStoreGrid.setAdapter(toolStoreAdapter);
        } else {
            toolStoreAdapter = new PropsItemAdapter(this, realms.getPropsList(), R.layout.list_realms_tool_store_item);
            toolStoreGrid.setAdapter(toolStoreAdapter);
        }
    }

    /**
     * Shows one prop's image, name and description in a dialog; a tap on the content or outside it
     * closes the dialog. Any exception while building the dialog is only printed, so a failure
     * shows no dialog.
     */
    private void showPropsDialog(PropsItem props) {
        try {
            final AppDialog dialog = new AppDialog(RealmsDetailActivity.this, R.layout.dialog_app_realms_tool_item);
            dialog.getDialog().setCanceledOnTouchOutside(true);
            View view = dialog.getContentView();
            ImageView img = (ImageView) view.findViewById(R.id.ivRealmsToolItemImage);
            ImageLoader.getInstance().displayImage(props.getPropsUrl(), img, App.buildCachedDisplayOptions());
            TextView name = (TextView) view.findViewById(R.id.ivRealmsToolItemName);
            name.setText(props.getPropsName());
            TextView note = (TextView) view.findViewById(R.id.ivRealmsToolItemDesc);
            note.setText(props.getPropsDesc());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on each resume of the activity and again after props reload; it does nothing after
     * onDestroy.
     */
    @Override
    protected void resume() {
        if (destroyed) {
            return;
        }

        // The Realms object and the team-invite extras are read only the first time; an invite
        // opens the team fragment straight away with the captain id from the intent, or 0 when
        // absent.
        if (realms == null) {
            realms = (Realms) getIntent().getSerializableExtra("realmsObject");
            boolean isInviteTeam = getIntent().getBooleanExtra("isInviteTeam", false);
            long captainId = getIntent().getLongExtra("captainId", 0);
            if (isInviteTeam) {
                openOrganizeTeam(true, captainId);
            }
        }

        if (realms != null) {
            // Only game mode 2 shows the team button; every other mode hides it.
            switch (realms.getGameMode()) {
                case 2:
                    getViewById(R.id.llTeam).setVisibility(View.VISIBLE);
                    break;

                default:
                    getViewById(R.id.llTeam).setVisibility(View.GONE);
                    break;
            }

            rankingText.setText(mContext.getString(R.string.realms_ranking));
            talentText.setText(mContext.getString(R.string.float_attribute_talent));
            toolsText.setText(mContext.getString(R.string.prop_item_mini_game, realms.getGameName()));
            nameText.setText(realms.getGameName());
            nameSmallText.setText(realms.getGameName());
            typeText.setText(realms.getTypeName());
            infoText.setText(realms.getDesc());
            toolStoreDescText.setText(String.format(getString(R.string.tool_store_desc), realms.getGameName()));

            // A null colour keeps the layout's own background; a non-null value must be in a
            // format Color.parseColor accepts, such as "#RRGGBB", or parseColor throws.
            if (realms.getBgColor() != null) {
                topLayout.setBackgroundColor(Color.parseColor(realms.getBgColor()));
            }
            // The 720 x 510 ImageSize is the target size the image loader decodes the header
            // picture to.
            ImageLoader.getInstance().displayImage(realms.getIcon(), mainPicImage, new ImageSize(720, 510));

            // Order matters here: loadProps fills realms.propsList, which refreshToolStore then
            // wraps in the grid adapter.
            loadProps();
            loadDescImages();
            updateSuperPlayerVisibility();
            refreshToolStore();
            loadTalents();
            initOccupations();

            getViewById(R.id.rlRanking).setVisibility(realms.isShowRankList() && !LocalDataCache.getInstance().isNotLoggedInGuest() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Turns the game's prop ids into PropsItem objects from the local props table, skipping ids
     * that have no row; for logged-in users each item's quantity is overwritten with the account's
     * own count. The props section is hidden when the game lists no ids or none resolve, and
     * nothing in this class shows it again.
     */
    private void loadProps() {
        if (realms != null && realms.getProps() != null) {
            List<PropsItem> propsList = new ArrayList<>();
            for (String s : realms.getProps()) {
                PropsItem props = PropsManage.newInstance().findById(s);
                if (props != null) {
                    if (!LocalDataCache.getInstance().isNotLoggedInGuest()) {
                        props.setQty(AccountCenter.NewInstance().getPropsQtyByItemId(s));
                    }
                    propsList.add(props);
                }
            }
            realms.setPropsList(propsList);
            if (realms.getPropsList().size() == 0) {
                propsLayout.setVisibility(View.GONE);
            }
        } else {
            propsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The talent entry is shown only for games with cultivation and for non-guests; talents are
     * fetched in the background just when the list is null or empty, so after the first load later
     * resumes reuse the list, which UPDATE_TALENT broadcasts keep current.
     */
    private void loadTalents() {
        getViewById(R.id.llTalent).setVisibility(realms.isShowCultivate() && !LocalDataCache.getInstance().isNotLoggedInGuest() ? View.VISIBLE : View.GONE);
        if ((talents == null || talents.size() == 0) && !LocalDataCache.getInstance().isNotLoggedInGuest()) {
            new GetTalentTask(this, realms.getType()).executeOnExecutor(App.executorService);
        }
    }

    private void updateSuperPlayerVisibility() {
        superPlayerLayout.setVisibility(realms.isShowSuperPlayer() && !LocalDataCache.getInstance().isNotLoggedInGuest() ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces the whole talent list with the task's result and re-applies the same visibility
     * rule as loadTalents.
     */
    @Override
    public void onGetTalentFinished(List<Talent> talents) {
        this.talents = talents;
        getViewById(R.id.llTalent).setVisibility(realms.isShowCultivate() && !LocalDataCache.getInstance().isNotLoggedInGuest() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // All click handling needs the Realms object; before it is loaded every click is ignored.
        if (realms != null) {
            switch (view.getId()) {
                case R.id.ibRealmsDetailShare: {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    DialogOverseaShareFragment shareFragment = new DialogOverseaShareFragment();
                    Bundle args = new Bundle();
                    args.putString("shareTitle", realms.getGameName());
                    shareFragment.setArguments(args);
                    transaction.add(shareFragment, "DialogOverseaShareFragment");
                    transaction.commit();
                    break;
                }

                // Start flow: log the event, block an outdated client, prompt guests to log in,
                // then let EnterGameUtils decide whether entry may go on (couple entry for mode 4,
                // realms entry for the rest). Only when it returns true is energy checked.
                case R.id.btnRealmsDetailFindGame:
                case R.id.vStartMiniGame:
                    UmengUtil.onEvent("ClickGetReady", realms.getType());
                    if (isClientOutdated())
                        AppDialog.showMiniGameVersionMismatch(mContext);
                    else {
                        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                            AppDialog.showLogoutPrompt(mContext, mContext.getString(R.string.loginEnterGame));
                            if (StartupPrefs.isNewUserToday())
                                UmengUtil.onEvent("NewMiniGameLogin");
                        } else {
                            if (realms.getGameMode() == 4) {
                                if (new EnterGameUtils(mContext).enterCoupleGame(mContext, realms.getDefaultMcVersion())) {
                                    // The energy dialog appears only if more than 86400000 ms (24
                                    // hours) have passed since the user last tapped "join" in it,
                                    // cultivate info exists and energy is under the threshold; for
                                    // example energy 12 with the last "join" 30 hours ago shows
                                    // the dialog, while the same energy 5 hours after a "join"
                                    // enters directly.
                                    if (System.currentTimeMillis() - LocalDataCache.getInstance().getDefaultLong("energyNotEnoughHint", 0L) > 86400000L
                                            && AccountCenter.NewInstance().getCultivateInfo() != null && AccountCenter.NewInstance().getCultivateInfo().getEnergy() < energyThreshold) {
                                        showEnergyNotEnoughDialog();
                                    } else {
                                        enterGame();
                                    }
                                }
                            } else {
                                if (new EnterGameUtils(mContext).realmsEnter(realms.isStartBlockMan(), realms.getDefaultMcVersion())) {
                                    if (System.currentTimeMillis() - LocalDataCache.getInstance().getDefaultLong("energyNotEnoughHint", 0L) > 86400000L
                                            && AccountCenter.NewInstance().getCultivateInfo() != null && AccountCenter.NewInstance().getCultivateInfo().getEnergy() < energyThreshold) {
                                        showEnergyNotEnoughDialog();
                                    } else {
                                        enterGame();
                                    }
                                }
                            }
                        }
                    }
                    break;

                // Team flow uses the same version, guest and entry checks, but the energy dialog
                // is opened with enterGame false, so confirming it opens the team fragment instead
                // of entering a match.
                case R.id.llTeam: {
                    if (isClientOutdated())
                        AppDialog.showMiniGameVersionMismatch(mContext);
                    else {
                        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                            AppDialog.showLogoutPrompt(mContext, mContext.getString(R.string.loginEnterGame));
                            if (StartupPrefs.isNewUserToday())
                                UmengUtil.onEvent("NewMiniGameLogin");
                        } else {
                            if (new EnterGameUtils(mContext).realmsEnter(realms.isStartBlockMan(), realms.getDefaultMcVersion())) {
                                if (System.currentTimeMillis() - LocalDataCache.getInstance().getDefaultLong("energyNotEnoughHint", 0L) > 86400000L
                                        && AccountCenter.NewInstance().getCultivateInfo() != null && AccountCenter.NewInstance().getCultivateInfo().getEnergy() < energyThreshold) {
                                    showEnergyDialog(false);
                                } else {
                                    openOrganizeTeam(false, 0);
                                }
                            }
                        }
                    }
                    break;
                }

                case R.id.rlRanking:
                    mContext.startActivity(new Intent(RealmsDetailActivity.this, AllRankingActivity.class).putExtra("ranking.type", realms.getType()));
                    break;

                case R.id.llTalent:
                    Intent intent = new Intent(mContext, SpringboardActivity.class);
                    intent.putExtra("springboardType", 37);
                    intent.putExtra("nickName", getString(R.string.talent_title));
                    intent.putExtra(TalentFragment.GAME_NAME, realms.getGameName());
                    intent.putExtra(TalentFragment.GAME_ID, realms.getType());
                    // The talent list is passed as a Serializable extra, so the talent page
                    // receives the talents as they stand at the moment of the click.
                    intent.putExtra(TalentFragment.GAME_TALENT, (Serializable) talents);
                    mContext.startActivity(intent);
                    break;

                // Moves the carousel one item back or forward from its current selection.
                case R.id.ivRealmsDetailPre:
                    rotarySwitch.setSelectItem(rotarySwitch.getSelectItem() - 1);
                    break;

                case R.id.ivRealmsDetailNext:
                    rotarySwitch.setSelectItem(rotarySwitch.getSelectItem() + 1);
                    break;

                case R.id.llLearnMore: {
                    Bundle args = new Bundle();
                    args.putString(GAME_TYPE, realms.getType());
                    args.putString(BG_COLOR, realms.getBgColor());
                    args.putString(TITLE_PIC, realms.getIcon());
                    TemplateUtils.startTemplate(mContext, MiniGameIntroductionFragment.class, mContext.getString(R.string.play_introduction), args);
                    UmengUtil.onEvent("ClickMore");
                    break;
                }

                case R.id.rlSuperPlayerDetail:
                    openSuperPlayerPage();
                    UmengUtil.onEvent("ClickCheackitnow", realms.getType());
                    break;

                case R.id.rlRealmsPropsDetail:
                    startActivity(new Intent(mContext, PropsMallActivity.class).putExtra("miniGameType", realms.getType()));
                    break;
            }
        }
    }

    /**
     * Compares this build's version code with the minimum the game reports: 582 is three
     * characters, so nothing is stripped and the value stays 582; a game asking for 583 marks the
     * client outdated, one asking for 582 or less does not. Any exception returns false, so a
     * failure lets the user go on.
     */
    private boolean isClientOutdated() {
        try {
            String sVersion = String.valueOf(582);
            // Version codes longer than three digits carry a leading prefix digit that is ignored here
            if (sVersion.length() > 3) {
                sVersion = sVersion.substring(1, sVersion.length());
            }
            int version = Integer.valueOf(sVersion);
            int serverVerion = realms.getAppVersionCode();
            if (version < serverVerion)
                return true;

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Guests get the login prompt; otherwise the team fragment is added with the game's job
     * setting, the invite flag, the captain id and the current occupation, and it reports back
     * through onTameStartGame.
     */
    private void openOrganizeTeam(boolean isInviteTeam, long captainId) {
        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
            AppDialog.showLogoutPrompt(mContext, mContext.getString(R.string.loginEnterGame));
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = OrganizeTeamFragment.NewInstance(realms.getGameName(), realms.getType(), realms.getIsShowJob(), isInviteTeam, captainId, selectedOccupation, RealmsDetailActivity.this);

            transaction.add(fragment, "OrganizeTeamFragment");
            transaction.commit();
        }
    }

    /**
     * Opens the super-player page for this game type through SpringboardActivity.
     */
    private void openSuperPlayerPage() {
        Intent intent = new Intent(RealmsDetailActivity.this, SpringboardActivity.class);
        intent.putExtra("springboardType", 33);
        intent.putExtra("nickName", getString(R.string.super_gamer));
        intent.putExtra("stringParam", realms.getType());
        intent.putExtra("gameName", realms.getGameName());
        intent.putExtra("isActivity", false);
        startActivity(intent);
    }

    /**
     * Modes 1 and 2 disable the find-game button and open the match fragment, which re-enables it
     * through onDone or onDismiss. Mode 3 needs a tribe with a non-zero id and otherwise shows a
     * toast. Mode 4 hands off to EnterGameUtils. Other modes do nothing. In every case the
     * new-user event is logged when applicable.
     */
    private void enterGame() {
        switch (realms.getGameMode()) {
            case 1:
            case 2:
                getViewById(R.id.btnRealmsDetailFindGame).setEnabled(false);
                try {
                    EnterMiniGameFragment fragment = new EnterMiniGameFragment(realms, selectedOccupation, null, RealmsDetailActivity.this);
                    fragment.setGameType(realms.getType());
                    fragment.show(getSupportFragmentManager(), "EnterMiniGameFragment");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                if (TribeCenter.shareInstance().getTribe() != null && TribeCenter.shareInstance().getTribe().getId() != 0) {
                    try {
                        TribeWarFragment fragment = new TribeWarFragment(selectedOccupation, RealmsDetailActivity.this);
                        fragment.show(getSupportFragmentManager(), "tribeWarFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    GeneralUtils.showToastResId(mContext, R.string.join_tribe_can_enter);
                }
                break;

            case 4:
                EnterGameUtils.newInstance(mContext).enterSexGame();
                break;
        }
        if (StartupPrefs.isNewUserToday())
            UmengUtil.onEvent("NewEnterMinigame");
    }

    /**
     * The "no" listener is null, so that button only dismisses; "yes" opens the super-player page.
     */
    private void showSuperPlayerHint(int hintResId) {
        AppDialog.showYesNoWithListeners(RealmsDetailActivity.this, getString(hintResId), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSuperPlayerPage();
            }
        });
    }

    private void showEnergyNotEnoughDialog() {
        showEnergyDialog(true);
    }

    /**
     * The message shows the current energy price from EnergyUtils for the recorded purchase count;
     * cultivateInfo must be non-null, which the callers' checks ensure. Only the "join" button
     * saves the timestamp that starts the 24-hour quiet period, so after "buy" the dialog can
     * appear again on the next tap. In mode 2 the flag chooses between entering a match and
     * opening the team fragment; all other modes enter the game.
     */
    private void showEnergyDialog(final boolean enterGame) {
        CultivateInfo cultivateInfo = AccountCenter.NewInstance().getCultivateInfo();
        AppDialog.showTwoButtonDialog(RealmsDetailActivity.this, getString(R.string.energy_not_enough, String.valueOf((float) EnergyUtils.getEnergyPriceAt(cultivateInfo.getEnergyPrice(), cultivateInfo.getEnergyBuyTimes()))), mContext.getString(R.string.joinTheGame), mContext.getString(R.string.buyNow), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalDataCache.getInstance().saveDefaultLong("energyNotEnoughHint", System.currentTimeMillis());
                switch (realms.getGameMode()) {
                    case 2:
                        if (enterGame) {
                            enterGame();
                        } else {
                            openOrganizeTeam(false, 0);
                        }
                        break;

                    default:
                        enterGame();
                        break;
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnergyUtils.requestBuyEnergy(RealmsDetailActivity.this, AccountCenter.NewInstance().getCultivateInfo(), null, null, null);
            }
        });
    }

    /**
     * Reached from the broadcast receiver: StartMc starts the game from the broadcast's extras,
     * then a matching-success event is logged for this game type.
     */
    private void startMcForRealms(Intent data) {
        StartMc.startMcForRealms(data, mContext);
        UmengUtil.onEvent("MatchingSuccess", realms.getType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 115 marks the return from the launched game: the game session is left, and
        // for non-guests cultivate info is reloaded. A lost login ends the page with result 6000;
        // otherwise props are reloaded and resume() is run again to refresh the panels.
        if (requestCode == 115) {
            StartMc.newInstance(mContext).leaveGame();
            if (!LocalDataCache.getInstance().isNotLoggedInGuest()) {
                EnergyUtils.loadCultivateInfo();
                if (!AccountCenter.isLogin()) {
                    setResult(6000);
                    finish();
                }else {
                    new LoadMyProps(new DataPoster() {
                        @Override
                        public void postData(Object entity) {
                            onPropsLoaded((List<PropsItem>) entity);
                        }

                        public void onPropsLoaded(List<PropsItem> props) {
                            resume();
                        }
                    }).executeOnExecutor(App.executorService);
                }
            }
        }
    }

    /**
     * Called by EnterMiniGameFragment once a server is assigned; it packs the address, token, chat
     * room, map and this page's user, game and talents into one result, falling back to the stored
     * nickname when no user name is given, then starts the game and re-enables the find-game
     * button.
     */
    @Override
    public void onDone(String gameAddr, String token, String chatRoomId, long chatRoomTime, String userName, String mapName, String mapUrl) {
        EnterRealmsResult result = new EnterRealmsResult();
        result.setGameAddr(gameAddr);
        result.setUserName(userName == null ? nickName : userName);
        result.setUserId(userId);
        result.setUserToken(token);
        result.setRealms(realms);
        result.setTalents(talents);
        result.setTimestamp(chatRoomTime);
        result.setGameMode(realms.getGameMode());
        result.setChatRoomId(chatRoomId);
        result.setMapName(mapName);
        result.setMapUrl(mapUrl);
        StartMc.newInstance(mContext).setEnterRealmsResult(result).startMcPeFroRealms();
        getViewById(R.id.btnRealmsDetailFindGame).setEnabled(true);
    }

    /**
     * The match fragment closed without a result, so the find-game button that enterGame or the
     * dispatch callbacks disabled is enabled again.
     */
    @Override
    public void onDismiss() {
        getViewById(R.id.btnRealmsDetailFindGame).setEnabled(true);
    }

    /**
     * The flag is set first so that late resume() calls return early; the receiver is unregistered
     * and nulled, and the carousel and adapters are released before the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        destroyed = true;
        if (rotarySwitch != null) {
            rotarySwitch.removeAllViews();
        }
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        toolStoreGrid = null;
        rotarySwitch = null;
        occupationAdapter = null;
        toolStoreAdapter = null;
        super.onDestroy();
    }

    /**
     * Called by the team fragment when the team's game starts: the team's server address, name and
     * chat room go into a Dispatch, and the match fragment uses it in place of its own lookup,
     * ending in onDone or onDismiss.
     */
    @Override
    public void onTameStartGame(String gAddr, String name, String chatRoomId) {
        getViewById(R.id.btnRealmsDetailFindGame).setEnabled(false);
        Dispatch dispatch = new Dispatch();
        dispatch.gAddr = gAddr;
        dispatch.name = name;
        dispatch.chatRoomId = chatRoomId;
        try {
            EnterMiniGameFragment fragment = new EnterMiniGameFragment(realms, selectedOccupation, dispatch, RealmsDetailActivity.this);
            fragment.setGameType(realms.getType());
            fragment.show(getSupportFragmentManager(), "EnterMiniGameFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same path as the team start, but the Dispatch also carries the tribe-war map name and URL,
     * which reach onDone as mapName and mapUrl.
     */
    @Override
    public void onEnterTribeWar(String gAddr, String name, String chatRoomId, String mapName, String url) {
        getViewById(R.id.btnRealmsDetailFindGame).setEnabled(false);
        Dispatch dispatch = new Dispatch();
        dispatch.gAddr = gAddr;
        dispatch.name = name;
        dispatch.chatRoomId = chatRoomId;
        dispatch.mapName = mapName;
        dispatch.mapUrl = url;
        try {
            EnterMiniGameFragment fragment = new EnterMiniGameFragment(realms, selectedOccupation, dispatch, RealmsDetailActivity.this);
            fragment.setGameType(realms.getType());
            fragment.show(getSupportFragmentManager(), "EnterMiniGameFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
