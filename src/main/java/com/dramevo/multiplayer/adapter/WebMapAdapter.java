/*
 * Feeds a list of downloadable maps to a ListView, either flat or grouped under release-time
 * header rows, and drives each row's download or use button. Groups are rebuilt only inside
 * notifyDataSetChanged; getCount, getItem and getItemViewType then walk the same groups to turn a
 * position into a header or a map. Each row's state comes from a download id stored in
 * LocalDataCache under map id plus name, which startDownload writes, and from whether the world
 * folder exists.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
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
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.NetworkUtil;
import android.text.format.Formatter;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.view.CustomDialog;
import com.dramevo.multiplayer.view.RoundProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图市场adapter
 */
public class WebMapAdapter extends BaseAdapter {

    /**
     * Header row showing a release time; getViewTypeCount's 2 covers this and TYPE_ITEM.
     */
    private static final int TYPE_GROUP = 0;

    private static final int TYPE_ITEM = 1;

    /**
     * 展示形式(平铺 or 分组)
     */
    private int groupMode;

    /**
     * Receives the download request when the device is not on Wi-Fi; while it is null, taps off
     * Wi-Fi do nothing.
     */
    private com.dramevo.multiplayer.interfaces.NetworkConfirmListener listener;

    /**
     * Held by reference: caller changes show up after notifyDataSetChanged, which in grouped mode
     * regroups from this list.
     */
    private List<WebMapItem> mapItems;

    private Context context;

    private com.dramevo.multiplayer.util.LocalDataCache preferenceStore;

    private com.dramevo.multiplayer.util.FriendCacheManager mapDataManager;

    /**
     * Used only by startDownload to enqueue; status and progress are read back through
     * downloadHelper.
     */
    private DownloadManager downloadManager;

    private com.dramevo.multiplayer.util.DownloadHelper downloadHelper;

    /**
     * One Group per distinct release time, rebuilt by rebuildGroups; it stays empty in flat mode
     * because regrouping only runs in mode 0.
     */
    private ArrayList<Group> groups = new ArrayList<Group>();

    /**
     * Distinct release times in first-seen order, which fixes the order of the groups.
     */
    private List<String> releaseTimes = new ArrayList<String>();

    /**
     * No groups are built here, so in grouped mode getCount is 0 until notifyDataSetChanged is
     * first called.
     */
    public WebMapAdapter(List<WebMapItem> mapItems, Context context, int groupMode, DownloadManager downloadManager, com.dramevo.multiplayer.util.DownloadHelper downloadHelper) {
        this.mapItems = mapItems;
        this.context = context;
        this.groupMode = groupMode;
        this.downloadManager = downloadManager;
        this.downloadHelper = downloadHelper;
        mapDataManager = com.dramevo.multiplayer.util.FriendCacheManager.getInstance();
        preferenceStore = com.dramevo.multiplayer.util.LocalDataCache.getInstance();
        // ToolsVersion.setBg in the rows needs the version labels loaded.
        ToolsVersion.NewInstance(context);
    }

    public void setNetworkListener(com.dramevo.multiplayer.interfaces.NetworkConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Mode 0 is grouped: the count sums the groups' item counts, and each group's first
        // position is its header row. Any other mode counts mapItems directly.
        if (groupMode == 0) {
            int count = 0;
            if (groups != null) {
                for (Group group : groups) {
                    count += group.getItemCount();
                }
            }
            return count;
        } else {
            return mapItems.size();
        }

    }

