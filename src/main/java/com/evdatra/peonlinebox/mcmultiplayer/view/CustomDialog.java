/*
 * Builds and shows the app's modal dialogs from one shared instance: a create-room form, a
 * search-room filter, a prompt when the game package is missing, a broadcast-driven progress box,
 * a room password check, a version-switch prompt and a join-frequency notice. The show methods
 * write to the same fields (mContext, layout, dialog, buttons), and the click listeners read those
 * fields when clicked, not when created. In the create form, spinner changes update typeIndex and
 * refill the room description from database templates or the built-in descType list; submit
 * validates the input, builds a VLanHostInfo and hands it to Room. The progress dialog registers
 * MyReceiver, which moves the bar on each emDialog broadcast and closes the dialog at 100.
 */
package com.evdatra.peonlinebox.mcmultiplayer.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.MobileActivity;
import com.evdatra.peonlinebox.mcmultiplayer.PMSearchResultsActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.evdatra.peonlinebox.mcmultiplayer.SearchResultsActivity;
import com.evdatra.peonlinebox.mcmultiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.BroadCastType;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.GameVersion;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.MobileServerDesc;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.VLanHostInfo;
import com.dramevo.minecraft.mceditor.MapItem;
import com.dramevo.minecraft.mceditor.MapManager;
import com.evdatra.peonlinebox.mcmultiplayer.data.sqlite.MobileServerDescDbManage;
import com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.Room;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;
import com.evdatra.peonlinebox.mcmultiplayer.util.MCPEVersion;
import com.evdatra.peonlinebox.mcmultiplayer.util.NetCallBack;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of whichever dialog was shown last; get the shared object through newInstance()
 * so the create-dialog guard flag and the receiver reference stay consistent across calls.
 */
public class CustomDialog {

	/**
	 * Reassigned by every show method, so dismiss() in any listener closes the dialog that is
	 * current at click time.
	 */
	private AlertDialog dialog;
	private ViewGroup gView;
	private View layout;
	private Context mContext;
	/**
	 * Array order defines the game-type codes sent to the search screens: 0 recommend, 1 survival,
	 * 2 create, 3 pvp, 4 minigame.
	 */
	private CheckBox[] gameMode;//游戏模式
	private CheckBox cb_mode_recommend,//推荐房间
					 cb_mode_create,//创造房间
					 cb_mode_survival,//生存房间
					 cb_mode_minigame,//小游戏房间
					 cb_mode_pvp;//pvp房间
	private EditText ed_players,//玩家数量
					 ed_hName,//游戏名称
					 ed_password,//房间密码
					 ed_detail,//房间详情
					 ed_room_id;//房间id
	private Button   btn_quit,//放弃
					 btn_sure;//提交
	private Spinner mGametype;
	private Spinner mMap;
	private CheckBox cb_version_10,//版本1.0
					 cb_version_11;//版本1.1
	private String mGametypeName;
	private List<MobileServerDesc> descList;
	/**
	 * One-based game type sent in the host info and analytics events: spinner position 0 gives 1,
	 * position 2 gives 3.
	 */
	private short typeIndex = 0;
	private ProgressBar progressBar;
	private String[] type;
	private TextView tvMsg;
	private MyReceiver receiver;
	private String mMapName;
	/**
	 * Position in the map spinner; stays 0 (the first map) until the user picks another.
	 */
	private int mSelectMapIndex = 0;
	private boolean mIsPm;
	/**
	 * Blocks a second create-room dialog while one is open; cleared on dismiss, on cancel, after a
	 * successful submit, and when the missing-game prompt is shown instead.
	 */
	private boolean bShowCreateDlg = false;
	/**
	 * Fallback description templates: "模式" is replaced with the chosen game type name and "服主"
	 * with the account nickname before the text goes into the detail field.
	 */
	private static final String[] descType = {"睡你麻痹，快起来和我一起来我的“模式”房间一起嗨！",
	                                          "快来快来，本“模式”房间已经严重饥渴难耐，快来，等你！",
	                                          "“服主”创立了一个屌炸天的“模式”房间，来不来你自己看着办！",
	                                          "“模式”房间这么碉堡，还不来玩，臣妾做不到啊",
	                                          "“陪我去玩mc！”，“不去！”，“我请你拆建筑炸房间！”“走”！",
	                                          "卧槽，小伙子，你这么屌，放学之后敢和我来这个pvp房间吗？",
	                                          "hey 哥们等什么呢，你是想一辈子窝囊下去吗？还不快和我一起征服世界。"};
	
