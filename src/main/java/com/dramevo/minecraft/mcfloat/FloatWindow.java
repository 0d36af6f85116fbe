/*
 * Owns the floating icon, the expanded menu and the voice icon. The constructor first sets up the
 * helper singletons and the item inventory. It then picks a visitor or account identity, builds
 * the three views, and shows the icon with the menu hidden. showMain and hideMain swap the icon
 * and the menu and keep _isMainShow in step. The shared click listener routes taps on the logo and
 * on the main view to them. Map entry and exit only change the menu's jump button.
 */
package com.dramevo.minecraft.mcfloat;

import android.content.Context;
import android.view.View;

import com.dramevo.minecraft.mceditor.ItemInventory;
import com.dramevo.minecraft.mcfloat.entity.McEntityList;
import com.dramevo.minecraft.mcfloat.views.FloatIcon;
import com.dramevo.minecraft.mcfloat.views.FloatMenu;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.PrefUtils;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.visitor.data.VisitorCenter;
import com.mojang.minecraftpe.MainActivity;

import io.rong.imkit.voicefloat.views.VoiceFloatIcon;

import net.zhuoweizhang.mcpelauncher.Utils;

public class FloatWindow {


    private FloatIcon floatIcon = null;
    private FloatMenu floatMenu = null;
    private VoiceFloatIcon voiceFloatIcon = null;
    private Context mContext = null;
    private boolean _isMainShow = false;

    public FloatWindow(Context context) {
        // The UI context is always MainActivity.mInstance. The context parameter only seeds the
        // helper singletons below.
        mContext = MainActivity.mInstance;
        McEntityList.setContext(context);
        PrefUtils.init(context);
        Utils.setContext(context);
        ItemInventory.createItems();

        long userId;
        String nickName;
        // Visitors take their id and nickname from VisitorCenter, signed-in users from
        // AccountCenter.
        if (SharedUtil.NewInstance(mContext).firstJudgeUserIsVisitor()) {
            userId = VisitorCenter.newInstance().getUserId();
            nickName = VisitorCenter.newInstance().getNickName();
        } else {
            userId = AccountCenter.NewInstance().getUserId();
            nickName = AccountCenter.NewInstance().getNickName();
        }
        // Host id, user id and nickname are all passed as strings.
        voiceFloatIcon = new VoiceFloatIcon(mContext, McController.NewInstance(mContext).getGameData().getHostId() + "", userId + "", nickName);
        floatIcon = new FloatIcon(mContext, mOnClickListener);
        // The menu gets the icon and the voice icon, and the same listener as the icon, so taps in
        // the menu also reach mOnClickListener.
        floatMenu = FloatMenu.newInstance(mContext, mOnClickListener, floatIcon, voiceFloatIcon);
//         默认悬浮图标可见
        floatIcon.show();
        floatMenu.hide();
    }

    /**
     * Only shows or hides the icon. It does not touch the menu or _isMainShow.
     */
    public void setVisible(boolean visible) {
        if (!visible) {
            hideLogo();
        } else {
            showLogo();
        }
    }

    public void toggleLogoView() {
        if (isMainShow()) {
            hideMain();
        } else {
            showMain();
        }
    }

    public void showMain() {
        floatIcon.hide();
        floatMenu.show();
        _isMainShow = true;
    }

    public void hideMain() {
        floatIcon.show();
        floatMenu.hide();
        _isMainShow = false;
    }

    public boolean isMainShow() {
        return _isMainShow;
    }

    public void hideLogo() {
        floatIcon.hide();
    }

    public void showLogo() {
        floatIcon.show();
    }

    public void recycle() {
        floatIcon.recycle();
        floatMenu.recycle();
    }

    public void onLeaveMap() {
        floatMenu.hideJumpButton();
    }

    public void onEnterMap() {
        floatMenu.checkJumpButtonVisible();
    }

    /**
     * Tags are compared with ==, so a match needs the exact constant instances from FloatConstant.
     * A logo tap is reported to analytics before the menu opens.
     */
    public
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() == FloatConstant.ID_LOGO) {
                UmengUtil.umengClickReport("Floaticon", "floaticonclick");
                showMain();
            }
            if (v.getTag() == FloatConstant.ID_MAIN_VIEW) {
                hideMain();
            }
        }
    };
}
