/*
 * Runs one shared realms mini-game session on top of Controller, started either through the native
 * Client (initClient) or without it (initBlockMan), with both paths registering this object as
 * Client's handler. Game-side callbacks then flow back into it: errors become dialogs, item-use
 * results update the props list, team-member events maintain the roster, and match results open
 * settlement dialogs whose confirm button reports the outcome through DataReporter. State it
 * shares includes the props and talents copied from the inherited mEnterRealmsResult and the
 * hunger-game roster. newInstance must run before getMe returns non-null, the start methods act
 * once per instance through isInit, and stopClient drops the static instance so the next
 * newInstance builds a fresh controller.
 */
package com.dramevo.multiplayer.router;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.realmsfloat.adapter.PropsAdapter;
import com.dramevo.minecraft.realmsfloat.adapter.RankAdapter;
import com.dramevo.minecraft.realmsfloat.adapter.ClanWarResultAdapter;
import com.dramevo.minecraft.realmsfloat.adapter.TeamMemberAdapter;
import com.dramevo.minecraft.realmsfloat.views.RealmsWindow;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.router.clanwar.ClanWarResultPk;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.SoundPlayer;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.blockmango.EchoesActivity;
import com.lanlalin.blockmango.EchoesRenderer;
import analytics.DataReporter;

import java.util.ArrayList;
import java.util.List;

public class RealmsController extends Controller {
    /**
     * The one shared instance; stays null until newInstance runs and is set back to null by
     * stopClient.
     */
    private static RealmsController mMe = null;

    /**
     * Becomes true only in initClient and false in initBlockMan, so it records which start path
     * ran.
     */
    private boolean isMcGameClient = false;

    /**
     * Replaced by the list from the enter-realms result when either start path runs; until then
     * the getter below lazily creates an empty list.
     */
    private List<PropsItem> mProps;
    private List<Talent> mTalents;

    /**
     * Every hunger-game member reported by the game, kept to one entry per user id by the toHeavy
     * check in onHungerGameTeamMember.
     */
    private List<HungerGameTeamMember> mAllData = new ArrayList<>();
    /**
     * Scratch list refilled on every getMeTeamData call, so callers all share this same object.
     */
    private List<HungerGameTeamMember> mMeTeamData = new ArrayList<>();
    /**
     * Private, so instances come only from newInstance.
     */
    private RealmsController(Context context) {
        super(context);
    }

    /**
     * Returns null before the first newInstance call and after stopClient.
     */
    public static RealmsController getMe() {
        return mMe;
    }

    public static void setMe(RealmsController me) {
        mMe = me;
    }

    /**
     * Reuses the existing instance and only swaps its context, so the roster, props and talents
     * carry over to the new context until stopClient clears the instance.
     */
    public static RealmsController newInstance(Context context) {
        if (mMe == null) {
            mMe = new RealmsController(context);
        } else {
            mMe.setContext(context);
        }
        return mMe;
    }

    /**
     * Returns the live list itself; onUseItemResult changes quantities on these same items.
     */
    public List<PropsItem> getProps() {
        if (mProps == null) {
            mProps = new ArrayList<>();
        }
        return mProps;
    }

    public List<Talent> getTalents(){
        if(mTalents==null){
            mTalents = new ArrayList<>();
        }
        return mTalents;
    }




    public boolean isMcGameClient() {
        return isMcGameClient;
    }

    public List<HungerGameTeamMember> getAllData() {
        return mAllData;
    }

    /**
     * Finds the current user's team id in the roster, then copies every member with that id. For
     * example, with A (current user, team 3), B (team 3) and C (team 5), the result is [A, B]. If
     * the current user is not in the roster, tempTeamId stays 0 and members with team id 0 are
     * returned.
     */
    public List<HungerGameTeamMember> getMeTeamData() {
        int tempTeamId = 0;
        for (HungerGameTeamMember member : mAllData) {
            if (member.getUserId() == AccountCenter.NewInstance().getUserId()) {
                tempTeamId = member.getTeamId();
                break;
            }
        }
        mMeTeamData.clear();
        for (HungerGameTeamMember member : mAllData) {
            if (member.getTeamId() == tempTeamId) {
                mMeTeamData.add(member);
            }
        }
        return mMeTeamData;
    }

