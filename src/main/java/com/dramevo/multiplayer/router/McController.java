/*
 * Drives one multiplayer session as a process-wide singleton: it starts the native client as host
 * or joiner, keeps the in-game player list current from join and leave callbacks, and turns
 * numeric server error codes into float-window dialogs and analytics events. initClient must run
 * first; it registers this object as the Client handler that later delivers onError, onUserIn,
 * onUserOut and the other callbacks. Join and leave of VIP players go into a queue of special
 * effects that plays one animation at a time, each finished animation starting the next.
 * stopClient drops the singleton, so the next newInstance builds a fresh one with empty state.
 */
package com.dramevo.multiplayer.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.callback.VipAnimationCallback;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.adapter.PlayerListAdapter;
import com.dramevo.minecraft.mcfloat.entity.SpecialEffect;
import com.dramevo.minecraft.mcfloat.views.FloatWindowManager;
import com.dramevo.multiplayer.activity.StartMcActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.util.AwardTimeStore;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.visitor.data.CacheManage;
import com.dramevo.visitor.data.VisitorCenter;
import com.mojang.minecraftpe.MainActivity;
import com.lanlalin.game.entity.UserData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class McController extends Controller implements VipAnimationCallback {
  private static McController object = null;
  /**
   * FIFO queue of pending VIP effects; the head stays in the list while its animation plays and is
   * removed only when onVipAnimationDone fires.
   */
  private List<SpecialEffect> specialEffects = new ArrayList<SpecialEffect>();

  // Longs of userId
  private Map<Long, Long> userGamingTimes = new HashMap<Long, Long>();

  private McController(Context context) {
    super(context);
  }

  public static McController getObject() {
    return McController.object;
  }

  public static void setObject(McController object) {
    McController.object = object;
  }

  /**
   * Reuses the existing instance and only swaps its context, so player list, timings and effect
   * queue survive an activity change until stopClient clears the singleton.
   */
  public static McController newInstance(Context context) {
    if (object == null) {
      object = new McController(context);
    } else {
      object.setContext(context);
    }
    return object;
  }

  /**
   * Returns milliseconds since the user's recorded join, e.g. joined at 1000 and now 61000 gives
   * 60000; a user with no record gets 180001, one millisecond over three minutes.
   */
  public long getUserTime(long userId) {
    return userGamingTimes.get(userId) != null ? System.currentTimeMillis() - userGamingTimes.get(userId) : 3*60*1000 + 1;
  }

  @Override
  public void initClient() {
    // isInit makes the start run once per instance, even if initClient is called again.
    if (!isInit) {
      isInit = true;
      Client.setHandler(this);

      String nickname = "";
      long userid = 0;

      // Identity comes from the visitor profile for guests who are not logged in, otherwise from
      // the logged-in account.
      if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
        VisitorCenter.loadGuestInfo();
        userid = VisitorCenter.newInstance().getUserId();
        nickname = VisitorCenter.newInstance().getNickName();
      } else {
        AccountCenter center = AccountCenter.NewInstance();
        userid = center.getUserId();
        nickname = center.getNickName();
      }

      // The host starts from the create-game result with the host token; a joiner uses the
      // enter-game result with the guest token.
      if (isHost) {
        try {
          mStartMcResultCode = Client.Start(true, nickname, mCreateGameResult.getGameData().getGameVersion(), 
              mCreateGameResult.getGameData().getGameType(), mCreateGameResult.getGameData().getNetType(), userid, 
              mCreateGameResult.getHostToken(), mCreateGameResult.getGameAddr(), 0);
        }catch(Exception e){
          MobclickAgent.onEvent(mContext, "onError", "enterInitClient");
          // A failed start schedules message 18825 after nine seconds instead of throwing.
          sendEmptyMessageDelayed(18825, 9*1000);
        }
      } else {
        try {
          mStartMcResultCode = Client.Start(false, nickname, mEnterGameResult.getGameData().getGameVersion(), 
              mEnterGameResult.getGameData().getGameType(), mEnterGameResult.getGameData().getNetType(), userid, 
              mEnterGameResult.getGuestToken(), mEnterGameResult.getGameAddr(), 0);
          // Only after a successful start does a not-logged-in guest cache this host and game for
          // later.
          if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
            CacheManage.getInstance().addVisitorCache(getHostName(), getGameData());
          }
        }catch (Exception e) {
          MobclickAgent.onEvent(mContext, "onError", "enterInitClient");
          sendEmptyMessageDelayed(18825, 9*1000);
        }
      }
      // A nonzero start code also schedules the same delayed message.
      if (mStartMcResultCode != 0) {
        sendEmptyMessageDelayed(18825, 9*1000);
      }
    }
  }
  
  @Override
  public void updateGuestInfo(final UserData item) {
      // Asynchronous lookup; the UserData object already in the player list is updated in place,
      // so refreshing the adapter is enough to show the new flags.
      WebApiClient.getFloatUserRelation(mContext, item.getUserId(), new ApiCallback<Relation>() {
          @Override
          public void onSuccess(Relation model) {
            item.setIsFollower(model.isFollow());
            item.setIsFriend(model.isFriend());
            if (PlayerListAdapter.getInstance() != null) {
              PlayerListAdapter.getInstance().notifyDataSetChanged();
            }
          }

          @Override
          public void onError(String reason) {
            // On a failed lookup the player is shown as neither follower nor friend.
            item.setIsFollower(false);
            item.setIsFriend(false);
            if (PlayerListAdapter.getInstance() != null) {
              PlayerListAdapter.getInstance().notifyDataSetChanged();
            }
          }
      });
  }

  @Override
  public void onError(int err) {
    log(" onError " + err);
    FloatWindowManager floatWindowManager = FloatWindowManager.getInstance();
    dataUpload("server", err);
    UmengUtil.onEvent("McController", "onError: " + String.valueOf(err));
    if (mContext != null) {
      // Without a float window only a StartMcActivity context reacts, with its loading view and a
      // network dialog; other contexts get just the log and analytics.
      if (floatWindowManager == null) {
        if (mContext instanceof StartMcActivity) {
          ((StartMcActivity) mContext).setLoadingVisible(true);
          showDialog(mContext.getString(R.string.networkErr));
          UmengUtil.onEvent("RealmsLinkRouterResult", "StartMcActivity McController:" + String.valueOf(err));
        }
      } else {
        switch (err) {
          // Codes -1, -3, -11, -12 and -51 are reported above but show nothing to the user.
          case -1:
            break;
          case -2:
            floatWindowManager.showMessageDialog(mContext.getString(R.string.networkErr), true);
            break;
          case -13:
            floatWindowManager.showMessageDialog(mContext.getString(R.string.networkErr), true);
            UmengUtil.onEvent("RealmsLinkRouterResult", "Other McController:" + String.valueOf(err));
            break;
          case -3:
            break;
          case -11:
            break;
          case -12:
            break;
          case -31: // the server disconnect
            // Only the host sees this disconnect; joiners get no dialog.
            if (isHost()) {
              if (LocalDataCache.getInstance().getDefaultBoolean("coupleGameHideFloat", false)) {
                floatWindowManager.showMessageDialog(mContext.getString(R.string.float_couple_game_close_server), true);
              } else {
                floatWindowManager.showMessageDialog(mContext.getString(R.string.disconnectForServer), true);
              }
            }
            break;
          case -32:
            if (LocalDataCache.getInstance().getDefaultBoolean("coupleGameHideFloat", false)) {
              floatWindowManager.showMessageDialog(mContext.getString(R.string.float_couple_game_close_server), true);
            } else {
              floatWindowManager.showMessageDialog(mContext.getString(R.string.close_server), true);
            }

            // A new user who loses the room within the first half minute is flagged as having left
            // early, here and on kick-out.
            if (StartupPrefs.isNewUser() && AwardTimeStore.isInFirstHalfMinute()) {
              AwardTimeStore.setLeftEarly(true);
              UmengUtil.onEvent("Newenterroomlesshalfminute", "Byroomclosed");
            }
            break;
          case -33:
            // Logged-in non-VIP users get a different kick message from VIPs and guests.
            if (AccountCenter.isLogin() && !AccountCenter.getObject().isVip()) {
              floatWindowManager.showKickOutDialog(mContext.getString(R.string.float_kick_msg), true);
            } else {
              floatWindowManager.showKickOutDialog(mContext.getString(R.string.kick_out_msg), true);
            }
            if (StartupPrefs.isNewUser() && AwardTimeStore.isInFirstHalfMinute()) {
              AwardTimeStore.setLeftEarly(true);
              UmengUtil.onEvent("Newenterroomlesshalfminute", "Bykickout");
            }
            // mContext must be an Activity here; the kick flag is put on its intent and result
            // code 115 is set so the caller can see the player was kicked, and
            // MainActivity.mInstance must already exist.
            Intent intent = null;
            if (((Activity) mContext).getIntent() == null) {
              intent = new Intent();
            } else {
              intent = ((Activity) mContext).getIntent();
            }
            intent.putExtra("KickOut", true);
            MainActivity.mInstance.setIsKick(true);
            ((Activity) mContext).setIntent(intent);
            ((Activity) mContext).setResult(115, intent);
            break;
          case -34:
            floatWindowManager.showMessageDialog(mContext.getString(R.string.aLongDistanceLogin), true);
            break;
          case -35: // the Server stop
            // A joiner also drops the server list; the host only learns the room closed.
            if (!isHost()) {
              deleteServerList();
              floatWindowManager.showMessageDialog(mContext.getString(R.string.disconnectForHost), true);
              UmengUtil.onEvent("Adoutbyroomclosed");
            }
            if (isHost()) {
              floatWindowManager.showMessageDialog(mContext.getString(R.string.closeRoom), true);
            }
            break;
          case -51:
            break;
          case -52:
            // The same code means a start timeout for the host but a network error for a joiner.
            if (isHost()) {
              floatWindowManager.showMessageDialog(mContext.getString(R.string.startGameTimeOut), true);
            } else {
              floatWindowManager.showMessageDialog(mContext.getString(R.string.networkErr), true);
            }
            break;
          default:
            floatWindowManager.showMessageDialog(mContext.getString(R.string.networkErr), true);
            break;
        }
      }
    }
  }

  @Override
  public void onAnnounce(String msg) {
    FloatWindowManager floatWindowManager = FloatWindowManager.getInstance();
    // Announcements arriving while no float window exists are dropped.
    if (floatWindowManager == null) {
      return;
    }
    floatWindowManager.showMessageDialog(msg, false);
  }

  @Override
  public void onCustomMsgResult(CustomMsgResult result) {
    // Type 1 carries the text for a confirm dialog and type 3 opens the become-friend dialog;
    // every other type is ignored.
    switch (result.getType()) {
      case 1:
        showConfirmDialog(result.getMsg());
        break;
      case 3:
        showBecomeFriendDialog();
        break;
      default:
        break;
    }
  }

  @Override
  public void onUserIn(String msg) {
    try {
      // msg is JSON for one UserData; malformed input ends in the catch below and only logs an
      // analytics event.
      UserData user = new Gson().fromJson(msg, UserData.class);
      // An existing entry with the same userId is removed first, so a rejoin moves the player to
      // the end and never leaves a duplicate; the break right after remove keeps the loop from
      // continuing over the changed list.
      for (UserData tmpUser : mList) {
        if (tmpUser.getUserId() == user.getUserId()) {
          mList.remove(tmpUser);
          break;
        }
      }
      mList.add(user);
      // Restarts the timer read by getUserTime on every join, rejoins included.
      userGamingTimes.put(user.getUserId(), System.currentTimeMillis());

      // Relation lookup only runs when both the joining player and the local user are
      // non-visitors; otherwise the list is refreshed at once.
      if (user.getVisitor() == 0 && !isVisitor) {
        updateGuestInfo(user);
      } else {
        if (PlayerListAdapter.getInstance() != null) {
          PlayerListAdapter.getInstance().notifyDataSetChanged();
        }
      }
      // The isCloseVip preference defaults to true, so VIP effects play unless it was set false.
      if (user.getVip() != 0 && FloatPrefs.getBooleanOrDefault("isCloseVip", true)) {
        addVipSpecialEffect(new SpecialEffect(user.getNickName(), true, user.getVip()));
      }
    } catch (Exception e) {
      MobclickAgent.onEvent(mContext, "onError", "McController onUserIn");
    }
  }

  @Override
  public void onUserOut(long id) {
    try {
      for (UserData user : mList) {
        // Leaves are matched by getrId, not by the userId used on join; only the first match is
        // removed.
        if (user.getrId() == id) {
          mList.remove(user);
          if (user.getVip() != 0 && FloatPrefs.getBooleanOrDefault("isCloseVip", true)) {
            addVipSpecialEffect(new SpecialEffect(user.getNickName(), false, user.getVip()));
          }
          break;
        }
      }
      if (PlayerListAdapter.getInstance() != null) {
        PlayerListAdapter.getInstance().notifyDataSetChanged();
      }
    } catch (Exception e) {
      MobclickAgent.onEvent(mContext, "onError", "McController onUserOut");
    }
  }

  @Override
  public void stopClient() {
    // Only clears the static reference; the native client is not touched here.
    object = null;
  }

  // vip特效相关
  public void addVipSpecialEffect(SpecialEffect sp) {
    if (specialEffects != null) {
      specialEffects.add(sp);
      // Playback starts only when the queue goes from empty to one item, since a longer queue
      // already has an animation running; e.g. A added plays at once, B added waits, A done
      // removes A and plays B.
      if (specialEffects.size() == 1) {
        doVipSpecialEffectInBackground();
      }
    }
  }

  public void removeVipSpecialEffect() {
    if (specialEffects != null && specialEffects.size() > 0) {
      specialEffects.remove(0);
    }
  }

  /**
   * Plays the queue head without removing it; with no float window nothing plays and the head
   * stays queued.
   */
  public void doVipSpecialEffectInBackground() {
    FloatWindowManager floatWindowManager = FloatWindowManager.getInstance();
    if (floatWindowManager == null) {
      return;
    }
    if (specialEffects.size() > 0) {
      SpecialEffect sp = specialEffects.get(0);
      // Join effects use playVipEffect and leave effects use endVipEffect, both calling back into
      // onVipAnimationDone.
      if (sp.isEnterGame()) {
        floatWindowManager.playVipEffect(sp, this);
      } else {
        floatWindowManager.endVipEffect(sp, this);
      }
    }
  }

  @Override
  public void onVipAnimationDone() {
    // Removes the finished head before checking for more, so each effect plays exactly once.
    removeVipSpecialEffect();
    if (specialEffects.size() != 0) {
      doVipSpecialEffectInBackground();
    }
  }

}
