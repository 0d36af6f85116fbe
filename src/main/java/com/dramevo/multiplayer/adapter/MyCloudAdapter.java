/*
 * Binds the user's own cloud entries to rows showing name, game type, host, owner id, state and
 * cover image. operationStatus switches every row between management mode, where the button asks
 * for confirmation and then deletes the cloud, and normal mode, where a row tap opens its info
 * screen and the button enters the game. Deletion goes from dialogShow to
 * CloudService.manageCloud; only a successful reply removes the item from the list and refreshes
 * it, and both replies are logged.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.fragment.MyCloudFragment;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.CloudService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyCloudAdapter extends BaseAdapter<Cloud> {

    /**
     * Read only in convert; setOperationStatus does not notify, so the caller must refresh for
     * rows to change mode.
     */
    private boolean operationStatus;

    public MyCloudAdapter(Context context, List<Cloud> datas, @LayoutRes int resourceId) {
        super(context, datas, resourceId);
        this.operationStatus = false;
    }


    @Override
    public void convert(ViewHolder holder, final Cloud item) {
        Button btnEnter = (Button) holder.getView(R.id.btnEnter);
        ImageView ivCover = (ImageView) holder.getView(R.id.ivCover);
        TextView tvLocal = (TextView) holder.getView(R.id.tvLocal);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvId = (TextView) holder.getView(R.id.tvId);
        TextView tvNum = (TextView) holder.getView(R.id.tvNum);
        TextView tvGameType = (TextView) holder.getView(R.id.tvGameType);
        TextView tvHostName = (TextView) holder.getView(R.id.tvHostName);
        ImageView ivGameType = (ImageView) holder.getView(R.id.ivGameType);

        tvLocal.setVisibility(View.GONE);
        tvName.setText(item.getGameName());
        tvGameType.setText(GameType.cloudTypeToString(item.getGameType()));
        ViewHelper.setGameTypeIcon(mContext, ivGameType, item.getGameType());
        tvHostName.setText(mContext.getString(R.string.hostName, item.getNickName()));
        ViewHelper.setCloudStateText(mContext, tvNum, item.getStatus());

        ImageLoader.getInstance().displayImage(item.getIcon(), ivCover);
        tvId.setTextColor(mContext.getResources().getColor(R.color.mainColor));
        tvId.setText(mContext.getString(R.string.userId, item.getUserId()));

        // Not being clickable keeps a row-tap listener left from an earlier normal-mode bind from
        // firing, since that listener is not cleared here.
        if (operationStatus) {
            holder.itemView.setClickable(false);
            btnEnter.setEnabled(true);
            btnEnter.setText(mContext.getText(R.string.delete));

            btnEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogShow(item);
                }
            });
        } else {
            holder.itemView.setClickable(true);
            btnEnter.setText(mContext.getText(R.string.enter));
            // 仅状态为 2 时可进入
            btnEnter.setEnabled(item.getStatus() == 2);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, MyCloudFragment.class.getSimpleName(), "gotoCloudInfo");

                    // Opens the info screen for this entry with the titled cloudInfo string,
                    // passing the numeric arguments through unchanged.
                    SpringboardLauncher.startSpringboardWithCloudItem(mContext,
                            25,
                            mContext.getString(R.string.cloudInfo), 1, item);
                }
            });

            btnEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "enterCloud", "MyCloudFragment");
                    // The button is enabled only for status 2, so this runs only for entries in
                    // that state.
                    EnterGameUtils.newInstance(mContext).cloudEnter(item);
                }
            });
        }

    }

    public void setOperationStatus(boolean operationStatus) {
        this.operationStatus = operationStatus;
    }


    /**
     * 创建并显示删除确认Dialog
     */
    public void dialogShow(final Cloud item) {
        // Builds a yes/no dialog from the layout; the titles and buttons are found in its content
        // view.
        final AppDialog dialog = new AppDialog(mContext, R.layout.dialog_app_title_text_yes_no);
        View view = dialog.getContentView();
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvMsg.setText(mContext.getString(R.string.cloudDelete));
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(mContext.getText(R.string.reportTips));

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request goes out, and no progress is shown while it
                // runs.
                dialog.dismiss();

                /* 删除我的云 */
                CloudService.manageCloud(mContext, item.getId(), 4, new ApiCallback<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        handleResult(result);
                        // Removes by object equality, then rebinds every row, so positions shift
                        // without a per-item notify.
                        mData.remove(item);
                        MyCloudAdapter.this.notifyDataSetChanged();
                    }

                    public void handleResult(HttpResult result) {
                        // A null result is logged as " null"; otherwise the result is serialised
                        // to JSON with Gson.
                        String resultStr = result == null ? " null" : new Gson().toJson(result);
                        Log.e("cloudManage onSuccess", resultStr);
                    }

                    @Override
                    public void onError(String result) {
                        // Errors are only logged; the entry stays in the list.
                        String resultStr = result == null ? " null" : result;
                        Log.e("cloudManage onError", resultStr);
                    }
                });
            }
        });

        dialog.show();
    }
}