	private static CustomDialog object = null; //静态实例变量
	
	/**
	 * Created on the first call and reused afterwards, so every caller shares the same fields and
	 * flags.
	 */
	public static CustomDialog newInstance(){
		if(object == null){
		    object = new CustomDialog();
		}
		return object;
	}
	
	//创建房间页面
	public void DialogCreateHost(Context context, ViewGroup view, int index){
		// Returns at once if a create dialog is already showing, so repeated taps cannot stack
		// forms.
		if( bShowCreateDlg == true )
			return;
		bShowCreateDlg = true;
		// If the game package is not installed, the missing-game prompt is shown instead and the
		// flag is reset here, because no dismiss listener for the create dialog exists yet to
		// reset it.
		if(!CommonHelper.checkApkExist(context, "com.mojang.minecraftpe")){
			newInstance().NotMcPE(context, (ViewGroup) ((Activity) context).findViewById(R.id.dialog));
			bShowCreateDlg = false;
		}else{
			// Maps must be loaded before the map adapter is built below and before submit reads
			// getMapByPosition.
			MapManager.getInstance().loadAllMap();
			mContext = context;
			gView = view;
			MobileServerDescDbManage.NewInstance().initData(context);
	        // Array positions match the spinner positions and the caller's index: with index 2 the
	        // spinner shows the pvp title and typeIndex becomes 3.
	        type = new String[]{mContext.getString(R.string.title_survival),
	        					mContext.getString(R.string.title_create),
	        					mContext.getString(R.string.title_pvp),
	        					mContext.getString(R.string.title_minigame)};
	        
	        // 适配器
    		ArrayAdapter<String> gameTypeAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, type);
    		
			// 设置样式
    		gameTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    		// Inflated into the supplied container and then used as the AlertDialog content view.
    		layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_create_host, gView);
			dialog = new AlertDialog.Builder(mContext).setView(layout).show();
			dialog.setCanceledOnTouchOutside(false);
			
