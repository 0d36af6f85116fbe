/*
 * Shows one cloud's details and, depending on the operation type given to newInstance, either a
 * single enter button or the owner's enter, restart, stop and edit buttons. The Cloud from the
 * arguments is drawn first by showCloud, which also records its id. onRefresh reloads the cloud by
 * that id through CloudService, and onItemUpdate patches player count and status from bulletin
 * messages. onResume restarts the bulletin client, subscribes to that id and refreshes, and
 * onPause stops the client; onResume uses bulletinHandler without a check, so initData must have
 * created it first. Restart and stop go through a confirmation dialog that sends
 * CloudService.manageCloud.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.adapter.CoverAdapter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.handlers.BulletinHandler;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.CloudService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlalin.game.entity.CloudStatus;
import com.lanlalin.game.interfaces.IBulletinUpdateListener;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import app.refresh.listener.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 云信息界面
 */
public class CloudInfoFragment extends BaseFragment implements
        View.OnClickListener, IBulletinUpdateListener<CloudInfoFragment>, RefreshListener {

    /**
     * Used both as the analytics page name for page start and end, and as the event id for the
     * button events below.
     */
    private static final String PAGE_NAME = CloudInfoFragment.class.getSimpleName();//页面名字
    /**
     * Any value other than MY_CLOUD, including this one, gets the other-cloud layout in
     * setupButtons.
     */
    public static final int CLOUD_INFO_FRAGMENT_OPERATION_TYPE_OTHER_CLOUD = 0;//其它界面进入,进入云
    public static final int CLOUD_INFO_FRAGMENT_OPERATION_TYPE_MY_CLOUD = 1;//我的云界面进入, 重启/编辑/关闭/我也进入

    /**
     * dialogShow treats OPERATION_STOP as stop and any other value as restart.
     */
    private static final int OPERATION_STOP = 2;
    private static final int OPERATION_RESTART = 1;
    private static final int OPERATION_ENTER= 3;
    private static final int OPERATION_EDIT = 4;

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private int operationType;//操作类型
    private TextView idText, numText, nameText, localText, stateText, gameTypeText, hostNameText, introduceText;
    private ImageView coverImage, gameTypeImage;
    private Button enterButton, meEnterButton, restartButton, stopButton, editButton;
    private MyGridView playerGrid;//云缩略图
    private RefreshLayout refreshLayout;//刷新控件
    private LinearLayout stateLayout, buttonLayout1, buttonLayout2;
    private CoverAdapter thumbnailAdapter;//图片adapter
    private List<String> thumbnails;//缩略图
    private Cloud cloud;//云对像
    /**
     * Starts empty and is set only by showCloud from a non-null cloud. It is the id that loadCloud
     * fetches, that the manage requests target and that onResume subscribes to as a bulletin
     * channel.
     */
    private String cloudId = "";//云id, 刷新云
    /**
     * Cleared by onRefresh before a load and set again in both load callbacks, so at most one
     * getCloudInfo request from this fragment runs at a time.
     */
    private boolean canRefresh = true;//标记是否可以刷新
    /**
     * Created in initData with this fragment as both arguments; it is restarted in onResume and
     * stopped in onPause.
     */
    private BulletinHandler<CloudInfoFragment> bulletinHandler;

    /**
     * Packs the operation type and the Cloud into the arguments so they survive fragment
     * recreation. With a null Cloud, showCloud draws nothing and cloudId stays empty.
     */
    public static CloudInfoFragment newInstance(int OperationType, Cloud cloud){
        CloudInfoFragment fragment = new CloudInfoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, OperationType);
        args.putSerializable(ARG_PARAM2, cloud);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, operationType stays 0 (the other-cloud mode) and cloud stays null.
        if (getArguments() != null) {
            operationType = getArguments().getInt(ARG_PARAM1);
            cloud = (Cloud) getArguments().getSerializable(ARG_PARAM2);
        }

        // Created here, before initData, because the adapter built there and showCloud both work
        // on this same list instance.
        thumbnails = new ArrayList<>();

    }

    @Override
    protected void createView(Bundle savedInstanceState) {

        setContentView(R.layout.fragment_cloud_info);

        idText= getViewById(R.id.tvId);
        numText = getViewById(R.id.tvNum);
        nameText = getViewById(R.id.tvName);
        stateText = getViewById(R.id.tvState);
        localText = getViewById(R.id.tvLocal);
        gameTypeText = getViewById(R.id.tvGameType);
        hostNameText = getViewById(R.id.tvHostName);
        introduceText = getViewById(R.id.tvIntroduce);
        coverImage = getViewById(R.id.ivCover);
        gameTypeImage = getViewById(R.id.ivGameType);
        playerGrid = getViewById(R.id.gvList);
        enterButton = getViewById(R.id.btnEnter);
        meEnterButton = getViewById(R.id.btnMeEnter);
        restartButton = getViewById(R.id.btnRestart);
        stateLayout = getViewById(R.id.llCloudState);
        buttonLayout1 = getViewById(R.id.llBtn1);
        buttonLayout2 = getViewById(R.id.llBtn2);
        editButton = getViewById(R.id.btnEdit);
        stopButton = getViewById(R.id.btnStop);
        refreshLayout = getViewById(R.id.refreshLayout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Runs before showCloud, so the right button set is visible before showCloud sets the
        // enabled states from the cloud status.
        setupButtons();//设置按钮
        refreshLayout.setOnRefreshListener(this);
        // The header layout comes from the io.rong.imkit R class rather than this app's R.
        refreshLayout.setRefreshHeaderView(LayoutInflater.from(mContext).inflate(io.rong.imkit.R.layout.refresh_header_layout, refreshLayout, false));
        refreshLayout.setSwipeStyle(0);
        thumbnailAdapter = new CoverAdapter(mContext, thumbnails, R.layout.list_cloud_image_item);
        thumbnailAdapter.setSelectable(false);
        playerGrid.setAdapter(thumbnailAdapter);
        // Draws the argument Cloud at once and stores its id, which onResume then needs for
        // subscribing and refreshing.
        showCloud(cloud);

        bulletinHandler = new BulletinHandler<>(this, this);
        bulletinHandler.initClient();
    }

    @Override
    protected void onUserVisible() {

    }

    /**
     * 设置按钮及显示
     */
    private void setupButtons(){

        //设置底部按钮
        if (operationType == CLOUD_INFO_FRAGMENT_OPERATION_TYPE_MY_CLOUD){//显示我的云
            // Owner mode: the state row and both button rows show, the plain enter button is
            // hidden, and only the four owner buttons get this fragment as click listener.
            stateLayout.setVisibility(View.VISIBLE);
            buttonLayout1.setVisibility(View.VISIBLE);
            buttonLayout2.setVisibility(View.VISIBLE);
            enterButton.setVisibility(View.GONE);
            editButton.setOnClickListener(this);
            meEnterButton.setOnClickListener(this);
            restartButton.setOnClickListener(this);
            stopButton.setOnClickListener(this);

        }else {//显示其它云
            // Any other type: only the enter button is visible and registered for clicks.
            enterButton.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.GONE);
            buttonLayout1.setVisibility(View.GONE);
            buttonLayout2.setVisibility(View.GONE);

            enterButton.setOnClickListener(this);
        }
    }

    /**
     * 加载云
     */
    private void loadCloud(){

        // The result is cast to Cloud. Both callbacks stop the spinner and reopen canRefresh, so
        // the next pull can load again.
        CloudService.getCloudInfo(mContext, cloudId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {

                onCloudLoaded((Cloud) result);
            }

            @Override
            public void onError(String msg) {

                // showCloud ignores null, so on failure the last shown data stays on screen.
                showCloud(null);
                Log.e("onError", msg == null ? "onError"  : msg);
                refreshLayout.setRefreshing(false);
                canRefresh = true;
            }

            /**
             * 成功回调界面刷新
             * @param cloud 需要显示的云
             */
            private void onCloudLoaded(Cloud cloud){

                showCloud(cloud);
                refreshLayout.setRefreshing(false);
                canRefresh = true;
            }
        });

    }

    /**
     * 显示云信息
     * @param cloud 需要显示的数据
     */
    private void showCloud(Cloud cloud){

        // A null cloud leaves every view and field untouched.
        if (cloud != null){

            // Storing the id and object here keeps cloudId, the manage requests and the id match
            // in onItemUpdate aligned with whatever is displayed.
            this.cloudId = cloud.getId();
            this.cloud = cloud;
            idText.setText(String.format(mContext.getString(R.string.userId), cloud.getUserId()));
            // The string resource takes the current and maximum player counts as format arguments,
            // e.g. 3 and 8.
            numText.setText(mContext.getString(R.string.cloudGuestNum, cloud.getCurPlayers(), cloud.getMaxPlayers()));
            nameText.setText(cloud.getGameName());
            localText.setVisibility(View.GONE);
            ViewHelper.setCloudStateText(mContext, stateText, cloud.getStatus());
            gameTypeText.setText(GameType.cloudTypeToString(cloud.getGameType()));
            hostNameText.setText(mContext.getString(R.string.hostName, cloud.getNickName()));
            introduceText.setText(cloud.getDescription());

            ImageLoader.getInstance().displayImage(cloud.getIcon(), coverImage);
            ViewHelper.setGameTypeIcon(mContext, gameTypeImage, cloud.getGameType());
            // The list is cleared in both branches and refilled only when thumbnails exist. The
            // adapter holds this same list, so notifying it redraws the grid.
            if (cloud.getThumbnails() == null || cloud.getThumbnails().size() == 0 ){
                thumbnails.clear();
                thumbnailAdapter.notifyDataSetChanged();
            }else {
                thumbnails.clear();
                thumbnails.addAll(cloud.getThumbnails());
                thumbnailAdapter.notifyDataSetChanged();
            }

            //按钮设置
            switch (cloud.getStatus()){
                case IntConstant.CLOUD_STATE_STARTING:
                    meEnterButton.setEnabled(false);
                    enterButton.setEnabled(false);
                    restartButton.setEnabled(false);
                    stopButton.setEnabled(false);
                    editButton.setEnabled(true);
                    break;

                case IntConstant.CLOUD_STATE_RUNNING:
                    meEnterButton.setEnabled(true);
                    enterButton.setEnabled(true);
                    restartButton.setEnabled(false);
                    stopButton.setEnabled(true);
                    editButton.setEnabled(true);
                    break;

                case IntConstant.CLOUD_STATE_STOPPING:
                    meEnterButton.setEnabled(false);
                    enterButton.setEnabled(false);
                    restartButton.setEnabled(false);
                    stopButton.setEnabled(false);
                    editButton.setEnabled(true);
                    break;

                case IntConstant.CLOUD_STATE_STOPPED:
                    meEnterButton.setEnabled(false);
                    enterButton.setEnabled(false);
                    stopButton.setEnabled(false);
                    restartButton.setEnabled(true);
                    editButton.setEnabled(true);
                    break;

                case IntConstant.CLOUD_STATE_TERMINATING:
                    meEnterButton.setEnabled(false);
                    enterButton.setEnabled(false);
                    restartButton.setEnabled(false);
                    stopButton.setEnabled(false);
                    editButton.setEnabled(true);
                    break;

                case IntConstant.CLOUD_STATE_TERMINATED:
                    meEnterButton.setEnabled(false);
                    enterButton.setEnabled(false);
                    restartButton.setEnabled(false);
                    stopButton.setEnabled(false);
                    editButton.setEnabled(true);
                    break;
            }
        }
    }


    //监听器
    @Override
    public void onClick(View v) {

        // Clicks arrive here only from the buttons that setupButtons registered for the current
        // mode.
        switch (v.getId()) {

            // Both enter paths need a loaded cloud. Each logs a generic enterCloud event tagged
            // with the source screen, plus a page event with the button name.
            case R.id.btnEnter://进入
                if (cloud != null) {
                    MobclickAgent.onEvent(mContext, "enterCloud", "CloudInfoFragment");
                    EnterGameUtils.newInstance(mContext).cloudEnter(cloud);
                    MobclickAgent.onEvent(mContext, PAGE_NAME, "Enter");
                }
                break;

            case R.id.btnMeEnter://我进入
                if (cloud != null) {
                    MobclickAgent.onEvent(mContext, "enterCloud", "MyCloudInfoFragment");
                    EnterGameUtils.newInstance(mContext).cloudEnter(cloud);
                    MobclickAgent.onEvent(mContext, PAGE_NAME, "MeEnter");
                }
                break;

            // Restart and stop only open a confirmation; the request itself is sent from the
            // confirm handler in dialogShow.
            case R.id.btnRestart://重启
                dialogShow(OPERATION_RESTART);
                MobclickAgent.onEvent(mContext, PAGE_NAME, "Restart");
                break;

            case R.id.btnEdit://编辑
                // Opens the edit screen with the cloud currently shown.
                SpringboardLauncher.startSpringboardWithCloudItem(mContext, 27, getString(R.string.editCloud), 1, cloud);
                MobclickAgent.onEvent(mContext, PAGE_NAME, "Edit");
                break;

            case R.id.btnStop://停止
                dialogShow(OPERATION_STOP);
                MobclickAgent.onEvent(mContext, PAGE_NAME, "Stop");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);

        // The client is restarted and subscribed to cloudId on each resume, pairing with
        // stopClient in onPause. The subscription uses the id held at resume time.
        bulletinHandler.restClient();
        List<String> listChannel = new ArrayList<>();
        listChannel.add(cloudId);
        bulletinHandler.setSubscribe(listChannel);
        // Reloads each time the page resumes; the canRefresh guard drops this call if a load is
        // still running.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);

        bulletinHandler.stopClient();
    }

    /**
     * 弹出对话框
     * @param operation 控制类型
     */
    public void dialogShow(final int operation){

        // The dialog layout supplies tvMsg, tvTitle, btnCancel and btnSure, which are looked up by
        // id below.
        final AppDialog dialog = new AppDialog(mContext, R.layout.dialog_app_title_text_yes_no);
        View view = dialog.getContentView();
        TextView msg = (TextView)view.findViewById(R.id.tvMsg);
        // Only OPERATION_STOP gets the stop text; any other operation value gets the start text.
        if ( operation == OPERATION_STOP){
            msg.setText(mContext.getString(R.string.cloudStopAftermath));
        }else {
            msg.setText(mContext.getString(R.string.cloudStartAftermath));
        }
        TextView title = (TextView)view.findViewById(R.id.tvTitle);
        title.setText(mContext.getText(R.string.reportTips));
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes first. Then the matching button is disabled before the
                // request, so it can't be pressed again while the request is pending, until a
                // later showCloud sets it from the cloud status.
                dialog.dismiss();

                if (operation == OPERATION_STOP) {

                    stopButton.setEnabled(false);
                    MobclickAgent.onEvent(mContext, PAGE_NAME, "sureStop");
                    // The action literal 2 has the same value as OPERATION_STOP. Success or
                    // failure only shows a toast; the shown status changes later through
                    // onItemUpdate or a refresh.
                    CloudService.manageCloud(mContext, cloudId, 2, new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            onStopResult((HttpResult) result);
                        }

                        @Override
                        public void onError(String msg) {
                            Log.e("onError", msg == null ? "null" : msg);
                            showToast(R.string.cloudStopFailure);
                        }

                        /**
                         * 停止回调
                         * @param result 停止操作结果
                         */
                        private void onStopResult(HttpResult result){

                            // Logs the server reply as JSON before the success toast.
                            Log.e("onError", result == null ? "null" : new Gson().toJson(result));
                            showToast(R.string.cloudStopSuccessful);
                        }
                    });
                }else {

                    restartButton.setEnabled(false);
                    MobclickAgent.onEvent(mContext, PAGE_NAME, "sureRestart");
                    // The literal 1 equals OPERATION_RESTART; the reply is handled the same way as
                    // for the stop request.
                    CloudService.manageCloud(mContext, cloudId, 1, new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            onRestartResult((HttpResult) result);
                        }

                        @Override
                        public void onError(String msg) {
                            Log.e("onError", msg == null ? "null" : msg);
                            showToast(R.string.cloudStartFailure);
                        }

                        /**
                         * 重启回调
                         * @param result 操作结果
                         */
                        private void onRestartResult(HttpResult result){

                            Log.e("onError", result == null ? "null" : new Gson().toJson(result));
                            showToast(R.string.cloudStartSuccessful);
                        }
                    });
                }
            }
        });

        dialog.show();
    }

    @Override
    public void onRefresh() {

        // Skipped when getNetType returns 0 or a load is already running. The spinner is still
        // stopped so the pull gesture ends.
        if (CheckNetType.getNetType(mContext) == 0 || !canRefresh){
            refreshLayout.setRefreshing(false);

        }else {
            // Cleared before loadCloud, so a second pull during the request is ignored.
            canRefresh = false;
            loadCloud();
        }
    }

    @Override
    public void onItemUpdate(CloudInfoFragment cloudInfoFragment, String channelName, String messageContent) {

        // Ignores messages while no cloud is held or when channel or content is missing.
        if (channelName == null || messageContent == null || cloud == null)
            return;

        // The message is parsed as CloudStatus JSON, and only a gid equal to the held cloud's id
        // applies. For example, a cur of 5 sets 5 players, and showCloud then reruns so the text
        // and buttons follow the new sta.
        try {
            CloudStatus cloudStatus = new Gson().fromJson(messageContent, CloudStatus.class);
            if (cloud.getId().equals(cloudStatus.getGid())){
                cloud.setCurPlayers(cloudStatus.getCur());
                cloud.setStatus(cloudStatus.getSta());
                showCloud(cloud);
            }

        }catch (Exception e){
            // Any exception from parsing or from a null result is printed and the message is
            // dropped, leaving the display as it was.
            e.printStackTrace();
        }
    }

    /**
     * Closing a channel needs no action here.
     */
    @Override
    public void onItemClose(CloudInfoFragment cloudInfoFragment, String channelName) {

    }
}