    @Override
    public void useProp(String propsId) {
        if (mContext instanceof EchoesActivity) {
            ((EchoesActivity) mContext).useProp(propsId);
        } else {
            Client.UseItem(propsId);
        }
    }

    @Override
    public int getPing() {
        return mContext instanceof EchoesActivity ? EchoesRenderer.getPing() : (Client.HostPing() + Client.SelfPing());
    }

    @Override
    protected void initClient() {
        if (!isInit) {
            isMcGameClient = true;
            isInit = true;
            Client.setHandler(this);
            try {
                mStartMcResultCode =Client.Start(false,
                        mMeNickName,
                        McVersionUtil.getDisplayVersion(mContext),
                        1,
                        1,
                        mMeUserId,
                        mEnterRealmsResult.getUserToken(),
                        mEnterRealmsResult.getGameAddr(),
                        mEnterRealmsResult.getTimestamp());
                // Props and talents are copied only when Client.Start returns without throwing;
                // otherwise they keep their earlier values.
                startMiniGame();
                mProps = mEnterRealmsResult.getRealms().getPropsList();
                mTalents = mEnterRealmsResult.getTalents();
                // Obtains the SoundPlayer instance here, ahead of the onPlaySound and settlement
                // callbacks that use it.
                SoundPlayer.getInstance();
            } catch (Exception e) {
                e.printStackTrace();
                sendEmptyMessageDelayed(18825, 9000);
            }
            // A start code of zero counts as success; any other value takes the same
            // delayed-message path as an exception.
            if (mStartMcResultCode != 0) {
                sendEmptyMessageDelayed(18825, 9000);
            }
        }
    }

    @Override
    protected void initBlockMan() {
        if (!isInit) {
            isInit = true;
            isMcGameClient = false;
            Client.setHandler(this);
            startMiniGame();
            mProps = mEnterRealmsResult.getRealms().getPropsList();
            mTalents = mEnterRealmsResult.getTalents();
            SoundPlayer.getInstance();
            sendEmptyMessageDelayed(10088,0);
        }
    }

