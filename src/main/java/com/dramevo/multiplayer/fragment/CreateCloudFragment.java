/*
 * Drives a form that either creates a new cloud or edits an existing one, chosen by the operation
 * type passed to newInstance. onCreate reads the arguments and resets the cached cover URL.
 * createView binds the views, and initData wires listeners and adapters, prefills fields in update
 * mode, then starts two background loads: the create config, which is delivered to postData, and
 * the map list. Pick dialogs from showSelectDialog write the selection fields (gameType, mapId,
 * cloudDays, maxPlayers), and the sure button validates them and sends them through CloudService.
 * The chosen cover URL is kept in LocalDataCache under "cloudCoverUrl" and read back only at
 * submit time.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.TitleAdapter;
import com.dramevo.multiplayer.adapter.CoverAdapter;
import com.dramevo.multiplayer.adapter.CreateInfoAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.CreateInfo;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.LoadCloudMap;
import com.dramevo.multiplayer.data.parse.CreateConfig;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.CloudService;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebDataLoader;
import com.lanlalin.game.entity.CloudUpdateParam;
import com.lanlalin.game.entity.CreateCloudParam;
import com.lanlalin.game.entity.CreateCloudResult;
import com.umeng.analytics.MobclickAgent;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass. Use the
 * {@link com.dramevo.multiplayer.fragment.CreateCloudFragment#newInstance} factory method to create an
 * instance of this fragment.
 */
public class CreateCloudFragment extends BaseFragment implements View.OnClickListener, DataPoster<CreateConfig> {

    /**
     * Bundle keys for the three factory arguments: operation type, map id and the cloud being
     * edited.
     */
    private static final String ARG_TYPE = "param1";
    private static final String ARG_ID = "param2";
    private static final String ARG_CLOUD = "param3";
    private static final String TAG = CreateCloudFragment.class.getSimpleName();

    /**
     * Mode switch: UPDATE hides the create-only rows in initView and submits through updateCloud
     * instead of create.
     */
    public static final int OPERATION_TYPE_CREATE = 0;
    public static final int OPERATION_TYPE_UPDATE = 1;

    /**
     * Selector codes for showSelectDialog. Each code picks which adapter fills the list and which
     * field an item tap writes; CLOUD_TIME and CLOUD_RENEWAL_TIME share the same duration options.
     */
    public static final int CREATE_CLOUD_TYPE_CLOUD_TIME = 0;
    public static final int CREATE_CLOUD_TYPE_PLAYER = 1;
    public static final int CREATE_CLOUD_TYPE_CLOUD_RENEWAL_TIME = 2;
    public static final int CREATE_CLOUD_TYPE_CLOUD_TYPE = 3;
    public static final int CREATE_CLOUD_TYPE_CLOUD_MAP = 4;

    private TitleAdapter typeAdapter;
    private CreateInfoAdapter playerAdapter;
    private CreateInfoAdapter durationAdapter;
    private CreateInfoAdapter mapAdapter;
    private TextView typeText;
    private TextView mapText;
    private TextView timeText;
    private TextView renewalText;
    private TextView maxPlayerText;
    private EditText introduceEdit;
    private EditText nameEdit;
    private EditText codeEdit;
    private RelativeLayout coverLayout;
    private LinearLayout mapLayout;
    private LinearLayout typeLayout;
    private LinearLayout timeLayout;
    private LinearLayout whatCloudLayout;
    private LinearLayout inviteCodeLayout;
    private LinearLayout maxPlayerLayout;
    private LinearLayout renewalLayout;
    private MyGridView coverGrid;
    private TextView msgText;
    private Button sureButton;
    private Dialog dialog;

