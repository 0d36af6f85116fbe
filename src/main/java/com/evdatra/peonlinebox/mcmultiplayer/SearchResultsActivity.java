/*
 * Shows the LAN game hosts known to Room, narrowed by the room id, version and game type filters
 * passed in the launching Intent, and lets the user join one. onCreate either asks Room to enter
 * the area that holds the requested room or filters the current host list straight away. In both
 * cases SearchBeginReceiver reruns searchData whenever an emNotifySearch broadcast arrives and
 * then refreshes the adapter. searchData rebuilds list in place, and the adapter was given that
 * same list object, so notifyDataSetChanged is enough to show new results. Tapping a row runs the
 * install, wait-time, version and password checks before Room.JoinHost.
 */
package com.evdatra.peonlinebox.mcmultiplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.adpater.SearchResultsAdapter;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.BroadCastType;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.VLanHostInfo;
import com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.Room;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;
import com.evdatra.peonlinebox.mcmultiplayer.util.MCPEVersion;
import com.evdatra.peonlinebox.mcmultiplayer.view.CustomDialog;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchResultsActivity extends AppCompatActivity {
    private Context mContext;

    /**
     * Scratch list that searchData fills from Room and uses as the other half of its filtering
     * passes; it is left empty after each search.
     */
    private List<VLanHostInfo> vLanHostInfoList;
    private ListView lv_search;
    private Button btn_search_done;
    private SearchResultsAdapter adapter;
    /**
     * Filtered hosts shown by the adapter; it is the same object passed to SearchResultsAdapter,
     * so it is cleared and refilled, never replaced.
     */
    private List<VLanHostInfo> list;

    private SearchBeginReceiver receiver = null;//服务器列表搜索接收后的广播

    /**
     * Empty-results view, made visible when list has no entries.
     */
    private LinearLayout linear_null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        ActionBar actionBar = getSupportActionBar();

        // Enable the Up button
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        actionBar.setCustomView(R.layout.actionbar_titile_layout);

        TextView tv_title = (TextView) actionBar.getCustomView().findViewById(R.id.actionBarTitle);
        tv_title.setText(R.string.search_results);

        CommonHelper.Init(this);

        Room.newInstance().SetContext(this);

        mContext = this;

        lv_search = (ListView) findViewById(R.id.lv_search);

        linear_null = (LinearLayout) findViewById(R.id.linear_null);

        btn_search_done = (Button) findViewById(R.id.btn_search_done);
        vLanHostInfoList = new ArrayList<>();
        list = new ArrayList<>();
        Intent intent = getIntent();


        // getExtras() must be non-null here, though roomId itself may be absent.
        String roomId = intent.getExtras().getString("roomId");
        int IRoomID = 0;
        // A non-empty roomId must be numeric, since Long.parseLong throws otherwise; the value is
        // narrowed to int before the area lookup.
        if (roomId != null && !roomId.isEmpty()) {
            // the parsed room id is used to look up its area id
            IRoomID = Room.newInstance().GetAreanIDFromHost((int) Long.parseLong(roomId));
        }

        // The receiver is registered before EnterRoomBySearch is called, so a search notification
        // sent as soon as the room change begins is still received.
        IntentFilter intentFilter = new IntentFilter(BroadCastType.emNotifySearch);
        receiver = new SearchBeginReceiver();
        GeneralUtils.registerAppReceiver(this, receiver, intentFilter);

        // Only an area other than the current one is entered; list then stays empty until the
        // receiver runs searchData, and the empty view stays hidden meanwhile.
        if (IRoomID != 0 && IRoomID != Room.newInstance().GetCurrentAreanID()) {
            Room.newInstance().EnterRoomBySearch(IRoomID);
            linear_null.setVisibility(View.GONE);
        } else {
            // Same area or no room id: filter the hosts Room already has.
            searchData();
            if (list.size() == 0) {
                linear_null.setVisibility(View.VISIBLE);
            } else {
                linear_null.setVisibility(View.GONE);
            }
        }
        adapter = new SearchResultsAdapter(this, list);

        lv_search.setAdapter(adapter);
        btn_search_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_search.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Row click handler; the id reported by the adapter is used as the index into list.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Joining needs the Minecraft PE package installed; otherwise only a dialog is shown.
            if (!CommonHelper.checkApkExist(mContext, "com.mojang.minecraftpe")) {
                CustomDialog.newInstance().NotMcPE(mContext, (ViewGroup) ((Activity) mContext).findViewById(R.id.dialog));
            } else {
                // A non-zero join time blocks joining and shows the wait dialog instead.
                Long time = CommonHelper.getJoinTime(mContext);
                if (time == 0) {
                    // Versions match when both the host version and "v " plus the installed
                    // version contain "0.10", or when the two are equal: host "v 0.10.4" with
                    // installed "0.10.5" passes the first test, while host "v 0.11.0" needs
                    // installed "0.11.0" exactly.
                    if ((list.get((int) id).getServerVersion().contains("0.10") && ("v " + MCPEVersion.getVersion(mContext)).contains("0.10"))
                            || list.get((int) id).getServerVersion().equals("v " + MCPEVersion.getVersion(mContext))) {
                        // Password-protected hosts go through the password dialog, which receives
                        // the host itself; other hosts are joined by id directly.
                        if (list.get((int) id).isServerPassword()) {
                            CustomDialog.newInstance().checkRoomPassword(mContext, ((ViewGroup) findViewById(R.id.dialog)), list.get((int) id));
                        } else {
                            Room.newInstance().JoinHost(list.get((int) id).getId());
                        }
                    } else {
                        CustomDialog.newInstance().versionDialog(mContext, ((ViewGroup) findViewById(R.id.dialog)), getString(R.string.dialog_message), "提示");
                    }
                } else {
                    // Integer division by 1000 gives seconds, then / 60 and % 60 split them into
                    // minutes and seconds: a time of 125000 is shown as 2 and 5.
                    CustomDialog.newInstance().joinTimeDialog(mContext, ((ViewGroup) findViewById(R.id.dialog)),
                            getString(R.string.other_dialog_join_time) + (int) ((time / 1000) / 60) + "分" + (int) ((time / 1000) % 60) + "秒后再进入！",
                            getString(R.string.dialog_prompt));
                }
            }
        }
    };

    /**
     * Filters in three passes that alternate between vLanHostInfoList and list, each pass reading
     * one list and refilling the other, so the result ends in list and vLanHostInfoList ends
     * empty.
     */
    private void searchData() {
        Room.newInstance().getVLanHostList(vLanHostInfoList);//得到数据
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String roomId = bundle.getString("roomId");
        String gameVersion10 = bundle.getString("gameVersion10");
        String gameVersion11 = bundle.getString("gameVersion11");
        ArrayList<String> gameTypeList = bundle.getStringArrayList("gameTypeList");
        int j;
        //返回的list和vLanHostInfoList数据不一样
        list.clear();
        // The room id match is a substring test on the decimal text of the host id: roomId "12"
        // keeps id 3125 as well as id 12.
        if (roomId != null) {
            for (j = 0; j < vLanHostInfoList.size(); j++) {
                if (("" + vLanHostInfoList.get(j).getId()).contains(roomId)) {
                    list.add(vLanHostInfoList.get(j));
                }
            }
        } else {
            list.addAll(vLanHostInfoList);
        }

        //特别注意：一定要清除这个list，要不然会出现数据重叠；
        vLanHostInfoList.clear();

        // With neither version extra every room-matched host passes; when exactly one is given,
        // hosts whose server version contains it as a substring are kept.
        if (gameVersion10 == null && gameVersion11 == null) {
            vLanHostInfoList.addAll(list);
        } else {
            for (j = 0; j < list.size(); j++) {
                //版本判断
                if ((gameVersion11 == null && list.get(j).getServerVersion().contains(gameVersion10))
                        || (gameVersion10 == null && list.get(j).getServerVersion().contains(gameVersion11))) {
                    vLanHostInfoList.add(list.get(j));
                }

            }
        }
        list.clear();
        // An empty gameTypeList keeps every host, but the list must be present in the extras. Game
        // types are compared as text ignoring case, and a host is added once for each entry it
        // matches.
        if (gameTypeList.size() != 0) {
            int i;
            for (i = 0; i < vLanHostInfoList.size(); i++) {
                for (j = 0; j < gameTypeList.size(); j++) {
                    //类型判断
                    if (String.valueOf(vLanHostInfoList.get(i).getGameType()).equalsIgnoreCase(gameTypeList.get(j))) {
                        list.add(vLanHostInfoList.get(i));
                    }
                }
            }
        } else {
            list.addAll(vLanHostInfoList);
        }
        // Cleared so the next call starts only from the hosts Room reports at that time.
        vLanHostInfoList.clear();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_results, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The Up button only finishes the activity; every item is still passed on to the
        // superclass.
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page timing starts here and ends in onPause, pairing each visible period of
        // this screen.
        MobclickAgent.onPageStart("SearchResultsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchResultsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops search broadcasts from reaching an activity that is being
        // destroyed.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private class SearchBeginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on each emNotifySearch broadcast: filters again with the same Intent extras,
            // then refreshes the shared list and the empty view.
            searchData();
            adapter.notifyDataSetChanged();
            if (list.size() == 0) {
                linear_null.setVisibility(View.VISIBLE);
            } else {
                linear_null.setVisibility(View.GONE);
            }
        }
    }
}