    /**
     * Tells the web API which realms type is starting; both outcomes are only logged, so a failure
     * here does not stop the game start.
     */
    private void startMiniGame(){
        WebApiClient.startMiniGame(mContext, mEnterRealmsResult.getRealms().getType(), new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                log("startMiniGame onSuccess " + new Gson().toJson(result));
            }

            @Override
            public void onError(String errorMsg) {
                log( " startMiniGame onError " + errorMsg);


            }
        });

    }

    @Override
    protected void stopClient() {
        mMe = null;
    }

    @Override
    public void onError(int errorCode) {
        log("onError:" + errorCode+" mStartMcResultCode: "+mStartMcResultCode);
        dataUpload("miniGame",errorCode);
        if (mContext != null) {
            RealmsWindow window = RealmsWindow.getCachedInstance();
            if (window == null) {
                if (mContext instanceof StartMcActivity) {
                    ((StartMcActivity) mContext).setLoadingVisible(true);
                    showDialog(mContext.getString(R.string.networkErr));
                    UmengUtil.onEvent("RealmsLinkRouterResult"
                            , "StartMcActivity RealmsController: "+ String.valueOf(errorCode));
                }
            } else {
                switch (errorCode) {
                    case -2:
                        window.msgDialog(mContext.getString(R.string.networkErr), true);
                        break;
                    case -13:
                        window.msgDialog(mContext.getString(R.string.networkErr), true);
                        break;
                    case -31:
                        window.msgDialog(mContext.getString(R.string.realms_disconnect_for_server), true);
                        break;
                    case -34:
                        window.msgDialog(mContext.getString(R.string.aLongDistanceLogin), true);
                        break;
                }
            }
        }
    }

    @Override
    public void onUserIn(String userName) {

    }

    @Override
    public void onUserOut(long userId) {

    }

    @Override
    public void onUseItemResult(String propsId, boolean success, int status) {
        if (mProps == null || PropsAdapter.getInstance() == null || propsId == null) {
            return;
        }
        switch (status) {
            case 1:
                for (PropsItem propsItem : mProps) {
                    if (propsItem.getPropsId().equals(propsId)) {
                        propsItem.setQty(propsItem.getQty() - 1);
                        PropsAdapter.getInstance().notifyDataSetChanged();
                        // The broadcast is sent only when a matching item was found, because it
                        // sits inside the loop before the break.
                        mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.use.props").putExtra("propsId",propsId));
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.use_succeed));
                        break;
                    }
                }
                break;
            default:
                for (PropsItem propsItem : mProps) {
                    if (propsItem.getPropsId().equals(propsId)) {
                        propsItem.setUsageCount(propsItem.getUsageCount() - 1);
                        break;
                    }
                }
                String toast = status == 2 ? mContext.getString(R.string.props_use_failure) : mContext.getString(R.string.use_failure);
                GeneralUtils.showToast(mContext, toast);
                break;
        }
    }

    @Override
    public void onPlaySound(int soundId) {
        SoundPlayer.getInstance().playSound(soundId);
    }

    @Override
    public void onHungerGameResult(int time, int reward, int actNum, int exp) {
        if (RealmsWindow.getCachedInstance() != null) {
            RealmsWindow.getCachedInstance().showRewardDialog(time, reward, actNum, exp);
        }
    }

    /**
     * Linear search by user id; returns true when the roster already holds that user.
     */
    private boolean toHeavy(long userId) {
        for (HungerGameTeamMember hungerGameTeamMember : mAllData) {
            if (userId == hungerGameTeamMember.getUserId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onHungerGameTeamMember(HungerGameTeamMember one) {
        if (!one.isAdd()) {
            for (HungerGameTeamMember hungerGameTeamMember : mAllData) {
                if (hungerGameTeamMember.getUserId() == one.getUserId()) {
                    mAllData.remove(hungerGameTeamMember);
                    // Breaking right after remove is what stops the for-each from advancing over
                    // the changed list, which would throw ConcurrentModificationException.
                    break;
                }
            }
            for (HungerGameTeamMember hungerGameTeamMember : mMeTeamData) {
                if (hungerGameTeamMember.getUserId() == one.getUserId()) {
                    mMeTeamData.remove(hungerGameTeamMember);
                    break;
                }
            }
            if(TeamMemberAdapter.getInstance() != null) {
                TeamMemberAdapter.getInstance().notifyDataSetChanged();
            }
        } else {
            if (toHeavy(one.getUserId())) {
                return;
            }
            mAllData.add(one);
            updateUserInfo(one);
        }
    }

    private void updateUserInfo(final HungerGameTeamMember item) {
        // Skipped for guests who are not logged in and for ids where isFlagBit25Set is true, so
        // those members keep their default flags. The callbacks change the same object that sits
        // in mAllData: follow and friend come from the result on success and are both set to false
        // on error, and either way the team adapter is refreshed if it exists.
        if (LocalDataCache.getInstance().isNotLoggedInGuest() || GeneralUtils.isFlagBit25Set(item.getUserId())) {
            return;
        }
        WebApiClient.getFloatUserRelation(mContext, item.getUserId(), new ApiCallback<Relation>() {
            @Override
            public void onSuccess(Relation result) {
                item.setFollow(result.isFollow());
                item.setFriend(result.isFriend());
                if(TeamMemberAdapter.getInstance() != null) {
                    TeamMemberAdapter.getInstance().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorMsg) {
                item.setFollow(false);
                item.setFriend(false);
                if(TeamMemberAdapter.getInstance() != null) {
                    TeamMemberAdapter.getInstance().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only the build settlement uses this field; onBuildGameResult checks it so that a second
     * dialog is not opened while one is showing.
     */
    private Dialog customDialog;

    @Override
    public void onBuildGameResult(final List<BuildGameRank> ranks, BuildGameRank myRank) {
        if(myRank == null){
            myRank = new BuildGameRank();
            myRank.setName(mMeNickName);
            myRank.setUserId(mMeUserId);
        }
        // The anonymous Runnable needs an effectively final copy, because myRank may be reassigned
        // above.
        final BuildGameRank finalMyRank = myRank;
        SoundPlayer.getInstance().release();
        if(ranks.size() != 0) {
            RealmsWindow buildWonDialog = RealmsWindow.getCachedInstance();
            BuildGameRank ranking = ranks.get(0);
            if (buildWonDialog != null && ranking.getUserId() == this.mMeUserId) {
                SoundPlayer.getInstance().playSound(2);
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(customDialog == null || !customDialog.isShowing() ) {
                        showBuildSettlement(ranks, finalMyRank);
                    }
                }
            },2000 + 1500);
        }else {
            if(customDialog == null || !customDialog.isShowing()) {
                showBuildSettlement(ranks, myRank);
            }
        }
    }

    private void showBuildSettlement(@NonNull List<BuildGameRank> ranks, @NonNull BuildGameRank myRank) {
        // Any exception while building the dialog is printed and no dialog is shown.
        // requestWindowFeature is called before setContentView because Android rejects feature
        // requests once content has been added.
        try {
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_controller_build_settlement_layout, null);
            customDialog = new Dialog(mContext, R.style.dialogFullscreenNotTitle);
            customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(dialogView);
            customDialog.setCanceledOnTouchOutside(false);
            // Below KitKat, or on a normal-sized screen, the window is stretched to full size
            // with no decor padding.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || ScreenUtils.isNormalScreen(mContext)) {
                Window window = customDialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
            }

            ListView listView = (ListView) dialogView.findViewById(R.id.lv);
            // The list gets every rank, while the current user's own result fills the separate
            // header views below.
            listView.setAdapter(new RankAdapter(mContext, ranks, R.layout.list_controller_build_settlement_item));
            TextView tvRanking = (TextView) dialogView.findViewById(R.id.tvRanking);
            TextView tvName = (TextView) dialogView.findViewById(R.id.tvName);
            TextView tvScore = (TextView) dialogView.findViewById(R.id.tvScore);
            TextView tvExp = (TextView) dialogView.findViewById(R.id.tvExp);
            TextView tvGold = (TextView) dialogView.findViewById(R.id.tvGold);
            TextView tvStamina = (TextView) dialogView.findViewById(R.id.tvStamina);

            //体力
            tvStamina.setText(String.format(mContext.getString(R.string.float_reward_stamina),String.valueOf(myRank.getActiveValues())));
            //我的结算颜色变为红色
            tvRanking.setTextColor(Color.parseColor("#FF0037"));
            tvName.setTextColor(Color.parseColor("#FF0037"));
            tvScore.setTextColor(Color.parseColor("#FF0037"));
            tvExp.setTextColor(Color.parseColor("#FF0037"));
            tvGold.setTextColor(Color.parseColor("#FF0037"));
            // The gold, exp and active values go to the inherited buildRewardSettlement, in that
            // order.
            buildRewardSettlement(myRank.getGold(),myRank.getExp(),myRank.getActiveValues());
            tvRanking.setText(String.valueOf(myRank.getRank()));
            tvName.setText(String.valueOf(myRank.getName()));
            tvScore.setText(String.valueOf(myRank.getScore()));
            tvExp.setText(String.valueOf(myRank.getExp()));
            tvGold.setText(String.valueOf(myRank.getGold()));


            // Tapping the background or cancel only dismisses; btnSure is the one path that
            // reports the settlement.
            dialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });

            dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });

            final BuildGameRank finalMyRank = myRank;
            dialogView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports type 62 with the user's score and gold. It reaches the session
                    // through newInstance, which returns the shared instance, or a new one if
                    // stopClient has already cleared it.
                    DataReporter.reportSettlement(mContext, RealmsController.newInstance(mContext).getEnterRealmsResult().getRealms(),62,
                            finalMyRank.getScore(), 0,finalMyRank.getGold(),0);
                    customDialog.dismiss();
                }
            });

            customDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTribeWarResult(ClanWarResultPk pk) {
        if(pk != null && pk.getResult() != null) {
            ClanWarResultPk.ResultEntry myRank = null;
            int count = 0;
            for(ClanWarResultPk.ResultEntry entry:pk.getResult()){
                if(entry.userId == AccountCenter.NewInstance().getUserId()){
                    myRank = entry;
                    count ++;
                }
            }

            if(count == 2){
                pk.getResult().remove(myRank);
            }

            if(myRank == null) {
                myRank = new ClanWarResultPk.ResultEntry();
                myRank.userId = AccountCenter.NewInstance().getUserId();
                myRank.clanName = TribeCenter.shareInstance().getTribe() != null? TribeCenter.shareInstance().getTribe().getName():"";
                myRank.name = mMeNickName;
                myRank.killanddie = "0/0";
                myRank.score = "0(0%)";
            }
            try {
                showTribeSettlement(pk.getResult(), myRank);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void showTribeSettlement(@NonNull List<ClanWarResultPk.ResultEntry> ranks, @NonNull final ClanWarResultPk.ResultEntry myRank) throws Exception {
        // Builds the same full-screen setup as the build settlement, but holds the dialog in a
        // local variable, so onBuildGameResult's showing check does not cover it; exceptions are
        // passed up to onTribeWarResult.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_controller_tribe_war_settlement_layout, null);
        final Dialog customDialog = new Dialog(mContext, R.style.dialogFullscreenNotTitle);
        customDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(dialogView);
        customDialog.setCanceledOnTouchOutside(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || ScreenUtils.isNormalScreen(mContext)) {
            Window window = customDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        ListView listView = (ListView) dialogView.findViewById(R.id.lv);
        listView.setAdapter(new ClanWarResultAdapter(mContext, ranks, R.layout.list_controller_tribe_war_settlement_item));
        TextView tvRanking = (TextView) dialogView.findViewById(R.id.tvRanking);
        TextView tvName = (TextView) dialogView.findViewById(R.id.tvName);
        TextView tvTribeName = (TextView) dialogView.findViewById(R.id.tvTribeName);
        TextView tvKillOrDie = (TextView) dialogView.findViewById(R.id.tvKillOrDie);
        TextView tvCaptureFlagNum = (TextView) dialogView.findViewById(R.id.tvCaptureFlagNum);
        TextView tvWinOrLose = (TextView) dialogView.findViewById(R.id.tvWinOrLose);
        TextView tvIntegral = (TextView) dialogView.findViewById(R.id.tvIntegral);
        TextView tvStamina = (TextView) dialogView.findViewById(R.id.tvStamina);
        TextView tvGold = (TextView) dialogView.findViewById(R.id.tvGold);
        TextView tvExp = (TextView) dialogView.findViewById(R.id.tvExp);


        //体力
        tvStamina.setText(String.format(mContext.getString(R.string.float_reward_stamina),String.valueOf(myRank.energy)));
        buildRewardSettlement(myRank.money,myRank.exp,myRank.energy);
        tvRanking.setText(String.valueOf(myRank.rank));
        tvName.setText(myRank.name);
        tvExp.setText(String.valueOf(myRank.exp));
        tvGold.setText(String.valueOf(myRank.money));
        tvTribeName.setText(myRank.clanName);
        tvKillOrDie.setText(myRank.killanddie);
        tvCaptureFlagNum.setText(String.valueOf(myRank.flags));
        // isWin equal to 1 selects the win text and color; any other value selects the lose pair.
        tvWinOrLose.setText(mContext.getText(myRank.isWin == 1?R.string.tribe_war_win:R.string.tribe_war_lose));
        tvWinOrLose.setTextColor(myRank.isWin == 1?Color.parseColor("#23F70E"):Color.parseColor("#F52B24"));
        tvIntegral.setText(myRank.score);

        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Kills are the part of killanddie before "/", e.g. "7/3" gives 7, and the
                    // score digits come from the loop below, e.g. "1250(45%)" gives 1250. If
                    // parsing fails, for example when no digit comes before "(" and num stays
                    // empty, the exception is printed, nothing is reported, and the dialog is
                    // still dismissed because dismiss sits outside the try.
                    String[] result = myRank.killanddie.split("/");
                    String num = "";
                    // collect the digits of the score before the "(" percentage part
                    for(int i = 0; i < myRank.score.length(); i ++){
                        char ch = myRank.score.charAt(i);
                        if(ch == '('){
                            break;
                        }
                        if(ch >= '0' && ch <= '9'){
                            num += ch;
                        }
                    }
                    // Reports type 63 with kills, captured flags, money and the parsed score.
                    DataReporter.reportSettlement(mContext, RealmsController.newInstance(mContext).getEnterRealmsResult().getRealms(),
                                    63, Integer.valueOf(result[0]),
                            myRank.flags,
                            myRank.money,
                            Integer.valueOf(num));
                }catch (Exception e){
                    e.printStackTrace();
                }
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }
}
