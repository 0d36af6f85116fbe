/*
 * Feeds a map-market list in which each row shows a map's name, type, size, download count,
 * version badge and icon, plus one button whose label and action follow that map's download state.
 * With tab type 0, the items are regrouped by release time into Group sections on every
 * notifyDataSetChanged, and the start of each section is a row of its own view type; other tab
 * types list the items flat. The button reads a download id saved in SharedUtil under the map's id
 * plus name and asks DownloadHelper for its status. It then either starts a DownloadManager
 * download, hands the request to a NetworkConfirmDialog callback, or stores the map and opens room
 * creation. downloadMap writes the preference keys that row binding and the button later read.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.data.entity.ToolsVersion;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.interfaces.NetworkConfirmDialog;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.DownloadHelper;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.IntentUtils;
import com.dramevo.multiplayer.util.MCPEVersion;
import com.dramevo.multiplayer.util.ProviderUtils;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.view.RoundProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description：地图市场adapter
 */
public class MapAdapter extends BaseAdapter {
    private Context mContext;
    private List<WebMapItem> mList;// 数据
    private ProviderUtils utils;
    /**
     * With any other value the list is shown flat and mListData stays empty.
     */
    private int mTabType;// 0时按发布时间分组显示
    /**
     * New downloads are enqueued on the platform DownloadManager, while status and byte counts are
     * read back through DownloadHelper.
     */
    private DownloadManager mDownloadManager;
    private DownloadHelper mDownloadManagerPro;

    private SharedUtil sharedUtil;

    // 非wifi网络下载确认回调
    private NetworkConfirmDialog networkConfirm;


    /**
     * Sections rebuilt from mList by setListData; empty until the first notifyDataSetChanged, so
     * grouped mode reports a count of 0 before then.
     */
    private ArrayList<Group> mListData = new ArrayList<>();
    public MapAdapter(List<WebMapItem> list, Context context, int tabType,
                      DownloadManager dm,DownloadHelper dmPro) {
        mList = list;
        this.mContext = context;
        mTabType = tabType;
        this.mDownloadManager = dm;
        this.mDownloadManagerPro = dmPro;
        utils = ProviderUtils.getInstance(mContext);
        sharedUtil = SharedUtil.NewInstance(mContext);
    }

    /**
     * When no callback is set, a download tap on a network whose type is not 1 does nothing.
     */
    public void setNetworkConfirm(NetworkConfirmDialog networkConfirm) {
        this.networkConfirm = networkConfirm;
    }



    // ViewHolder用于缓存控件
    public class ViewHolder {
        TextView tvMapName;
        TextView tvVersion;
        ImageView ivMapIcon;
        TextView tvMapSize;
        TextView tvMapType;
        TextView tvMapDownTimes;
        RoundProgressBar pbProgress;
        TextView tvProgress;
        Button btnClick;
        RelativeLayout rlProgress;
    }

    /**
     * Distinct release times in order of first appearance in mList; each one becomes a section.
     */
    private List<String> dateList = new ArrayList<>();