    /**
     * The cloud being edited; it is dereferenced only in update mode. editing is derived from the
     * map id argument, not from operationType.
     */
    private Cloud cloud;
    private int operationType;
    private boolean editing;
    private String gameName = "";
    /**
     * Defaults shown until the user picks; a pick replaces them with the tapped option's num.
     * gameType 0 matches no case in refreshCovers, so the cover grid stays hidden until a type is
     * chosen or prefilled from the cloud.
     */
    private int maxPlayers = 10;
    private int cloudDays = 7;
    private int renewalDays = 7;
    private int gameType = 0;
    /**
     * A mapId of 0 means no map is selected; loadMaps only labels a map when mapId is nonzero.
     */
    private long mapId = 0;
    /**
     * Backing lists shared with the adapters built in initData. They are cleared and refilled in
     * place, so the same adapter instances see new data after notifyDataSetChanged.
     */
    private List<String> typeNames = new ArrayList<>();
    private List<String> coverUrls = new ArrayList<>();
    private List<CreateInfo> durationOptions = new ArrayList<>();
    private List<CreateInfo> playerOptions = new ArrayList<>();
    private List<CreateInfo> maps = new ArrayList<>();
    /**
     * Last config delivered to postData; while it is null, refreshCovers does nothing.
     */
    private CreateConfig config;
    private CoverAdapter coverAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CreateCloudFragment.
     */
    public static CreateCloudFragment newInstance(int operationType, long mapId, Cloud cloud) {
        CreateCloudFragment fragment = new CreateCloudFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, operationType);
        args.putLong(ARG_ID, mapId);
        // cloud may be null in create mode because only the update paths read it.
        args.putSerializable(ARG_CLOUD, cloud);
        fragment.setArguments(args);
        return fragment;
    }

    public CreateCloudFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the fields keep their defaults: create mode, mapId 0, no cloud and
        // editing false.
        if (getArguments() != null) {
            operationType = getArguments().getInt(ARG_TYPE);
            mapId = getArguments().getLong(ARG_ID);
            cloud = (Cloud) getArguments().getSerializable(ARG_CLOUD);
            editing = mapId != 0;
        }
        // The list is replaced here, before initData builds typeAdapter over it. The cached cover
        // URL is then reset to empty, so a cover left from an earlier form does not pass the cover
        // check in create.
        typeNames = GameType.TypeToList();
        //cover
        LocalDataCache.getInstance().saveDefaultString("cloudCoverUrl", "");
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        // initData dereferences every field bound here, so this binding must have run before it.
        setContentView(R.layout.fragment_create_cloud);
        msgText = (TextView) getViewById(R.id.tvMsg);
        mapText = (TextView) getViewById(R.id.tvCloudMap);
        typeText = (TextView) getViewById(R.id.tvCloudType);
        timeText = (TextView) getViewById(R.id.tvCloudTime);
        maxPlayerText = (TextView) getViewById(R.id.tvCloudMaxPlayer);
        renewalText = (TextView) getViewById(R.id.tvCloudRenewalTime);
        introduceEdit = (EditText) getViewById(R.id.etIntroduce);
        nameEdit = (EditText) getViewById(R.id.etCloudName);
        codeEdit = (EditText) getViewById(R.id.etCloudCode);
        coverLayout = (RelativeLayout) getViewById(R.id.rlCover);
        mapLayout = (LinearLayout) getViewById(R.id.llCloudMap);
        typeLayout = (LinearLayout) getViewById(R.id.llCloudType);
        timeLayout = (LinearLayout) getViewById(R.id.llCloudTime);
        whatCloudLayout = (LinearLayout) getViewById(R.id.llWhatCloud);
        inviteCodeLayout = (LinearLayout) getViewById(R.id.llInviteCode);
        maxPlayerLayout = (LinearLayout) getViewById(R.id.llCloudMaxPlayer);
        renewalLayout = (LinearLayout) getViewById(R.id.llCloudRenewalTime);
        coverGrid = (MyGridView) getViewById(R.id.gvList);
        sureButton = (Button) getViewById(R.id.btnSure);
    }

    /**
     * Nothing reloads when the fragment becomes visible; all loading starts in initData.
     */
    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every clickable row and the sure button route to the single onClick switch, keyed by
        // view id.
        mapLayout.setOnClickListener(this);
        whatCloudLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        maxPlayerLayout.setOnClickListener(this);
        renewalLayout.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // mapAdapter is not built here; loadMaps creates it when maps arrive. The option lists are
        // still empty at this point and are filled by postData.
        durationAdapter = new CreateInfoAdapter(mContext, durationOptions, 0, R.layout.list_spinner_item_layout);
        playerAdapter = new CreateInfoAdapter(mContext, playerOptions, 1, R.layout.list_spinner_item_layout);
        coverAdapter = new CoverAdapter(mContext, coverUrls, R.layout.list_cloud_image_item);
        typeAdapter = new TitleAdapter(mContext, typeNames, R.layout.list_spinner_item_layout);
        coverGrid.setAdapter(coverAdapter);

        // The cover grid stays hidden until refreshCovers matches a game type from 1 to 4.
        coverLayout.setVisibility(View.GONE);

        // Update mode prefills from the cloud and seeds the cached cover URL with its icon, so
        // submitting without choosing a new cover still passes the cover check.
        if (operationType == OPERATION_TYPE_UPDATE) {
            nameEdit.setText(cloud.getGameName());
            gameType = cloud.getGameType();
            introduceEdit.setText(cloud.getDescription());
            LocalDataCache.getInstance().saveDefaultString("cloudCoverUrl", cloud.getIcon());
        }

        // Labels show the defaults first; config and maps fill in later through postData and the
        // loadMaps callback, in either order.
        initView();
        new LoadConfigTask(this).executeOnExecutor(App.executorService);
        loadMaps();
    }

    /**
     * Checks fields in order (name, invite code, type, map, description, cover) and shows a toast
     * for the first empty one, then stops. Type and map are checked through their label text,
     * because only a dialog pick or a loaded map sets those labels.
     */
    public void create() {
        gameName = nameEdit.getText().toString();
        final String inviteCode = codeEdit.getText().toString();
        final String introduce = introduceEdit.getText().toString();
        final String coverUrl = LocalDataCache.getInstance().getDefaultString("cloudCoverUrl", "");

        if (gameName.length() == 0) {
            showToast(R.string.inputCloudName);
        } else if (inviteCode.length() == 0) {
            showToast(R.string.inputCloudCode);
        } else if (typeText.getText().length() == 0) {
            showToast(R.string.inputCloudType);
        } else if (mapText.getText().length() == 0) {
            showToast(R.string.inputCloudMap);
        } else if (introduce.length() == 0) {
            showToast(R.string.inputCloudIntroduce);
        } else if (coverUrl.length() == 0) {
            showToast(R.string.inputCloudCover);
        } else {
            // Disabled while the request is in flight. Only onError enables it again; on success
            // the activity finishes instead.
            sureButton.setEnabled(false);
            CreateCloudParam param = new CreateCloudParam(mContext);
            param.setMapId(mapId);
            // The buy time is the selected cloudDays; for example, the default 7 is sent unless a
            // duration was picked.
            param.setBuyTime(cloudDays);
            param.setDescription(introduce);
            param.setGameName(gameName);
            param.setInviteCode(inviteCode);
            param.setIcon(coverUrl);
            param.setMaxPlayers(maxPlayers);
            param.setUserId(AccountCenter.NewInstance().getUserId());
            // Plugins and thumbnails are sent as empty lists and the password as an empty string.
            param.setPlugins(new ArrayList<>());
            param.setThumbnails(new ArrayList<>());
            param.setGameType(gameType);
            param.setPassword("");
            CloudService.createCloudAsync(mContext, param, new ApiCallback<CreateCloudResult>() {
                @Override
                public void onSuccess(CreateCloudResult result) {
                    // Analytics event names carry the chosen values; for example, maxPlayers 10
                    // records "selectMaxPlayer10".
                    MobclickAgent.onEvent(mContext, TAG, "selectMaxPlayer" + maxPlayers);
                    MobclickAgent.onEvent(mContext, TAG, "selectCloudTime" + cloudDays);
                    MobclickAgent.onEvent(mContext, TAG, "selectCloudType" + gameType);
                    showToast(R.string.cloudCreateSuccessful);
                    ((Activity) mContext).finish();
                    // After finishing the host activity, the my-cloud springboard opens only when
                    // no map id was passed at creation.
                    if (!editing) {
                        SpringboardLauncher.startSpringboardByNickName(mContext, 26, getString(R.string.myCloud));
                    }
                    MobclickAgent.onEvent(mContext, TAG, "myCloudClick");
                }

                @Override
                public void onError(String errMsg) {
                    sureButton.setEnabled(true);
                    // The error text is tested against each code with contains, and the first
                    // match picks the toast. A null message skips every code test and shows the
                    // generic failure toast.
                    if (errMsg!=null&&errMsg.contains("10100"))
                       showToast(R.string.cloudInviteLimit);
                    else if(errMsg!=null&&errMsg.contains("10101"))
                        showToast(R.string.cloudInviteIsUsed);
                   else if(errMsg!=null&&errMsg.contains("10102"))
                        showToast(R.string.cloudInviteRequired);
                  else if(errMsg!=null&&errMsg.contains("10103"))
                        showToast(R.string.cloudInviteNotFound);
                   else
                    showToast(R.string.cloudCreateFailure);
                }
            });
        }
    }

    /**
     * Same flow as create, but with fewer checks: no invite code or map, since those rows are
     * hidden in update mode. The request is sent with the edited cloud's id, so cloud must be
     * non-null here.
     */
    private void updateCloud() {
        gameName = nameEdit.getText().toString();
        final String introduce = introduceEdit.getText().toString();
        final String coverUrl = LocalDataCache.getInstance().getDefaultString("cloudCoverUrl", "");

        if (gameName.length() == 0) {
            showToast(R.string.inputCloudName);
        } else if (typeText.getText().length() == 0) {
            showToast(R.string.inputCloudType);
        } else if (introduce.length() == 0) {
            showToast(R.string.inputCloudIntroduce);
        } else if (coverUrl.length() == 0) {
            showToast(R.string.inputCloudCover);
        } else {
            sureButton.setEnabled(false);
            CloudUpdateParam param = new CloudUpdateParam();
            param.setDescription(introduce);
            param.setGameName(gameName);
            param.setIcon(coverUrl);
            param.setUserId(AccountCenter.NewInstance().getUserId());
            param.setGameType(gameType);
            param.setGameId(cloud.getId());
            CloudService.editCloud(mContext, param, cloud.getId(), new ApiCallback<HttpResult>() {
                @Override
                public void onSuccess(HttpResult result) {
                    showToast(R.string.cloudInfoUpdateSuccess);
                    ((Activity) mContext).finish();
                }

                @Override
                public void onError(String errMsg) {
                    showToast(R.string.cloudInfoUpdateFailure);
                    // The button comes back only on failure; success finishes the activity.
                    sureButton.setEnabled(true);
                }
            });
        }
    }

    /**
     * Re-renders the labels from the current fields and shows or hides rows by mode. It runs once
     * at setup and again after every dialog pick. In create mode cloudDays 7 is formatted through
     * R.string.days; in update mode the type label comes from gameType.
     */
    public void initView() {
        if (operationType == OPERATION_TYPE_CREATE) {
            gameName = nameEdit.getText().toString();
            nameEdit.setText(gameName);
            timeText.setText(mContext.getString(R.string.days, cloudDays));
            maxPlayerText.setText(String.valueOf(maxPlayers));
            renewalText.setText(mContext.getString(R.string.days, renewalDays));
            inviteCodeLayout.setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.VISIBLE);
            maxPlayerLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            gameName = nameEdit.getText().toString();
            nameEdit.setText(gameName);
            typeText.setText(GameType.cloudTypeToString(gameType));
            // These rows are hidden in update mode because updateCloud sends none of their values.
            inviteCodeLayout.setVisibility(View.GONE);
            mapLayout.setVisibility(View.GONE);
            maxPlayerLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the id of the clicked view; ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.llCloudType:
                showSelectDialog(CREATE_CLOUD_TYPE_CLOUD_TYPE);
                MobclickAgent.onEvent(mContext, TAG, "selectCloudType");
                break;
            case R.id.llCloudMap:
                // maps is filled in the same callback that builds mapAdapter, so a non-empty maps
                // list also means mapAdapter exists before the dialog uses it.
                if (maps.size() == 0) {
                    AppDialog.showCloudResourcePrompt(mContext, mContext.getString(R.string.noUploadCloudMap));
                } else {
                    showSelectDialog(CREATE_CLOUD_TYPE_CLOUD_MAP);
                    MobclickAgent.onEvent(mContext, TAG, "selectMap");
                }
                break;
            case R.id.llCloudMaxPlayer:
                showSelectDialog(CREATE_CLOUD_TYPE_PLAYER);
                MobclickAgent.onEvent(mContext, TAG, "selectMaxPlayer");
                break;
            case R.id.llCloudTime:
                showSelectDialog(CREATE_CLOUD_TYPE_CLOUD_TIME);
                MobclickAgent.onEvent(mContext, TAG, "selectCloudTime");
                break;
            case R.id.btnSure:
                // The sure button submits through create or updateCloud depending on the mode
                // fixed in onCreate.
                if (operationType == OPERATION_TYPE_CREATE) {
                    create();
                    MobclickAgent.onEvent(mContext, TAG, "btnSureCreate");
                } else {
                    updateCloud();
                    MobclickAgent.onEvent(mContext, TAG, "btnSureEdit");
                }

                break;
            case R.id.llWhatCloud:
                MobclickAgent.onEvent(mContext, TAG, "whatCloud");
                SpringboardLauncher.startSpringboardForOperation(mContext, 7,
                        getString(R.string.cloudIntroduce),
                        1);
                break;
            case R.id.llCloudRenewalTime:
                showSelectDialog(CREATE_CLOUD_TYPE_CLOUD_RENEWAL_TIME);
                MobclickAgent.onEvent(mContext, TAG, "selectRenewalTime");
                break;
        }
    }

    /**
     * Builds a new fullscreen list dialog on each call and stores it in the dialog field, which
     * hideDialog dismisses. The background tap, the cancel button and the back key all close it
     * through the same slide-out animation.
     */
    private void showSelectDialog(int type) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_app_create_room_layout, null);
        dialog = new Dialog(mContext, R.style.DialogFullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Outside touches do not cancel the dialog; the background view's listener handles closing
        // so the animation plays.
        dialog.setCanceledOnTouchOutside(false);

        final LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.llView);
        ListView listView = (ListView) view.findViewById(R.id.lv);
        final RelativeLayout bgLayout = (RelativeLayout) view.findViewById(io.rong.imkit.R.id.rlBg);
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog(contentLayout, bgLayout);
            }
        });
        // The list shows the adapter for the requested selector; the two duration selectors share
        // durationAdapter and its options.
        switch (type) {
            case CREATE_CLOUD_TYPE_CLOUD_TYPE:
                listView.setAdapter(typeAdapter);
                typeAdapter.notifyDataSetChanged();
                break;
            case CREATE_CLOUD_TYPE_CLOUD_MAP:
                listView.setAdapter(mapAdapter);
                mapAdapter.notifyDataSetChanged();
                break;
            case CREATE_CLOUD_TYPE_CLOUD_TIME:
            case CREATE_CLOUD_TYPE_CLOUD_RENEWAL_TIME:
                listView.setAdapter(durationAdapter);
                durationAdapter.notifyDataSetChanged();
                break;

            case CREATE_CLOUD_TYPE_PLAYER:
                listView.setAdapter(playerAdapter);
                playerAdapter.notifyDataSetChanged();
                break;
        }
        // The slide-in start offset is estimated from row count: 44.5 per row plus 49, so 4 rows
        // give 227 before conversion by GeneralUtils.pxToDpWithContext. Content slides from that
        // offset to 0 while the background fades in, both over 200 ms.
        int height = GeneralUtils.pxToDpWithContext(mContext, 44.5f * listView.getAdapter().getCount() + 49);
        ObjectAnimator.ofFloat(bgLayout, "alpha", 0, 1).setDuration(200).start();
        ObjectAnimator.ofFloat(contentLayout, "translationY", height, 0).setDuration(200).start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type row position maps to gameType as position + 1, so row 0 is type 1.
                // Picking a different type clears the cached cover, because each type has its own
                // cover list; re-picking the current type keeps it. For example, tapping row 0
                // while gameType is 2 clears the cover and shows the type 1 covers.
                switch (type) {
                    case CREATE_CLOUD_TYPE_CLOUD_TYPE:
                        if(position+1!=gameType)
                        {
                            LocalDataCache.getInstance().saveDefaultString("cloudCoverUrl", "");
                        }
                        gameType = position + 1;
                        typeText.setText(GameType.cloudTypeToString(gameType));
                        refreshCovers();
                        break;
                    case CREATE_CLOUD_TYPE_CLOUD_TIME:
                        // Stores the option's num as days; the label is refreshed by initView
                        // after the switch.
                        cloudDays = durationOptions.get(position).getNum();
                        break;
                    case CREATE_CLOUD_TYPE_CLOUD_RENEWAL_TIME:
                        renewalDays = durationOptions.get(position).getNum();
                        break;
                    case CREATE_CLOUD_TYPE_CLOUD_MAP:
                        // The map label is set here because initView never writes mapText.
                        mapId = maps.get(position).getId();
                        mapText.setText(maps.get(position).getMapName());
                        break;
                    case CREATE_CLOUD_TYPE_PLAYER:
                        maxPlayers = playerOptions.get(position).getNum();
                        break;
                }
                // Labels are refreshed before the dialog animates out.
                initView();
                hideDialog(contentLayout, bgLayout);
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog(contentLayout, bgLayout);
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed on key down only; returning false for other keys leaves them to
                // default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    hideDialog(contentLayout, bgLayout);
                    return true;
                }

                return false;
            }
        });
        dialog.show();
    }

    /**
     * Slides the content down by its measured height and fades the background, both over 200 ms.
     * The dialog field is dismissed only when the slide ends, so it stays shown during the
     * animation.
     */
    private void hideDialog(View contentLayout, View bgLayout) {
        final ObjectAnimator anim = ObjectAnimator.ofFloat(contentLayout, "translationY", 0, contentLayout.getMeasuredHeight());
        ObjectAnimator.ofFloat(bgLayout, "alpha", 1, 0).setDuration(200).start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator msg) {
                super.onAnimationEnd(msg);
                dialog.dismiss();
            }
        });
        anim.setDuration(200).start();
    }


    @Override
    public void postData(CreateConfig createConfig) {
        if (createConfig.getPlayerNum() == null || createConfig.getDurationDay() == null) {
            String json = LocalDataCache.getInstance().getCloudCreateConfig();
            Gson gson = new Gson();
            try {
                CreateConfig cached = gson.fromJson(json, CreateConfig.class);
                if (cached != null) {
                    createConfig = cached;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        config = createConfig;
        // Filled in place without notifying the duration and player adapters; showSelectDialog
        // calls notifyDataSetChanged when it opens a list.
        durationOptions.clear();
        if (createConfig.getDurationDay() != null) {
            durationOptions.addAll(createConfig.getDurationDay());
        }
        playerOptions.clear();
        if (createConfig.getPlayerNum() != null) {
            playerOptions.addAll(createConfig.getPlayerNum());
        }
        // Survival covers are loaded first, then refreshCovers swaps in the list for the current
        // gameType. In update mode, the prefilled type's covers appear here.
        coverUrls.clear();
        coverUrls.addAll(createConfig.getSurvivalCover());
        coverAdapter.notifyDataSetChanged();
        refreshCovers();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 18, the returned cloudMapId becomes the selection, or 0 if the extra is
        // absent. A null intent keeps the current mapId. The maps are then reloaded so the label
        // matches.
        if (requestCode == 18) {
            if (data != null) {
                mapId = data.getLongExtra("cloudMapId", 0);
            }
            loadMaps();
        }
    }

    /**
     * Picks the cover list for gameType 1 to 4 from the config and shows the grid. Any other type,
     * or a null config, leaves the list and visibility unchanged.
     */
    private void refreshCovers() {
        if (config != null) {
            switch (gameType) {
                case 1:
                    coverUrls.clear();
                    coverUrls.addAll(config.getSurvivalCover());
                    coverAdapter.notifyDataSetChanged();
                    coverLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    coverUrls.clear();
                    coverUrls.addAll(config.getCreateCover());
                    coverAdapter.notifyDataSetChanged();
                    coverLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    coverUrls.clear();
                    coverUrls.addAll(config.getPvpCover());
                    coverAdapter.notifyDataSetChanged();
                    coverLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    coverUrls.clear();
                    coverUrls.addAll(config.getMiniGameCover());
                    coverAdapter.notifyDataSetChanged();
                    coverLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void loadMaps() {
        // Loads the map list on the shared executor. The callback rebuilds maps and creates a new
        // mapAdapter over it, replacing any earlier one.
        new LoadCloudMap(mContext, true, new DataPoster<List<CloudMap>>() {
            @Override
            public void postData(List<CloudMap> cloudMaps) {
                maps.clear();
                for (CloudMap map : cloudMaps) {
                    CreateInfo createInfo = new CreateInfo();
                    createInfo.setId(map.getId());
                    createInfo.setMapName(map.getMapName());
                    maps.add(createInfo);
                    // Labels the map whose id equals the current mapId, so a map id from the
                    // arguments or from onActivityResult shows its name once maps load.
                    if (mapId != 0 && mapId == map.getId().longValue()) {
                        mapText.setText(map.getMapName());
                    }
                }
                mapAdapter = new CreateInfoAdapter(mContext, maps, CreateCloudFragment.this.CREATE_CLOUD_TYPE_CLOUD_MAP, R.layout.list_spinner_item_layout);
            }
        }).executeOnExecutor(App.executorService);
    }

    /**
     * Fetches the create config off the main thread through WebDataLoader and hands it to the
     * callback on the main thread. As an inner class it also uses the fragment's mContext from the
     * background thread.
     */
    private class LoadConfigTask extends AsyncTask<Void, Integer, CreateConfig> {

        private DataPoster<CreateConfig> callback;

        public LoadConfigTask(DataPoster<CreateConfig> callback) {
            this.callback = callback;
        }


        @Override
        protected CreateConfig doInBackground(Void... voids) {
            return loadConfig(voids);
        }

        /**
         * Runs on the background thread; its result is passed to onPostExecute.
         */
        protected CreateConfig loadConfig(Void... voids) {
            return WebDataLoader.loadCreateConfig(mContext);
        }

        @Override
        protected void onPostExecute(CreateConfig createConfig) {
            deliverConfig(createConfig);
        }

        /**
         * The callback is skipped when it is null; otherwise it receives the config exactly as
         * loaded, even null.
         */
        protected void deliverConfig(CreateConfig createConfig) {
            super.onPostExecute(createConfig);
            if (callback != null) {
                callback.postData(createConfig);
            }
        }
    }
}
