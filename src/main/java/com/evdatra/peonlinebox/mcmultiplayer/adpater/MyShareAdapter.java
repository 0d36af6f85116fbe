/*
 * List adapter that binds each PMOnlineInfo in serverList to a recycled row and wires its buttons.
 * mFlag, chosen at construction, picks the mode: true shows the edit and delete controls and hides
 * join, false does the reverse. Join starts the game through JoinPmServer, edit opens
 * PMShareActivity with the server passed as a Serializable extra, and delete opens a confirmation
 * dialog. Confirming removes the row from serverList at once and asks the server to delete it;
 * only a success response also removes it from the local PMServerDbManage store. The adapter keeps
 * the caller's list reference, so removals are seen by both.
 */
package com.evdatra.peonlinebox.mcmultiplayer.adpater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.PMShareActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.PMOnlineInfo;
import com.evdatra.peonlinebox.mcmultiplayer.data.sqlite.PMServerDbManage;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;
import com.evdatra.peonlinebox.mcmultiplayer.util.JoinPmServer;
import com.evdatra.peonlinebox.mcmultiplayer.util.NetCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyShareAdapter extends BaseAdapter {
    private Context mContext;
    private List<PMOnlineInfo> serverList;
    private DisplayImageOptions options;
    /**
     * Most recently opened delete dialog; the button handlers dismiss it through this field.
     */
    private AlertDialog dialog;
    /**
     * Edit mode when true; it cannot change after construction.
     */
    private boolean mFlag;

    public MyShareAdapter(Context mContext, List<PMOnlineInfo> serverList, boolean flag) {
        this.mContext = mContext;
        this.serverList = serverList;
        this.mFlag = flag;
        // Images are cached on disk but not in memory, decoded as RGB_565 (two bytes per pixel
        // instead of four for ARGB_8888) and stretched to the exact view size;
        // resetViewBeforeLoading(false) leaves the old image in place until the new one loads.
        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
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
        // Ids are positions, so they shift when rows are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views looked up once; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root's layout attributes are not applied from a
            // parent here.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_my_share, null);
            viewHolder.id = (TextView) convertView.findViewById(R.id.tv_server_id);
            viewHolder.picUrl = (ImageView) convertView.findViewById(R.id.iv_server_icon);
            viewHolder.deleteInfo = (ImageView) convertView.findViewById(R.id.iv_delete_info);
            viewHolder.serverType = (TextView) convertView.findViewById(R.id.iv_server_type);
            viewHolder.serverName = (TextView) convertView.findViewById(R.id.tv_server_name);
            viewHolder.serverVersion = (TextView) convertView.findViewById(R.id.tv_version);
            viewHolder.serverAuthor = (TextView) convertView.findViewById(R.id.tv_author);
            viewHolder.onlinePlayer = (TextView) convertView.findViewById(R.id.tv_online_player);
            viewHolder.maxPlayer = (TextView) convertView.findViewById(R.id.tv_max_player);
            viewHolder.joinServer = (LinearLayout) convertView.findViewById(R.id.btn_join);
            viewHolder.serverOnline = (LinearLayout) convertView.findViewById(R.id.linear_online);
            viewHolder.serverOffline = (LinearLayout) convertView.findViewById(R.id.linear_offline);
            viewHolder.serverCompile = (LinearLayout) convertView.findViewById(R.id.linear_compile);
            viewHolder.serverCompileInfo = (LinearLayout) convertView.findViewById(R.id.linear_compile_info);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PMOnlineInfo info = serverList.get(position);

        // The id is shown in brackets, for example 42 as "[42]".
        viewHolder.id.setText("[" + info.getId() + "]");
        viewHolder.serverType.setText(info.getServerType());
        // Five known server type strings each get their own background color; the first comparison
        // is case-sensitive, the others ignore case.
        if (info.getServerType().equals("创造")) {
            viewHolder.serverType.setBackgroundColor(0xFF8F3F2C);
        } else if (info.getServerType().equalsIgnoreCase("PVP")) {
            viewHolder.serverType.setBackgroundColor(0xFF2C8F80);
        } else if (info.getServerType().equalsIgnoreCase("小游戏")) {
            viewHolder.serverType.setBackgroundColor(0xFF959125);
        } else if (info.getServerType().equalsIgnoreCase("生存")) {
            viewHolder.serverType.setBackgroundColor(0xFF578F2C);
        } else if (info.getServerType().equalsIgnoreCase("综合")) {
            viewHolder.serverType.setBackgroundColor(0xFF952594);
        }
        // Both branches set all three views, so a recycled row always matches the adapter's mode.
        if (mFlag) {
            viewHolder.serverCompile.setVisibility(View.VISIBLE);
            viewHolder.deleteInfo.setVisibility(View.VISIBLE);
            viewHolder.joinServer.setVisibility(View.GONE);
        } else {
            viewHolder.serverCompile.setVisibility(View.GONE);
            viewHolder.deleteInfo.setVisibility(View.GONE);
            viewHolder.joinServer.setVisibility(View.VISIBLE);
        }
        viewHolder.serverName.setText(info.getServerName());
        viewHolder.serverVersion.setText(info.getServerVersion());
        viewHolder.serverAuthor.setText(info.getServerAuthor());
        // Loaded asynchronously with the options built in the constructor.
        ImageLoader.getInstance().displayImage(info.getPicUrl(), viewHolder.picUrl, options);
        // Player counts are written only for online servers; offline rows hide that section
        // instead.
        if (info.isOnline()) {
            viewHolder.serverOnline.setVisibility(View.VISIBLE);
            viewHolder.serverOffline.setVisibility(View.GONE);
            viewHolder.onlinePlayer.setText(String.valueOf(info.getOnlinePlayer()));
            viewHolder.maxPlayer.setText(String.valueOf(info.getMaxPlayer()));
        } else {
            viewHolder.serverOffline.setVisibility(View.VISIBLE);
            viewHolder.serverOnline.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture the final info and position, so a
        // recycled row acts on the server it currently shows.
        viewHolder.joinServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged before the game is launched.
                MobclickAgent.onEvent(mContext,"pmServerJoin");
                JoinPmServer.NewInstance().startMc(mContext,info);
            }
        });
        viewHolder.serverCompileInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PMShareActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serverInfo", info);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        viewHolder.deleteInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position and id captured at bind time: position indexes serverList,
                // id names the server for the remote and local deletes.
                deleteShareDialog((ViewGroup) ((Activity) mContext).findViewById(R.id.dialog), position, info.getId());
            }
        });

        return convertView;

    }

    /**
     * Child views of one row, kept as the row's tag so binding skips findViewById.
     */
    public class ViewHolder {
        TextView id;
        ImageView picUrl;
        ImageView deleteInfo;
        TextView serverType;
        TextView serverName;
        TextView serverVersion;
        TextView serverAuthor;
        TextView onlinePlayer;
        TextView maxPlayer;
        LinearLayout joinServer;
        LinearLayout serverOnline;
        LinearLayout serverOffline;
        LinearLayout serverCompile;
        LinearLayout serverCompileInfo;
    }

    /**
     * The layout is inflated against view for its layout parameters but not attached, so inflate
     * returns the new layout itself. mContext must be an Activity, because the caller casts it.
     */
    private void deleteShareDialog(ViewGroup view, final int position, final Long id) {
        View dialog_join_time = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete_share_server, view, false);
        dialog = new AlertDialog.Builder(mContext)
                .setView(dialog_join_time).show();
        // Touches outside the dialog do not close it, so the two buttons or the back key end it.
        dialog.setCanceledOnTouchOutside(false);
        Button quit = (Button) dialog_join_time.findViewById(R.id.btn_quit);
        Button sure = (Button) dialog_join_time.findViewById(R.id.btn_sure);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row leaves serverList before the request is sent, so it disappears from the
                // list whatever the server answers; position must still index this server when the
                // button is pressed.
                serverList.remove(position);
                PMOnlineInfo.NewInstance().DeletePmServerInfo(id, new NetCallBack() {
                    @Override
                    public void myOnSuccess(String response) {
                        // The response is matched by substring, in order: "ok" without "token
                        // nonentity" counts as success and deletes the local copy by the id as a
                        // string; "token nonentity" is only logged; "pmServer nonentity" asks the
                        // user to retry; any other text does nothing.
                        if (response.contains("ok") && !response.contains("token nonentity")) {
                            CommonHelper.display(mContext, "删除成功！");
                            PMServerDbManage.NewInstance().delServerInfo(mContext, id + "");
                        } else if (response.contains("token nonentity")) {
                            Log.e("deleteWebMyShare", "token 无效");
                        } else if (response.contains("pmServer nonentity")) {
                            CommonHelper.display(mContext, "删除失败，请重试！");
                        }
                    }

                    // A network failure shows a retry message and logs the error text.
                    @Override
                    public void myOnFailure(Throwable error) {
                        // 网络故障错误
                        CommonHelper.display(mContext, "网络故障，请重试！");
                        Log.i("MyShareAdapter","修改失败...."+error.toString());
                    }

                    @Override
                    public void myOnProgress(int byteCount, int totalSize) {

                    }
                });
                // Dismissed and refreshed straight away, without waiting for the callback, so the
                // list shows the removal at once.
                dialog.dismiss();
                notifyDataSetChanged();
            }
        });
    }
}