    private static final int TYPE_GROUP_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    @Override
    public int getCount() {
        // In grouped mode the count is the sum of the sections' item counts, the same flat
        // indexing that getItem and getItemViewType walk.
        if(mTabType == 0) {
            int count = 0;
            if(mListData != null) {
                for (Group category : mListData) {
                    count += category.getItemCount();
                }
            }
            return count;
        } else {
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Walks the sections, subtracting each section's size until the remaining index falls
        // inside one. Example: with sizes 3 and 2 and position 4, the first section gives index 4,
        // which is not below 3, so lastIndex becomes 3; the second gives index 1, below 2, so the
        // result is that section's item 1.
        if(mTabType == 0) {
            if(mListData == null) return null;
            if (position < 0 || position > getCount()) return null;
            int lastIndex = 0;
            for (Group category : mListData) {
                int itemSize = category.getItemCount();
                int index = position - lastIndex;
                if (index < itemSize) {
                    return category.getItem(index);
                }
                lastIndex += itemSize;
            }
            return null;
        } else {
            return mList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A position is a header exactly when it lands on a section's first index, that is, index 0
     * after earlier sizes are subtracted; with sizes 3 and 2, positions 0 and 3 are headers. In
     * flat mode mListData is empty, so the loop never runs and every row is TYPE_ITEM.
     */
    @Override
    public int getItemViewType(int position) {
        if(mListData == null) return TYPE_ITEM;
        if(position < 0 || position > getCount()) return TYPE_ITEM;

        int lastIndex = 0;
        for(Group category : mListData) {
            int itemSize = category.getItemCount();
            int index = position - lastIndex;
            if(index == 0) {
                return TYPE_GROUP_ITEM;
            }
            lastIndex += itemSize;
        }

        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two type constants, so ListView keeps separate recycle pools and a header
        // view is never handed to the map-row branch.
        return 2;
    }

    @Override
    public void notifyDataSetChanged() {
        // Regrouping runs before the base notification so the list reads counts and types that
        // match the current mList.
        if(mTabType == 0) setListData();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(mTabType == 0) {
            int intType = getItemViewType(position);
            switch (intType) {
                case TYPE_GROUP_ITEM: {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.list_group_item, null);
                    }
                    TextView tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
                    // The entry at a header position is cast to String and used as the section
                    // title.
                    tvGroupName.setText((String)getItem(position));
                    break;
                }
                case TYPE_ITEM: {
                    ViewHolder holder;
                    if (convertView == null) {
                        holder = new ViewHolder();
                        // 加载listitem，并创建子控件
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_map, null);

                        // 用holder缓存查找到的子控件
                        holder.tvMapName = (TextView) convertView.findViewById(R.id.tvMapName);
                        holder.tvMapSize = (TextView) convertView.findViewById(R.id.tvMapSize);
                        holder.tvMapType = (TextView) convertView.findViewById(R.id.tvMapType);
                        holder.tvVersion = (TextView) convertView.findViewById(R.id.tvVersion);
                        holder.tvMapDownTimes = (TextView) convertView.findViewById(R.id.tvMapDownTimes);
                        holder.ivMapIcon = (ImageView) convertView.findViewById(R.id.ivMapIcon);
                        holder.pbProgress = (RoundProgressBar) convertView.findViewById(R.id.pbProgress);
                        holder.rlProgress = (RelativeLayout) convertView.findViewById(R.id.rlProgress);
                        holder.tvProgress = (TextView) convertView.findViewById(R.id.tvProgress);
                        holder.btnClick = (Button) convertView.findViewById(R.id.btnClick);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }

                    // getItem resolves the flat position to the WebMapItem inside its section.
                    final WebMapItem item = (WebMapItem) getItem(position);
                    mapInitData(holder, item);

                }
                break;

            }
        } else {
            // Flat mode uses the same row layout and holder, indexing mList directly with no
            // sections.
            ViewHolder holder;
            if(convertView==null){
                holder = new ViewHolder();

                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_map, null);

                holder.tvMapName = (TextView) convertView.findViewById(R.id.tvMapName);
                holder.tvMapSize = (TextView) convertView.findViewById(R.id.tvMapSize);
                holder.tvMapType = (TextView) convertView.findViewById(R.id.tvMapType);
                holder.tvVersion = (TextView) convertView.findViewById(R.id.tvVersion);
                holder.tvMapDownTimes = (TextView) convertView.findViewById(R.id.tvMapDownTimes);
                holder.ivMapIcon = (ImageView) convertView.findViewById(R.id.ivMapIcon);
                holder.pbProgress = (RoundProgressBar) convertView.findViewById(R.id.pbProgress);
                holder.rlProgress = (RelativeLayout) convertView.findViewById(R.id.rlProgress);
                holder.tvProgress = (TextView) convertView.findViewById(R.id.tvProgress);
                holder.btnClick = (Button) convertView.findViewById(R.id.btnClick);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            final WebMapItem item = mList.get(position);
            mapInitData(holder, item);
        }

        return convertView;
    }

