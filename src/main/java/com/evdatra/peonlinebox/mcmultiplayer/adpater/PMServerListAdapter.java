/*
 * Binds a list of PMOnlineInfo records to list rows. Each row shows the record's id in brackets, a
 * type label with a background colour chosen by type, and the name, version, author and icon, plus
 * either a player-count panel or an offline panel. getView inflates the row layout only when no
 * recycled view is given and caches the child views in a ViewHolder stored as the view's tag. It
 * then rebinds every field on each call. Icons load through the shared ImageLoader using options
 * built once in the constructor, and tapping the join area logs an analytics event and hands the
 * record to JoinPmServer.
 */
package com.evdatra.peonlinebox.mcmultiplayer.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.PMOnlineInfo;
import com.evdatra.peonlinebox.mcmultiplayer.util.JoinPmServer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PMServerListAdapter extends BaseAdapter {
	private Context mContext;
	private List<PMOnlineInfo> serverList;
	/**
	 * Built once and shared by every row: images are cached on disk but not in memory, decoded as
	 * RGB_565 (2 bytes per pixel, no alpha) and stretched to fill the view exactly.
	 */
	private DisplayImageOptions options;
	/**
	 * The caller's list is stored as is, so later changes to it show up in getCount and getView.
	 */
	public PMServerListAdapter(Context context,List<PMOnlineInfo> list){
		mContext=context;
		serverList=list;
		options=new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
				.cacheInMemory(false).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new SimpleBitmapDisplayer()).build();
	}

	@Override
	public int getCount() {
		return serverList.size();
	}

	@Override
	public PMOnlineInfo getItem(int position) {
		return serverList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it is not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means nothing can be recycled, so the row is inflated and its views
		// are looked up once; otherwise the holder cached in the tag is reused.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.list_item_pmonline,null);
			holder.id=(TextView)convertView.findViewById(R.id.tv_server_id);
			holder.picUrl=(ImageView)convertView.findViewById(R.id.iv_server_icon);
			holder.serverType=(TextView)convertView.findViewById(R.id.iv_server_type);
			holder.serverName=(TextView)convertView.findViewById(R.id.tv_server_name);
			holder.serverVersion=(TextView)convertView.findViewById(R.id.tv_version);
			holder.serverAuthor=(TextView)convertView.findViewById(R.id.tv_author);
			holder.onlinePlayer=(TextView)convertView.findViewById(R.id.tv_online_player);
			holder.maxPlayer=(TextView)convertView.findViewById(R.id.tv_max_player);
			holder.joinServer=(LinearLayout)convertView.findViewById(R.id.btn_join);
			holder.serverOnline=(LinearLayout)convertView.findViewById(R.id.linear_online);
			holder.serverOffline=(LinearLayout)convertView.findViewById(R.id.linear_offline);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		final PMOnlineInfo info=serverList.get(position);
		holder.id.setText("["+info.getId()+"]");
		holder.serverType.setText(info.getServerType());
		// The first test is case-sensitive and the rest ignore case. Each colour is ARGB with
		// alpha FF, so the label is fully opaque.
		if(info.getServerType().equals("创造")){
			holder.serverType.setBackgroundColor(0xFF8F3F2C);
		}else if(info.getServerType().equalsIgnoreCase("PVP")){
			holder.serverType.setBackgroundColor(0xFF2C8F80);
		}else if(info.getServerType().equalsIgnoreCase("小游戏")){
			holder.serverType.setBackgroundColor(0xFF959125);
		}else if(info.getServerType().equalsIgnoreCase("生存")){
			holder.serverType.setBackgroundColor(0xFF578F2C);
		}else if(info.getServerType().equalsIgnoreCase("综合")){
			holder.serverType.setBackgroundColor(0xFF952594);
		}
		holder.serverName.setText(info.getServerName());
		holder.serverVersion.setText(info.getServerVersion());
		holder.serverAuthor.setText(info.getServerAuthor());
		ImageLoader.getInstance().displayImage(info.getPicUrl(), holder.picUrl, options);
		// Both panels are set in each branch because a recycled row may still show the other
		// state.
		if(info.isOnline()){
			holder.serverOnline.setVisibility(View.VISIBLE);
			holder.serverOffline.setVisibility(View.GONE);
			holder.onlinePlayer.setText(String.valueOf(info.getOnlinePlayer()));
			holder.maxPlayer.setText(String.valueOf(info.getMaxPlayer()));
		}else{
			holder.serverOffline.setVisibility(View.VISIBLE);
			holder.serverOnline.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind, so a recycled row joins the server of its
		// current record and not the one it was first built for. info is final so the anonymous
		// class can capture it.
		holder.joinServer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "pmServerJoin");
				JoinPmServer.NewInstance().startMc(mContext, info);
			}
		});
		return convertView;
	}
	/**
	 * Holds the looked-up child views so findViewById runs only when a row is inflated.
	 */
	public class ViewHolder{
		TextView id;
		ImageView picUrl;
		TextView serverType;
		TextView serverName;
		TextView serverVersion;
		TextView serverAuthor;
		TextView onlinePlayer;
		TextView maxPlayer;
		LinearLayout joinServer;
		LinearLayout serverOnline;
		LinearLayout serverOffline;
	}
}
