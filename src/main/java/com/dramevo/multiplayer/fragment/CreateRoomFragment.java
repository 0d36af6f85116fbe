/*
 * Collects the settings for a new multiplayer room, checks them, and hands a CreateGameParam to
 * CreateGameUtils before closing the host activity. onActivityCreated builds the option lists and
 * restores the last chosen map. Each option row opens a slide-up list dialog through
 * showOptionDialog, and a pick there writes into the shared selection fields (gameType, maxGuest,
 * mapIndex, noVisitor, modeIndex) and their labels. onConfirmClicked then runs its checks in a
 * fixed order and calls doCreateRoom, either directly or after a confirm dialog. A separate
 * download dialog starts a DownloadTask and follows it through DownloadReceiver broadcasts, using
 * a per-version "switch" flag in LocalDataCache to mark a running download.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ObjectAnimator;

import app.logic.McVersionUpdater;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.mceditor.MapItem;
import com.dramevo.minecraft.mceditor.MapManager;
import com.dramevo.minecraft.mceditor.SeedLevelManager;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.TitleAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.loader.DownloadTask;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.interfaces.ISlowClickListener;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.router.CreateGameUtils;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.DialogUtils;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.lanlalin.game.entity.CreateGameParam;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host activity must implement FragmentInteractionListener, or onAttach throws. Every later
 * step uses the activity as its Context once onActivityCreated has stored it.
 */
public class CreateRoomFragment extends Fragment {

    /**
     * Bundle keys used by newInstance. onCreate reads the first value back as the map name to
     * preselect.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1Value;
    private String param2Value;

    private Context context;

    private EditText roomNameInput;
    private Button createButton;
    private EditText roomPasswordInput;
    private TextView roomModeText;

    private FragmentInteractionListener listener;
    private LinearLayout maxPlayerLayout;
    private LinearLayout roomTypeLayout;
    private LinearLayout roomMapLayout;
    private LinearLayout joinPermissionLayout;
    private TextView maxPlayerText;
    private TextView roomTypeText;
    private TextView roomMapText;
    private TextView joinPermissionText;

    /**
     * Starts at one more than GameType.types.length, so onConfirmClicked's gameType > types.length
     * check rejects creation until the user picks a room type. A pick at position p sets the value
     * to p + 1.
     */
    private int gameType = GameType.types.length + 1;
    /**
     * Player limit, set to position + 1 from the 15-entry list, so its range is 1 to 15. Any value
     * above 6 sends creation through showCreateConfirm.
     */
    private int maxGuest = 6;
    /**
     * Index shared by mapNameList and MapManager.getMapByPosition. Both come from the same
     * loadAllMap call, so the positions line up.
     */
    private int mapIndex = 0;
    /**
     * Join-permission list position. A value of 1 also logs the "Enterlimit" event when the room
     * is created.
     */
    private int noVisitor = 0;
    /**
     * Index into GameType.types for the mode label. It is passed to createGame separately from
     * CreateGameParam.
     */
    private int modeIndex = 0;

    /**
     * Holds the most recently built option dialog. hideOptionDialog dismisses whatever this field
     * points to.
     */
    private Dialog optionDialog;
    private TitleAdapter mapAdapter;
    private TitleAdapter typeAdapter;
    private TitleAdapter maxPlayerAdapter;
    private TitleAdapter permissionAdapter;
    private TitleAdapter modeAdapter;

    private List<String> maxPlayerList;
    private List<String> mapNameList;
    private List<String> typeNames;
    private List<String> modeNames;
    private List<String> permissionNames;

    /**
     * Download dialog state, set up in showDownloadDialog and updated later by DownloadReceiver.
     */
    private ProgressBar downloadProgressBar;
    private String downloadFileName;
    private ImageView downloadConfirmButton;
    private DownloadReceiver downloadReceiver;
    private ImageView downloadCancelButton;
    private Dialog downloadDialog;
    /**
     * Map name passed in as the first argument. When present in the map list, it overrides the map
     * restored from the cache.
     */
    private String presetMapName;

    /**
     * Tab ids passed to showOptionDialog. Each one picks both the adapter shown and the field that
     * an item click writes.
     */
    private final int TAB_MAX_PLAYER = 0;
    private final int TAB_ROOM_TYPE = 1;
    private final int TAB_ROOM_MAP = 2;
    private final int TAB_JOIN_PERMISSION = 3;
    private final int TAB_ROOM_MODE = 4;

