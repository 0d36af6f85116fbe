/*
 * Shows the servers the user has shared in a pull-to-refresh list backed by one list object.
 * PMServerDbManage loads into that list and the adapter reads from it. The editor and done buttons
 * in the action bar switch between a normal adapter and an editing adapter over the same list, and
 * item taps open server details only outside editing. Pulling down asks PMServerDbManage to fetch
 * web server info, and pulling up calls getMyShareServer again. The refresh indicator is ended by
 * broadcasts that MyReceiver handles; the receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.evdatra.peonlinebox.mcmultiplayer;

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
import android.widget.AdapterView;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evdatra.peonlinebox.mcmultiplayer.adpater.MyShareAdapter;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.BroadCastType;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.PMOnlineInfo;
import com.evdatra.peonlinebox.mcmultiplayer.data.sqlite.PMServerDbManage;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyShareActivity extends AppCompatActivity {
    private PullToRefreshListView myShare;
    private Button editor;
    private Button done;
    /**
     * Never reassigned after onCreate, so every adapter built over it and every getMyShareServer
     * call work on the same object.
     */
    private List<PMOnlineInfo> list;
    /**
     * Replaced whenever edit mode toggles; the receiver notifies whichever instance is current.
     */
    private MyShareAdapter adapter;
    private Context mContext;

    /**
     * Kept so onDestroy can unregister it.
     */
    private MyReceiver receiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        mContext = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setTitle("");

        actionBar.setCustomView(R.layout.actionbar_pm_editor_layout);
        View view=actionBar.getCustomView();

        editor = (Button) view.findViewById(R.id.btn_editor);
        done=    (Button) view.findViewById(R.id.btn_done);

        list = new ArrayList<PMOnlineInfo>();
        // The list is passed in before the adapter exists, so the first adapter is built over
        // whatever this call puts in it.
        PMServerDbManage.NewInstance().getMyShareServer(mContext,list);
        myShare= (PullToRefreshListView) findViewById(R.id.lv_my_share);
        // BOTH enables the pull-down and pull-up gestures, which are routed to onRefreshListener2.
        myShare.setMode(PullToRefreshBase.Mode.BOTH);

        // (false, true) targets the footer labels shown on pull-up. (true, false) below targets
        // the header, whose last-updated text is set once here from CommonHelper.getLastTime.
        myShare.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.other_load_done));
        myShare.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.other_loading));
        myShare.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.other_loosen));
        myShare.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getString(R.string.other_last_time)+ CommonHelper.getLastTime(mContext));


        // The boolean picks the adapter's mode: false here for normal browsing, true in the editor
        // handler.
        adapter = new MyShareAdapter(mContext,list,false);
        myShare.setAdapter(adapter);

        editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.setVisibility(View.GONE);
                done.setVisibility(View.VISIBLE);

                // A fresh edit-mode adapter is set instead of changing the old one. Item clicks
                // are removed so that taps during editing do not open details.
                adapter = new MyShareAdapter(mContext,list,true);
                myShare.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                myShare.setOnItemClickListener(null);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.setVisibility(View.VISIBLE);
                done.setVisibility(View.GONE);
                // Restores a normal adapter and reattaches the click listener that edit mode
                // removed.
                adapter = new MyShareAdapter(mContext,list,false);
                myShare.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                myShare.setOnItemClickListener(onItemClickListener);

            }
        });



        myShare.setOnItemClickListener(onItemClickListener);
        myShare.setOnRefreshListener(onRefreshListener2);


        // Both refresh actions go to this one receiver. It is registered after myShare and adapter
        // exist because onReceive uses both.
        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadCastType.emPullToRefresh);
        intentFilter.addAction(BroadCastType.emPullToRefreshDone);
        GeneralUtils.registerAppReceiver(mContext, receiver, intentFilter);



    }
    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my_server, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button closes the screen.
       int id = item.getItemId();
        // The Up arrow closes the screen, then the call falls through to super.
        switch (id){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Created with the instance, before onCreate runs, so it is ready when onCreate and the done
     * button attach it.
     */
    private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MobclickAgent.onEvent(mContext, "pmServerJoinDetails");
            Intent intent = new Intent(mContext, PMServerDetailsActivity.class);
            Bundle bundle = new Bundle();
            // The entry is taken from the shared list by the row id the view passes. It is sent as
            // a Serializable under "serverInfo", the key the details screen has to read.
            bundle.putSerializable("serverInfo",(Serializable) list.get((int)id));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };
    private PullToRefreshBase.OnRefreshListener2 onRefreshListener2 = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Only starts the fetch; the indicator keeps showing until MyReceiver calls
            // onRefreshComplete.
            PMServerDbManage.NewInstance().getWebPmServerInfo(mContext);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // No onRefreshComplete is called here, so the indicator stops only when MyReceiver
            // gets one of its broadcasts.
            PMServerDbManage.NewInstance().getMyShareServer(mContext, list);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("MyShareActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyShareActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded and cleared so that the receiver is unregistered at most once.
        if (receiver!=null){
            unregisterReceiver(receiver);
            receiver=null;
        }
    }
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action= intent.getAction();
            // Two separate ifs. emPullToRefresh reloads the list and ends the refresh without
            // notifying the adapter. emPullToRefreshDone ends the refresh and notifies the current
            // adapter so that changed list contents are drawn.
            if (BroadCastType.emPullToRefresh.equals(action)){
                PMServerDbManage.NewInstance().getMyShareServer(mContext,list);
                myShare.onRefreshComplete();
            }if (BroadCastType.emPullToRefreshDone.equals(action)){
                myShare.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }

        }
    }


}
