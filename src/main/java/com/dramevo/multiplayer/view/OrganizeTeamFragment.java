/*
 * Presents a team-up dialog in which the player sees their own team and nearby teams, creates or
 * joins a team, invites friends or groups, and queues a game. On activity creation it builds both
 * list adapters and then opens a team client. That client's callbacks (onTeamNext,
 * onLocalTeamsNext and the error methods) rewrite the member and nearby-team lists, and they
 * switch the bottom controls between the "create" and "in team" states. Team requests go through
 * sendTeamRequest on a background thread and set teamRequested, which blocks a second join. A
 * Handler runs a once-a-second wait timer in the progress dialog and, for the captain, a
 * five-second re-send of the queue request that is skipped once gameStarted is set.
 */
package com.dramevo.multiplayer.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.adapter.TeamListAdapter;
import com.dramevo.multiplayer.adapter.TeamMemberAdapter;
import com.dramevo.multiplayer.chat.Send;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.TeamMember;
import com.dramevo.multiplayer.util.ViewAnimationHelper;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.TeamRequestUtils;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.interfaces.ITeamManagerListener;
import com.lanlalin.mgs.teammgr.LocalTeams;
import com.lanlalin.mgs.teammgr.LocalTeamsResponse;
import com.lanlalin.mgs.teammgr.RemoveLocalTeams;
import com.lanlalin.mgs.teammgr.Team;
import com.lanlalin.mgs.teammgr.TeamDone;
import com.lanlalin.mgs.teammgr.TeamGoing;
import com.lanlalin.mgs.teammgr.TeamRequest;
import com.lanlalin.mgs.teammgr.TeamResponse;
import com.lanlalin.mgs.teammgr.UpdateLocalTeams;

import io.grpc.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * 组队界面
 */
public class OrganizeTeamFragment extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ITeamManagerListener {

    /**
     * Message.what values the handler reacts to; the timeout is posted only from
     * showProgressDialog, and both are cleared together in dismissProgressDialog.
     */
    private static final int MSG_START_GAME_TIMEOUT = 1001;
    private static final int MSG_ELAPSED_TIMER = 1002;


    private RadioGroup teamTabs;
    private RelativeLayout contentLayout;

    /**
     * Backing list of myTeamAdapter; onTeamNext mutates it in place and then notifies the adapter,
     * so it must stay the same instance the adapter was given.
     */
    TeamMemberAdapter myTeamAdapter;

    List<TeamMember> myTeamMembers;

    private View bottomView;
    private ListView myTeamList;

    private ListView localTeamList;
    private View mainView;
    private Button startGameButton;
    private Button createTeamButton;
    private Button changeTeamButton;
    private View inviteView;
    private LinearLayout buttonListLayout;

    /**
     * Backing list of localTeamAdapter, changed in place by onLocalTeamsNext for the same reason
     * as myTeamMembers.
     */
    TeamListAdapter localTeamAdapter;

    List<Team> localTeams;

    /**
     * Created in connectTeamClient and set to null in onDestroy; while it is null, sendTeamRequest
     * drops requests.
     */
    private teamnet.TeamClient teamClient;

    /**
     * A no-argument Handler is bound to the looper of the thread that constructs the fragment, so
     * both timers run there.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_START_GAME_TIMEOUT:{
                    // Fires once, five seconds after the waiting dialog opens for the captain, and
                    // re-sends the queue request unless onTeamNext has already reported the game
                    // start.
                    if(!gameStarted) {
                        startGame();
                    }
                }break;
                case MSG_ELAPSED_TIMER:{
                    // Re-posts itself, so it ticks every second until dismissProgressDialog
                    // removes pending messages; the first tick is posted with zero delay and takes
                    // the counter from 0 to 1, matching the "00:01" the dialog starts with.
                    elapsedSeconds++;
                    handler.sendEmptyMessageDelayed(MSG_ELAPSED_TIMER, 1000);

                    // Splits the count into zero-padded minutes and seconds; for example, 75 s
                    // gives _m=1, _s=15 and "01:15", and 6000 s gives "100:00", because the
                    // minutes part just widens.
                    int _s = elapsedSeconds%60;
                    int _m = elapsedSeconds/60;
                    String _sv;
                    String _mv;
                    if(_s<10){
                        _sv = "0"+_s;
                    }else{
                        _sv = String.valueOf(_s);
                    }
                    if(_m<10){
                        _mv = "0"+_m;
                    }else{
                        _mv = String.valueOf(_m);
                    }
                    // busyText is nulled when the dialog is dismissed, so a tick that is still
                    // queued leaves the screen alone.
                    if(busyText!=null) {
                        busyText.setText(
                                mContext.getString(R.string.mini_game_enter_server_busy,
                                        String.format("%s:%s", _mv, _sv)));
                    }
                }break;
            }
        }
    };

    /**
     * Seconds shown in the waiting dialog; reset to 0 whenever a new dialog is built or its cancel
     * button is pressed.
     */
    private int elapsedSeconds = 0;

