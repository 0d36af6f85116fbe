/*
 * Controller for joining a cloud game, kept as a singleton in mMe. initClient registers this
 * object as Client's handler once, then starts the native client with the user's id and nickname,
 * taken from VisitorCenter for guests or AccountCenter otherwise, plus the inherited mGameData and
 * mEnterCloudResult. The onError, onAnnounce, onUserIn and onUserOut overrides react to router
 * events. Players are kept in the inherited mList and pushed to FloatPlayersAdapter, and follow
 * and friend status is fetched for registered users. Errors appear as dialogs only while a
 * PMFloatWindow instance exists.
 */
package com.dramevo.multiplayer.router;

import android.content.Context;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.pmfloat.adapter.FloatPlayersAdapter;
import com.dramevo.minecraft.pmfloat.views.PMFloatWindow;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.UserData;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

public class CloudController extends Controller {

    /**
     * Shared instance. It is cleared by stopClient so the next newInstance builds a fresh
     * controller.
     */
    private static CloudController mMe;

    /**
     * A second call returns the same object and only swaps in the new context.
     */
    public static CloudController newInstance(Context context) {
        if (mMe == null) {
            mMe = new CloudController(context);
        } else {
            mMe.setContext(context);
        }
        return mMe;
    }

    public static CloudController getMe() {
        return mMe;
    }

    public CloudController(Context context) {
        super(context);
    }

    @Override
    protected void initClient() {
        // The isInit guard stops repeated calls from registering and starting the native client
        // twice.
        if (!isInit) {
            isInit = true;
            Client.setHandler(this);
            long userId;
            String nickName;
            // For guests, the guest info is loaded first so the id and nickname read next are
            // current.
            if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
                VisitorCenter.loadGuestInfo();
                userId = VisitorCenter.newInstance().getUserId();
                nickName = VisitorCenter.newInstance().getNickName();
            } else {
                userId = AccountCenter.NewInstance().getUserId();
                nickName = AccountCenter.NewInstance().getNickName();
            }
            try {
                // Joins as non-host, passing the game address as the host argument and 0 for stay.
                // The returned status is not checked.
                Client.Start(false, nickName, mGameData.getGameVersion(), mGameData.getGameType(), mGameData.getNetType(), userId, mEnterCloudResult.getGameToken(), mEnterCloudResult.getGameAddress(), 0);
            } catch (Exception exception) {
                // A failed start is only reported as an analytics event.
                MobclickAgent.onEvent(mContext, "onError", "enterCloudInitClient");
            }
        }
    }

    /**
     * Fetches the relation asynchronously. Success and error both push the item to the adapter; on
     * error, follower and friend are both set to false.
     */
    @Override
    protected void updateGuestInfo(final UserData item) {
        //请求关注关系
        WebApiClient.getFloatUserRelation(mContext, item.getUserId(), new ApiCallback<Relation>() {
            @Override
            public void onSuccess(Relation data) {
                item.setIsFollower(data.isFollow());
                item.setIsFriend(data.isFriend());
                if (FloatPlayersAdapter.getMe() != null) {
                    FloatPlayersAdapter.getMe().changeData(item);
                } else {
                    // Without a live adapter, the entry is dropped from mList.
                    mList.remove(item);
                }
            }

            @Override
            public void onError(String error) {
                item.setIsFollower(false);
                item.setIsFriend(false);
                if (FloatPlayersAdapter.getMe() != null) {
                    FloatPlayersAdapter.getMe().changeData(item);
                } else {
                    mList.remove(item);
                }
            }
        });
    }

    @Override
    protected void stopClient() {
        // Clears the singleton, so the next newInstance creates an instance whose isInit starts
        // false.
        mMe = null;
    }

    @Override
    public void onError(int code) {
        PMFloatWindow pMFloatWindow = PMFloatWindow.getInstance();
        if (pMFloatWindow != null) {
            // Codes not listed below produce no dialog.
            switch (code) {
                case Client.RCErr_Network:
                    pMFloatWindow.msgDialog(mContext.getString(R.string.networkErr), true);
                    break;
                case Client.RCErr_ConnectTimeout:
                    //连接超时
                    if (isHost())
                        pMFloatWindow.msgDialog(mContext.getString(R.string.startGameTimeOut), true);
                    break;
                case Client.RCErr_Disconnect:
                    //断线
                    deleteServerList();
                    pMFloatWindow.msgDialog(mContext.getString(R.string.cloudDisconnectForHost), true);
                    break;
                case Client.RCErr_GameOff:
                    //游戏结束，返回到我的局域网
                    deleteServerList();
                    pMFloatWindow.msgDialog(mContext.getString(R.string.cloudDisconnectForHost), true);
                    break;
                case Client.RCErr_HostKick:
                    //用户被房主踢出，返回到我的局域网
                    pMFloatWindow.msgDialog(mContext.getString(R.string.cloudKickOut), true);
                    break;
                case Client.RCErr_MultiLogin:
                    //其他设备登录
                    pMFloatWindow.msgDialog(mContext.getString(R.string.aLongDistanceLogin), true);
                    break;
            }
        }
    }

    @Override
    public void onAnnounce(String value) {
        PMFloatWindow pMFloatWindow = PMFloatWindow.getInstance();
        if (pMFloatWindow != null) {
            pMFloatWindow.msgDialog(value, false);
        }
    }

    @Override
    public void onUserIn(String value) {
        try {
            // Parses the JSON string produced by Client.OnUserIn.
            UserData item = new Gson().fromJson(value, UserData.class);
            // Removes an earlier entry with the same userId, so a rejoining player replaces their
            // old entry. Only the first match is removed.
            Iterator<UserData> iterator = mList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getUserId() == item.getUserId()) {
                    iterator.remove();
                    break;
                }
            }
            mList.add(item);
            // Relation info is fetched only when the joining player is registered (visitor 0) and
            // the local user is not a guest. Otherwise the item goes straight to the adapter.
            if (item.getVisitor() == 0 && !LocalDataCache.getInstance().isNotLoggedInGuest()) {
                updateGuestInfo(item);
            } else {
                if (FloatPlayersAdapter.getMe() != null) {
                    FloatPlayersAdapter.getMe().changeData(item);
                } else {
                    mList.remove(item);
                }
            }
        } catch (Exception exception) {
            // Parse or update failures are only reported to analytics.
            MobclickAgent.onEvent(mContext, "onError", "onUserIn");
        }
    }

    @Override
    public void onUserOut(long userId) {
        try {
            Iterator<UserData> iterator = mList.iterator();
            while (iterator.hasNext()) {
                UserData userData = iterator.next();
                // Matches on rId, the value OnUserOut carries, rather than the userId used when
                // joining. The first match is passed to the adapter for removal.
                if (userData.getrId() == userId) {
                    if (FloatPlayersAdapter.getMe() != null) {
                        FloatPlayersAdapter.getMe().removeData(userData);
                    }
                    break;
                }
            }
        } catch (Exception exception) {
            MobclickAgent.onEvent(mContext, "onError", "onUserOut");
        }
    }
}
