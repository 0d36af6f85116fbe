/*
 * Shows the user's cloud maps, each with one action button whose role depends on the delete flag.
 * In delete mode the button removes the map on the server, then from the local store and the list.
 * Otherwise it hands the chosen map back to the caller or starts a cloud room with it, then closes
 * the screen. The context must be an Activity, because the use path casts it to read the intent,
 * set the result and finish.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.CloudMap;
import com.dramevo.multiplayer.data.sqlite.manage.CloudMapManage;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.CloudService;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CloudMapAdapter extends BaseAdapter<CloudMap> {

    /**
     * Read on each bind, so a change affects only rows bound after setDelete is called.
     */
    private boolean delete;

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public CloudMapAdapter(Context context, List<CloudMap> data, @LayoutRes int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final CloudMap cloudMap) {
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvSize = holder.getView(R.id.tvSize);
        final Button btnOther = holder.getView(R.id.btnOther);

        tvName.setText(cloudMap.getMapName());
        tvSize.setText(mContext.getString(R.string.mapSizes, FileUtil.formatFileSize(mContext, cloudMap.getSize())));
        // The row itself takes no clicks; only the button acts.
        holder.itemView.setClickable(false);
        if (delete) {
            btnOther.setText(mContext.getText(R.string.delete));
            btnOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button until the request returns stops repeated taps from
                    // sending several deletes for the same map. Both callbacks enable it again.
                    btnOther.setEnabled(false);
                    CloudService.deleteCloudMap(mContext, cloudMap.getId(), new ApiCallback<HttpResult>() {
                        @Override
                        public void onSuccess(HttpResult response) {
                            btnOther.setEnabled(true);
                            // The local removal happens only after the server reports success. On
                            // error the map stays both in the local store and in the list.
                            CloudMapManage.getInstance().deleteItem(cloudMap);
                            removeData(cloudMap);
                        }

                        @Override
                        public void onError(String msg) {
                            btnOther.setEnabled(true);
                        }
                    });
                }
            });
        } else {
            btnOther.setText(mContext.getText(R.string.use));
            btnOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag comes from the intent that opened this screen. When it is set, a
                    // cloud room is started straight away; otherwise the map id goes back to the
                    // caller as the activity result.
                    if (((Activity) mContext).getIntent().getBooleanExtra("isFromCloudMap", false)) {
                        SpringboardLauncher.startSpringboardForCloudMap(mContext, 27, mContext.getString(R.string.create_cloud),
                                0, cloudMap.getId());
                        MobclickAgent.onEvent(mContext, "JoinCreateRoomFragment", "createCloud");
                    } else {
                        Intent intent = new Intent().putExtra("cloudMapId", cloudMap.getId());
                        ((Activity) mContext).setResult(18, intent);
                    }
                    ((Activity) mContext).finish();
                }
            });
        }

    }
}
