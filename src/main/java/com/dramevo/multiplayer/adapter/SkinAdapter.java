/*
 * Backs a skin list in one of two modes: when the tab type is 0 it splits skins into groups keyed
 * by release time, with a header row per group, and otherwise it shows the flat list. Each row
 * binds a skin's details and a single button. The button's label and click action follow a
 * download id kept in SharedUtil and a status queried from DownloadHelper. A click starts a
 * download through DownloadManager, passes the request to a network confirm callback, or applies
 * the downloaded skin file, and then refreshes the list. In grouped mode the groups are built only
 * inside notifyDataSetChanged, so that must run before the list shows anything.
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
import com.dramevo.multiplayer.interfaces.NetworkConfirmDialog;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.DownloadHelper;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.view.RoundProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SkinAdapter extends BaseAdapter {

    private static final int TYPE_GROUP_ITEM = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Grouped rows built from mList by setListData. This stays empty until notifyDataSetChanged
     * runs with tab type 0, so getCount returns 0 before that.
     */
    private ArrayList<Group> mListData = new ArrayList<Group>();
    /**
     * Distinct release times in the order they first appear; each one becomes one group.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * The caller's list, held by reference. Grouped mode reads it only when the groups are
     * rebuilt.
     */
    private List<WebSkinItem> mList;
    private Context mContext;
    private int mTabType;   // 0代表按发布时间分组显示
    /**
     * Used only to enqueue downloads; status and progress are read through mDownloadManagerPro.
     */
    private DownloadManager mDownloadManager;
    private DownloadHelper mDownloadManagerPro;
    /**
     * Holds per-skin download ids and the currently chosen skin. The key format that downloadMap
     * writes must match the one that skinInitData and its click handler read.
     */
    private SharedUtil sharedUtil;
    /**
     * Optional. When it is unset, a click on any network type other than 1 starts nothing.
     */
    private NetworkConfirmDialog networkConfirm;
    public SkinAdapter(List<WebSkinItem> list, Context context, int tabType,
                       DownloadManager downloadManager, DownloadHelper downloadManagerPro) {
        this.mList = list;
        this.mContext = context;
        this.mTabType = tabType;
        this.mDownloadManager = downloadManager;
        this.mDownloadManagerPro = downloadManagerPro;
        this.sharedUtil = SharedUtil.NewInstance(context);
    }

    public void setNetworkConfirm(NetworkConfirmDialog networkConfirm) {
        this.networkConfirm = networkConfirm;
    }

    @Override
    public int getCount() {
        // In grouped mode the total is the sum of the counts each Group reports. getItem and
        // getItemViewType walk the same counts to map a position to a row, while flat mode uses
        // mList directly.
        int count = 0;
        if (mTabType == 0) {
            if (mListData != null) {
                for (Group info : mListData) {
                    count += info.getItemCount();
                }
            }
        }
        else {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        if (mTabType == 0) {
            if (mListData != null && position >= 0 && position <= getCount()) {

                // Walks the groups with a running start offset. Example: groups reporting 3 and 2
                // items give positions 0-2 to the first group and 3-4 to the second, so position 4
                // yields index 1 in the second group. A position past every group falls through
                // and returns null.
                int groupFirstIndex = 0;
                for (Group info : mListData) {
                    int size = info.getItemCount();
                    //组内下标，0 为组头
                    int groupIndex = position - groupFirstIndex;
                    if (groupIndex < size) {
                        return info.getItem(groupIndex);
                    }
                    groupFirstIndex += size;
                }
            }
        }
        else {
            // Flat mode indexes mList directly, so an out-of-range position throws from the list.
            object = mList.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids change whenever rows shift.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;
        // This also runs in flat mode, where mListData stays empty and every row is TYPE_ITEM.
        if (mListData != null && position >= 0 && position <= getCount()) {

            // Uses the same offsets as getItem. With groups of 3 and 2, position 3 equals the
            // second group's start, so it is a header.
            int groupFirstIndex = 0;
            for (Group info : mListData) {
                int size = info.getItemCount();
                //每组的第一项是组头
                if (position - groupFirstIndex == 0) {
                    return TYPE_GROUP_ITEM;
                }
                groupFirstIndex += size;
            }

        }
        return type;
    }

    //新增两个类型（1、组头  2、item项）
    @Override
    public int getViewTypeCount() {
        // Matches the two layouts inflated in getView, so a recycled view handed back is always
        // one of that row type's layout.
        return 2;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the dates and groups from mList before the base call, so getCount and the row
        // mapping see current data. Every click path in skinInitData ends up here.
        if (mTabType == 0)
            setListData();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (mTabType == 0) {
            // A header row shows the value at its group's first index cast to String, so that
            // entry must be the group's date. Item rows reuse a ViewHolder stored as the view's
            // tag.
            int type = getItemViewType(position);

            switch (type) {
                //组头部分
                case TYPE_GROUP_ITEM:

                    if (view == null) {
                        view = LayoutInflater.from(mContext).
                                inflate(R.layout.list_group_item, null);
                    }
                    TextView tvGroupName = (TextView) view.findViewById(R.id.tvGroupName);
                    String date = (String)getItem(position);
                    tvGroupName.setText(date);
                    break;
                //item部分
                case TYPE_ITEM:
                    ViewHolder holder = null;
                    if (view == null) {
                        holder = new ViewHolder();
                        view = LayoutInflater.from(mContext).
                                inflate(R.layout.list_item_skin, null);
                        holder.tvSkinName = (TextView) view.findViewById(R.id.tvSkinName);
                        holder.tvSkinSize = (TextView) view.findViewById(R.id.tvSkinSize);
                        holder.tvSkinType = (TextView) view.findViewById(R.id.tvSkinType);
                        holder.tvSkinDownTimes = (TextView) view.findViewById(R.id.tvSkinDownTimes);
                        holder.ivSkinIcon = (ImageView) view.findViewById(R.id.ivSkinIcon);
                        holder.pbProgress = (RoundProgressBar) view.findViewById(R.id.pbProgress);
                        holder.rlProgress = (RelativeLayout) view.findViewById(R.id.rlProgress);
                        holder.tvProgress = (TextView) view.findViewById(R.id.tvProgress);
                        holder.btnClick = (Button) view.findViewById(R.id.btnClick);
                        view.setTag(holder);
                    }
                    else {
                        holder = (ViewHolder) view.getTag();
                    }
                    // The cast expects getItem to return a WebSkinItem for every position that is
                    // not a header.
                    WebSkinItem item = (WebSkinItem)getItem(position);
                    skinInitData(holder, item);
                    break;
            }
        }
        else {

            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).
                        inflate(R.layout.list_item_skin, null);
                holder.tvSkinName = (TextView) view.findViewById(R.id.tvSkinName);
                holder.tvSkinSize = (TextView) view.findViewById(R.id.tvSkinSize);
                holder.tvSkinType = (TextView) view.findViewById(R.id.tvSkinType);
                holder.tvSkinDownTimes = (TextView) view.findViewById(R.id.tvSkinDownTimes);
                holder.ivSkinIcon = (ImageView) view.findViewById(R.id.ivSkinIcon);
                holder.pbProgress = (RoundProgressBar) view.findViewById(R.id.pbProgress);
                holder.rlProgress = (RelativeLayout) view.findViewById(R.id.rlProgress);
                holder.tvProgress = (TextView) view.findViewById(R.id.tvProgress);
                holder.btnClick = (Button) view.findViewById(R.id.btnClick);
                view.setTag(holder);
            }
            else {
                holder = (ViewHolder) view.getTag();
            }
            final WebSkinItem item = mList.get(position);
            skinInitData(holder, item);
        }
        return view;
    }

    /**
     * Fills in the text and icon, installs the button's click action, then sets the button label
     * and progress. Both the stored download id and the saved skin are read only once, here at
     * bind time.
     */
    private void skinInitData(ViewHolder holder, final WebSkinItem item) {
        holder.tvSkinName.setText(item.getName());
        holder.tvSkinType.setText(item.getType());
        holder.tvSkinSize.setText(FileUtil.getFileSizeWithByte(mContext, item.getSize()));
        holder.tvSkinDownTimes.setText(GeneralUtils.formatCount(item.getDownTimes()));
        ImageLoader.getInstance()
                .displayImage(item.getPicUrl1(), holder.ivSkinIcon);

        // The key is the id and name concatenated: id 42 and name Steve give 42Steve, the same
        // string downloadMap builds. A value of -1 means no download was recorded.
        long downloadId = sharedUtil.getLong(item.getId() + item.getName(), -1L);
        final WebSkinItem skinItem = sharedUtil.getSkinString();

        holder.btnClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String folder = item.getName();
                // The applied skin is looked for as <name>.png in games/com.mojang/minecraftSkin
                // under external storage.
                File worldsFolder = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin");
                final File file = new File(worldsFolder, folder + ".png");
                try {
                    // Read again at click time, since a download may have been recorded after the
                    // row was bound.
                    long downloadId = sharedUtil.getLong(item.getId() + item.getName(), -1L);
                    // There are three paths. A finished download whose file exists applies or
                    // opens the skin. A finished download whose file is gone downloads again. Any
                    // other state, with no id or an unfinished download, starts a download.
                    if (downloadId > 0) {
                        if (mDownloadManagerPro.getDownloadStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                            if (!file.exists()) {
                                GeneralUtils.showToast(mContext,
                                        mContext.getString(R.string.download_again));
                                // Network type 1 enqueues straight away; any other type goes to
                                // the confirm callback when one is set.
                                switch (CheckNetType.getNetType(mContext)) {
                                    case 1:
                                        downloadMap(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                                        notifyDataSetChanged();
                                        break;
                                    default:
                                        if (networkConfirm != null) {
                                            networkConfirm.networkConfirm(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                                            notifyDataSetChanged();
                                        }
                                        break;
                                }
                            } else {
                                WebSkinItem skinItem = sharedUtil.getSkinString();
                                // If this is already the saved skin, only the enable flag is set
                                // and the file is not applied again.
                                if (isSameSkin(skinItem, item)) {
                                    sharedUtil.putBoolean("zz_skin_enable", true);
                                    MobclickAgent.onEvent(mContext, "SkinMarketFragment", "skinMarketOpen");
                                } else {
                                    // The choice is saved first, and the file is applied only when
                                    // that save reports success.
                                    boolean isOk = sharedUtil.putSkinString(item.getId(),
                                            item.getName(), item.getSize(),
                                            item.getType(), item.getPicUrl1());

                                    if (isOk) {
                                        GeneralUtils.showToast(mContext, mContext.getString(R.string.use_succeed));
                                        GeneralUtils.setSkinPreference(file, mContext);
                                        GeneralUtils.setCustomSkin(file);
                                        notifyDataSetChanged();
                                        MobclickAgent.onEvent(mContext, "SkinMarketFragment", "skinMarketUse");
                                    } else {
                                        GeneralUtils.showToast(mContext, mContext.getString(R.string.use_failure));
                                    }
                                }
                            }
                        } else {
                            switch (CheckNetType.getNetType(mContext)) {
                                case 1:
                                    downloadMap(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                                    notifyDataSetChanged();
                                    MobclickAgent.onEvent(mContext, "SkinMarketFragment", "skinMarketDownLoad");
                                    break;
                                default:
                                    if (networkConfirm != null) {
                                        networkConfirm.networkConfirm(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                                        notifyDataSetChanged();
                                        MobclickAgent.onEvent(mContext, "SkinMarketFragment", "skinMarketDownLoad");
                                    }
                                    break;
                            }
                        }
                    } else {
                        switch (CheckNetType.getNetType(mContext)) {
                            case 1:
                                downloadMap(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                                notifyDataSetChanged();
                                MobclickAgent.onEvent(mContext, "SkinMarketFragment", "skinMarketDownLoad");
                                break;
                            default:
                                if (networkConfirm != null) {
                                    networkConfirm.networkConfirm(item.getDownLoadUrl(), item.getName(), item.getId().toString());
                                    notifyDataSetChanged();
                                    MobclickAgent.onEvent(mContext, "SkinMarketFragment", "skinMarketDownLoad");
                                }
                                break;
                        }
                    }

                } catch (Exception ignored) {
                }
                // Refreshes after every click so labels follow the new state, even on paths that
                // already refreshed above.
                notifyDataSetChanged();
            }
        });

        String folder = item.getName();
        File worldsFolder = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin");
        File file = new File(worldsFolder, folder + ".png");
        // Labels: no file and no recorded id shows download. A successful download shows open for
        // the saved skin and use otherwise. A running download disables the button and shows
        // progress. Any other status shows download.
        if (!file.exists() && downloadId <= 0) {
            holder.btnClick.setText(mContext.getString(R.string.map_download));
        } else {
            if (downloadId > 0) {
                if (mDownloadManagerPro.getDownloadStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                    if (isSameSkin(skinItem, item)) {
                        holder.btnClick.setText(mContext.getString(R.string.map_open));
                    } else {
                        holder.btnClick.setText(mContext.getString(R.string.use));
                    }
                    holder.btnClick.setEnabled(true);
                    holder.rlProgress.setVisibility(View.GONE);
                    holder.tvSkinSize.setVisibility(View.VISIBLE);
                } else {
                    // Index 2 is compared with the download status, and indexes 0 and 1 go to the
                    // percent helpers. A negative value at index 1 shows 0%.
                    int[] bytesAndStatus = mDownloadManagerPro.getBytesAndStatus(downloadId);
                    if (bytesAndStatus[2] == DownloadManager.STATUS_RUNNING) {
                        holder.btnClick.setEnabled(false);
                        holder.rlProgress.setVisibility(View.VISIBLE);
                        holder.tvSkinSize.setVisibility(View.GONE);
                        if (bytesAndStatus[1] < 0) {
                            holder.tvProgress.setText("0%");
                        } else {
                            holder.tvProgress.setText(GeneralUtils.getPercentString(bytesAndStatus[0], bytesAndStatus[1]));
                        }
                        holder.pbProgress.setProgress(GeneralUtils.getPercentInt(bytesAndStatus[0], bytesAndStatus[1]));
                    } else {
                        holder.btnClick.setEnabled(true);
                        holder.btnClick.setText(mContext.getString(R.string.map_download));
                        holder.rlProgress.setVisibility(View.GONE);
                        holder.tvSkinSize.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.btnClick.setEnabled(true);
                holder.btnClick.setText(mContext.getString(R.string.map_download));
            }
            // A missing file overrides every label above with download, even after a successful
            // download.
            if (!file.exists()) {
                holder.btnClick.setText(mContext.getString(R.string.map_download));
            }
        }
    }

    private void downloadMap(String downloadUrl, String folder, String id) {
        String downLoadUrl = downloadUrl;
        // Takes the text after the last slash, for example skin.png from .../skins/skin.png, and
        // passes it with the full URL to replaceWithUrlEncoded to build the request URI.
        String str = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(GeneralUtils.replaceWithUrlEncoded(downLoadUrl, str)));
        // Saved as <id>.png under the public Download directory and hidden from the downloads UI.
        request.setDestinationInExternalPublicDir("/Download/", id + ".png");
        request.setTitle(folder);
        request.setDescription(folder);
        request.setVisibleInDownloadsUi(false);
        request.setMimeType("Image/png");

        long reId = mDownloadManager.enqueue(request);
        // These keys tie the download both ways. The id plus name maps to the download id that
        // skinInitData reads, and the download id maps back to the skin id, the type "skin" and
        // the name.
        sharedUtil.putString("skinInfo" + folder, id + folder);
        sharedUtil.putLong(id + folder, reId);
        sharedUtil.putLong(reId + "", Long.valueOf(id));
        sharedUtil.putString("download_type_" + reId, "skin");
        sharedUtil.putString("skin_download_" + reId, folder);
    }

    /**
     * Cached child views of the skin row layout, stored as the row view's tag.
     */
    public class ViewHolder {

        TextView tvSkinName;
        TextView tvSkinSize;
        TextView tvSkinType;
        TextView tvSkinDownTimes;
        ImageView ivSkinIcon;
        RoundProgressBar pbProgress;
        TextView tvProgress;
        Button btnClick;
        RelativeLayout rlProgress;
    }

    /**
     * Compares a stored skin with a list entry by id and name together, so equal ids with
     * different names count as different skins.
     */
    public static boolean isSameSkin(WebSkinItem saveItem, WebSkinItem item) {
        return saveItem.getId().equals(item.getId()) && saveItem.getName().equals(item.getName());
    }

    //分组
    private void grouping() {
        // Groups follow dateList order, and each date scans all of mList, so the cost grows with
        // dates times skins.
        mListData.clear();
        for (String date : dateList) {
            Group mood = new Group(date);
            //遍历全部数据，把数据添加到各个分组
            for (WebSkinItem webMap : mList) {
                if (webMap.getReleaseTime().equals(date)) {
                    mood.addItem(webMap);
                }
            }
            mListData.add(mood);
        }
    }

    private void setListData() {
        // Collects distinct release times in first-seen order. For times A, B, A the groups become
        // A, holding the first and third skins, and B, holding the second.
        dateList.clear();
        for (WebSkinItem info : mList) {
            if (!dateList.contains(info.getReleaseTime())) {
                dateList.add(info.getReleaseTime());
            }
        }
        grouping();
    }
}
