/*
 * Runs the room and host flow on a shared Room instance: it enters a hall room from a stored list,
 * tracks the hosts listed in that room, creates or joins a host, and hands off to the game.
 * Requests go out through HallJni and GameJni, and replies come back through the On* callbacks,
 * which move mStatus through the UserStatus states. Each request arms a Handler timeout that sends
 * a failure into the same callback, and fields cleared by that timeout let a late reply be
 * spotted. A background thread broadcasts rising progress values, and ProgressEnd stops it with a
 * final success or error broadcast.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.evdatra.peonlinebox.mcmultiplayer.adpater.VLanServerListAdapter;
import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.BroadCastType;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.GameType;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.RoomInfo;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.VLanHostInfo;
import com.evdatra.peonlinebox.mcmultiplayer.data.sqlite.RoomDbManage;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;
import com.evdatra.peonlinebox.mcmultiplayer.util.MCOption;
import com.dramevo.minecraft.mceditor.ServerManager;
import com.evdatra.peonlinebox.mcmultiplayer.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Room {

	private static Room object = null;
	private List<RoomInfo> mRoomList = new ArrayList<RoomInfo>();
	private List<VLanHostInfo> mVlanHostList = new ArrayList<VLanHostInfo>();
	private Context mContext = null;
	/**
	 * Current step of the create, join and in-game flow; the result callbacks check it so that a
	 * reply for a step already abandoned is undone.
	 */
	private UserStatus mStatus = UserStatus.emFree;
	private boolean mbHost = false;
	/**
	 * Id of the room whose enter request is pending; the enter timeout sets it to 0, so a success
	 * that arrives later is turned into a leave.
	 */
	private int mBeginEnterRoomID = 0;
	/**
	 * Id of the room actually entered, where 0 means none; IsInRoom, LeaveRoom and CreateHost all
	 * depend on it.
	 */
	private int mCurRoomID = 0;
	/**
	 * Index of the next stored room to try when SwitchRoom(0) cycles through mRoomList.
	 */
	private int mLastPreperEnterRoomIndex = 0;
	/**
	 * Room id of a pending search; OnSendHostListOver compares it with mCurRoomID and then resets
	 * it to 0.
	 */
	private int mSearchRoomID = 0;
	// when set, a failed enter moves on to the next room in the list
	private boolean mLoopEnterRoom = false;
	private boolean mbInMap = false;
	private VLanHostInfo mLastApplyCreateHost = null;
	private VLanHostInfo mLastApplyJoinHost = null;
	private VLanHostInfo mLastCreateSucHost = null;
	private VLanHostInfo mCurrentInHost = null;
	
	/**
	 * Host requested with CreateHost before any room was entered; it is sent after the next
	 * successful enter, or dropped when entering fails.
	 */
	private VLanHostInfo mFastCreateCache = null;
	
	
	/**
	 * Timeouts in milliseconds; the same value also sets how fast the matching progress bar fills.
	 */
	private static long Create_Host_UpTime = 10000L;
	private static long Enter_Room_UpTime = 10000L;
	private static long Join_Host_UpTime = 20000L;
	private static long Search_Host_UpTime = 30000L;
	
	/**
	 * new Handler() binds to the looper of the calling thread, so the first newInstance call must
	 * run on a thread that has one.
	 */
	private Handler mCreateHostCheckHandler = new Handler();
	private Runnable mCreateHostCheckTask = null;
	private Handler mCheckJoinHostHandler = new Handler();
	private Runnable mCheckJoinHostTask = null;
	private Handler mCheckEnterRoomHandler = new Handler();
	private Runnable mCheckEnterRoomTask = null;

	
	/**
	 * Reused by ProgressRun and ProgressEnd so that progress and the final result reach the same
	 * dialog receiver.
	 */
	private Intent progressIntent = new Intent(BroadCastType.emDialog);
	private Bundle progressBundle = new Bundle();
	/**
	 * Read by the progress thread on each pass, so it is volatile to make ProgressEnd's write
	 * visible there.
	 */
	private volatile boolean progressFlag = true;
	private Thread progressThread = null;
	
	public enum UserStatus {
		emFree, emCreateHost, emJoinHost, emJoinGame, emEnterGame, emInMapAsHost, emInMapAsPlayer, emLeaveMap
	}
	
	/**
	 * Each timeout task clears its pending marker and feeds the matching result callback a
	 * failure. The enter timeout passes a non-empty message, so OnEnterRoomResult reports the
	 * timeout and does not cycle on to the next room.
	 */
	public Room(){
		mCreateHostCheckTask = new Runnable() {
			@Override
			public void run() {
				mLastApplyCreateHost = null;
				Room.newInstance().OnCreateHostResult(false);
			}
		};
		
		mCheckJoinHostTask = new Runnable() {
			@Override
			public void run() {
				mLastApplyJoinHost = null;
				Room.newInstance().OnJoinHostResult(0,0);
			}
		};
		
		mCheckEnterRoomTask = new Runnable() {
			@Override
			public void run() {
				mBeginEnterRoomID = 0;
				Room.newInstance().OnEnterRoomResult(false,"进入房间超时");
			}
		};
	}
	
	/**
	 * Calling removeCallbacks before postDelayed restarts the countdown rather than stacking a
	 * second timeout.
	 */
	public void CheckEnterRoomUpTime(){
		mCheckEnterRoomHandler.removeCallbacks(mCheckEnterRoomTask);
		mCheckEnterRoomHandler.postDelayed(mCheckEnterRoomTask, Enter_Room_UpTime);
	}
	
	public void CheckCreateHostUpTime(){
		mCreateHostCheckHandler.removeCallbacks(mCreateHostCheckTask);
		mCreateHostCheckHandler.postDelayed(mCreateHostCheckTask, Create_Host_UpTime);
	}
	
	public void CheckJoinHostUpTime(){
		mCheckJoinHostHandler.removeCallbacks(mCheckJoinHostTask);
		mCheckJoinHostHandler.postDelayed(mCheckJoinHostTask, Join_Host_UpTime);
	}
	
	/**
	 * Created lazily on first call; callers and the timeout tasks reach the same object through
	 * here.
	 */
	public static Room newInstance() {
		if (object == null) {
			object = new Room();
		}
		return object;
	}

	public void SetContext(Context ctx) {
		mContext = ctx;
	}
	
	public void SetCreateSucHost(VLanHostInfo host){
		mLastCreateSucHost = host;
	}
	
	public boolean IsInRoom() {
		return mCurRoomID != 0;
	}

	public boolean IsHost() {
		return mbHost;
	}
	
	public boolean IsInHost(){
		return mCurrentInHost != null;
	}

	/**
	 * Orders hosts by descending id, e.g. ids 3, 9 and 5 sort as 9, 5, 3.
	 */
	private Comparator< VLanHostInfo > comparator = new Comparator< VLanHostInfo >() {
        @Override
        public int compare(VLanHostInfo lhs, VLanHostInfo rhs) {
            return lhs.getId()>rhs.getId() ? -1 : 1;
        }
    };
	
	
    /**
     * The encryption type collects every password-protected host whatever its game type; any other
     * type collects only the hosts of that game type that have no password. Both lists are sorted
     * newest id first.
     */
    public void GetHostListByType(List<VLanHostInfo> list,short type){
		list.clear();
		if (type == GameType.emEncryption) {
			for (int i = 0; i < mVlanHostList.size(); i++)
				if (mVlanHostList.get(i).isServerPassword())
					list.add(mVlanHostList.get(i));
			Collections.sort(list,comparator);
		} else {

			for (int i = 0; i < mVlanHostList.size(); i++)
				if (mVlanHostList.get(i).getGameType() == type
						&& !mVlanHostList.get(i).isServerPassword())
					list.add(mVlanHostList.get(i));
			Collections.sort(list,comparator);
		}
	}
	
	public void getVLanHostList(List<VLanHostInfo> list) {
		list.clear();
		list.addAll(mVlanHostList);
	}

	public int GetCurrentAreanID() {
		return mCurRoomID;
	}

	/**
	 * The room id is read from the top byte of the host value, e.g. 0x05000001 gives 5, and the
	 * result becomes 0 when no loaded room has that id.
	 */
	public int GetAreanIDFromHost(int host) {
		int RoomID = (int) host;
		RoomID = (RoomID & 0xff000000) >> 24;
		boolean bFind = false;
		for (int i = 0; i < mRoomList.size(); i++) {
			if (mRoomList.get(i).GetID() == RoomID) {
				bFind = true;
				break;
			}
		}
		if (!bFind)
			RoomID = 0;
		return RoomID;
	}
	
	/**
	 * Leaves any current room first. With fromLoadRoom false it shows progress, arms the enter
	 * timeout and loads rooms through RoomDbManage; with true it uses the list RoomDbManage
	 * already holds and fails right away when that list is empty.
	 */
	public void LoginRoom(boolean fromLoadRoom){
		LeaveRoom();
		mRoomList.clear();
		mLastPreperEnterRoomIndex = 0;
		if (!fromLoadRoom){
			this.ProgressCreate("连接服务器中..", "提示", Enter_Room_UpTime);
			CheckEnterRoomUpTime();
			if (RoomDbManage.NewInstance().loadRoomInfo(mContext, mRoomList)){
				SwitchRoom(0);
			}
		}
		else{
			RoomDbManage.NewInstance().GetRoomList(mRoomList);
			if (mRoomList.isEmpty()){
				// Cancels the pending enter timeout so it cannot report a second failure after
				// this one.
				mCheckEnterRoomHandler.removeCallbacks(mCheckEnterRoomTask);
				this.ProgressEnd(false, "进入房间失败，请退出应用重试");
			}
			else
				SwitchRoom(0);
		}
	}
	
	public void GotoTestRoom(){
		RoomInfo room = new RoomInfo("test","detaile",com.evdatra.peonlinebox.mcmultiplayer.data.config.OnlineConfig.mLegacyHost,"11105");
		EnterRoom(room);
	}

	/**
	 * With 0 it enters the room at the cycling index and sets looping, so failed enters go on down
	 * the list. For example, with 3 rooms, calls enter rooms 0, 1 and 2, and the fourth call
	 * resets the index and returns false. A non-zero id enters each room with that id and turns
	 * looping off.
	 */
	public boolean SwitchRoom(int roomID) {
		if (roomID == 0) {
			mLoopEnterRoom = true;
			if (mLastPreperEnterRoomIndex >= mRoomList.size()) {
				mLastPreperEnterRoomIndex = 0;
				return false;
			} else {
				EnterRoom(mRoomList.get(mLastPreperEnterRoomIndex));
				mLastPreperEnterRoomIndex++;
			}
		} else {
			mLoopEnterRoom = false;
			for (int i = 0; i < mRoomList.size(); i++) {
				if (mRoomList.get(i).GetID() == roomID) {
					EnterRoom(mRoomList.get(i));
				}
			}
		}
		return true;
	}

	public void EnterRoom(int roomID) {
		for (int i = 0; i < mRoomList.size(); i++) {
			if (mRoomList.get(i).GetID() == roomID) {
				EnterRoom(mRoomList.get(i));
			}
		}
	}

	/**
	 * The search id is stored after the enter request is sent; OnSendHostListOver ends the search
	 * only once the host list arrives for that same room.
	 */
	public void EnterRoomBySearch(int roomID) {
		this.ProgressCreate("搜索中，请稍后...", "提示", Search_Host_UpTime);
		mLoopEnterRoom = false;
		CheckEnterRoomUpTime();
		for (int i = 0; i < mRoomList.size(); i++) {
			if (mRoomList.get(i).GetID() == roomID) {
				EnterRoom(mRoomList.get(i));
			}
		}
		this.mSearchRoomID = roomID;
	}

	/**
	 * Only marks the room as pending; mCurRoomID is set in OnEnterRoomResult once the enter
	 * succeeds.
	 */
	private void EnterRoom(RoomInfo room) {
		HallJni
				.EnterRoom(room.GetIP(), room.GetPort(), AccountCenter
						.NewInstance().getmUID(), "test",
						7);
		mBeginEnterRoomID = room.GetID();
	}

	/**
	 * Does nothing outside a room. Otherwise it drops the room's hosts and pending requests,
	 * refreshes the list view, and leaves the game before leaving the room.
	 */
	public void LeaveRoom() {
		if (IsInRoom()) {
			mVlanHostList.clear();
			mLastApplyCreateHost = null;
			mLastApplyJoinHost = null;
			mCurRoomID = 0;
			if (VLanServerListAdapter.newInstance() != null)
				VLanServerListAdapter.newInstance().ForceRefresh();
			GameJni.LeaveGame();
			HallJni.LeaveRoom();
			mCurrentInHost = null;
		}
	}
	
	
	/**
	 * The progress bar and timeout start even when no listed host matches ID; in that case the
	 * timeout later reports the failure.
	 */
	public void JoinHost(long ID){
		this.ProgressCreate("加入房间中..", "提示", Join_Host_UpTime);
		CheckJoinHostUpTime();
		for (int i = 0; i < mVlanHostList.size(); i++) {
			if (mVlanHostList.get(i).getId() == ID) {
				mLastApplyJoinHost = mVlanHostList.get(i);
				HallJni.JoinHost((int) ID);
				mStatus = UserStatus.emJoinHost;
			}
		}
	}

	/**
	 * Outside a room the host is only cached, and OnEnterRoomResult sends it after the next
	 * successful enter.
	 */
	public void CreateHost(VLanHostInfo host) {
		if (!IsInRoom()) {
			this.mFastCreateCache = host;
		} else {
			this.ProgressCreate("创建房间中..", "提示", Create_Host_UpTime);
			CheckCreateHostUpTime();
			mLastApplyCreateHost = host;
			HallJni.ApplyHost(host.getServerName(),
					host.getServerDetail(), host.getServerVersion(),
					host.getGameType(), host.getInternetType(),
					host.getServerMaxPlayer(), host.GetPassWordCRC(),
					host.getMapsSize());
			mStatus = UserStatus.emCreateHost;
		}
	}

	public void DeleteHost(long ID) {
		GameJni.LeaveGame();
		HallJni.DeleteHost((int) ID);
		mCurrentInHost = null;
	}
	
	public void LeaveHost(){
		GameJni.LeaveGame();
		HallJni.LeaveHost();
		mCurrentInHost = null;
	}

	/**
	 * vlan events notify
	 */
	
	public void OnCreateHostResult(boolean suc) {
		if (suc) {
			mCreateHostCheckHandler.removeCallbacks(mCreateHostCheckTask);
			LayoutInflater factory = LayoutInflater.from(mContext);
			final View DialogView = factory.inflate(
					R.layout.dialog_join_game, (ViewGroup) ((Activity) mContext)
							.findViewById(R.id.dialog));
			AlertDialog join_alert = new AlertDialog.Builder(mContext).setView(DialogView).show();
			join_alert.setCanceledOnTouchOutside(false);
			final AlertDialog dialog = join_alert;
			join_alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialogInterface, int keyCode,
						KeyEvent event) {
					// Swallows the first back press so the dialog can only close through the
					// confirm button.
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0)
						return true;
					return false;
				}
			});
			Button btn_quit = (Button) DialogView
					.findViewById(R.id.negativeButton);
			Button btn_sure = (Button) DialogView
					.findViewById(R.id.positiveButton);
			DialogView.findViewById(R.id.dialog_quit).setVisibility(View.GONE);
			btn_quit.setText("取消");
			btn_quit.setVisibility(View.GONE);
			btn_sure.setText("确定");
			TextView tvMsg = (TextView) DialogView.findViewById(R.id.message);
			TextView tvTitle = (TextView) DialogView.findViewById(R.id.title);
			tvMsg.setText("您创建的房间ID为\n" + this.mLastCreateSucHost.getId());
			tvTitle.setText(mContext.getString(R.string.dialog_prompt));
			btn_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The create timeout was removed when this dialog was shown, so a slow
					// confirm does not trigger the failure path.
					mCreateHostCheckHandler.removeCallbacks(mCreateHostCheckTask);
					GameJni.CreateGameHost(
							mLastCreateSucHost.GetServerIP(),
							mLastCreateSucHost.GetServerPort(),
							mLastCreateSucHost.GetHostVirIP());
					mbHost = true;
					ProgressEnd(true,null);
					CommonHelper.EnterMcpe();
					mbHost = true;
					mStatus = UserStatus.emEnterGame;
					MobclickAgent.onEvent(mContext, "mobileCreateSuccess");
				}
			});
		} else {
            ProgressEnd(false, "创建房间失败，请退出应用重试");
            mCreateHostCheckHandler.removeCallbacks(mCreateHostCheckTask);
            MobclickAgent.onEvent(mContext, "mobileCreateFailure");
            mStatus = UserStatus.emFree;
		}
	}
	
	/**
	 * Failure with a real error text stops everything and shows a version or timeout message.
	 * Failure with an empty or "NULL" text tries the next stored room while looping, and gives up
	 * once SwitchRoom(0) runs out.
	 */
	public void OnEnterRoomResult(boolean suc,String errInfo){
		if (!suc) {
			if (!errInfo.isEmpty() && !errInfo.equals("NULL")) {
				mCheckEnterRoomHandler.removeCallbacks(mCheckEnterRoomTask);
				if (errInfo.contains("low version")) {
					ProgressEnd(false, "您的应用版本太低 \n请更新！");
				} else {
					ProgressEnd(false, "连接服务器超时 \n请退出应用重试");
				}
				mFastCreateCache = null;
			} else {
				if (mLoopEnterRoom) {
					if (!SwitchRoom(0)) {
						MobclickAgent.onEvent(mContext,
								"joinMobileFailure");
						mCheckEnterRoomHandler.removeCallbacks(mCheckEnterRoomTask);
						ProgressEnd(false, "连接服务器超时，请退出应用重试");
						mFastCreateCache = null;
					}
				}
			}
		} else {
			// A zero pending id means the enter timeout already fired, so the late success is
			// undone by leaving the room.
			if (this.mBeginEnterRoomID != 0) {
				mCheckEnterRoomHandler.removeCallbacks(mCheckEnterRoomTask);
				ProgressEnd(true,null);
				mCurRoomID = mBeginEnterRoomID;
				mStatus = UserStatus.emFree;
				MobclickAgent.onEvent(mContext,
						"joinMobileSuccess");
				// do the fast create host
				if (mFastCreateCache != null) {
					this.CreateHost(mFastCreateCache);
					mFastCreateCache = null;
				}
			} else {
				HallJni.LeaveRoom();
			}
		}
	}

	/**
	 * Hosts only accumulate here; NotifyHostListUIRefresh must be called for the list view to show
	 * them.
	 */
	public void OnAddHost(VLanHostInfo info) {
		mVlanHostList.add(info);
	}
	
	public void NotifyHostListUIRefresh(){
		if (VLanServerListAdapter.newInstance() != null)
			VLanServerListAdapter.newInstance().ForceRefresh();
	}

	public void OnDeleteHostByID(int ID) {
		for (int i = 0; i < mVlanHostList.size(); i++) {
			if (mVlanHostList.get(i).getId() == ID) {
				mVlanHostList.remove(i);
				VLanServerListAdapter.newInstance().ForceRefresh();
			}
		}
	}

	/**
	 * A zero address from either side means failure, which is also what the join timeout sends. A
	 * success while mStatus is no longer emJoinHost, such as after that timeout reset it to
	 * emFree, leaves the host instead of joining.
	 */
	public void OnJoinHostResult(long serverVIP, long myVIP) {
		// now begin join host
		if (serverVIP == 0 || myVIP == 0) {
            ProgressEnd(false, "加入房间失败，请退出应用重试");
            mCheckJoinHostHandler.removeCallbacks(mCheckJoinHostTask);
            MobclickAgent.onEvent(mContext, "joinMobileMcTimeoutFailure");
            MobclickAgent.onEvent(mContext, "joinMobileMcFailure");
            Log.e("joinGame", "失败");
            mStatus = UserStatus.emFree;
		} else {
			if (mStatus != UserStatus.emJoinHost)
				LeaveHost();
			else {
				mCheckJoinHostHandler.removeCallbacks(mCheckJoinHostTask);
				GameJni.JoinGameHost(
						mLastApplyJoinHost.GetServerIP(),
						mLastApplyJoinHost.GetServerPort(), myVIP,
						serverVIP);
				mStatus = UserStatus.emEnterGame;
				mCurrentInHost = mLastApplyJoinHost;
				MobclickAgent.onEvent(mContext, "joinMobileMcSuccess");
			}
		}
	}

	/**
	 * A notify of 0 adds the player to the current host and 1 removes them; other values, or not
	 * being in a host, are ignored.
	 */
	public void OnPlayerToCurHost(String player, int notify) {
		if (mCurrentInHost != null) {
			if (notify == 0)
				mCurrentInHost.AddPlayer(player);
			else if (notify == 1)
				mCurrentInHost.RemovePlayer(player);
		}
	}
	
	public void OnChangePlayers(int HostID,int players){
		for (int i = 0; i < mVlanHostList.size(); i++) {
			if (mVlanHostList.get(i).getId() == HostID) {
				// The count is narrowed to short to match the host's field.
				mVlanHostList.get(i).setServerOnlinePlayer((short) players);
			}
		}
	}

	/**
	 * The game is entered only if the join reached emEnterGame; a success in any other state is
	 * undone by leaving the host.
	 */
	public void OnJoinGameResult(int suc) {
		if (suc == 1) {
			if (mStatus == UserStatus.emEnterGame) {
				mbHost = false;
				AddServerInList();
				CommonHelper.EnterMcpe();
				ProgressEnd(true,null);
				MobclickAgent.onEvent(mContext, "mobileJoinSuccess");
			} else {
				LeaveHost();
			}
		} else {
            LeaveHost();
            ProgressEnd(false, "加入房间失败，请退出应用重试");
            mCheckJoinHostHandler.removeCallbacks(mCheckJoinHostTask);
            MobclickAgent.onEvent(mContext, "joinMobileMcConnectHostFailure");
            MobclickAgent.onEvent(mContext, "joinMobileMcFailure");
            Log.e("joinGame", "失败");
            mStatus = UserStatus.emFree;
		}
	}
	
	/**
	 * A value of 0 marks the map as left and 1 marks it as entered; other values change nothing.
	 * On the first entry from emEnterGame a host tells the hall the game started and a player
	 * records its join time. Later entries only set the in-map state.
	 */
	public void OnInMapStatusChange(int inmap){
		if (inmap == 0){
			mStatus = UserStatus.emLeaveMap;
		}
		else if (inmap == 1){
			Log.i("peonline","enter status change "+mStatus);
			if (IsHost()){
				if (mStatus == UserStatus.emEnterGame) {
					HallJni.HostEnterGame();
					Log.i("peonline","in host status change "+mStatus);
				}
				mStatus = UserStatus.emInMapAsHost;
			}
			else{
				Log.i("peonline","map status change "+mStatus);
				if (mStatus == UserStatus.emEnterGame) {
					CommonHelper.setJoinTime(mContext);
				}
				mStatus = UserStatus.emInMapAsPlayer;
			}
		}
	}
	
	/**
	 * A host deletes the host it created, using mLastCreateSucHost, and a player just leaves;
	 * either way the status returns to emFree.
	 */
	public void OnLeaveMCPE(){
		MCOption.getInstance().SetAutoLoadLevel(false);
		mStatus = UserStatus.emFree;
		if (IsHost()){
			DeleteHost(mLastCreateSucHost.getId());
		}
		else{
			LeaveHost();
		}
	}

	/**UI**/
	
	public void AddServerInList() {
		ServerManager.AddServer(mCurrentInHost.getServerName(), "127.0.0.1",
				"19132");
	}

	public void ProgressCreate(String msg, String title,long upTime) {
		CustomDialog.newInstance().progressDialog(mContext, msg, title);
		ProgressRun(upTime);
	}
	
	/**
	 * mSearchRoomID is reset even when the rooms differ, so a host list from another room ends the
	 * search without success.
	 */
	public void OnSendHostListOver(){
		if (mSearchRoomID != 0){
			if (mSearchRoomID == mCurRoomID){
				ProgressEnd(true,null);
				Intent intend = new Intent(BroadCastType.emNotifySearch);
				mContext.sendBroadcast(intend);
			}
		}
		mSearchRoomID = 0;
	}
	
	/**
	 * Steps of 2 up to 90 give 45 broadcasts spaced time/45 ms apart. For 10000 ms that is about
	 * 222 ms per step, reaching 90 after roughly 10 s, and the last 100 is left to ProgressEnd.
	 */
	public void ProgressRun(final long time){
		progressIntent = new Intent(BroadCastType.emDialog);
		progressBundle = new Bundle();
		// Clears progressFlag and wakes the previous bar thread, then waits for it to exit.
		if (progressThread != null){
			progressFlag = false;
			progressThread.interrupt();
			try {
				// Joining before the flag is set back to true keeps the old thread from reading
				// the new flag and running alongside the new one.
				progressThread.join();
			}catch (Exception e) {
			}	
		}
		progressFlag = true;
		progressThread = new Thread(new Runnable() {
			@Override
			public void run() {
				int Process = 0;
				long sleepTime = time/45;
				while (Process<90 && progressFlag){
					try{
						Thread.sleep(sleepTime);
						Process+=2;
						progressBundle.putInt("progress", Process);
						progressIntent.putExtras(progressBundle);
						mContext.sendBroadcast(progressIntent);
					}catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		progressThread.start();
	}
	
	/**
	 * Stops the progress thread and sends one final broadcast: a message on failure or progress
	 * 100 on success. Because the bundle is shared, a failure broadcast still carries the last
	 * progress value.
	 */
	public void ProgressEnd(boolean suc,String msg){
		if (!suc) {
			progressFlag = false;
			progressBundle.putString("msg", msg);
			progressIntent.putExtras(progressBundle);
			mContext.sendBroadcast(progressIntent);
		} else {
			progressFlag = false;
			progressBundle.putInt("progress", 100);
			progressIntent.putExtras(progressBundle);
			mContext.sendBroadcast(progressIntent);
		}
	}
	
}