			// Resets the guard on any dismissal, including the back key, since touching outside is
			// disabled.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) {
					bShowCreateDlg = false;
				}
			});
			ed_hName = (EditText) layout.findViewById(R.id.et_ch_name);
			ed_detail = (EditText) layout.findViewById(R.id.et_ch_detail);
			ed_players = (EditText) layout.findViewById(R.id.et_ch_maxplayers);
			ed_password = (EditText) layout.findViewById(R.id.et_ch_pw);
			mGametype = (Spinner) layout.findViewById(R.id.sp_ch_gametype);
			mGametype.setAdapter(gameTypeAdapter);
			
			ArrayAdapter<String> mapAdapter = new ArrayAdapter<String>(mContext, R.layout.layout_spinner_list, MapManager.getInstance().getAllMapName());
			mMap = (Spinner)layout.findViewById(R.id.sp_ch_map);
			mMap.setAdapter(mapAdapter);

			descList = new ArrayList<MobileServerDesc>();

			// The item listener is attached only at 168, so the first description is built here
			// from the "general" templates rather than from the per-type branch in the listener.
			mGametype.setSelection(index, true);
			mGametypeName = type[index];
			typeIndex = Short.valueOf(String.valueOf(index+1));
			// Fills descList from the database for the "general" category; an empty result falls
			// back to descType.
			MobileServerDescDbManage.NewInstance().getTypeList(mContext, descList, "general");
			String desc;
			if(descList.size() != 0){
				int i = (int) (Math.random()*(descList.size()-1));
				desc = descList.get(i).getDesc().replace("模式", mGametypeName).replace("服主", AccountCenter.NewInstance().getmNickName());
			}else{
				int i = (int) (Math.random()*(descType.length-1));
				desc = descType[i].replace("模式", mGametypeName).replace("服主", AccountCenter.NewInstance().getmNickName());
			}
			ed_hName.setText(AccountCenter.NewInstance().getmNickName()+"的房间");
			ed_detail.setText(desc);
			// Default player count equals the upper limit of 6 enforced at submit.
			ed_players.setText("6");
			
			mGametype.setOnItemSelectedListener(onItemSelectedListener);
			mMap.setOnItemSelectedListener(onItemSelectedListener);
			
			layout.findViewById(R.id.btn_sure).setOnClickListener(new OnClickListener() {
				//创建房间
                public void onClick(View v) {
                	// Checks run in order: player count, then room name, then the limit of 6 and
                	// whether any map exists; the first failure shows a message and leaves the
                	// dialog open.
                	if(ed_players.getText().toString().length() == 0){
                		CommonHelper.display(mContext, mContext.getString(R.string.other_input_room_number_of_people));
                		
                	}else if (ed_hName.getText().toString().length() == 0) {
                    	CommonHelper.display(mContext, mContext.getString(R.string.other_input_room_name));
                        
                    }else{
	                	String hName = ed_hName.getText().toString();
	                	String detail = ed_detail.getText().toString();
	                	int players = Integer.parseInt(ed_players.getText().toString());
	    				String hPassWord = ed_password.getText().toString();
	    				
	    				// A count above 6 is rejected; for example "7" shows the too-many-people
	    				// message and nothing is created.
	    				if(players > 6){
	    					CommonHelper.display(mContext, mContext.getString(R.string.other_room_number_of_people_big));
	    				}else if (MapManager.getInstance().getAllMapName().size()==0) {
	    					CommonHelper.display(mContext, mContext.getString(R.string.other_select_map));
						}else{
							// Uses the index recorded by the map spinner listener and marks that
							// map as selected before its size goes into the host info.
							MapItem item = MapManager.getInstance().getMapByPosition(mSelectMapIndex);
							MapManager.getInstance().setSelectMap(item);
							
		    				// The host info combines the one-based typeIndex, the current network
		    				// type cast to short, name, detail, player count, password, the
		    				// installed game version and the selected map's size.
		    				VLanHostInfo host = VLanHostInfo.createHostForApply(typeIndex, (short)CheckNetType.getNetType(mContext), hName, detail, (short)players, hPassWord, MCPEVersion.getVersion(mContext),item.getSize());
		    				
		    				Room.newInstance().CreateHost(host);
		    				
		    				// MobileActivity is started only when Room reports it is not in a room
		    				// after CreateHost.
		    				if(!Room.newInstance().IsInRoom()){
		    					Intent mobileIntent = new Intent(mContext, MobileActivity.class);
		        				mContext.startActivity(mobileIntent);
		    				}
		    				
		    				dialog.dismiss();
		    				bShowCreateDlg = false;
		    				
		    				// Analytics event names carry the type code, such as "mobileCreate3"
		    				// for pvp; a second event is logged when a password was set.
		    				MobclickAgent.onEvent(mContext, "mobileCreate"+typeIndex);
		    				if(hPassWord.length()>0)
		    					MobclickAgent.onEvent(mContext, "mobileCreatePassword"+typeIndex);
						}
                    }
                }
            });
			layout.findViewById(R.id.btn_quit).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                	dialog.dismiss();
                	bShowCreateDlg = false;
                }
            });
		}
	}
	
	/**
	 * Shared by both create-form spinners and told apart by view id, so a new spinner needs its
	 * own case here.
	 */
	private OnItemSelectedListener onItemSelectedListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			switch (parent.getId()) {
			case R.id.sp_ch_gametype:
				
				// ArrayAdapter uses the position as item id, so id indexes the type array
				// directly.
				mGametypeName = type[(int) id];
				typeIndex = Short.valueOf(String.valueOf(id+1));
				// Maps the displayed type name to the database category key; a name matching none
				// of the four titles passes null as the category.
				if(mGametypeName.equalsIgnoreCase(mContext.getString(R.string.title_pvp))){
					MobileServerDescDbManage.NewInstance().getTypeList(mContext, descList, "pvp");
				}else if(mGametypeName.equalsIgnoreCase(mContext.getString(R.string.title_survival))){
					MobileServerDescDbManage.NewInstance().getTypeList(mContext, descList, "survival");
				}else if (mGametypeName.equalsIgnoreCase(mContext.getString(R.string.title_create))) {
					MobileServerDescDbManage.NewInstance().getTypeList(mContext, descList, "create");
				}else if (mGametypeName.equalsIgnoreCase(mContext.getString(R.string.title_minigame))) {
					MobileServerDescDbManage.NewInstance().getTypeList(mContext, descList, "minigame");
				}else{
					MobileServerDescDbManage.NewInstance().getTypeList(mContext, descList, null);
				}
				String desc;
				if(descList.size() != 0){
					int i = (int) (Math.random()*(descList.size()-1));
					desc = descList.get(i).getDesc().replace("模式", mGametypeName).replace("服主", AccountCenter.NewInstance().getmNickName());
				}else{
					int i = (int) (Math.random()*(descType.length-1));
					desc = descType[i].replace("模式", mGametypeName).replace("服主", AccountCenter.NewInstance().getmNickName());
				}
				// Replaces whatever the user typed in the detail field each time the game type
				// changes.
				ed_detail.setText(desc);
				MobclickAgent.onEvent(mContext, "mobileCreateSelectType"+typeIndex);
				break;
			case R.id.sp_ch_map:
				mSelectMapIndex = (int) id;
				break;
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	
	//搜寻房间页面
	public void DialogCreateSearch(Context context, ViewGroup view, boolean isPM){
		mContext = context;
		gView = view;
		mIsPm = isPM;

		layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_create_search, view);
		dialog = new AlertDialog.Builder(mContext).setView(layout).show();
		dialog.setCanceledOnTouchOutside(false);
		
		btn_quit = (Button) layout.findViewById(R.id.btn_quit);
		ed_room_id = (EditText) layout.findViewById(R.id.ed_room_id);
		btn_sure = (Button) layout.findViewById(R.id.btn_sure);
		cb_version_10 = (CheckBox) layout.findViewById(R.id.cb_version_10);
		cb_version_11 = (CheckBox) layout.findViewById(R.id.cb_version_11);
		cb_mode_recommend = (CheckBox) layout.findViewById(R.id.cb_mode_recommend);
		cb_mode_survival = (CheckBox) layout.findViewById(R.id.cb_mode_survival);
		cb_mode_create = (CheckBox) layout.findViewById(R.id.cb_mode_create);
		cb_mode_pvp = (CheckBox) layout.findViewById(R.id.cb_mode_pvp);
		cb_mode_minigame = (CheckBox) layout.findViewById(R.id.cb_mode_minigame);
		
		// Built after the views are found so the loop at submit can turn each checked box's
		// position into a type code.
		gameMode = new CheckBox[]{cb_mode_recommend, cb_mode_survival, cb_mode_create, cb_mode_pvp, cb_mode_minigame};
		
		btn_quit.setOnClickListener(onClickListener);
		// The version boxes share the click listener so that checking one unchecks the other; both
		// may be left unchecked.
		cb_version_10.setOnClickListener(onClickListener);
		cb_version_11.setOnClickListener(onClickListener);
		btn_sure.setOnClickListener(onClickListener);
	}
	
	/**
	 * Handles quit, submit and both version boxes of the search dialog, dispatching on the clicked
	 * view's id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_quit:
				dialog.dismiss();
				break;
			case R.id.btn_sure:
				Bundle bundle = new Bundle();
				String roomId = null;
				// The room id is optional; it stays null when the field is empty, and then no
				// room-id filter is passed.
				if(ed_room_id.getText().length() > 0){
					roomId = ed_room_id.getText().toString();
					MobclickAgent.onEvent(mContext, "searchRoom");
				}
				if(null != roomId)
				{
					// Room ids above 0xfffffffe (4294967294) are refused with a message and the
					// dialog stays open; for example "4294967295" is rejected.
					if( Long.valueOf(roomId)>0xfffffffeL )
					{
						CommonHelper.display(mContext, mContext.getString(R.string.other_new_room_id_big));
						return;	
					}
				}
				bundle.putString("roomId", roomId);
				// Each checked version adds its own key from GameVersion.types, so results screens
				// see none, one or the other.
				if(cb_version_10.isChecked()){
					bundle.putString("gameVersion10", GameVersion.types[0]);
					MobclickAgent.onEvent(mContext, "searchVersion10");
				}
				if(cb_version_11.isChecked()){
					bundle.putString("gameVersion11", GameVersion.types[1]);
					MobclickAgent.onEvent(mContext, "searchVersion11");
				}
				ArrayList<String> gameTypeList = new ArrayList<String>();
				// Each checked box adds its position as a string: with survival and pvp checked
				// the list is ["1", "3"].
				for (int i = 0; i < gameMode.length; i++) {
					if(gameMode[i].isChecked()){
						gameTypeList.add(""+i);
					}
				}
				bundle.putStringArrayList("gameTypeList", gameTypeList);
				// mIsPm, saved when the dialog was shown, picks which results activity receives
				// the bundle.
				if (mIsPm) {
					Intent intent = new Intent(mContext, PMSearchResultsActivity.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
					MobclickAgent.onEvent(mContext, "pmSearch");
				} else {
					Intent intent = new Intent(mContext, SearchResultsActivity.class);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
					MobclickAgent.onEvent(mContext, "mobileSearch");
				}
				dialog.dismiss();
				break;
			case R.id.cb_version_10:
				cb_version_11.setChecked(false);
				break;
			case R.id.cb_version_11:
				cb_version_10.setChecked(false);
				break;
			}
		}
	};
	
	/**
	 * Shown when the game package is missing; the close icon only dismisses, while download
	 * dismisses, logs an event and fetches a download link to open.
	 */
	public void NotMcPE(Context context, ViewGroup view){
		mContext = context;
		gView = view;
		
		layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_not_mc_pe_layout, view);
		dialog = new AlertDialog.Builder(mContext).setView(layout).show();
		dialog.setCanceledOnTouchOutside(false);
		
		layout.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	dialog.dismiss();
            }
        });
        layout.findViewById(R.id.btn_download).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	dialog.dismiss();
            	getHttpVersion();
            	MobclickAgent.onEvent(mContext, "downloadMC");
            }
        });    
	}
	
	/**
	 * Closes any dialog already held and unregisters a previous receiver before building the new
	 * one; failures there are printed and ignored so the progress box still appears.
	 */
	public void progressDialog(Context context, String msg, String title){
		if(dialog != null){
			try{
				dialog.dismiss();
					
				if(receiver != null) {
			        mContext.unregisterReceiver(receiver);
			        receiver = null;
			    }
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		// The container is looked up on the context, so the context passed in must be an Activity.
		ViewGroup view = (ViewGroup) ((Activity) context).findViewById(R.id.dialog);
		mContext = context;
		gView = view;
		layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_join_game, view);
		dialog = new AlertDialog.Builder(mContext).setView(layout).show();
		dialog.setCanceledOnTouchOutside(false);
		progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
		btn_quit = (Button) layout.findViewById(R.id.negativeButton);
		btn_sure = (Button) layout.findViewById(R.id.positiveButton);
		progressBar.setVisibility(View.VISIBLE);
		btn_quit.setText(mContext.getString(R.string.quit));
		btn_sure.setText(mContext.getString(R.string.sure));
		// Both buttons start hidden; the receiver shows the confirm button once a broadcast
		// carries a message.
		btn_quit.setVisibility(View.GONE);
		btn_sure.setVisibility(View.GONE);
		tvMsg = (TextView) layout.findViewById(R.id.message);
		TextView tvTitle = (TextView) layout.findViewById(R.id.title);
		tvMsg.setText(msg);
		tvTitle.setText(title);
		// Each close path here unregisters the receiver and clears the field, so the null check
		// stops a second unregister from another path.
		layout.findViewById(R.id.dialog_quit).setOnClickListener(new OnClickListener() {
	                public void onClick(View v) {
	                	dialog.dismiss();
	                	if(receiver != null) {
	    			        mContext.unregisterReceiver(receiver);
	    			        receiver = null;
	    			    }
	                }
	            });
    	btn_quit.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                	dialog.dismiss();
                	if(receiver != null) {
				        mContext.unregisterReceiver(receiver);
				        receiver = null;
				    }
                }
            });
    	btn_sure.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	dialog.dismiss();
            	if(receiver != null) {
			        mContext.unregisterReceiver(receiver);
			        receiver = null;
			    }
            }
        });
	    
    	// Registered last, after progressBar, tvMsg and btn_sure are assigned, because onReceive
    	// uses them.
    	receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		//添加需要接收的广播
		filter.addAction(BroadCastType.emDialog);
		//注册Receiver
		GeneralUtils.registerAppReceiver(context, receiver, filter);
	}
	
	/**
	 * Compares the CRC32 of the typed password with the host's stored pwcrc; a match dismisses and
	 * joins the host by id, a mismatch shows the error text and keeps the dialog open for another
	 * try.
	 */
	public void checkRoomPassword(Context context, ViewGroup view, final  VLanHostInfo hostInfo){
		mContext = context;
		gView = view;
		layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_check_room_password, view);
		dialog = new AlertDialog.Builder(mContext).setView(layout).show();
		dialog.setCanceledOnTouchOutside(false);
		
		btn_quit = (Button) layout.findViewById(R.id.negativeButton);
		btn_sure = (Button) layout.findViewById(R.id.positiveButton);
		final TextView passwordFalse = (TextView) layout.findViewById(R.id.tv_false);
		final EditText inputPassword = (EditText) layout.findViewById(R.id.ed_password);
		
		btn_quit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	dialog.dismiss();
            }
        });
    	
    	btn_sure.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	String edPassword = inputPassword.getText().toString();
            	if(calculateCrc(edPassword) == hostInfo.getPwcrc()){
            		dialog.dismiss();
            		Room.newInstance().JoinHost(hostInfo.getId());
            	}else{
            		passwordFalse.setVisibility(View.VISIBLE);
            	}
            }
        });
	}

    /**
     * Returns the CRC32 of the string's default-charset bytes as a non-negative long in the range
     * 0 to 4294967295, the form compared against getPwcrc().
     */
    private long calculateCrc(String pwd)
    {
        CRC32 crc = new CRC32();
        crc.update(pwd.getBytes());
        
        return crc.getValue();
    }
    
    /**
     * Reuses the join-game layout with the top close icon hidden, so the user leaves through
     * cancel, which logs the refusal, or confirm, which fetches the download link.
     */
    public void versionDialog(Context context, ViewGroup view, String msg, String title){
		mContext = context;
		gView = view;
		layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_join_game, view);
		dialog = new AlertDialog.Builder(mContext).setView(layout).show();
		dialog.setCanceledOnTouchOutside(false);
		btn_quit = (Button) layout.findViewById(R.id.negativeButton);
		btn_sure = (Button) layout.findViewById(R.id.positiveButton);
		btn_quit.setText("取消");
		btn_quit.setVisibility(View.VISIBLE);
		btn_sure.setText("确定");
		tvMsg = (TextView) layout.findViewById(R.id.message);
		TextView tvTitle = (TextView) layout.findViewById(R.id.title);
		tvMsg.setText(msg);
		tvTitle.setText(title);
		layout.findViewById(R.id.dialog_quit).setVisibility(View.GONE);
    	btn_quit.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                	dialog.dismiss();
                	MobclickAgent.onEvent(mContext, "quitSwitchMCVersion");
                }
            });
    	btn_sure.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            	dialog.dismiss();
            	getHttpVersion();
            	MobclickAgent.onEvent(mContext, "switchMCVersion");
            }
        });
	}
    
    /**
     * Reuses the same layout with the close icon and cancel button hidden, leaving confirm as the
     * only way out; confirm dismisses and logs "frequentJoin".
     */
    public void joinTimeDialog(Context context, ViewGroup view, String msg, String title){
		mContext = context;
		gView = view;
		layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_join_game, view);
		dialog = new AlertDialog.Builder(mContext).setView(layout).show();
		dialog.setCanceledOnTouchOutside(false);
		btn_quit = (Button) layout.findViewById(R.id.negativeButton);
		btn_sure = (Button) layout.findViewById(R.id.positiveButton);
		layout.findViewById(R.id.dialog_quit).setVisibility(View.GONE);
		btn_quit.setText(mContext.getString(R.string.quit));
		btn_quit.setVisibility(View.GONE);
		btn_sure.setText(mContext.getString(R.string.sure));
		tvMsg = (TextView) layout.findViewById(R.id.message);
		TextView tvTitle = (TextView) layout.findViewById(R.id.title);
		tvMsg.setText(msg);
		tvTitle.setText(title);
    	btn_sure.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                	dialog.dismiss();
                	MobclickAgent.onEvent(mContext, "frequentJoin");
                }
            });
	}
    
	/**
	 * Asks AccountCenter for a link asynchronously; on success it takes the first element of the
	 * "baiduyun" array, opens its "url" with ACTION_VIEW and dismisses the dialog that is current
	 * at that time. JSON errors are printed, and progress and failure callbacks do nothing.
	 */
	private void getHttpVersion(){
		AccountCenter.NewInstance().GetBaiDuYunUrl(new NetCallBack() {
			
			@Override
			public void myOnSuccess(String obj) {
				try {
					JSONObject jsonObject = new JSONObject(obj);
					JSONArray jsonArray = jsonObject.getJSONArray("baiduyun");
					JSONObject object = (JSONObject) jsonArray.get(0);
					String url = object.getString("url");
					Intent intent = new Intent(Intent.ACTION_VIEW);
		        	intent.setData(Uri.parse(url));
		        	mContext.startActivity(intent);
					dialog.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void myOnProgress(int index, int total) {
				
			}
			
			@Override
			public void myOnFailure(Throwable throwable) {
				
			}
		});
	}
	
	/**
	 * Receives emDialog broadcasts for the progress dialog and writes into the shared progressBar,
	 * tvMsg and btn_sure fields.
	 */
	private class MyReceiver extends BroadcastReceiver {

		public MyReceiver() {
			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BroadCastType.emDialog.equals(action)) {
				Bundle bundle = intent.getExtras();
				// Reads "progress" and an optional "msg" from the extras; progress 100 closes the
				// dialog and unregisters this receiver.
				int progress = bundle.getInt("progress");
				String msg = bundle.getString("msg");
				
				progressBar.setProgress(progress);
				
				if(progress == 100){
					dialog.dismiss();
					if(receiver != null) {
				        mContext.unregisterReceiver(receiver);
				        receiver = null;
				    }
				}
				// A message reveals the confirm button and replaces the text, so the user can
				// close the dialog before progress reaches 100.
				if(msg != null){
					btn_sure.setVisibility(View.VISIBLE);
					tvMsg.setText(msg);
				}
			}
		}
	}

}