    /**
     * 填充item数据
     */
    private void mapInitData(ViewHolder holder, final WebMapItem item) {
        // Binds the plain fields first, then derives the button state from two facts: whether a
        // folder named after the map exists under the worlds directory, and the download id stored
        // under id plus name, which is -1 when none is stored.
        holder.tvMapName.setText(item.getName());
        holder.tvMapType.setText(item.getType());
        // 包含b/kb/mb/gb
        holder.tvMapSize.setText(FileUtil.getFileSizeWithByte(mContext, item.getSize()));
        holder.tvMapDownTimes.setText(GeneralUtils.formatCount(item.getDownTimes()));
        ToolsVersion.setBg(item.getVersion(), holder.tvVersion);

        ImageLoader.getInstance().displayImage(item.getPicUrl1(), holder.ivMapIcon);
        // The key is the map id concatenated with its name, the same key downloadMap writes the
        // enqueue id under.
        final long downloadId = sharedUtil.getLong((item.getId()+item.getName()),
                -1L);
        sharedUtil.getMapString();

        // The listener is replaced on every bind, so a recycled row acts on the item it currently
        // shows.
        holder.btnClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String folder = item.getName();
                File ff = new File(Environment.getExternalStorageDirectory(),
                        "games/com.mojang/minecraftWorlds");
                File fff = new File(ff, folder);
                try {
                    // Read again at click time instead of using the id captured at bind, so a
                    // download queued after this row was bound is seen.
                    long downloadId = sharedUtil.getLong(item.getId() + item.getName(),
                            -1L);
                    // A finished download whose world folder is missing is downloaded again, and a
                    // finished one with the folder present switches to use. Any other status, or
                    // no stored id, starts a download. Each download path checks the network type:
                    // type 1 downloads directly, and any other type goes through networkConfirm.
                    if (downloadId > 0) {
                        int downloadStatue = mDownloadManagerPro.getDownloadStatus(downloadId);
                        if (downloadStatue == DownloadManager.STATUS_SUCCESSFUL) {
                            if (!fff.exists()) {
                                GeneralUtils.showToast(mContext, mContext.getString(R.string.download_again));
                                if (CheckNetType.getNetType(mContext) == 1) {
                                    // When the local version string lacks "0.12" and the map's
                                    // version is 3, a prompt dialog comes first; its argument 0 or
                                    // 1 picks a direct download or the network confirmation after
                                    // the user agrees.
                                    if (!MCPEVersion.getVersion(mContext).contains("0.12") && item.getVersion() == 3) {
                                        downloadDialog(0, item);
                                    } else{
                                        downloadMap(item.getDownLoadUrl(), item.getName(),
                                                item.getId().toString());
                                    }

                                } else {
                                    if (networkConfirm != null) {
                                        if (!MCPEVersion.getVersion(mContext).contains("0.12") && item.getVersion() == 3) {
                                            downloadDialog(1, item);
                                        } else{
                                            networkConfirm.networkConfirm(item.getDownLoadUrl(),
                                                    item.getName(), item.getId().toString());
                                        }


                                    }
                                }
                            } else {
                                // 跳转到使用
                                if (sharedUtil.putMapString(
                                        item.getId(),
                                        item.getName(),
                                        item.getSize(),
                                        item.getType(),
                                        item.getVersion(),
                                        item.getPicUrl1())) {
                                    // Reached only when putMapString returns true. A visitor gets
                                    // a login prompt and returns early, which skips the refresh at
                                    // the end.
                                    if(SharedUtil.NewInstance(mContext).firstJudgeUserIsVisitor()) {
                                        CustomDialog.notLogin(mContext,mContext.getText(R.string.logedInCreateRoom).toString());
                                        return;
                                    } else {
                                        // Opens room creation with the map name, then gives the
                                        // host result code 12580 and finishes it; the casts
                                        // require this adapter to be built with an Activity
                                        // context.
                                        IntentUtils.startSpringboardActivity(mContext, 12,mContext.getString(R.string.createRoom), item.getName());
                                        MobclickAgent.onEvent(mContext,"JoinCreateRoomFragment","MapMarketFragment");
                                        Intent intent = new Intent();
                                        ((Activity) mContext).setResult(12580, intent);
                                        ((Activity) mContext).finish();
                                        notifyDataSetChanged();
                                    }
                                } else {
                                    GeneralUtils.showToast(mContext, mContext
                                            .getString(R.string.use_failure));
                                }
                            }
                        } else {
                            if (CheckNetType.getNetType(mContext) == 1) {
                                if (!MCPEVersion.getVersion(mContext).contains("0.12") && item.getVersion() == 3) {
                                    downloadDialog(0, item);
                                } else{
                                    downloadMap(item.getDownLoadUrl(), item.getName(),
                                            item.getId().toString());
                                }
                                MobclickAgent.onEvent(mContext,"MapMarketFragment","mapMarketDownLoad");
                            } else {
                                if (networkConfirm != null) {
                                    if (!MCPEVersion.getVersion(mContext).contains("0.12") && item.getVersion() == 3) {
                                        downloadDialog(1, item);
                                    } else{
                                        networkConfirm.networkConfirm(item.getDownLoadUrl(),
                                                item.getName(), item.getId().toString());
                                    }

                                }
                            }
                        }
                    } else {
                        if (CheckNetType.getNetType(mContext) == 1) {
                            if (!MCPEVersion.getVersion(mContext).contains("0.12") && item.getVersion() == 3) {
                                downloadDialog(0, item);
                            } else{
                                downloadMap(item.getDownLoadUrl(), item.getName(),
                                        item.getId().toString());
                            }


                            MobclickAgent.onEvent(mContext,"MapMarketFragment","mapMarketDownLoad");
                        } else {
                            if (networkConfirm != null) {
                                if (!MCPEVersion.getVersion(mContext).contains("0.12") && item.getVersion() == 3) {
                                    downloadDialog(1, item);
                                } else{
                                    networkConfirm.networkConfirm(item.getDownLoadUrl(),
                                            item.getName(), item.getId().toString());
                                }



                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Exceptions from the branches above are caught with no action, so every tap
                // except the visitor early return ends in a refresh.
                notifyDataSetChanged();
            }
        });

        // The state below uses the downloadId captured at bind time.
        String folder = item.getName();
        File ff = new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftWorlds");
        File fff = new File(ff, folder);
        boolean isEx = fff.exists();
        // No folder and no id shows download. An id whose download succeeded shows use, and an id
        // whose download is running disables the button and shows progress. Any other status shows
        // download again, and a folder with no stored id also shows download.
        if (!isEx && downloadId <= 0) {
            holder.btnClick.setText(mContext.getString(R.string.map_download));
            holder.btnClick.setEnabled(true);
            holder.rlProgress.setVisibility(View.GONE);
            holder.tvMapSize.setVisibility(View.VISIBLE);
        } else if (downloadId > 0) {
            if (mDownloadManagerPro.getDownloadStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                holder.btnClick.setText(mContext.getString(R.string.use));
                holder.btnClick.setEnabled(true);
                holder.rlProgress.setVisibility(View.GONE);
                holder.tvMapSize.setVisibility(View.VISIBLE);
            } else {
                // The array is read as downloaded bytes, total bytes and status at indexes 0, 1
                // and 2.
                int[] bytesAndStatus = mDownloadManagerPro
                        .getBytesAndStatus(downloadId);
                if (bytesAndStatus[2] == DownloadManager.STATUS_RUNNING) {
                    holder.btnClick.setEnabled(false);
                    holder.rlProgress.setVisibility(View.VISIBLE);
                    holder.tvMapSize.setVisibility(View.GONE);
                    // A negative total shows "0%" as text, while the progress ring is still set
                    // from getPercentInt with the same two values.
                    if (bytesAndStatus[1] < 0)
                        holder.tvProgress.setText("0%");
                    else
                        holder.tvProgress.setText(GeneralUtils.getPercentString(
                                bytesAndStatus[0], bytesAndStatus[1]));
                    holder.pbProgress.setProgress(GeneralUtils
                            .getPercentInt(bytesAndStatus[0],
                                    bytesAndStatus[1]));
                } else {
                    holder.btnClick.setEnabled(true);
                    holder.btnClick.setText(mContext
                            .getString(R.string.map_download));
                    holder.rlProgress.setVisibility(View.GONE);
                    holder.tvMapSize.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.btnClick.setText(mContext.getString(R.string.map_download));
            holder.btnClick.setEnabled(true);
        }
    }

    /**
     * 下载方法
     */
    private void downloadMap(String mapDownLoadUrl, String mapName, String mapId) {
        // The file name is the URL's last path segment and is passed with the full URL to
        // replaceWithUrlEncoded to build the request URI. The file is saved as
        // Download/<mapId>.zip in public external storage and is hidden from the downloads UI.
        String fileName = mapDownLoadUrl.substring(mapDownLoadUrl.lastIndexOf("/") + 1);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(GeneralUtils.replaceWithUrlEncoded(mapDownLoadUrl,fileName)));
        request.setDestinationInExternalPublicDir("/Download/", mapId + ".zip");
        request.setTitle(mapName);
        request.setDescription(mapName);
        request.setVisibleInDownloadsUi(false);
        request.setMimeType("application/zip");
        long id = mDownloadManager.enqueue(request);
        // Five preference entries tie the download to the map. Example: map id "42", name "Castle"
        // and enqueue id 7 give mapInfoCastle="42Castle", "42Castle"=7, "7"=42,
        // download_type_7="map" and map_download_7="Castle". The second entry is the one
        // mapInitData and the click handler read.
        sharedUtil.putString("mapInfo" + mapName, mapId + mapName);
        sharedUtil.putLong(mapId + mapName, id);
        // Long.valueOf requires mapId to be a decimal long.
        sharedUtil.putLong(id + "", Long.valueOf(mapId));
        sharedUtil.putString("download_type_" + id, "map");
        sharedUtil.putString("map_download_" + id, mapName);
    }

    /**
     * 判断两个item是否为同一张地图
     */
    public static boolean isSameMap(WebMapItem item2,WebMapItem item1){
        // True only when both the id and the name are equal by equals.
        boolean provisional = false;
        if(item2.getId().equals(item1.getId()) && item2.getName().equals(item1.getName()))
            provisional = true;
        return provisional;
    }

    /**
     * Rebuilds the sections in dateList order, each one filled by a full scan of mList that
     * matches release time with equals, so maps keep their mList order within a section.
     */
    private void grouping() {
        mListData.clear();
        for (String date : dateList) {
            Group category = new Group<>(date);
            for (WebMapItem item : mList) {
                if (item.getReleaseTime().equals(date)) {
                    category.addItem(item);
                }
            }
            mListData.add(category);
        }
    }

    /**
     * Collects release times in first-seen order, skipping duplicates through a list lookup, then
     * regroups. Example: times A, B, A give dateList [A, B], with section A holding items 1 and 3
     * and section B holding item 2.
     */
    private void setListData() {
        dateList.clear();
        for (WebMapItem item : mList) {
            if (!dateList.contains(item.getReleaseTime()))
                dateList.add(item.getReleaseTime());
        }
        grouping();
    }

    /**
     * 本地版本不是0.12时使用该地图的提示弹窗
     *
     * @param type 0：wifi环境；1：流量环境
     * @param item 数据item
     */
    public void downloadDialog(final int type, final WebMapItem item) {
        // Confirming dismisses the dialog, then type 0 downloads at once and type 1 defers to
        // networkConfirm, each followed by a refresh; any other type, or cancelling, only closes
        // the dialog. Callers in this adapter pass 1 only after checking that networkConfirm is
        // not null.
        final CustomDialog customDialog = new CustomDialog(mContext, R.layout.dialog_prompt_layout);
        View v = customDialog.getView();
        TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        tvMsg.setText(mContext.getString(R.string.dialog_12_use_map));
        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
                switch (type) {
                    case 0:
                        downloadMap(item.getDownLoadUrl(), item.getName(),
                                item.getId().toString());
                        notifyDataSetChanged();
                        break;

                    case 1:
                        networkConfirm.networkConfirm(item.getDownLoadUrl(),
                                item.getName(), item.getId().toString());
                        notifyDataSetChanged();
                        break;
                }
            }
        });
        customDialog.getDialog().show();
    }
}