    private TextView busyText;

    /**
     * Non-null only while a waiting dialog exists; dismissProgressDialog clears it together with
     * busyText.
     */
    private AppDialog progressDialog;

    /**
     * 是否为游客
     */
    private boolean isVisitor=LocalDataCache.getInstance().isNotLoggedInGuest();
    /**
     * 职业
     */
    private int clazz=0;
    /**
     * 是否已经向服务器发送了请求
     */
    private boolean teamRequested=false;

    /**
     * Taken from isLead and handed to TeamMemberAdapter when the member list is set up.
     */
    private boolean isCaptain =false;

    /**
     * 队伍名称
     */
    private String teamName;

    /**
     * 队伍密钥
     */
    private String teamKey;

    /**
     * 是否要自动加入队伍
     */
    private boolean autoJoin;

    /**
     * 要加入队伍的id
     */
    private long joinTeamId;

    /**
     * Receives the game address, name and derived room id once the server reports the start;
     * without a listener, a start report only closes the waiting dialog.
     */
    private OnTeamStartGameListener gameStartListener;

    /**
     * Set just before the listener is called; afterwards the start timeout and the DONE codes that
     * reset the screen or reopen the waiting dialog do nothing.
     */
    boolean gameStarted=false;

    public  interface OnTeamStartGameListener{
        public void onTameStartGame(String host, String sceneName, String roomId);
    }

    public OrganizeTeamFragment(){}

    /**
     * isLead becomes isCaptain, and clz is the initial class sent with create and join requests;
     * when autoJoin is true, joinTeamId is joined right after the connection is opened.
     */
    public OrganizeTeamFragment(String title,String teamKey, boolean isLead, boolean autoJoin,long joinTeamId,int clz,OnTeamStartGameListener onTeamStartGameListener) {
        this.teamName=title;
        this.teamKey=teamKey;
        this.isCaptain=isLead;
        this.clazz=clz;
        this.autoJoin=autoJoin;
        this.joinTeamId=joinTeamId;
        gameStartListener=onTeamStartGameListener;
    }

