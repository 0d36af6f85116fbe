/*
 * Shows a dialog listing tribe-war routes from a server-list connection and lets the user pick one
 * to join. Once the activity exists, the dialog slides its content in and opens a
 * ServerListClient, choosing the endpoint from a realm setting and the credentials from the guest
 * or account store. The client then calls back into onEnterTribeWarNext, where a LIST reply
 * replaces the rows, an UPDATE reply swaps or adds one row, and a RESULT reply hands join details
 * to the listener or shows a toast. Tapping a row sends a request for that route through the same
 * client, which is closed in onDestroy.
 */
package com.dramevo.multiplayer.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.adapter.TribeWarAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.TeamRequestUtils;
import com.dramevo.multiplayer.util.ViewAnimationHelper;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.messaging.dispatcher.ServerListRequest;
import com.lanlalin.messaging.dispatcher.ServerListResponse;
import com.lanlalin.messaging.dispatcher.DispatchInfo;
import com.lanlalin.messaging.dispatcher.RouteInfo;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import teamnet.ServerListClient;

import io.grpc.Status;

import java.util.ArrayList;
import java.util.List;

public class TribeWarFragment extends BaseDialogFragment implements View.OnClickListener, ServerListClient.ServerListListener {

    /**
     * Passed to every row request and left at 0 when the no-argument constructor is used.
     */
    private int mode = 0;
    private View contentView;
    private RecyclerView listView;

    /**
     * Rows backing the adapter; the response callbacks change this list and then notify the
     * adapter.
     */
    private List<RouteInfo> entries;
    private TribeWarAdapter adapter;
    /**
     * Stays null until connectServer runs from onActivityCreated, so the null checks below skip
     * any work before the connection exists.
     */
    private ServerListClient client;
    /**
     * Stays null with the no-argument constructor, so a successful join result then has no effect.
     */
    private OnEnterTribeWarListener listener;


    public interface OnEnterTribeWarListener {
        void onEnterTribeWar(String serverIP, String serverPort, String channelName, String mapId, String mapType);
    }

    public TribeWarFragment() {

    }

    public TribeWarFragment(int mode, OnEnterTribeWarListener listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_war);

        listView = (RecyclerView) getViewById(R.id.lvTribeWall);
        contentView = getViewById(R.id.llContent);

