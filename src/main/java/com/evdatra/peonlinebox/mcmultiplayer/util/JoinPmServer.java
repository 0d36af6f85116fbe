/*
 * Joins a listed server through the installed game. With the game present and a matching version,
 * it saves a history entry, adds the server through ServerManager, writes the account UID as
 * player name, and launches the game; otherwise it shows a version or not-installed dialog.
 */
package com.evdatra.peonlinebox.mcmultiplayer.util;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dramevo.minecraft.mceditor.ServerManager;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.PMOnlineInfo;
import com.evdatra.peonlinebox.mcmultiplayer.data.sqlite.HistoryDbManage;
import com.evdatra.peonlinebox.mcmultiplayer.view.CustomDialog;

public class JoinPmServer {
    private static JoinPmServer object = null;

    public static JoinPmServer NewInstance() {
        if (object == null) {
            object = new JoinPmServer();
        }

        return object;
    }


    public void startMc(Context mContext, PMOnlineInfo info) {

        if (CommonHelper.checkApkExist(mContext, "com.mojang.minecraftpe")) {
            // Server and installed versions must both contain 0.10 or both contain 0.11; e.g.
            // server 0.11.1 with installed 0.11.0 passes, while installed 0.12.1 fails. The v
            // prefix does not affect the contains test.
            if ((info.getServerVersion().contains("0.10") && ("v " + MCPEVersion.getVersion(mContext)).contains("0.10"))
                    || (info.getServerVersion().contains("0.11") && ("v " + MCPEVersion.getVersion(mContext)).contains("0.11"))) {
                // History is not written when mContext is the HistoryActivity class itself.
                if (!mContext.getClass().getName().equalsIgnoreCase("com.evdatra.peonlinebox.mcmultiplayer.HistoryActivity")) {
                    info.setHistoryTime(System.currentTimeMillis());
                    HistoryDbManage.NewInstance().insertInfo(mContext, info);
                }
                ServerManager.AddServer(info.getServerName(),
                        info.getServerIp(), info.getServerPort());
                // Uses the account UID, whereas EnterMcpe uses the nickname.
                MCOption.getInstance().setName(AccountCenter.NewInstance().getmUID());

                CommonHelper.StartPMMcpe();
            } else {
                CustomDialog.newInstance()
                        .versionDialog(mContext,
                                (ViewGroup) ((Activity) mContext).findViewById(R.id.dialog),
                                mContext.getString(R.string.dialog_pm_message), "提示");
            }
        } else {
            CustomDialog.newInstance()
                    .NotMcPE(mContext, (ViewGroup) ((Activity) mContext).findViewById(R.id.dialog));
        }
    }
}
