/*
 * Singleton that builds and drives the floating overlay, made of a floating icon, a panel from
 * FloatWindowManager and a voice icon. It starts with the icon shown and the main view removed.
 * The shared click listener switches between two states: a tap on the logo hides the icon and adds
 * the main view, and a tap on the main view does the reverse. floatHidden records which state is
 * active, and destroy tears everything down.
 */
package com.dramevo.minecraft.mcfloat;

import android.content.Context;
import android.view.View;

import com.dramevo.minecraft.mceditor.ItemInventory;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;
import com.dramevo.minecraft.mcfloat.views.FloatIcon;
import com.dramevo.minecraft.mcfloat.views.FloatWindowManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.visitor.data.VisitorCenter;

import io.rong.imkit.voicefloat.views.VoiceFloatIcon;

import net.zhuoweizhang.mcpelauncher.Utils;

public class FloatManager {
    private static FloatManager instance;
    private Context context = null;
    private FloatIcon floatIconView = null;
    private FloatWindowManager floatPanel = null;
    private VoiceFloatIcon voiceFloatIcon = null;

    private boolean floatHidden = false; //悬浮按钮是否隐藏

    private FloatManager(Context context) {
        this.context = context;
        McEntityList.setContext(context);
        FloatPrefs.setContext(context);
        Utils.setContext(context);

        ItemInventory.createItems();

        long userId;
        String nickName;
        // Guests who are not logged in take their id and nickname from VisitorCenter and everyone
        // else from AccountCenter. The voice icon receives these values as strings, together with
        // the host id.
        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
            userId = VisitorCenter.newInstance().getUserId();
            nickName = VisitorCenter.newInstance().getNickName();
        } else {
            userId = AccountCenter.NewInstance().getUserId();
            nickName = AccountCenter.NewInstance().getNickName();
        }
        voiceFloatIcon = VoiceFloatIcon.newInstance(this.context, McController.newInstance(this.context).getGameData().getHostId()
                + "", userId + "", nickName);
        floatIconView = new FloatIcon(this.context, clickListener);
        floatPanel = FloatWindowManager.getOrCreate(this.context, clickListener, floatIconView, voiceFloatIcon);
        floatIconView.show();
        // Removing the main view here matches the initial floatHidden value of false.
        floatPanel.removeMainView();

        // When this preference is true the icon is hidden, but floatHidden stays false, so the
        // next toggleFloat call goes to hideFloat.
        if(LocalDataCache.getInstance().getDefaultBoolean("coupleGameHideFloat",false)){
            floatIconView.hide();
        }

    }

    /**
     * The context is used only on the first call, or the first call after destroy, and later
     * arguments are ignored. Creation has no synchronization.
     */
    public static FloatManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatManager(context);
        }
        return instance;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tags are compared with ==, so only views tagged with these same String instances
            // match.
            if (v.getTag() == FloatConfig.LOGO_TAG) {
                UmengUtil.onEvent("Floaticon","floaticonclick");
                hideFloat();

            }
            if (v.getTag() == FloatConfig.MAIN_VIEW_TAG) {
                showFloat();
            }

        }
    };

    /**
     * Changes only the icon: floatHidden and the panel's main view stay as they are.
     */
    public void setFloatVisible(boolean visible) {
        if(!visible) {
            hideFloatIcon();
        } else {
            showFloatIcon();
        }
    }

    public void toggleFloat() {
        if(isFloatHidden()) {
            showFloat();
        } else {
            hideFloat();
        }
    }

    public void hideFloat() {
        floatIconView.hide();
        floatPanel.addMainView();

        floatHidden = true;
    }
    public void showFloat() {

        floatIconView.show();
        floatPanel.removeMainView();

        floatHidden = false;
    }

    public boolean isFloatHidden() {
        return floatHidden;
    }

    public void hideFloatIcon() {
        floatIconView.hide();
    }
    public void showFloatIcon() {
        floatIconView.show();
    }


    /**
     * Clearing instance lets the next getInstance build a fresh manager.
     */
    public void destroy() {
        floatIconView.dismiss();
        floatPanel.removeAllViews();
        voiceFloatIcon.recycle();
        instance = null;
    }

    public void dismissPanel(){
        floatPanel.pauseConfigView();
    }

    public void restorePanel(){
        floatPanel.resumeConfigView();
    }
}