    /**
     * 实例化对象
     * @param teamName  队伍名
     * @param teamKey 队伍密钥
     * @param joinTeamId 要加入队伍的id
     * @param clz 职业
     */
    public static OrganizeTeamFragment NewInstance(String teamName,String teamKey, boolean isAutoCreate,boolean autoJoin, long joinTeamId, int clz,OnTeamStartGameListener onTeamStartGameListener){
        // isAutoCreate is passed on as the isLead flag.
        return new OrganizeTeamFragment(teamName,teamKey,isAutoCreate,autoJoin,joinTeamId,clz,onTeamStartGameListener);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_organize_team);
        contentLayout = (RelativeLayout)getViewById(R.id.llContext);
        buttonListLayout=(LinearLayout)getViewById(R.id.llButtonList);
        createTeamButton=((Button)getViewById(R.id.btnCreateTeam));
        changeTeamButton=((Button)getViewById(R.id.btnChange));
        bottomView=getViewById(R.id.includeBottom);
        teamTabs = ((RadioGroup) getViewById(R.id.rgOrganizeTeamTop));
        mainView=getViewById(R.id.includeMain);
        inviteView=getViewById(R.id.includeInvite);
        startGameButton=(Button)getViewById(R.id.btnStartGame);
        // The close, create, invite and back buttons, the tab group, start and refresh all route
        // to this fragment's onClick and onCheckedChanged.
        getViewById(R.id.ivClose).setOnClickListener(this);
        getViewById(R.id.btnCreateTeam).setOnClickListener(this);
        getViewById(R.id.btnInvite).setOnClickListener(this);
        getViewById(R.id.ivBack).setOnClickListener(this);
        teamTabs.setOnCheckedChangeListener(this);
        startGameButton.setOnClickListener(this);
        changeTeamButton.setOnClickListener(this);
        // Not-logged-in guests get no invite button; INVISIBLE keeps its space in the layout, so
        // the other buttons do not shift.
        getViewById(R.id.btnInvite).setVisibility(isVisitor?View.INVISIBLE:View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A back press (ACTION_DOWN only) runs the animated close instead of the dialog's own
        // dismiss; returning true consumes the event so the default handling does not also run.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    closeFragment();
                    handled = true;
                }
                return handled;
            }
        });
        getViewById(R.id.quit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On KitKat and newer, unless ScreenUtils prefers a full-screen dialog, the dialog keeps
        // its own size over a shadow colour; otherwise the window is stretched to fill the screen
        // with no decor padding and a transparent background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && !ScreenUtils.prefersFullScreenDialog(mContext)) {
            getDialog().getWindow().setBackgroundDrawableResource(
                    R.color.dialog_shadow);
        } else {
            Window window = getDialog().getWindow();
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            getDialog().getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
        }
        getDialog().setCanceledOnTouchOutside(true);

        // measure(0,0) passes UNSPECIFIED for both dimensions and yields the layout's natural
        // height, which the slide-in uses here and closeFragment reuses for the slide-out.
        contentLayout.measure(0,0);
        ViewAnimationHelper.showWithAnimation(mContentView,contentLayout,contentLayout.getMeasuredHeight());


        // The adapters must exist before connecting, because the client callbacks check them and
        // fill their lists; the auto-join comes last because sendTeamRequest does nothing without
        // a client.
        initMyTeamUi();
        initLocalTeamUi();
        connectTeamClient();

        if(autoJoin){
            localTeamJoin(joinTeamId);
        }

    }

    private void closeFragment(){
        // The dialog is dismissed only after the slide-out ends and only if the fragment is still
        // attached; any exception from dismiss is swallowed.
        ViewAnimationHelper.hideWithAnimation(mContentView, contentLayout, contentLayout.getMeasuredHeight(), new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animationEvent) {
                try{
                    if(isAdded()) {
                        dismiss();
                    }
                }catch (Exception ex){
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:{
                mainView.setVisibility(View.VISIBLE);
                inviteView.setVisibility(View.GONE);
            }break;
            // Moves the bottom area into the in-team state and sends a create request with the
            // team key and current class; the roster appears only when the server's GOING reply
            // arrives.
            case R.id.btnCreateTeam:{
                bottomView.setVisibility(View.VISIBLE);
                createTeamButton.setVisibility(View.GONE);
                TeamRequest request = TeamRequestUtils.buildTeamCreateRequest(mContext,teamKey,clazz);
                sendTeamRequest(request);
            }break;
            case R.id.btnChange:{
                // Refreshes the nearby-team list; unlike sendTeamRequest, this call is made on the
                // calling (UI) thread, and an interruption is only logged.
                if(teamClient!=null){
                    try {
                        teamClient.requestLocalTeams(TeamRequestUtils.buildLocalTeamsRequest(teamKey));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }break;
            // The invite panel replaces the main view; sendInvite and sendInviteGroup switch back
            // after sending.
            case R.id.btnInvite:{
                mainView.setVisibility(View.GONE);
                inviteView.setVisibility(View.VISIBLE);
                TeamRequestUtils.initInviteView(mContext,inviteView,OrganizeTeamFragment.this);
            }break;
            case R.id.ivClose:{
                closeFragment();
            }break;
            case R.id.btnStartGame:{
                startGame();
            }break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i){
            case R.id.btnRegionTeam:{
                myTeamList.setVisibility(View.GONE);
                localTeamList.setVisibility(View.VISIBLE);
                changeTeamButton.setVisibility(View.VISIBLE);
                buttonListLayout.setVisibility(View.GONE);
            }break;
            case R.id.btnMyTeam:{
                myTeamList.setVisibility(View.VISIBLE);
                localTeamList.setVisibility(View.GONE);
                changeTeamButton.setVisibility(View.GONE);
                buttonListLayout.setVisibility(View.VISIBLE);
            }break;
        }
    }

    private void showProgressDialog(){
        // A new dialog is built only when none is showing, so a repeated waiting report keeps the
        // running timer instead of restarting it.
        if(progressDialog==null||!progressDialog.getDialog().isShowing()) {
            elapsedSeconds = 0;
            progressDialog = new AppDialog(mContext, R.layout.dialog_app_progress_bar_text_yes);
            final View contentView = progressDialog.getContentView();

            busyText = (TextView) contentView.findViewById(R.id.tvMsg);
            busyText.setText(mContext.getString(R.string.mini_game_enter_server_busy, String.format("%s:%s", "00", "01")));
            ((ImageView)contentView.findViewById(R.id.btnSure)).setImageResource(R.drawable.btn_new_cancel_selector);
            // Cancelling only closes the local dialog and stops both timers; no request is sent to
            // the server here.
            contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    elapsedSeconds = 0;
                    dismissProgressDialog();
                }
            });
            progressDialog.show();
            // Starts the once-a-second tick; the first run happens immediately and shows 00:01.
            handler.sendEmptyMessageDelayed(MSG_ELAPSED_TIMER, 0);
        }
        // Posted on every call, even when the dialog was already showing, and only when the
        // adapter's captain id equals the logged-in account id.
        if(myTeamAdapter.getCaptainId()==AccountCenter.NewInstance().getUserId()) {
            handler.sendEmptyMessageDelayed(MSG_START_GAME_TIMEOUT, 5000);
        }
    }

    /**
     * 建立连接
     */
    private void connectTeamClient(){
        // The address must have the form "host:port"; for example, "h:9000" gives host "h" and
        // port 9000, and a value with no colon or a non-numeric port throws here.
        String netAddr = game.web.ServerConfig.TEAM_SERVER_ADDRESS;
        String[] netAddrs=netAddr.split(":");
        long userid;
        String token;
        // Guests authenticate with the visitor id and token, and everyone else with the account id
        // and token.
        if(LocalDataCache.getInstance().isNotLoggedInGuest()){
            userid = VisitorCenter.newInstance().getUserId();
            token = VisitorCenter.newInstance().getToken();
        }else {
            userid = AccountCenter.NewInstance().getUserId();
            token = AccountCenter.NewInstance().getToken();
        }

        // This fragment is the listener, so every team and nearby-team callback lands in the
        // methods below.
        teamClient = teamnet.TeamClient.create(netAddrs[0], Integer.valueOf(netAddrs[1]), userid, token, this);
        // The nearby list is requested at once; a failure is only logged, and the list stays empty
        // until the refresh button is used.
        try {
            teamClient.requestLocalTeams(TeamRequestUtils.buildLocalTeamsRequest(teamKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Closing and nulling the client makes any later sendTeamRequest a no-op; the field is
        // nulled even if close throws.
        try {
            teamClient.close();
            teamClient=null;
            dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            teamClient=null;
        }
        super.onDestroy();
    }

    /**
     * 发送邀请
     */
    public void sendInvite(List<Long> targetUsers){
        // Returns from the invite panel, then sends one direct invite per user id carrying the
        // captain id, team name and key; the first argument to Send is false here and true for
        // groups.
        mainView.setVisibility(View.VISIBLE);
        inviteView.setVisibility(View.GONE);
        for (long targetUser:targetUsers){
            Send.sendInviteTeamMessage(false, String.valueOf(targetUser), mContext.getString(R.string.team_invite_friend), myTeamAdapter.getCaptainId(), teamName, teamKey);
        }
    }

    /**
     * 发送群邀请
     */
    public void sendInviteGroup(List<String> groupIds){
        // Same as sendInvite, but each target is a group id and the message is flagged as a group
        // invite.
        mainView.setVisibility(View.VISIBLE);
        inviteView.setVisibility(View.GONE);
        for (String groupId:groupIds){
            Send.sendInviteTeamMessage(true, groupId,mContext.getString(R.string.team_invite_friend),myTeamAdapter.getCaptainId(),teamName, teamKey);
        }
    }




    /**
     * 初始化我的队伍UI
     */
    public void initMyTeamUi(){
        // The list is disabled as a whole; its rows are filled only from onTeamNext through
        // myTeamMembers.
        myTeamList=(ListView)getViewById(R.id.lvMyTeam);
        myTeamList.setEnabled(false);

        myTeamMembers=new ArrayList<>();
        myTeamAdapter=new TeamMemberAdapter(mContext,myTeamMembers, R.layout.list_item_organize_team_my_team_layout, teamKey,teamName,isCaptain,this);
        myTeamList.setAdapter(myTeamAdapter);
    }

    /**
     * 移除队员
     */
    public  void removeTeamMember(long userId,long captainId){
        // Removal is only requested here; the member list changes when the next GOING update
        // arrives.
        TeamRequest request=TeamRequestUtils.buildTeamRemoveRequest(teamKey, userId, captainId);
        sendTeamRequest(request);
    }

    /**
     * 转换职业
     */
    public  void changeClz(long userId,int clz){
        // The new class is stored first so that later create and join requests use it; the change
        // itself goes out as a join request for the given user.
        clazz=clz;
        TeamRequest request=TeamRequestUtils.buildTeamJoinRequest(teamKey,userId,clz);
        sendTeamRequest(request);
    }

    /**
     * 发送请求
     */
    private void sendTeamRequest(final TeamRequest request){
        // teamRequested records whether a request was handed to the client; with no client, it is
        // cleared and the request dropped.
        if(teamClient==null)
        {
            teamRequested=false;
            return;
        }
        else {
            teamRequested=true;
            // send can block and is interruptible, so it runs on its own thread; on interruption,
            // a failure toast is posted back to the UI thread, which requires mContext to be an
            // Activity.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        teamClient.send(request);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Activity activity = (Activity)mContext;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(mContext.getString(R.string.team_create_failure));
                            }
                        });
                    }
                }
            });
            thread.start();
        }

    }


    @Override
    public void onTeamNext(TeamResponse teamResponse) {
        // Any team update re-enables the start button that startGame disabled.
        startGameButton.setEnabled(true);
        // Updates that arrive before initMyTeamUi has built the list and adapter are ignored.
        if(myTeamMembers!=null&&myTeamAdapter!=null)
        {
            switch (teamResponse.getStateCase()){
                case GOING:{
                    // GOING carries the full roster, so the list is replaced rather than merged,
                    // and each server member is copied field by field into the app's TeamMember.
                    TeamGoing going=teamResponse.getGoing();
                    if(going!=null&&going.getTeammembersList()!=null){
                        myTeamMembers.clear();
                        for (com.lanlalin.mgs.teammgr.TeamMember item:going.getTeammembersList()) {
                            TeamMember teamMember=new TeamMember();
                            teamMember.setClazz(item.getClazz());
                            teamMember.setNickName(item.getUsername());
                            teamMember.setUserId(item.getUserid());
                            teamMember.setCaptain(item.getIsCaptain());
                            teamMember.setLv(item.getLv());
                            teamMember.setPicUrl(item.getPicurl());
                            myTeamMembers.add(teamMember);
                        }
                    }
                    myTeamAdapter.notifyDataSetChanged();
                }break;
                case DONE:{
                    TeamDone done = teamResponse.getDone();
                    switch (done.getDone()){
                        // Codes 0 and 2 both return to the no-team state and differ only in the
                        // toast; 1 starts the game; 3 opens the waiting dialog; any other code is
                        // ignored.
                        case 0: {
                            if (!gameStarted) {
                                showToast(R.string.team_kick_dissolution);
                                teamRequested = false;
                                // When detached, only the flag and the dialog are reset; when
                                // attached, the UI also returns to the create state and the nearby
                                // list is re-requested, while a null client returns before the
                                // final flag reset and dismissal.
                                if (isAdded()) {
                                    bottomView.setVisibility(View.GONE);
                                    createTeamButton.setVisibility(View.VISIBLE);
                                    startGameButton.setVisibility(View.VISIBLE);
                                    myTeamMembers.clear();
                                    myTeamAdapter.notifyDataSetChanged();

                                    if (teamClient == null) {
                                        return;
                                    }
                                    try {
                                        teamClient.requestLocalTeams(TeamRequestUtils.buildLocalTeamsRequest(teamKey));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                teamRequested = false;
                                dismissProgressDialog();
                            }
                        }break;
                        case 1:{
                            dismissProgressDialog();
                            if(gameStartListener!=null){
                                gameStarted=true;
                                // The room id is "miniGame" plus the game address with dots and
                                // colons removed; for example, "ab.cd:12" gives "miniGameabcd12".
                                gameStartListener.onTameStartGame(done.getGameaddr(),done.getName(),"miniGame"+done.getGameaddr().replace(":","").replace(".",""));
                                closeFragment();
                            }
                        }break;
                        case 2:{
                            // Same reset as code 0, shown with the removed-from-team message.
                            if (!gameStarted) {
                                showToast(R.string.team_kick_user);
                                if (isAdded()) {
                                    bottomView.setVisibility(View.GONE);
                                    createTeamButton.setVisibility(View.VISIBLE);
                                    startGameButton.setVisibility(View.VISIBLE);
                                    myTeamMembers.clear();
                                    myTeamAdapter.notifyDataSetChanged();

                                    if (teamClient == null) {
                                        return;
                                    }
                                    try {
                                        teamClient.requestLocalTeams(TeamRequestUtils.buildLocalTeamsRequest(teamKey));
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                teamRequested = false;
                                dismissProgressDialog();
                            }
                        }break;
                        case 3:{
                            if (!gameStarted) {
                                showProgressDialog();
                            }
                        }break;
                    }
                }break;
                case ERR:{
                    // Error code 1 maps to the team-full message, and every other code to
                    // team-not-exist; the screen then returns to the create state and the waiting
                    // dialog closes.
                    int errorId = R.string.team_not_exist;
                    switch (teamResponse.getErr().getCode()){
                        case 1:{
                            errorId = R.string.team_num_is_full;
                        }break;
                    }
                    showToast(errorId);
                    teamRequested=false;
                    bottomView.setVisibility(View.GONE);
                    createTeamButton.setVisibility(View.VISIBLE);
                    startGameButton.setVisibility(View.VISIBLE);
                    myTeamMembers.clear();
                    myTeamAdapter.notifyDataSetChanged();
                    dismissProgressDialog();
                }break;
            }
        }
    }

    private void dismissProgressDialog(){
        if(progressDialog!=null&&progressDialog.getDialog().isShowing()) {
            progressDialog.dismiss();
            busyText = null;
            progressDialog = null;
        }
        // Both pending messages are removed even when no dialog was showing, which stops the tick
        // and the captain's delayed re-send.
        handler.removeMessages(MSG_START_GAME_TIMEOUT);
        handler.removeMessages(MSG_ELAPSED_TIMER);
    }

    @Override
    public void onTeamError(Status status) {
        // Only UNAVAILABLE is acted on: the user is told the connection dropped, and the dialog
        // closes if it is still attached; other statuses are ignored.
        switch (status.getCode()){
            case UNAVAILABLE:{
                showToast(R.string.team_disconnected_with_the_server);
                if(isAdded()){
                    //自动退出
                    closeFragment();
                }
            }break;
        }
    }

    @Override
    public void onTeamCompleted() {

    }

    public void initLocalTeamUi(){
        localTeamList=(ListView)getViewById(R.id.lvLocalRegionTeam);
        // Same setup as initMyTeamUi; rows are filled only by onLocalTeamsNext.
        localTeamList.setEnabled(false);
        localTeams=new ArrayList<>();

        localTeamAdapter=new TeamListAdapter(mContext,localTeams, R.layout.list_item_organize_team_region,this);
        localTeamList.setAdapter(localTeamAdapter);
    }

    /**
     * 加入队伍
     * @param captainId 队长ID
     */
    public void localTeamJoin(long captainId){
        // While a request is outstanding, a second join is refused with a toast; teamRequested is
        // cleared only by a missing client, a DONE 0 or 2 reply, or an error reply.
        if(teamRequested){
            showToast(R.string.have_team);
        }
        else{
            // The given id is the captain's and identifies the team, matching how nearby teams are
            // keyed by captain id.
            TeamRequest request=TeamRequestUtils.buildTeamJoinRequest(teamKey,captainId,clazz);
            sendTeamRequest(request);
            teamTabs.check(R.id.btnMyTeam);

            bottomView.setVisibility(View.VISIBLE);
            createTeamButton.setVisibility(View.GONE);
            // The joiner's start button is hidden with INVISIBLE, so the layout keeps its slot;
            // reset and error replies make it visible again.
            startGameButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLocalTeamsNext(LocalTeamsResponse localTeamsResponse) {
        // Replies that arrive before initLocalTeamUi are ignored.
        if(localTeams!=null&&localTeamAdapter!=null)
        {
            switch (localTeamsResponse.getStateCase()){
                case TEAMS:{
                    LocalTeams localTeams1 = localTeamsResponse.getTeams();
                    if(localTeams1!=null&&localTeams1.getTeamsList()!=null){
                        List<Team> teams=localTeams1.getTeamsList();
                        localTeams.clear();
                        localTeams.addAll(teams);
                    }
                    localTeamAdapter.notifyDataSetChanged();
                }break;
                case RMVTEAMS:{
                    RemoveLocalTeams removeLocalTeams=localTeamsResponse.getRmvteams();
                    if(removeLocalTeams!=null&&removeLocalTeams.getTeamsList()!=null){
                        // Teams are matched by captain id; the inner loop breaks right after
                        // remove, because continuing a for-each over the just-changed ArrayList
                        // would throw ConcurrentModificationException, and ids not in the list are
                        // ignored.
                        for (Long teamId:removeLocalTeams.getTeamsList()) {
                            for (Team team:localTeams){
                                if(teamId==team.getCaptainid()){
                                    localTeams.remove(team);
                                    break;
                                }
                            }
                        }
                    }
                    localTeamAdapter.notifyDataSetChanged();
                }break;
                case UPDATETEAMS:{
                    UpdateLocalTeams updateLocalTeams=localTeamsResponse.getUpdateteams();
                    if(updateLocalTeams!=null&&updateLocalTeams.getTeamsList()!=null){
                        // An updated team replaces the entry with the same captain id and moves to
                        // the end of the list; updates for teams not already listed are dropped.
                        for (Team team:updateLocalTeams.getTeamsList()) {
                            for (Team team1 : localTeams) {
                                if (team.getCaptainid()==(team1.getCaptainid())) {
                                    localTeams.remove(team1);
                                    localTeams.add(team);
                                    break;
                                }
                            }
                        }
                    }
                    localTeamAdapter.notifyDataSetChanged();
                }break;
            }
        }
    }

    @Override
    public void onLocalTeamsError(Status status) {
        switch (status.getCode()){
            case UNAVAILABLE:{
                showToast(R.string.team_disconnected_with_the_server);
                if(isAdded()){
                    //自动退出
                    closeFragment();
                }
            }break;
        }
    }

    @Override
    public void onLocalTeamsCompleted() {

    }

    private void startGame(){
        // The button stays disabled until the next onTeamNext call; the queue request is built
        // with an empty string argument.
        startGameButton.setEnabled(false);
        TeamRequest request = TeamRequestUtils.buildTeamInQueueRequest("");
        sendTeamRequest(request);
    }


}
