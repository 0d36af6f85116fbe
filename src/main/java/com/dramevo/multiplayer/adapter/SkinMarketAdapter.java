/*
 * Lists downloadable skins either grouped by release time with a header row per group, or as a
 * flat list, and drives each row's download, use and open button. In grouped mode
 * notifyDataSetChanged collects distinct release times and rebuilds the groups that getCount,
 * getItem and getItemViewType walk, so nothing shows until it has been called once. Download state
 * lives in LocalDataCache: enqueueDownload stores the DownloadManager id under the skin id plus
 * name, and bindSkin reads it back, with the download status and the skin file on storage, to pick
 * the label and progress display. Every tap ends in a refresh from that state.
 */
package com.dramevo.multiplayer.adapter;

import android.app.DownloadManager;
import android.content.Context;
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
import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import com.dramevo.multiplayer.interfaces.NetworkConfirmListener;
import com.dramevo.multiplayer.util.DownloadHelper;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.view.RoundProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseAdapter directly and handles its own row recycling through SkinViewHolder, with two
 * view types in grouped mode.
 */
public class SkinMarketAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; after the caller changes this list, notifyDataSetChanged must
     * be called so grouped mode rebuilds its groups from it.
     */
    private List<WebSkinItem> skins;
    private DownloadManager downloadManager;
    private Context context;
    private LocalDataCache cacheManager;
    private DownloadHelper downloadHelper;
    private int groupMode;// 0者分组，1者无分组
    /**
     * Both stay empty unless groupMode is 0, because only notifyDataSetChanged in that mode fills
     * them; getItemViewType relies on that emptiness to report only item rows in flat mode.
     */
    private ArrayList<Group> groups = new ArrayList();
    private List<String> releaseTimes = new ArrayList();

    public SkinMarketAdapter(List<WebSkinItem> skins, Context context, int groupMode, DownloadManager downloadManager, DownloadHelper downloadHelper) {
        super();
        this.skins = skins;
        this.context = context;
        this.groupMode = groupMode;
        this.downloadManager = downloadManager;
        this.downloadHelper = downloadHelper;
        cacheManager = LocalDataCache.getInstance();
    }


    /**
     * ListView expects view types from 0 up to getViewTypeCount() minus 1, so these two values
     * pair with the count of 2 returned below.
     */
    private static final int TYPE_HEADER = 0;

    private static final int TYPE_ITEM = 1;

    public void setNetworkListener(NetworkConfirmListener networkListener) {
        this.networkListener = networkListener;
    }

    /**
     * When null, a tap on a network other than type 1 neither starts nor confirms a download; the
     * list is only refreshed.
     */
    private NetworkConfirmListener networkListener;

    /**
     * In grouped mode the count is the sum of group sizes, so groups of 3 and 4 give 7; flat mode
     * uses the skin list size.
     */
    @Override
    public int getCount() {
        int ret = 0;
        if(groupMode==0){
            if (groups != null) {
                for (Group g : groups) {
                    ret += g.getItemCount();
                }
            }
        }
        else
        {
            ret=skins.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        Object ret = null;
        if(groupMode==0){
            // Walks the groups, moving past each size until the offset falls inside one: with
            // sizes 3 and 4, position 5 is not below 3, so the offset becomes 2, which is below 4,
            // and the second group's item 2 is returned.
            if (groups != null && position >= 0 && position <= getCount()) {
                int tmp = 0;
                for (Group g : groups) {
                    int size = g.getItemCount();
                    if ((position - tmp) < size) {
                        ret = g.getItem(position - tmp);
                        break;
                    }
                    tmp += size;
                }
            }
        }
        else
        {
            // Any groupMode other than 0 takes this flat path and indexes skins directly.
            ret = skins.get(position);
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A position is a header exactly when it equals a running total of earlier group sizes: with
     * sizes 3 and 4, positions 0 and 3 are headers and the rest are items. With no groups every
     * position is an item.
     */
    @Override
    public int getItemViewType(int position) {
        int ret = TYPE_ITEM;
        if (groups != null && position >= 0 && position <= getCount()) {
            int tmp = 0;
            for (Group g : groups) {
                int size = g.getItemCount();
                if ((position - tmp) == 0) {
                    ret = TYPE_HEADER;
                    break;
                }
                tmp += size;
            }
        }
        return ret;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The groups are rebuilt before the base notification so that when the list asks again for
     * counts and views it reads the new grouping.
     */
    @Override
    public void notifyDataSetChanged() {
        if(groupMode==0) {
            collectReleaseTimes();//分组
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(groupMode==0) {
            String groupName = null;
            // ListView hands back a recycled convertView only from the same view type, which is
            // why each branch can reuse it with its own layout.
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_HEADER:
                    if (convertView == null)
                        convertView = LayoutInflater.from(context).inflate(R.layout.list_group_item, null);
                    TextView tvName = (TextView) convertView.findViewById(R.id.tvGroupName);
                    // The entry at a group's first position is used as the header text, so it must
                    // be a String or the cast fails.
                    groupName = (String) getItem(position);
                    tvName.setText(groupName);
                    break;
                case TYPE_ITEM:
                    SkinViewHolder skinViewHolder = null;
                    if (convertView == null) {
                        skinViewHolder = new SkinViewHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.list_item_skin, null);
                        skinViewHolder.nameView = (TextView) convertView.findViewById(R.id.tvSkinName);
                        skinViewHolder.sizeView = (TextView) convertView.findViewById(R.id.tvSkinSize);
                        skinViewHolder.typeView = (TextView) convertView.findViewById(R.id.tvSkinType);
                        skinViewHolder.downTimesView = (TextView) convertView.findViewById(R.id.tvSkinDownTimes);
                        skinViewHolder.iconView = (ImageView) convertView.findViewById(R.id.ivSkinIcon);
                        skinViewHolder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.pbProgress);
                        skinViewHolder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.rlProgress);
                        skinViewHolder.progressText = (TextView) convertView.findViewById(R.id.tvProgress);
                        skinViewHolder.actionButton = (Button) convertView.findViewById(R.id.btnClick);
                        convertView.setTag(skinViewHolder);
                    } else {
                        skinViewHolder = (SkinViewHolder) convertView.getTag();
                    }
                    // Grouped item rows fetch the skin through the group walk in getItem rather
                    // than indexing skins, since header rows shift positions.
                    final WebSkinItem skin = (WebSkinItem) getItem(position);
                    bindSkin(skinViewHolder, skin);
                    break;
            }
        }
        else
        {
            SkinViewHolder skinViewHolder = null;
            if (convertView == null) {
                skinViewHolder = new SkinViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_skin, null);
                skinViewHolder.nameView = (TextView) convertView.findViewById(R.id.tvSkinName);
                skinViewHolder.sizeView = (TextView) convertView.findViewById(R.id.tvSkinSize);
                skinViewHolder.typeView = (TextView) convertView.findViewById(R.id.tvSkinType);
                skinViewHolder.downTimesView = (TextView) convertView.findViewById(R.id.tvSkinDownTimes);
                skinViewHolder.iconView = (ImageView) convertView.findViewById(R.id.ivSkinIcon);
                skinViewHolder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.pbProgress);
                skinViewHolder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.rlProgress);
                skinViewHolder.progressText = (TextView) convertView.findViewById(R.id.tvProgress);
                skinViewHolder.actionButton = (Button) convertView.findViewById(R.id.btnClick);
                convertView.setTag(skinViewHolder);
            } else {
                skinViewHolder = (SkinViewHolder) convertView.getTag();
            }
            final WebSkinItem skin = skins.get(position);
            bindSkin(skinViewHolder, skin);
        }
        return convertView;
    }

    /**
     * Fills text and icon, installs the button's click handler, then chooses the button label and
     * progress display from the stored download id, its DownloadManager status and whether the
     * skin file exists.
     */
    private void bindSkin(SkinViewHolder holder, final WebSkinItem skin) {
        holder.nameView.setText(skin.getName());
        holder.typeView.setText(skin.getType());
        holder.sizeView.setText(FileUtil.formatFileSize(context, Long.valueOf(skin.getSize())));
        holder.downTimesView.setText(GeneralUtils.formatCount(Long.valueOf(skin.getDownTimes())));
        ImageLoader.getInstance().displayImage(skin.getPicUrl1(), holder.iconView);

        // The key is the skin id followed by its name, matching what enqueueDownload stores: id 12
        // and name Steve give key 12Steve. The default -1 marks a skin never enqueued.
        long downLoadId = cacheManager.getDefaultLong(skin.getId() + skin.getName(), -1);
        // The skin currently in use, compared with this row's skin to choose between the open and
        // use labels.
        WebSkinItem useSkin = cacheManager.getSkinItem();

        holder.actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String name = skin.getName();
                final File skinDir;
                skinDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin");
                final File skinFile = new File(skinDir, name + ".png");
                try {
                    // The id is read again at tap time instead of reusing the value from binding,
                    // since a download may have been enqueued after the row was drawn.
                    long downloadId = cacheManager.getDefaultLong(skin.getId() + skin.getName(), -1);
                    if (downloadId > 0) {
                        // A finished download is not enough on its own: the file named after the
                        // skin under games/com.mojang/minecraftSkin must also exist, or the skin
                        // is downloaded again.
                        if (downloadHelper.getDownloadStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                            // 已下载成功时
                            if (!skinFile.exists()) {// 皮肤文件不存在
                                GeneralUtils.showToast(context, context.getString(R.string.download_again));
                                // 开始下载
                                if (CheckNetType.getNetType(context) == 1) {// WiFi
                                    enqueueDownload(skin.getDownLoadUrl(), skin.getName(), skin.getId().toString());
                                    notifyDataSetChanged();
                                } else {// 移动数据网络
                                    if (networkListener != null) {
                                        networkListener.networkConfirm(skin.getDownLoadUrl(), skin.getName(), skin.getId().toString());
                                        notifyDataSetChanged();
                                    }
                                }
                            } else {// 皮肤文件存在
                                // Tapping the skin already in use only turns on the zz_skin_enable
                                // flag and logs an open event; the file is not applied again.
                                if (isSameSkin(cacheManager.getSkinItem(), skin)) {
                                    cacheManager.saveDefaultBoolean("zz_skin_enable", true);
                                    MobclickAgent.onEvent(context, "SkinMarketFragment", "skinMarketOpen");
                                } else {
                                    // The skin is set as preference and custom skin only after
                                    // saveSkinInfo reports success; on failure only the failure
                                    // toast is shown.
                                    if (cacheManager.saveSkinInfo(skin.getId(), skin.getName(), skin.getSize(), skin.getType(), skin.getPicUrl1())) {
                                        GeneralUtils.showToast(context, context.getString(R.string.use_succeed));
                                        GeneralUtils.setSkinPreference(skinFile, context);
                                        GeneralUtils.setCustomSkin(skinFile);
                                        notifyDataSetChanged();
                                        MobclickAgent.onEvent(context, "SkinMarketFragment", "skinMarketUse");
                                    } else {
                                        GeneralUtils.showToast(context, context.getString(R.string.use_failure));
                                    }

                                }
                            }
                        } else {
                            // 具体下载状态为其他状态时
                            if (CheckNetType.getNetType(context) == 1) {// WiFi
                                enqueueDownload(skin.getDownLoadUrl(), skin.getName(), skin.getId().toString());
                                notifyDataSetChanged();
                                MobclickAgent.onEvent(context, "SkinMarketFragment", "skinMarketDownLoad");
                            } else {// 移动数据网络
                                if (networkListener != null) {
                                    networkListener.networkConfirm(skin.getDownLoadUrl(), skin.getName(), skin.getId().toString());
                                    notifyDataSetChanged();
                                    MobclickAgent.onEvent(context, "SkinMarketFragment", "skinMarketDownLoad");
                                }
                            }
                        }
                    } else {
                        // 首次点击时
                        if (CheckNetType.getNetType(context) == 1) {// WiFi
                            enqueueDownload(skin.getDownLoadUrl(), skin.getName(), skin.getId().toString());
                            notifyDataSetChanged();
                            MobclickAgent.onEvent(context, "SkinMarketFragment", "skinMarketDownLoad");
                        } else {// 移动数据网络
                            if (networkListener != null) {
                                networkListener.networkConfirm(skin.getDownLoadUrl(), skin.getName(), skin.getId().toString());
                                notifyDataSetChanged();
                                MobclickAgent.onEvent(context, "SkinMarketFragment", "skinMarketDownLoad");
                            }
                        }
                    }
                } catch (final Exception e) {

                }
                // This refresh runs on every tap, including after a caught exception, so the row
                // is always redrawn from the current cache and download state.
                notifyDataSetChanged();
            }
        });

        String name = skin.getName();
        File skinDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin");
        File skinFile = new File(skinDir, name + ".png");
        // Rows with neither a local skin file nor a stored download id keep the plain download
        // label.
        if (skinFile.exists() || downLoadId > 0) {
            if (downLoadId > 0) {
                // After a successful download the label is open for the active skin and use for
                // any other, and progress is hidden.
                if (downloadHelper.getDownloadStatus(downLoadId) == DownloadManager.STATUS_SUCCESSFUL) {
                    if (isSameSkin(useSkin, skin)) {
                        holder.actionButton.setText(context.getString(R.string.map_open));
                    } else {
                        holder.actionButton.setText(context.getString(R.string.use));
                    }
                    holder.actionButton.setEnabled(true);
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.sizeView.setVisibility(View.VISIBLE);
                } else {
                    // Index 0 is used as the downloaded amount, index 1 as the total, and index 2
                    // is compared with DownloadManager status constants.
                    int[] bytesAndStatus = downloadHelper.getBytesAndStatus(downLoadId);
                    if (bytesAndStatus[2] == DownloadManager.STATUS_RUNNING) {// 下载中
                        holder.actionButton.setEnabled(false);
                        holder.progressLayout.setVisibility(View.VISIBLE);
                        holder.sizeView.setVisibility(View.GONE);
                        // A negative total is shown as 0% instead of a computed percent text.
                        if (bytesAndStatus[1] < 0) {
                            holder.progressText.setText("0%");
                        } else {
                            holder.progressText.setText(GeneralUtils.getPercentString(bytesAndStatus[0], bytesAndStatus[1]));
                        }
                        holder.progressBar.setProgress(GeneralUtils.getPercentInt(bytesAndStatus[0], bytesAndStatus[1]));
                    } else {
                        // Any status other than running or successful, such as pending, paused or
                        // failed, brings back an enabled download button.
                        holder.actionButton.setEnabled(true);
                        holder.actionButton.setText(context.getString(R.string.map_download));
                        holder.progressLayout.setVisibility(View.GONE);
                        holder.sizeView.setVisibility(View.VISIBLE);
                    }
                }
            } else {// 该皮肤从来未点击过下载
                // A skin file present without a stored download id still shows the download label.
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(context.getString(R.string.map_download));
            }
            // A missing skin file overrides every label chosen above with download, even after a
            // successful download; the progress display set above is left as it is.
            if (!skinFile.exists()) {
                holder.actionButton.setText(context.getString(R.string.map_download));
            }
        } else {
            holder.actionButton.setText(context.getString(R.string.map_download));
        }
    }

    /**
     * Queues the skin with DownloadManager and records in LocalDataCache how the new download id
     * maps to the skin, so bindSkin and the click handler can find it later by id plus name.
     */
    private void enqueueDownload(final String url, final String name, final String id) {
        // The file name is everything after the last slash: a URL ending in /skins/red.png gives
        // red.png, and a URL with no slash gives the whole URL.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(GeneralUtils.replaceWithUrlEncoded(url, fileName)));
        // The file lands in the public Downloads directory named by the skin id, for example
        // 12.png, not by the skin name.
        req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, id + ".png");
        req.setTitle(name);
        req.setDescription(name);
        req.setVisibleInDownloadsUi(false);
        req.setMimeType("Image/png");
        long downloadId = downloadManager.enqueue(req);

        // 以"skinInfo+皮肤名"为key，保存的value为"id+皮肤名"
        cacheManager.saveDefaultString("skinInfo" + name, id + name);
        // 以"皮肤ID+皮肤name"为key，downLoadId为value，标记对应皮肤id属于哪条下载
        cacheManager.saveDefaultLong(id + name, downloadId);
        // 以downLoadId为key，皮肤ID为value，标记对应下载id属于哪个皮肤
        cacheManager.saveDefaultLong(downloadId + "", Long.valueOf(id));
        // These two entries are keyed by the download id, so code holding only that id can tell
        // the download is a skin and recover its name.
        cacheManager.saveDefaultString("download_type_" + downloadId, "skin");
        cacheManager.saveDefaultString("skin_download_" + downloadId, name);
    }

    /**
     * Two skins match only when both id and name are equal; a null argument, or a null id or name
     * on the local skin, throws NullPointerException.
     */
    public static boolean isSameSkin(WebSkinItem skinFormLocal, WebSkinItem skinFormWeb) {
        if (skinFormLocal.getId().equals(skinFormWeb.getId()) && skinFormLocal.getName().equals(skinFormWeb.getName())) {
            return true;
        }

        return false;
    }

    /**
     * Caches a row's views so recycled rows skip findViewById; stored with setTag and read back
     * with getTag in getView.
     */
    public class SkinViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView sizeView;
        TextView typeView;
        TextView downTimesView;
        Button actionButton;
        RoundProgressBar progressBar;
        RelativeLayout progressLayout;
        TextView progressText;
    }

    /**
     * Makes one group per release time in releaseTimes order, each holding the matching skins in
     * list order, so each skin lands in exactly one group.
     */
    private void buildGroups() {
        groups.clear();
        for (String t : releaseTimes) {
            Group<WebSkinItem> g = new Group<WebSkinItem>(t);
            for (WebSkinItem skin : skins) {
                if (skin.getReleaseTime().equals(t))
                    g.addItem(skin);
            }
            groups.add(g);
        }
    }
    /**
     * Gathers distinct release times in first-seen order, then rebuilds the groups: times A, B, A
     * give group A with skins 0 and 2 and group B with skin 1.
     */
    private void collectReleaseTimes() {
        releaseTimes.clear();
        for (WebSkinItem skin : skins) {
            if (!releaseTimes.contains(skin.getReleaseTime()))
                releaseTimes.add(skin.getReleaseTime());
        }
        buildGroups();
    }
}