    @Override
    public Object getItem(int position) {
        if (groupMode == 0) {
            // Walks the groups, taking away each group's size. With group sizes 3 and 4, position
            // 5 fails 5 < 3, then 5 - 3 = 2 < 4 selects index 2 of the second group. getView casts
            // a group's first entry to String and the rest to WebMapItem, so each Group must
            // answer that way.
            if (groups != null && position >= 0 && position <= getCount()) {
                int count = 0;
                for (Group group : groups) {
                    int groupLenth = group.getItemCount();
                    if (position - count < groupLenth) {
                        return group.getItem(position - count);
                    }
                    count += groupLenth;
                }
            }
            return null;
        } else {
            // Flat mode indexes mapItems directly and throws for positions outside it.
            return mapItems.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the data or grouping changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a header exactly when it equals the running total before some group: sizes
        // 3 and 4 give headers at 0 and 3. In flat mode groups is empty, so every position is
        // TYPE_ITEM.
        if (groups != null && position >= 0 && position <= getCount()) {
            int count = 0;//统计的item总数
            for (Group group : groups) {
                int groupLenth = group.getItemCount();//每一组的item的数量
                if (position - count == 0) {
                    return TYPE_GROUP;
                }
                count += groupLenth;
            }
        }
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two TYPE_ constants so ListView recycles header and map rows apart, which
        // keeps the convertView.getTag cast to MapItemHolder valid.
        return 2;
    }

    @Override
    public void notifyDataSetChanged() {
        if (groupMode == 0) {
            // Regrouping runs before the base notification so the ListView's fresh calls to
            // getCount and getItem see the new groups.
            collectReleaseTimes();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (groupMode == 0) {//按发布时间
            switch (getItemViewType(position)) {
                case TYPE_GROUP:
                    if (convertView == null) {
                        // Header views carry no holder tag; only the view type keeps them from
                        // being handed to the map-row branch.
                        convertView = LayoutInflater.from(context).inflate(R.layout.list_group_item, null);
                    }
                    TextView group = (TextView) convertView.findViewById(R.id.tvGroupName);
                    group.setText((String) getItem(position));
                    break;

                case TYPE_ITEM:
                    MapItemHolder holder;
                    if (convertView == null) {
                        holder = new MapItemHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.list_item_map, null);
                        holder.nameView = (TextView) convertView.findViewById(R.id.tvMapName);
                        holder.sizeView = (TextView) convertView.findViewById(R.id.tvMapSize);
                        holder.typeView = (TextView) convertView.findViewById(R.id.tvMapType);
                        holder.versionView = (TextView) convertView.findViewById(R.id.tvVersion);

                        holder.downTimesView = (TextView) convertView.findViewById(R.id.tvMapDownTimes);
                        holder.iconView = (ImageView) convertView.findViewById(R.id.ivMapIcon);

                        holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.pbProgress);
                        holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.rlProgress);
                        holder.progressText = (TextView) convertView.findViewById(R.id.tvProgress);

                        holder.actionButton = (Button) convertView.findViewById(R.id.btnClick);
                        convertView.setTag(holder);
                    } else {
                        holder = (MapItemHolder) convertView.getTag();
                    }
                    // getItem supplies the map behind this position after the group header offsets
                    // are taken out.
                    bindMapItem(holder, (WebMapItem) getItem(position));
                    break;
            }
        } else {
            // Flat mode builds the same row holder but binds from mapItems directly, skipping the
            // group walk.
            MapItemHolder holder;
            if (convertView == null) {
                holder = new MapItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_map, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tvMapName);
                holder.sizeView = (TextView) convertView.findViewById(R.id.tvMapSize);
                holder.typeView = (TextView) convertView.findViewById(R.id.tvMapType);
                holder.versionView = (TextView) convertView.findViewById(R.id.tvVersion);

                holder.downTimesView = (TextView) convertView.findViewById(R.id.tvMapDownTimes);
                holder.iconView = (ImageView) convertView.findViewById(R.id.ivMapIcon);

                holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.pbProgress);
                holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.rlProgress);
                holder.progressText = (TextView) convertView.findViewById(R.id.tvProgress);

                holder.actionButton = (Button) convertView.findViewById(R.id.btnClick);
                convertView.setTag(holder);
            } else {
                holder = (MapItemHolder) convertView.getTag();
            }
            bindMapItem(holder, mapItems.get(position));
        }
        return convertView;
    }

    /**
     * Fills the text and icon, wires the action button, then picks the button and progress state
     * from the stored download id and the world folder.
     */
    private void bindMapItem(final MapItemHolder holder, final WebMapItem item) {
        holder.nameView.setText(item.getName());
        holder.typeView.setText(item.getType());
        holder.sizeView.setText(Formatter.formatFileSize(context, item.getSize()));
        holder.downTimesView.setText(GeneralUtils.formatCount(item.getDownTimes()));

        ToolsVersion.setBg(item.getVersion(), holder.versionView);

        ImageLoader.getInstance().displayImage(item.getPicUrl1(), holder.iconView);

        // The key is map id joined with map name, the same string startDownload writes. The
        // default -1 means no download has been recorded for this map.
        final long downloadId = preferenceStore.getDefaultLong(item.getId() + item.getName(), -1);
        preferenceStore.getMapItem();
        // The handler re-reads everything at tap time because the row may have been bound before a
        // download started.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = item.getName();
                // The world folder for this map, named after it under external storage; whether it
                // exists decides between using and downloading again.
                File src = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
                File destFile = new File(src, name);

                try {
                    // Read again rather than reusing the bound value, which can be stale by the
                    // time of the tap.
                    long downloadId = preferenceStore.getDefaultLong(item.getId() + item.getName(), -1);

                    if (downloadId > 0) {
                        // queryStatus yields a DownloadManager status code, compared below only
                        // against STATUS_SUCCESSFUL.
                        int status = downloadHelper.queryStatus(downloadId);
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:
                                // The download reports success but the world folder is gone, so
                                // the map is fetched again after a toast.
                                if (!destFile.exists()) {
                                    GeneralUtils.showToast(context, context.getString(R.string.download_again));

                                    // On Wi-Fi the download starts at once or goes through dialog
                                    // type 0. Off Wi-Fi the listener confirms it, or dialog type 1
                                    // does so for the version-checked maps.
                                    if (NetworkUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
                                        //非0.12版本 tag值为3的地图 提示
                                        if (!McVersionUtil.getInstalledVersion(context).contains("0.12") && item.getVersion() == 3)
                                            showUseMapDialog(0, item);
                                        else
                                            startDownload(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                                    } else {
                                        if (listener != null) {
                                            //非0.12版本 tag值为3的地图 提示
                                            if (!McVersionUtil.getInstalledVersion(context).contains("0.12") && item.getVersion() == 3)
                                                showUseMapDialog(1, item);
                                            else
                                                listener.networkConfirm(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                                        }
                                    }
                                } else {
                                    // Success with the folder present records this map as the
                                    // chosen one; if that save fails, only a failure toast is
                                    // shown.
                                    if (preferenceStore.saveMapItemToPrefs(item.getId(), item.getName(), item.getSize(), item.getType(), item.getVersion(), item.getPicUrl1())) {
                                        // Already in a room: a dialog explains it, and the early
                                        // return skips the refresh at the end of the handler.
                                        if (com.dramevo.multiplayer.util.LocalDataCache.getInstance().isInRoom()) {
                                            CustomDialog.notLogin(context, context.getText(R.string.logedInCreateRoom).toString());
                                            return;
                                        } else {
                                            // Opens room creation with this map's name, returns
                                            // result code 12580 to the caller and finishes the
                                            // activity. Context must be an Activity here or the
                                            // cast throws.
                                            SpringboardLauncher.startSpringboardWithParam(context, 12, context.getString(R.string.createRoom), item.getName());
                                            MobclickAgent.onEvent(context, "JoinCreateRoomFragment", "MapMarketFragment");
                                            Intent intent = new Intent();
                                            ((Activity)context).setResult(12580, intent);
                                            ((Activity)context).finish();
                                            notifyDataSetChanged();
                                        }
                                    } else {
                                        GeneralUtils.showToast(context, context.getString(R.string.use_failure));
                                    }
                                }
                                break;
                            // Any status other than success follows the same start-or-confirm path
                            // as a map never downloaded.
                            default:
                                if (NetworkUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
                                    //非0.12版本 tag值为3的地图 提示
                                    if (!McVersionUtil.getInstalledVersion(context).contains("0.12") && item.getVersion() == 3)
                                        showUseMapDialog(0, item);
                                    else
                                        startDownload(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                                    // Logged on every Wi-Fi tap in this branch, including when
                                    // only the confirmation dialog opens.
                                    MobclickAgent.onEvent(context, "MapMarketFragment", "mapMarketDownLoad");
                                } else {
                                    if (listener != null) {
                                        //非0.12版本 tag值为3的地图 提示
                                        if (!McVersionUtil.getInstalledVersion(context).contains("0.12") && item.getVersion() == 3)
                                            showUseMapDialog(1, item);
                                        else
                                            listener.networkConfirm(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                                    }
                                }
                                break;
                        }
                    } else {
                        // No download recorded for this map key: start directly on Wi-Fi,
                        // otherwise defer to the listener.
                        if (NetworkUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
                            //非0.12版本 tag值为3的地图 提示
                            if (!McVersionUtil.getInstalledVersion(context).contains("0.12") && item.getVersion() == 3)
                                showUseMapDialog(0, item);
                            else
                                startDownload(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                            MobclickAgent.onEvent(context, "MapMarketFragment", "mapMarketDownLoad");
                        } else {
                            if (listener != null) {
                                //非0.12版本 tag值为3的地图 提示
                                if (!McVersionUtil.getInstalledVersion(context).contains("0.12") && item.getVersion() == 3)
                                    showUseMapDialog(1, item);
                                else
                                    listener.networkConfirm(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Runs after every outcome, including a caught exception, so the row redraws from
                // the new state; only the in-room return skips it.
                notifyDataSetChanged();
            }
        });

        String name = item.getName();
        File src = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        File destFile = new File(src, name);

        // A recorded download id takes precedence over the folder check. Id -1 with no folder
        // shows the download button and size. A folder present with no id falls to the last
        // branch.
        if (!destFile.exists() && downloadId <= 0) {
            holder.actionButton.setText(context.getString(R.string.map_download));
            holder.actionButton.setEnabled(true);
            holder.progressLayout.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.VISIBLE);
        } else if (downloadId > 0) {
            int status = downloadHelper.queryStatus(downloadId);
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    holder.actionButton.setText(context.getString(R.string.use));
                    holder.actionButton.setEnabled(true);
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.sizeView.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Index 2 of the array is compared with DownloadManager status codes. While
                    // running, the button is disabled and the ring shows progress, with "0%" text
                    // when index 1 is negative.
                    int[] downloadMsg = downloadHelper.queryProgress(downloadId);
                    if (downloadMsg[2] == DownloadManager.STATUS_RUNNING) {
                        holder.actionButton.setEnabled(false);
                        holder.progressLayout.setVisibility(View.VISIBLE);
                        holder.sizeView.setVisibility(View.GONE);
                        if (downloadMsg[1] < 0)
                            holder.progressText.setText("0%");
                        else
                            holder.progressText.setText(GeneralUtils.getPercentString(downloadMsg[0], downloadMsg[1]));
                        holder.progressBar.setProgress(GeneralUtils.getPercentInt(downloadMsg[0], downloadMsg[1]));
                    } else {
                        // Pending, paused or failed downloads get the download button back and
                        // hide the progress ring.
                        holder.actionButton.setEnabled(true);
                        holder.actionButton.setText(context.getString(R.string.map_download));
                        holder.progressLayout.setVisibility(View.GONE);
                        holder.sizeView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            // The world folder exists but no download is recorded; only the button text and
            // enabled state are reset here.
            holder.actionButton.setText(context.getString(R.string.map_download));
            holder.actionButton.setEnabled(true);
        }
    }

    private void startDownload(String finalUrl, String mapName, String mapId) {
        // Takes the last path segment and hands it with the URL to
        // GeneralUtils.replaceWithUrlEncoded. For a URL ending in /My World.zip it is "My
        // World.zip".
        String fileName = finalUrl.substring(finalUrl.lastIndexOf("/") + 1);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(GeneralUtils.replaceWithUrlEncoded(finalUrl, fileName)));
        // The file is named from the map id, so two maps with the same name do not collide in
        // Downloads.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mapId + ".zip");
        request.setTitle(mapName);
        request.setDescription(mapName);
        request.setVisibleInDownloadsUi(false);
        request.setMimeType("application/zip");
        // enqueue returns the id that the stored keys below are built from.
        long downloadId = downloadManager.enqueue(request);
        //存储下载任务信息
        preferenceStore.saveDefaultString("mapInfo" + mapName, mapId + mapName);
        // Map id plus name maps to the download id; bindMapItem and the click handler read this
        // entry back.
        preferenceStore.saveDefaultLong(mapId + mapName, downloadId);
        // The reverse entry maps the download id to the map id. Long.valueOf throws
        // NumberFormatException for a non-numeric id, after the download is already queued.
        preferenceStore.saveDefaultLong(downloadId + "", Long.valueOf(mapId));
        //将download_type设置为map
        preferenceStore.saveDefaultString("download_type_" + downloadId, "map");
        // Also keyed by download id, so the id alone leads back to the map name as well as the
        // "map" type tag.
        preferenceStore.saveDefaultString("map_download_" + downloadId, mapName);
    }

    /**
     * True only when both id and name match, the same pair that forms the download key.
     */
    public static boolean isSameMap(WebMapItem webMapItem, WebMapItem currentMapItem) {
        return webMapItem.getId().equals(currentMapItem.getId()) && webMapItem.getName().equals(currentMapItem.getName());
    }

    /*
     * 按发布时间分组
     */
    private void rebuildGroups() {
        // Rebuilt from scratch: one scan of mapItems per release time, adding matching maps in
        // list order.
        groups.clear();

        for (String releaseTime : releaseTimes) {
            Group group = new Group(releaseTime);
            for (WebMapItem item : mapItems) {
                if (item.getReleaseTime().equals(releaseTime))
                    group.addItem(item);
            }
            groups.add(group);
        }
    }

    /*
     * 获取发布时间
     */
    private void collectReleaseTimes() {
        // Keeps first-seen order, so groups appear in the order their first map occurs in
        // mapItems; regrouping must follow this list refresh.
        releaseTimes.clear();
        for (WebMapItem item : mapItems) {
            if (!releaseTimes.contains(item.getReleaseTime())) {
                releaseTimes.add(item.getReleaseTime());
            }
        }
        rebuildGroups();
    }

    /*
     * 套用地图
     */
    public void showUseMapDialog(final int type, final WebMapItem item) {
        // Cancel only dismisses; confirm dismisses and then runs the deferred action chosen by
        // type.
        final CustomDialog dialog = new CustomDialog(context, R.layout.dialog_app_yes_no);
        final View contentView = dialog.getContentView();
        ((TextView) contentView.findViewById(R.id.tvMsg)).setText(context.getString(R.string.dialog_12_use_map));
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Type 0 downloads directly and type 1 goes to the listener, which callers pick
                // only when it is non-null. Any other type just closes the dialog.
                switch (type) {
                    //直接下载
                    case 0:
                        startDownload(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                        notifyDataSetChanged();
                        break;
                    case 1:
                        listener.networkConfirm(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                        notifyDataSetChanged();
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Row view cache kept as the convertView tag, so recycled map rows skip findViewById.
     */
    public class MapItemHolder {
        TextView nameView, sizeView, typeView, downTimesView , versionView;
        ImageView iconView;
        RoundProgressBar progressBar;
        TextView progressText;
        Button actionButton;
        RelativeLayout progressLayout;
    }

}
