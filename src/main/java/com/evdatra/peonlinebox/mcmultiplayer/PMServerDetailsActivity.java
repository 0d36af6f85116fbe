/*
 * Displays one server that the caller passes as a serialized object under the "serverInfo" extra,
 * and lets the user join it. onCreate reads that object and builds the image options before initUi
 * uses both. initUi fills the text fields and colours the type label by comparing the server type
 * against localized type titles. It loads the icon and up to two extra screenshots through the
 * shared image loader, and shows either the online panel with player counts or the offline panel.
 * The join button logs an analytics event, then hands the server and this context to JoinPmServer.
 */
package com.evdatra.peonlinebox.mcmultiplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.data.defines.PMOnlineInfo;
import com.evdatra.peonlinebox.mcmultiplayer.util.JoinPmServer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

public class PMServerDetailsActivity extends AppCompatActivity {

    ImageView picUrl,detailPic1,detailPic2,detailPic3;
    TextView serverType, serverName, serverVersion, serverAuthor, onlinePlayer, maxPlayer, id,serverDetail;
    LinearLayout serverOnline, serverOffline;
    Button join;
    /**
     * Set once in onCreate from the intent extras, then read by initUi and the join click handler.
     */
    private PMOnlineInfo info;
    private Context mContext;
    /**
     * Images are cached on disk but not in memory, and are decoded as RGB_565, which uses 2 bytes
     * per pixel instead of 4 for ARGB_8888. They are stretched to fill each view exactly.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_server_details);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");
        actionBar.setCustomView(R.layout.actionbar_titile_layout);
        TextView actionBarTitle = (TextView) actionBar.getCustomView().findViewById(R.id.actionBarTitle);
        actionBarTitle.setText(getString(R.string.other_server_info));
        mContext=this;
        // This must happen before initUi, which dereferences info on its first use.
        info = (PMOnlineInfo) getIntent().getExtras().getSerializable("serverInfo");
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        initUi();
    }

    private void initUi() {
        detailPic1=(ImageView) findViewById(R.id.detailPic1);
        detailPic2=(ImageView) findViewById(R.id.detailPic2);
        detailPic3=(ImageView) findViewById(R.id.detailPic3);
        serverDetail = (TextView) findViewById(R.id.tv_server_details);
        id = (TextView) findViewById(R.id.tv_detail_server_id);
        picUrl = (ImageView) findViewById(R.id.iv_detail_server_icon);
        serverType = (TextView) findViewById(R.id.iv_detail_server_type);
        serverName = (TextView) findViewById(R.id.tv_detail_server_name);
        serverVersion = (TextView) findViewById(R.id.tv_detail_version);
        serverAuthor = (TextView) findViewById(R.id.tv_detail_author);
        onlinePlayer = (TextView) findViewById(R.id.tv_detail_online_player);
        maxPlayer = (TextView) findViewById(R.id.tv_detail_max_player);
        serverOnline = (LinearLayout) findViewById(R.id.linear_detail_online);
        serverOffline = (LinearLayout) findViewById(R.id.linear_detail_offline);
        join = (Button) findViewById(R.id.btn_join_pm);
        id.setText("["+info.getId()+"]");
        serverType.setText(info.getServerType());
        // Only the first title is compared case-sensitively, and the rest ignore case. A type that
        // matches no title keeps the layout's default background.
        if(info.getServerType().equals(getString(R.string.title_create))){
            serverType.setBackgroundColor(0xff8f3f2c);
        }else if(info.getServerType().equalsIgnoreCase(getString(R.string.title_pvp))){
            serverType.setBackgroundColor(0xff2c8f80);
        }else if(info.getServerType().equalsIgnoreCase(getString(R.string.title_minigame))){
            serverType.setBackgroundColor(0xff959125);
        }else if(info.getServerType().equalsIgnoreCase(getString(R.string.title_survival))){
            serverType.setBackgroundColor(0xff578f2c);
        }else if(info.getServerType().equalsIgnoreCase(getString(R.string.title_composite))){
            serverType.setBackgroundColor(0xff952594);
        }
        serverName.setText(info.getServerName());
        serverVersion.setText(info.getServerVersion());
        serverAuthor.setText(info.getServerAuthor());
        serverDetail.setText(info.getServerDetail());
        ImageLoader.getInstance().displayImage(info.getPicUrl(), picUrl, options);
        // The first detail picture reuses the icon URL, so the icon image appears twice.
        ImageLoader.getInstance().displayImage(info.getPicUrl(), detailPic1,options);
        // A URL of 10 characters or fewer, including an empty string, counts as missing and hides
        // the view instead of loading it.
        if(info.getDetailUrl2().length()>10) {
            ImageLoader.getInstance().displayImage(info.getDetailUrl2(), detailPic2, options);
        }else{
            detailPic2.setVisibility(View.GONE);
        }
        if(info.getDetailUrl3().length()>10) {
            ImageLoader.getInstance().displayImage(info.getDetailUrl3(), detailPic3, options);
        }else{
            detailPic3.setVisibility(View.GONE);
        }
        // Player counts are filled only for online servers. For offline servers, the online panel
        // and its text fields are hidden and left untouched.
        if (info.isOnline()) {
            serverOnline.setVisibility(View.VISIBLE);
            serverOffline.setVisibility(View.GONE);
            onlinePlayer.setText(String.valueOf(info.getOnlinePlayer()));
            maxPlayer.setText(String.valueOf(info.getMaxPlayer()));
        } else {
            serverOffline.setVisibility(View.VISIBLE);
            serverOnline.setVisibility(View.GONE);
        }
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the launch, so it is recorded even if starting the
                // game fails.
                MobclickAgent.onEvent(PMServerDetailsActivity.this,"pmServerDetailsJoin");
                JoinPmServer.NewInstance().startMc(mContext,info);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page start and resume are matched by the page end and pause in onPause, so the
        // analytics session covers only the time this screen is visible.
        MobclickAgent.onPageStart("PMServerDetailsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PMServerDetailsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_details, menu);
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
        // Home finishes the activity, and the item is still forwarded to the superclass, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }
}
