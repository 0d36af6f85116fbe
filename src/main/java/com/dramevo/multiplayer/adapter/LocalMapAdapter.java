/*
 * Binds locally stored maps to list rows showing name, formatted size and upload progress, in one
 * of two modes picked by the delete flag. In delete mode each row shows a checkbox whose state is
 * written into the item's isCheck. Otherwise the row's button reflects one of three upload states
 * taken from isUpload and totalSize. Tapping Upload zips the map folder on a worker thread, then
 * on the UI thread asks CloudService for a write token and stores the returned map id in the list
 * item. newInstance keeps a shared adapter that is reused while the context and list stay the
 * same.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.UploadMapResult;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.ZipUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.CloudService;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

/**
 * desc: 本地地图
 */
public class LocalMapAdapter extends BaseAdapter<CloudMap> {

    /**
     * Shared instance handed out by newInstance; it is replaced when the context or list changes.
     */
    private static LocalMapAdapter instance;
    /**
     * Read only in convert, and setDelete does not notify, so rows switch mode only when they are
     * next rebound.
     */
    private boolean delete;
    // 收到消息时刷新 message.what 对应的条目
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            notifyItemChanged(message.what);
        }
    };

    public LocalMapAdapter(Context context, List<CloudMap> datas, @LayoutRes int resourceId) {
        super(context, datas, resourceId);
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * Later calls with the same context and list return the existing adapter; a different
     * context or list creates a new one.
     */
    public static LocalMapAdapter newInstance(Context context, List<CloudMap> datas, @LayoutRes int resourceId) {
        // Compares by reference, so an equal but distinct list object still creates a new adapter.
        // resourceId is not compared, so a later call with another layout returns the adapter
        // built with the first one.
        if (instance == null || instance.mContext != context || instance.mData != datas) {
            instance = new LocalMapAdapter(context, datas, resourceId);
        }
        return instance;
    }

    @Override
    public void convert(final ViewHolder holder, final CloudMap cloudMap) {
        final ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pbBar);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvSize = (TextView) holder.getView(R.id.tvSize);
        final Button btnOther = (Button) holder.getView(R.id.btnOther);

        //初始化不可复选中事件
        holder.itemView.setClickable(false);
        // Holders are recycled, so every branch below resets visibility, enabled state and
        // listeners; otherwise a row would keep the mode or listener of the item it showed before.
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cbCheck);//获取这个条目对应的checkbox

        tvName.setText(cloudMap.getMapName());
        progressBar.setProgress(cloudMap.getProgress());
        tvSize.setText(mContext.getString(R.string.mapSizes,
                FileUtil.formatSize(mContext, Long.valueOf(cloudMap.getSize()))));

        if (delete) {//是删除条目
            btnOther.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            //设置条目可以复选
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up by the holder's position when the tap happens, not by
                    // the captured cloudMap, so the toggle lands on the item now shown in this
                    // row.
                    CloudMap currentCloudMap = mData.get(holder.getAdapterPosition()); //获取当前对应数据
                    currentCloudMap.setIsCheck(!currentCloudMap.getIsCheck());  //将数据反选
                    // Changing the box fires the listener set below, which writes the same value
                    // back, so the data and the box end up equal.
                    checkBox.setChecked(currentCloudMap.getIsCheck());  //将数据的选中状态同步到复选框
                }
            });
            // Set before the setChecked below, so the write-back triggered while binding goes to
            // the current item and stores the value it already has.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    CloudMap currentCloudMap = mData.get(holder.getAdapterPosition());//获取当前对应数据
                    currentCloudMap.setIsCheck(isChecked);//将选中状态写回数据
                }
            });
            checkBox.setChecked(cloudMap.getIsCheck());
        } else {
            //设置条目不可复选中事件
            holder.itemView.setOnClickListener(null);
            btnOther.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);

            // Uploaded rows get a disabled Uploaded button. A totalSize of 0 means no upload has
            // started and shows an enabled Upload button. Any other totalSize shows the progress
            // bar and a disabled Uploading button.
            if (cloudMap.getIsUpload()) {
                btnOther.setText(mContext.getString(R.string.uploaded));
                btnOther.setOnClickListener(null);
                btnOther.setEnabled(false);
                progressBar.setVisibility(View.GONE);
            } else {
                //未上传
                if (cloudMap.getTotalSize() == 0) {
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.GONE);
                    btnOther.setEnabled(true);
                    btnOther.setText(mContext.getString(R.string.upload));
                    btnOther.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabled before starting so further taps cannot start a second zip
                            // and upload; it becomes enabled again only when the row is rebound in
                            // the not-started state.
                            btnOther.setEnabled(false);
                            uploadMap(cloudMap, holder.getAdapterPosition());
                        }
                    });
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(cloudMap.getProgress());
                    btnOther.setText(mContext.getText(R.string.uploading));
                    btnOther.setOnClickListener(null);
                    btnOther.setEnabled(false);
                }
            }
        }
    }

    /* 上传地图操作*/
    private void uploadMap(final CloudMap map, final int position) {
        // Zip goes to LanlaLin/Map/<fileName>.zip under external storage (the folder zipFolder
        // makes), e.g. "world1" becomes LanlaLin/Map/world1.zip.
        final String zipPath = new File(Environment.getExternalStorageDirectory(),
                "LanlaLin/Map/" + map.getFileName() + ".zip").getPath();
        // Zipping runs off the UI thread. The result is posted back through runOnUiThread, so
        // mContext must be an Activity or the cast throws.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For example, fileName world1 writes LanlaLin/Map/world1.zip under external
                // storage; the token request is made only when zipFolder reports success.
                final boolean zipped = ZipUtils.zipFolder(map.getFilePath(), zipPath, map.getFileName());
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (zipped) {
                            requestTokenAndUpload(map.getFileName(), zipPath, position);
                        } else {
                            // A failed zip is only reported as an analytics event; the button
                            // stays disabled until the row is rebound.
                            MobclickAgent.onEvent(mContext, "onError", "zip onError");
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * The position was taken when Upload was tapped and is carried unchanged through the token
     * callback.
     */
    private void requestTokenAndUpload(final String uploadFileName, final String zipPath, final int position) {
        CloudService.getUploadWriteToken(mContext, new ApiCallback<UploadMapResult>() {
            @Override
            public void onSuccess(UploadMapResult result) {
                onTokenResult(result);
            }

            public void onTokenResult(UploadMapResult result) {
                // The server's map id is stored on the item at the position captured at the tap,
                // before the zip is passed on.
                mData.get(position).setId(result.getMapId());
                uploadToOss(result, uploadFileName, zipPath, position);
            }

            @Override
            public void onError(String result) {
                // A token failure is only reported as an analytics event and the list is not
                // changed.
                MobclickAgent.onEvent(mContext, "onError", "loadOssToken onError");
            }
        });
    }


    private void uploadToOss(final UploadMapResult data, final String uploadFileName,
                             final String zipPath, final int position) {
    }
}