    /**
     * Overwritten in onActivityCreated with the cached "defaultVersionUrlCode", or 0 if none is
     * cached. It keys the "switch" flag, the McVerManage lookup and the saved game version.
     */
    private long versionUrlCode = 3;

    public CreateRoomFragment() {
    }

    /**
     * Packs both strings into the argument Bundle so the platform can rebuild the fragment with
     * the same values.
     */
    public static CreateRoomFragment newInstance(String param1, String param2) {
        CreateRoomFragment createRoomFragment = new CreateRoomFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        createRoomFragment.setArguments(args);
        return createRoomFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor. In that case
        // presetMapName stays null and no map is forced.
        if (getArguments() != null) {
            param1Value = getArguments().getString(ARG_PARAM1);
            param2Value = getArguments().getString(ARG_PARAM2);

            presetMapName = param1Value;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only binds views and click handlers here. The option lists and adapters need the
        // activity context, so they are built in onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_create_room, container, false);
        createButton = (Button) view.findViewById(R.id.btnSure);
        roomNameInput = (EditText) view.findViewById(R.id.etRoomName);
        roomPasswordInput = (EditText) view.findViewById(R.id.etRoomPassword);

        roomModeText = (TextView) view.findViewById(R.id.tvRoomMode);

        maxPlayerText = (TextView) view.findViewById(R.id.tvMaxPlayer);
        roomTypeText = (TextView) view.findViewById(R.id.tvRoomType);
        roomMapText = (TextView) view.findViewById(R.id.tvRoomMap);
        joinPermissionText = (TextView)view.findViewById(R.id.tvJoinPermission);

        maxPlayerLayout = (LinearLayout) view.findViewById(R.id.llMaxPlayer);
        roomTypeLayout = (LinearLayout) view.findViewById(R.id.llRoomType);
        roomMapLayout = (LinearLayout) view.findViewById(R.id.llRoomMap);
        joinPermissionLayout = (LinearLayout) view.findViewById(R.id.llJoinPermission);

        // All option rows share this one listener, and onOptionClicked dispatches on the view id.
        // The create button gets its own plain listener below.
        ISlowClickListener onClickListener = new ISlowClickListener() {
            @Override
            public void onSlowClick(View view) {
                onOptionClicked(view);
            }
        };
        maxPlayerLayout.setOnClickListener(onClickListener);
        roomTypeLayout.setOnClickListener(onClickListener);
        roomMapLayout.setOnClickListener(onClickListener);
        joinPermissionLayout.setOnClickListener(onClickListener);
        view.findViewById(R.id.llRoomMode).setOnClickListener(onClickListener);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmClicked();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity is kept as context. doCreateRoom later casts it to Activity to set the
        // result.
        context = getActivity();

        maxPlayerList = new ArrayList<>();
        typeNames = GameType.TypeToList();
        modeNames = GameType.getGameMode();
        MapManager.getInstance().loadAllMap();
        mapNameList = MapManager.getInstance().getAllMapName();
        // With no maps on disk, a random map is generated and the list reloaded. If it is still
        // empty, the branch at the end of this method leaves the map label blank.
        if (mapNameList.size() == 0) {
            SeedLevelManager.randomMap();
            MapManager.getInstance().loadAllMap();
            mapNameList = MapManager.getInstance().getAllMapName();
        }
        permissionNames = GameType.PermissionTypeToList();
        // Builds 15 entries. For 1 to 6 the entry is the bare number, for 7 to 10 it uses
        // speedRequirementsHigh, and for 11 to 15 it uses mvp_up_exclusive. Position p stands for
        // p + 1 players, so position 10 means 11.
        for (int i = 1; i < 16; i++) {
            if (i < 7) {
                maxPlayerList.add(i + "");
            } else if (i >= 7 && i <= 10) {
                maxPlayerList.add(String
                        .format(context.getString(R.string.speedRequirementsHigh), i + ""));
            } else {
                maxPlayerList.add(
                        String.format(context.getString(R.string.mvp_up_exclusive), i + ""));
            }
        }
        versionUrlCode = LocalDataCache.getInstance().getDefaultLong("defaultVersionUrlCode", 0L);
        mapAdapter = new TitleAdapter(context, mapNameList, R.layout.list_spinner_item_layout);
        typeAdapter = new TitleAdapter(context, typeNames, R.layout.list_spinner_item_layout);
        maxPlayerAdapter = new TitleAdapter(context, maxPlayerList, R.layout.list_spinner_item_layout);
        permissionAdapter = new TitleAdapter(context, permissionNames, R.layout.list_spinner_item_layout);
        modeAdapter = new TitleAdapter(context, modeNames, R.layout.list_spinner_item_layout);

        // Seeds the labels from the default field values. The room type label is left empty so the
        // type check in onConfirmClicked fails until a type is chosen.
        maxPlayerText.setText(String.valueOf(maxGuest));
        roomModeText.setText(GameType.types[modeIndex]);
        joinPermissionText.setText(GameType.PermissionToString(noVisitor));
        // Restores the map picked last time if it still exists. If not found, mapIndex stays 0.
        String defaultMap = LocalDataCache.getInstance().getDefaultString("selectMapName", null);
        if (defaultMap != null && mapNameList != null && mapNameList.size() != 0) {
            for (int j = 0; j < mapNameList.size(); j++) {
                if (defaultMap.equals(mapNameList.get(j))) {
                    mapIndex = j;
                    LocalDataCache.getInstance().saveDefaultString("selectMapName",
                            mapNameList.get(mapIndex));
                    break;
                }
            }
        }
        // Runs after the cached lookup, so a preset map name wins over the remembered one and also
        // becomes the new remembered map.
        if (presetMapName != null && mapNameList != null) {
            for (int i = 0; i < mapNameList.size(); i++) {
                if (presetMapName.equals(mapNameList.get(i))) {
                    mapIndex = i;
                    LocalDataCache.getInstance().saveDefaultString("selectMapName",
                            mapNameList.get(mapIndex));
                    break;
                }
            }
        }
        // With no maps, the room name falls back to the whoRoom text with the account nickname.
        // The map label stays empty, which blocks creation in onConfirmClicked.
        if (mapNameList == null || mapNameList.size() == 0) {
            roomNameInput.setText(String.format(context.getString(R.string.whoRoom),
                    "" + AccountCenter.NewInstance().getNickName()));
        } else {
            // strip publisher tags from the map name before showing it
            if (mapNameList.get(mapIndex) != null) {
                roomMapText.setText(mapNameList.get(mapIndex)
                        .replace("(多玩MC盒子授权发布)", "").replace("(多玩mc盒子授权发布)", "").replace("葫芦侠", "").replace("4399", ""));
            }
            // The room name defaults to the same cleaned map name, and the user can still edit it
            // before confirming.
            if (mapNameList.get(mapIndex) != null) {
                roomNameInput.setText(mapNameList.get(mapIndex)
                        .replace("(多玩MC盒子授权发布)", "").replace("(多玩mc盒子授权发布)", "").replace("葫芦侠", "").replace("4399", ""));
            }
        }
    }

    /**
     * Forwards the Uri only while attached, because onDetach clears the listener.
     */
    public void notifyFragmentInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    /**
     * Re-throws a failed cast with a message naming the activity, so a host missing the interface
     * fails at attach time.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics times each visible period of this page.
        MobclickAgent.onPageStart("CreateRoomFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CreateRoomFragment");
    }

    /**
     * Checks run in a fixed order and the first match wins. Creation is blocked, in turn, by: no
     * cached game version and the game package not installed; an unsupported version;
     * isAbiCompatible returning true; an empty name; a banned word; no room type; or an empty map
     * label. After that, maxGuest 8 goes through the confirm dialog, while 6 creates directly.
     */
    private void onConfirmClicked() {
        if (LocalDataCache.getInstance().getValidGameVersion() == 0 && !GeneralUtils
                .isPackageInstalled(context, McVersion.MC_APK_NAME)) {
            DialogUtils.showVersionMismatchDialog(context,
                    EnterGameUtils.VERSION_MATCH.NOT_INSTALL);
        } else {
            // Full version strings accepted on top of whatever isGameVersionSupported allows for
            // the short version.
            String[] versions = {"1.1.0.8", "1.1.0.5", "1.1.0.3", "1.1.0.0", "1.2.0.2", "1.2.0.7",
                    "1.2.0.15", "1.2.3.3", "1.2.3.6", "1.2.5.0", "1.2.5.12"};
            List<String> list = new ArrayList<>();
            Collections.addAll(list, versions);
            if (!(list.contains(McVersionUtil.getFullVersion(context))
                    || McVersionUtil.isGameVersionSupported(McVersionUtil.getShortVersion(context))
                    || "googleX86".toLowerCase().contains("envtest"))) {
                GeneralUtils.showToast(context, context.getString(R.string.dont_compatible_version));
            } else if (McVersionUpdater.isAbiCompatible()) {
                AppDialog.showDownloadMcPrompt(context);
            } else if (roomNameInput.getText().toString().length() == 0) {
                GeneralUtils
                        .showToast(context, context.getString(R.string.other_input_room_name));
            } else if (GeneralUtils.containsBannedWord(roomNameInput.getText().toString())) {
                GeneralUtils
                        .showToast(context, context.getString(R.string.dirty_word_create_room));
            } else if (roomTypeText.getText().length() == 0 || gameType > GameType.types.length) {
                GeneralUtils
                        .showToast(context, context.getString(R.string.selectRoomType));
            } else if (roomMapText.getText().toString().length() == 0) {
                GeneralUtils.showToast(context, context.getString(R.string.other_select_map));
            } else if (maxGuest > 6) {
                showCreateConfirm();
            } else {
                doCreateRoom();
            }
        }
    }

    /**
     * A yes/no dialog shown for rooms above six players. Cancel only closes it and keeps the form,
     * while Sure closes it first and then creates the room.
     */
    private void showCreateConfirm() {
        final AppDialog appDialog = new AppDialog(context, R.layout.dialog_app_yes_no);
        View contentView = appDialog.getContentView();
        TextView tvMsg = (TextView) contentView.findViewById(R.id.tvMsg);
        tvMsg.setText(context.getText(R.string.createGameMsg));
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
                doCreateRoom();
            }
        });
        appDialog.show();
    }

    /**
     * Persists the password and selects the map at mapIndex. It broadcasts the create action,
     * fills CreateGameParam from the form and the account, logs analytics events, calls
     * createGame, and finally closes the host activity.
     */
    private void doCreateRoom() {
        LocalDataCache.getInstance()
                .saveDefaultString("roomPassword", roomPasswordInput.getText().toString());
        // The map item supplies the size for the parameters. The same item is also registered as
        // the selected map for MapManager.
        MapItem mapItem = MapManager.getInstance().getMapByPosition(mapIndex);
        MapManager.getInstance().setSelectMap(mapItem);
        App.getAppContext().sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.game.create"));

        CreateGameParam createGameParam = new CreateGameParam();
        createGameParam.setRoomName(roomNameInput.getText().toString());
        createGameParam.setGameVersion(McVersionUtil.getShortVersion(context));
        createGameParam.setGameType(gameType);
        createGameParam.setMaxGuest(maxGuest);
        createGameParam.setMapSize((int) mapItem.getSize());
        createGameParam.setPassword("" + roomPasswordInput.getText().toString());
        createGameParam.setHostLevel(AccountCenter.NewInstance().getLevel());
        createGameParam.setHostNickName(AccountCenter.NewInstance().getNickName());
        // An empty or missing avatar URL becomes the literal text "null", used both for the host
        // picture and the room picture.
        String url = AccountCenter.NewInstance().getPicUrl();
        if (url == null || url.isEmpty()) {
            url = "null";
        }
        createGameParam.setHostPicUrl(url);
        createGameParam.setPicUrl(url);
        createGameParam.setBls(BlacklistManage.getInstance().getUserIdList());
        createGameParam.setVip(AccountCenter.NewInstance().getVip());
        createGameParam.setLv(AccountCenter.NewInstance().getLv());
        createGameParam.setCupId(AccountCenter.NewInstance().getCupId());
        createGameParam.setSpecial(AccountCenter.NewInstance().isSpecial());
        if (noVisitor == 1) {
            UmengUtil.onEvent("Enterlimit");
        }
        createGameParam.setNoVisitor(noVisitor);
        if (StartupPrefs.isNewUserToday())
            UmengUtil.onEvent("Newcreateroom");
        // Event names carry the chosen values as a suffix, so gameType 2 logs "createRoomMode2"
        // and maxGuest 8 logs "maxPlayerMode8".
        MobclickAgent
                .onEvent(context, "CreateRoomFragment", "createRoomMode" + gameType);
        MobclickAgent.onEvent(context, "CreateRoomFragment", "maxPlayerMode" + maxGuest);
        MobclickAgent
                .onEvent(context, "CreateRoomFragment", "createRoom");
        CreateGameUtils.newInstance().createGame(createGameParam, modeIndex);
        // The result is set before finish() so the caller receives it when this activity closes.
        Intent data = new Intent();
        ((Activity) context).setResult(12580, data);
        getActivity().finish();
        // Disables the button so a second tap cannot start another room while the activity is
        // closing.
        createButton.setEnabled(false);
    }

    /**
     * Maps each row id to its tab constant. Unknown ids are ignored.
     */
    public void onOptionClicked(View v) {
        switch (v.getId()) {
            case R.id.btnSure:
                onConfirmClicked();
                break;
            case R.id.llMaxPlayer:
                showOptionDialog(TAB_MAX_PLAYER);
                break;
            case R.id.llRoomType:
                showOptionDialog(TAB_ROOM_TYPE);
                break;
            case R.id.llRoomMap:
                showOptionDialog(TAB_ROOM_MAP);
                break;
            case R.id.llRoomMode:
                showOptionDialog(TAB_ROOM_MODE);
                break;
            case R.id.llJoinPermission:
                showOptionDialog(TAB_JOIN_PERMISSION);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new full-screen dialog on every call and stores it in optionDialog. The chosen tab,
     * captured as i, decides both the list content and what an item click changes.
     */
    private void showOptionDialog(final int i) {
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_app_create_room_layout, null);
        optionDialog = new Dialog(context, R.style.DialogFullscreen);
        optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionDialog.setContentView(dialogView);
        optionDialog.setCanceledOnTouchOutside(false);
        // On API levels below 19, or when ScreenUtils asks for it, the window gets zero padding,
        // full width, content height and a transparent background so the sheet lays out edge to
        // edge.
        if (Build.VERSION.SDK_INT < 19 || ScreenUtils.needsDialogLayoutFix(context)) {
            Window dialogWindow = optionDialog.getWindow();
            optionDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams attr = dialogWindow.getAttributes();
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            dialogWindow.setAttributes(attr);
            optionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // llView is the sliding panel. Taps on the background outside it close the dialog with the
        // same animation as Cancel.
        final LinearLayout llView = (LinearLayout) dialogView.findViewById(R.id.llView);
        ListView listView = (ListView) dialogView.findViewById(R.id.lv);

        ((RelativeLayout) dialogView.findViewById(io.rong.imkit.R.id.rlBg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOptionDialog(llView, optionDialog.getWindow().getDecorView());
            }
        });

        // Binds the adapter for the tab. An unknown tab leaves the list without an adapter.
        switch (i) {
            case TAB_MAX_PLAYER:
                listView.setAdapter(maxPlayerAdapter);
                maxPlayerAdapter.notifyDataSetChanged();
                break;
            case TAB_ROOM_TYPE:
                listView.setAdapter(typeAdapter);
                typeAdapter.notifyDataSetChanged();
                break;
            case TAB_ROOM_MAP:
                listView.setAdapter(mapAdapter);
                mapAdapter.notifyDataSetChanged();
                break;
            case TAB_JOIN_PERMISSION:
                listView.setAdapter(permissionAdapter);
                permissionAdapter.notifyDataSetChanged();
                break;
            case TAB_ROOM_MODE:
                listView.setAdapter(modeAdapter);
                modeAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // Estimates the panel height from the row count and passes it through pxToDpWithContext.
        // For the 15 player rows, the input is 15 * 44.5 + 49 = 716.5. The result is the starting
        // offset, so the panel slides up from below.
        int height = GeneralUtils.pxToDpWithContext(context,
                listView.getAdapter().getCount() * 44.5f + 49.0f);
        // The fade-in and the slide-up both run for 200 ms at the same time.
        ObjectAnimator
                .ofFloat(optionDialog.getWindow().getDecorView(), "alpha", new float[]{0, 1})
                .setDuration(200L).start();

        ObjectAnimator.ofFloat(llView, "translationY", new float[]{height, 0})
                .setDuration(200L).start();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (i) {
                    case TAB_MAX_PLAYER:
                        // Up to 10 players (positions 0 to 9) is open to everyone. Positions 10 to
                        // 14 need getVip() of 4 or more; otherwise a toast is shown and maxGuest
                        // keeps its old value.
                        if (position + 1 < 11 || AccountCenter.NewInstance().getVip() >= 4) {
                            maxGuest = position + 1;
                            maxPlayerText.setText(String.valueOf(maxGuest));
                        } else {
                            GeneralUtils.showToast(context,
                                    getString(R.string.mvp_dont_embed_magic_hint));
                        }
                        break;
                    case TAB_ROOM_TYPE:
                        // Stored as position + 1, so the first room type is 1, which keeps
                        // gameType within the types.length check.
                        gameType = position + 1;
                        roomTypeText.setText(GameType.NewTypeToString(gameType));
                        break;
                    case TAB_ROOM_MAP:
                        // The label and room name use the cleaned name. The cache gets the raw
                        // name so it matches mapNameList on the next visit.
                        mapIndex = position;
                        roomMapText.setText(MapManager.getInstance().getMapByPosition(position)
                                .getName().replace("(多玩mc盒子授权发布)", "").replace("葫芦侠", "").replace("4399", ""));
                        roomNameInput.setText(MapManager.getInstance().getMapByPosition(position)
                                .getName().replace("(多玩mc盒子授权发布)", "").replace("葫芦侠", "").replace("4399", ""));
                        LocalDataCache.getInstance().saveDefaultString("selectMapName",
                                MapManager.getInstance().getMapByPosition(position).getName());
                        break;
                    case TAB_JOIN_PERMISSION:
                        // The position is stored directly, so the second permission entry is the
                        // value 1 that triggers the "Enterlimit" event.
                        noVisitor = position;
                        joinPermissionText.setText(GameType.PermissionToString(noVisitor));
                        break;
                    case TAB_ROOM_MODE:
                        modeIndex = position;
                        roomModeText.setText(GameType.types[modeIndex]);
                        break;
                    default:
                        break;
                }
                // Every pick closes the dialog, including a rejected player count.
                hideOptionDialog(llView, optionDialog.getWindow().getDecorView());
            }
        });

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOptionDialog(llView, optionDialog.getWindow().getDecorView());
            }
        });

        // Only the down event of Back is consumed, running the closing animation instead of an
        // instant dismiss. Other keys return false and keep their normal handling.
        optionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    hideOptionDialog(llView, optionDialog.getWindow().getDecorView());
                    flag = true;
                }
                return flag;
            }
        });
        optionDialog.show();
    }

    /**
     * Slides the panel down by its measured height while fading the window, both over 200 ms. The
     * dialog is dismissed only when the slide ends, so the animation finishes on screen first.
     */
    private void hideOptionDialog(View llView, View decorView) {
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(llView, "translationY", new float[]{0, llView.getMeasuredHeight()});
        ObjectAnimator.ofFloat(decorView, "alpha", new float[]{1, 0})
                .setDuration(200L).start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                optionDialog.dismiss();
            }
        });
        animator.setDuration(200L).start();
    }

    /**
     * If the "switch" flag for versionUrlCode is already set, a download is in progress, so the
     * dialog opens showing progress instead of the confirm button.
     */
    private void showDownloadDialog() {
        AppDialog appDialog = new AppDialog(context, R.layout.dialog_app_title_text_progress_bar_yes_no);
        View inflate = appDialog.getContentView();
        downloadProgressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        downloadConfirmButton = (ImageView) inflate.findViewById(R.id.btnSure);
        downloadCancelButton = (ImageView) inflate.findViewById(R.id.btnCancel);
        final TextView msg = (TextView) inflate.findViewById(R.id.tvMsg);
        msg.setText(getString(R.string.notInstallMc));
        downloadDialog = appDialog.getDialog();
        if (LocalDataCache.getInstance().getDefaultBoolean("switch" + versionUrlCode, false)) {
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadConfirmButton.setVisibility(View.GONE);
            msg.setText(context.getString(R.string.versionDownloading));
        } else {
            downloadProgressBar.setVisibility(View.GONE);
            downloadConfirmButton.setVisibility(View.VISIBLE);
            msg.setText(context.getString(R.string.notInstallMc));
        }
        downloadCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadDialog.dismiss();
            }
        });
        downloadConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is resolved in this order: the McVerManage entry for versionUrlCode,
                // then the cached "defaultVersionUrl", then the built-in address.
                String downVersionUrl = LocalDataCache.getInstance().
                        getDefaultStringOrEmpty("defaultVersionUrl");
                com.dramevo.multiplayer.data.sqlite.McVersion mcVersion = McVerManage
                        .getInstance().getMcVersionItem(versionUrlCode);
                if (mcVersion != null) {
                    downVersionUrl = mcVersion.getUrl();
                }

                if (downVersionUrl == null || downVersionUrl.length() == 0) {
                    downVersionUrl = LocalDataCache.getInstance().getDefaultStringOrEmpty("defaultVersionUrl");
                    if (downVersionUrl.length() == 0) {
                        downVersionUrl = "http://downloads.example/mc/mcpe131.zip";
                    }
                }

                // The substring starts at the last "/", so the name keeps its leading slash. For
                // ".../mc/a.zip" it is "/a.zip", and the same name is reused for the saved version
                // path.
                downloadFileName = downVersionUrl
                        .substring(downVersionUrl.lastIndexOf("/"), downVersionUrl.length());
                msg.setText(getString(R.string.versionDownloading));
                // The flag is set before the task starts and cleared in onDestroy. Reopening the
                // dialog in between shows progress.
                LocalDataCache.getInstance().saveDefaultBoolean("switch" + versionUrlCode, true);
                // The download runs on App.executorService and writes to a file under the external
                // storage Download folder, named after the URL's last segment.
                new DownloadTask(context, downVersionUrl, (int) versionUrlCode, new File(
                        Environment.getExternalStorageDirectory(),
                        "LanlaLin/Download/" + downloadFileName).getPath())
                        .executeOnExecutor(App.executorService, downVersionUrl);
                downloadConfirmButton.setVisibility(View.GONE);
                downloadProgressBar.setVisibility(View.VISIBLE);
                // The receiver is registered once, for progress, copy failure and copy finish. It
                // stays registered until failure, finish or onDestroy removes it.
                if (downloadReceiver == null) {
                    downloadReceiver = new DownloadReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.McVersionCopyFailed");
                    filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.mcVCopyFinish");
                    filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.DownloadProgress");
                    GeneralUtils.registerAppReceiver(context, downloadReceiver, filter);
                }
            }
        });
        downloadDialog.show();
    }

    @Override
    public void onDestroy() {
        // Clears the in-progress flag so a new screen does not show a stale progress state, then
        // drops the receiver before the fragment goes away.
        LocalDataCache.getInstance().saveDefaultBoolean("switch" + versionUrlCode, false);
        unregisterDownloadReceiver();
        super.onDestroy();
    }

    /**
     * Nulling the field makes repeated calls harmless. It also lets the next download attempt
     * register a fresh receiver.
     */
    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Every branch also requires getActivity() to be non-null, so broadcasts that arrive after
     * detach leave the views alone.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.DownloadProgress") && getActivity() != null) {
                // The extra "position" names a second extra holding the progress value. Position
                // 3, for example, reads the int stored under "3".
                int position = intent.getIntExtra("position", 0);
                int mapSize = intent.getIntExtra(position + "", 0);
                downloadProgressBar.setProgress(mapSize);
            }
            // On failure, the confirm button comes back and the receiver is removed, so a retry
            // starts cleanly.
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.McVersionCopyFailed") && getActivity() != null) {
                GeneralUtils.showToast(context, context.getString(R.string.download_failure));
                downloadProgressBar.setVisibility(View.GONE);
                downloadConfirmButton.setVisibility(View.VISIBLE);
                unregisterDownloadReceiver();
            }
            // On success, versionUrlCode is saved as the game version and a path under the
            // McVersion folder is stored as "versionPath". The dialog then closes and the receiver
            // is removed.
            if (action.equals("com.evdatra.peonlinebox.mcmultiplayer.mcVCopyFinish") && getActivity() != null) {
                downloadProgressBar.setVisibility(View.GONE);
                LocalDataCache.getInstance().saveGameVersion((int) versionUrlCode);

                LocalDataCache.getInstance().saveDefaultString("versionPath",
                        new File(Environment.getExternalStorageDirectory(), "LanlaLin/McVersion/"
                                  + downloadFileName).getPath());
                downloadDialog.dismiss();
                GeneralUtils.showToast(context, context.getString(R.string.download_successful));
                unregisterDownloadReceiver();
            }
        }
    }
}