        getViewById(R.id.btnCancel).setOnClickListener(this);
        getViewById(R.id.rlAll).setOnClickListener(this);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext, TribeWarFragment.class.getSimpleName());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        listView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are turned off, so a row replaced by an UPDATE reply is redrawn in
        // place without a cross-fade.
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setSupportsChangeAnimations(false);
        listView.setItemAnimator(itemAnimator);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        entries = new ArrayList<>();
        adapter = new TribeWarAdapter(mContext, entries, R.layout.list_tribe_war_item);
        listView.setAdapter(adapter);

        adapter.setOnClickListener(new BaseAdapter.OnClickListener<RouteInfo>() {
            @Override
            public void onClickListener(ViewHolder holder, final RouteInfo entity) {
                // A click before the client exists is ignored; a failed send is only printed.
                if (client != null) {
                    ServerListRequest request = TeamRequestUtils.buildServerListRequest(mContext, mode, entity.getId());
                    try {
                        client.send(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On API 19 and later without a full window, the dialog keeps its default size with a
        // shadow background; otherwise the window fills the screen with zero decor padding and a
        // transparent background.
        if (Build.VERSION.SDK_INT >= 19 && !ScreenUtils.useFullWindow(mContext)) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.dialog_shadow);
        } else {
            Window dialogWindow = getDialog().getWindow();
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        getDialog().setCanceledOnTouchOutside(true);
        // The back key is caught on ACTION_DOWN and returns true, so the default dismissal never
        // runs and the dialog closes through the same animation as the buttons.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    closeWithAnimation();
                    return true;
                }
                return false;
            }
        });
        // Measuring with 0, 0 asks for the content's natural height before layout; the slide-in
        // here and the slide-out in closeWithAnimation both use that height.
        contentView.measure(0, 0);
        ViewAnimationHelper.showWithAnimation(mContentView, contentView, contentView.getMeasuredHeight());
        // Connects only after the entry animation has started, so replies arrive once the list is
        // showing.
        connectServer();
    }

    /**
     * Builds the client from a host and port and sends the default list request; the LIST reply
     * that follows fills the rows.
     */
    private void connectServer() {
        String url = "dispatch.primary.example:9941";

        Realms realms = PropsManage.newInstance().findRealmsByType("g1005");
        // The alternate endpoint is used only when the realm record exists and its flag is set; a
        // missing record keeps the default.
        if (realms != null) {
            if (realms.isStartBlockMan()) {
                url = "dispatch.alt.example:9941";
            }
        }

        // Splits on the colon, so "host:9941" yields the host in slot 0 and the port string "9941"
        // in slot 1, which Integer.valueOf turns into 9941.
        String[] serverInfo = url.split(":");
        long userId;
        String accessToken;
        // Guests send the visitor store's id and token, and all other users send the account
        // store's id and token.
        if (LocalDataCache.getInstance().isNotLoggedInGuest()) {
            userId = VisitorCenter.newInstance().getUserId();
            accessToken = VisitorCenter.newInstance().getToken();
        } else {
            userId = AccountCenter.NewInstance().getUserId();
            accessToken = AccountCenter.NewInstance().getToken();
        }

        client = ServerListClient.create(serverInfo[0], Integer.valueOf(serverInfo[1]), userId, accessToken, this);
        try {
            client.send(TeamRequestUtils.buildDefaultServerListRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog only when the slide-out animation ends, so the content can finish
     * moving off screen first.
     */
    private void closeWithAnimation() {
        ViewAnimationHelper.hideWithAnimation(mContentView, contentView, contentView.getMeasuredHeight(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animationEvent) {
                TribeWarFragment.this.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
            // The cancel button and the outer layout both close the dialog, so tapping outside the
            // content behaves like cancel.
            case R.id.rlAll:
                closeWithAnimation();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Closes the connection before super.onDestroy so no further callbacks are aimed at a
        // destroyed fragment; errors while closing are only printed.
        if (client != null) {
            try {
                client.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onEnterTribeWarNext(ServerListResponse response) {
        if (response != null) {
            switch (response.getStateCase()) {
                case LIST:
                    // The list is emptied even when the reply holds no routes, so an empty LIST
                    // reply clears every row.
                    entries.clear();
                    if (response.getList() != null && response.getList().getRoutes() != null) {
                        List<RouteInfo> list = response.getList().getRoutes();
                        entries.clear();
                        entries.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case UPDATE:
                    // Rows are matched by id; a match is replaced at the same index and only that
                    // position is refreshed, while an unmatched route is passed to the adapter's
                    // addData.
                    if (response.getUpdate() != null && response.getUpdate().getRoute() != null) {
                        RouteInfo temp = response.getUpdate().getRoute();
                        boolean flag = false;
                        for (RouteInfo entry : entries) {
                            if (entry.getId().equals(temp.getId())) {
                                try {
                                    int index = entries.indexOf(entry);
                                    entries.remove(entry);
                                    entries.add(index, temp);
                                    adapter.notifyItemChanged(index);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                flag = true;
                                // Stops iterating right after the list is changed, so the loop
                                // never continues over the modified list.
                                break;
                            }
                        }
                        if (!flag) {
                            adapter.addData(temp);
                        }
                    }
                    break;
                case RESULT:
                    if (response.getResult() != null) {
                        DispatchInfo info = response.getResult();
                        switch (info.getType()) {
                            case 1:
                                if (listener != null) {
                                    listener.onEnterTribeWar(info.getMessage(), info.getName(),
                                            "miniGame" + info.getMessage().replace(":", "").replace(".", ""), info.getExtra(), info.getUrl());
                                    // The follow-up request and the close happen only while the
                                    // client is still open; otherwise the dialog stays up after
                                    // the listener is called.
                                    if (client != null && !client.isClosed()) {
                                        try {
                                            client.send(TeamRequestUtils.buildAltServerListRequest());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        closeWithAnimation();
                                    }
                                }
                                break;
                            // Type 3 shows the full-tribe message, and any other type except 1
                            // shows the generic failure message.
                            case 3:
                                showToast(R.string.enter_tribe_full);
                                break;
                            default:
                                showToast(R.string.enter_tribe_failure);
                                break;
                        }
                    } else {
                        showToast(R.string.enter_tribe_failure);
                    }
                    break;
            }
        }
    }

    /**
     * Completion of the stream needs no action; the dialog stays open until the user or a result
     * closes it.
     */
    @Override
    public void onEnterTribeWarCompleted() {

    }

    @Override
    public void onEnterTribeWarError(Status status) {
        Log.e("onEnterTribeWarError", status.toString());
        // Only UNAVAILABLE is handled beyond logging; other status codes leave the dialog open.
        switch (status.getCode()) {
            case UNAVAILABLE:
                showToast(R.string.team_disconnected_with_the_server);
                // The close animation runs only while the fragment is still attached, because it
                // needs the fragment's views and calls dismiss.
                if (isAdded()) {
                    closeWithAnimation();
                }
                break;
        }
    }
}
