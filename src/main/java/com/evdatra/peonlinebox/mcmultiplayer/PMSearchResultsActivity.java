/*
 * Shows the stored servers that match search criteria passed in the launching intent, and opens a
 * server's detail screen when its row is tapped. onCreate loads every server from the local
 * database into pmAllItem, then calls searchDate. searchDate narrows that set in three passes:
 * room id, then game version, then game type. Each pass uses list and pmAllItem in turn as its
 * source and target buffer. The final matches are left in list, which backs the ListView adapter,
 * and an empty-state panel is shown when nothing matched.
 */
package com.evdatra.peonlinebox.mcmultiplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.adpater.MyShareAdapter;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.GameType;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.PMOnlineInfo;
import com.evdatra.peonlinebox.mcmultiplayer.data.sqlite.PMServerDbManage;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PMSearchResultsActivity extends AppCompatActivity {

    private ListView lv_search;
    private MyShareAdapter adapter;
    /**
     * Holds the final search results, and the adapter and the row-click handler both read it. It
     * also serves as the scratch buffer for the first filter pass.
     */
    private List<PMOnlineInfo> list;
    private LinearLayout linear_null;
    private Button btn_search_done;
    private Context mContext;
    /**
     * Holds every stored server before filtering and serves as the buffer between filter passes.
     * searchDate empties it when it finishes.
     */
    private List<PMOnlineInfo> pmAllItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        actionBar.setCustomView(R.layout.actionbar_titile_layout);
        TextView actionBarTitle = (TextView) actionBar.getCustomView().findViewById(R.id.actionBarTitle);
        actionBarTitle.setText(R.string.search_results);
        mContext=this;
        lv_search = (ListView) findViewById(R.id.lv_search);
        linear_null = (LinearLayout) findViewById(R.id.linear_null);
        btn_search_done = (Button) findViewById(R.id.btn_search_done);
        pmAllItem=new ArrayList<PMOnlineInfo>();
        PMServerDbManage.NewInstance().getAllServer(mContext,pmAllItem);
        // list must exist before searchDate fills it, and searchDate must run before the adapter
        // is built and before the empty check reads list.size().
        list = new ArrayList<PMOnlineInfo>();
        searchDate();
        adapter = new MyShareAdapter(this, list,false);
        lv_search.setAdapter(adapter);
        if (list.size() == 0) {
            linear_null.setVisibility(View.VISIBLE);
        } else {
            linear_null.setVisibility(View.GONE);
        }
        btn_search_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PMSearchResultsActivity.this, PMServerDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Uses the row id as an index into list, so this relies on the adapter returning
                // each row's position as its id.
                bundle.putSerializable("serverInfo", (Serializable) list.get((int) id));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Requires the intent to carry extras with a non-null "gameTypeList". roomId and the two
     * version strings may each be absent, and an absent value disables that filter.
     */
    private void searchDate() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String roomId = bundle.getString("roomId");
        String gameVersion10 = bundle.getString("gameVersion10");
        String gameVersion11 = bundle.getString("gameVersion11");
        ArrayList<String> gameTypeList = bundle.getStringArrayList("gameTypeList");
        list.clear();
        if (roomId != null) {
            for (int i = 0; i < pmAllItem.size(); i++) {
                // Matches on a substring of the id's decimal text. For example, roomId "12" keeps
                // servers 312 and 1205.
                if (("" + pmAllItem.get(i).getId()).contains(roomId)) {
                    list.add(pmAllItem.get(i));
                }
            }
        } else {
            list.addAll(pmAllItem);
        }
        pmAllItem.clear();
        if(gameVersion10==null&&gameVersion11==null){
            pmAllItem.addAll(list);
        }else {
            for (int i = 0; i < list.size(); i++) {
                // A server is kept only when exactly one of the two version strings is given and
                // the server's version contains it. When both are given, neither clause holds and
                // nothing is kept.
                if ((gameVersion11 == null && list.get(i).getServerVersion().contains(gameVersion10)) || (gameVersion10 == null && list.get(i).getServerVersion().contains(gameVersion11))) {
                    pmAllItem.add(list.get(i));
                }
            }
        }
        list.clear();
        if (gameTypeList.size() != 0) {
            for (int i = 0; i < pmAllItem.size(); i++) {
                for (int j = 0; j < gameTypeList.size(); j++) {
                    // Each entry of gameTypeList is parsed as an index into GameType.types. For
                    // example, ["0","2"] keeps servers whose type equals types[0] or types[2],
                    // ignoring case. A server is added once for every entry it matches.
                    if (String.valueOf(pmAllItem.get(i).getServerType()).equalsIgnoreCase(GameType.types[Integer.valueOf(gameTypeList.get(j))])) {
                        list.add(pmAllItem.get(i));
                    }
                }
            }
        }else{
            list.addAll(pmAllItem);
        }
        // After this clear, only list holds data, so pmAllItem does not keep a second copy of the
        // results.
        pmAllItem.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_results, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                break;
        }
        // Home closes the screen, but the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and resume calls here are paired with the page end and pause calls in
        // onPause.
        MobclickAgent.onPageStart("PMSearchResultsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PMSearchResultsActivity");
        MobclickAgent.onPause(this);
    }
}
