/*
 * Shows the current tribe's maps through one shared adapter instance, which starts loading the
 * list when it is first created. Members with upload or delete permission can expand a manage
 * panel on each map, and that panel sends use and delete requests. uploadMap zips a map folder on
 * a background thread, then on the UI thread adds the row and uploads the archive. Upload progress
 * updates that row, and the row is removed if the upload fails. Every successful server reply
 * replaces the whole list through onLoadTribeMap. A map's status value decides its status text,
 * whether the progress bar shows and which actions are allowed. Expanded rows are remembered by
 * map id, so they survive rebinds.
 */
package com.dramevo.multiplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.entity.TribeMap;
import com.dramevo.multiplayer.data.entity.UploadTribeMapResult;
import com.dramevo.multiplayer.data.loader.DeleteTribeMapTask;
import com.dramevo.multiplayer.data.loader.LoadTribeMapTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.interfaces.TribeMapListener;
import com.dramevo.multiplayer.util.ZipUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.RequestCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.multiplayer.webapi.api.ApiCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TribeMapAdapter extends BaseAdapter<TribeMap> implements TribeMapListener {
    /**
     * Map status: 0 not in use (also local maps), 1 the tribe's map in use, 10 being uploaded (set
     * by the screens that start an upload).
     */
    private static final int NOT_USE = 0;
    private static final int USED = 1;
    private static final int UPLOADING = 10;
    /**
     * A static reference shared by every screen. shareInstance swaps in the latest Context, and
     * getMe returns null until shareInstance has run once.
     */
    private static TribeMapAdapter instance;
    private Tribe tribe;
    /**
     * Ids of the maps whose manage panel is expanded. Rows look them up on every bind.
     */
    private List<Long> selectedMapIds;

    /**
     * Only the first call builds the adapter and starts a load. Later calls swap the Context
     * without reloading, so callers use refreshTribeMap to fetch again.
     */
    public static TribeMapAdapter shareInstance(Context context,
            @android.support.annotation.LayoutRes int layoutId) {
        if (instance == null) {
            instance = new TribeMapAdapter(context, new ArrayList<TribeMap>(), layoutId);
        } else {
            instance.setContext(context);
        }
        return instance;
    }

    private TribeMapAdapter(Context context, List<TribeMap> datas, @android.support.annotation
            .LayoutRes int layoutId) {
        super(context, datas, layoutId);
        tribe = TribeCenter.shareInstance().getTribe();
        selectedMapIds = new ArrayList<>();
        // The load is asynchronous: this adapter is passed as the TribeMapListener, and the result
        // arrives in onLoadTribeMap.
        refreshTribeMap();
    }

    public static TribeMapAdapter getMe() {
        return instance;
    }

    public void refreshTribeMap() {
        // The tribe is read again from TribeCenter, so a refresh uses the tribe that is current
        // now rather than the one seen at construction.
        tribe = TribeCenter.shareInstance().getTribe();
        new LoadTribeMapTask(tribe.getId(), this).executeOnExecutor(App.executorService,
                new Void[0]);
    }

    @Override
    public void convert(ViewHolder viewHolder, final TribeMap tribeMap) {
        final LinearLayout llMapManage = viewHolder.getView(R.id.llMapManage);
        final CheckBox cbShowMapManage = viewHolder.getView(R.id.cbShowMapManage);
        final RelativeLayout rlShowMapManage = viewHolder.getView(R.id.rlShowMapManage);
        final RelativeLayout rlShowProgressBar = viewHolder.getView(R.id.rlShowProgressBar);
        ProgressBar pbTribeMapUpload = viewHolder.getView(R.id.pbTribeMapUpload);
        TextView tvTribeMapProgress = viewHolder.getView(R.id.tvTribeMapProgress);
        TextView tvTribeMapStatus = viewHolder.getView(R.id.tvTribeMapStatus);
        TextView tvTribeMapName = viewHolder.getView(R.id.tvTribeMapName);
        TextView tvTribeDelete = viewHolder.getView(R.id.tvTribeDelete);
        TextView tvTribeUse = viewHolder.getView(R.id.tvTribeUse);
        // The progress is shown as is with a percent sign: 42.5 displays as "42.5%".
        tvTribeMapProgress.setText(String.format("%s%%", tribeMap.getProgress()));
        // A nonzero isSystem flag shows the fixed system-map label instead of the map's own name.
        if (tribeMap.getIsSystem() == 0) {
            tvTribeMapName.setText(tribeMap.getMapName());
        } else {
            tvTribeMapName.setText(mContext.getString(R.string.tribe_map_system_map));
        }
        // The cast truncates, so 42.99 fills the bar to 42.
        pbTribeMapUpload.setProgress((int) tribeMap.getProgress());
        switch (tribeMap.getStatus()) {
        case USED:
            rlShowProgressBar.setVisibility(View.GONE);
            tvTribeMapStatus.setVisibility(View.VISIBLE);
            rlShowMapManage.setEnabled(true);
            tvTribeMapStatus.setText(mContext.getString(R.string.tribe_map_used));
            tvTribeMapStatus.setTextColor(Color.parseColor("#4ebc2f"));
            break;
        case UPLOADING:
            rlShowProgressBar.setVisibility(View.VISIBLE);
            tvTribeMapStatus.setVisibility(View.GONE);
            // An uploading map is collapsed and its manage row is disabled, so the panel cannot be
            // opened mid-upload.
            if (selectedMapIds.contains(tribeMap.getId())) {
                // The id is a long or Long, so this removes by value, not by index.
                selectedMapIds.remove(tribeMap.getId());
            }
            rlShowMapManage.setEnabled(false);
            break;
        case NOT_USE:
            rlShowProgressBar.setVisibility(View.GONE);
            tvTribeMapStatus.setVisibility(View.VISIBLE);
            rlShowMapManage.setEnabled(true);
            tvTribeMapStatus.setText(mContext.getString(R.string.tribe_map_not_use));
            tvTribeMapStatus.setTextColor(Color.parseColor("#FF0000"));
            break;
        default:
            break;
        }

        // The checkbox and the panel both follow selectedMapIds, so a recycled row reflects the
        // map it is now bound to.
        cbShowMapManage.setChecked(selectedMapIds.contains(tribeMap.getId()));
        llMapManage.setVisibility(selectedMapIds.contains(tribeMap.getId()) ? View
                .VISIBLE : View.GONE);
        // Permission is checked against the current TribeCenter tribe at each bind. Without it,
        // the toggle listener is cleared, so a recycled row cannot keep a previous row's handler.
        if (TribeCenter.shareInstance().getTribe().hasUploadMapOrDeleteMapPermissions()) {
            cbShowMapManage.setVisibility(View.VISIBLE);
            rlShowMapManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedMapIds.contains(tribeMap.getId())) {
                        selectedMapIds.remove(tribeMap.getId());
                    } else {
                        selectedMapIds.add(tribeMap.getId());
                    }
                    // Rebinding only this row reapplies the checkbox and panel visibility from the
                    // updated set.
                    notifyItemChanged(viewHolder.getAdapterPosition());
                }
            });
        } else {
            cbShowMapManage.setVisibility(View.GONE);
            rlShowMapManage.setOnClickListener(null);
        }

        tvTribeUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time from the bound TribeMap object, not from the
                // value it had when the row was bound.
                switch (tribeMap.getStatus()) {
                case USED:
                    showToast(R.string.tribe_map_current_map_used);
                    break;
                case UPLOADING:
                    showToast(R.string.tribe_map_current_map_uploading);
                    break;
                case NOT_USE:
                    AppDialog.showTwoButtonDialog(mContext, mContext.getString(R.string
                            .tribe_use_map_tip), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The use request is sent only after the user confirms in the
                            // two-button dialog.
                            useTribeMap(tribeMap);
                        }
                    });
                    break;
                default:
                    break;
                }
            }
        });

        tvTribeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System maps (isSystem nonzero) are refused with a toast and never reach the
                // delete request.
                if (tribeMap.getIsSystem() == 0) {
                    // If showing the confirmation dialog throws, the catch block deletes the map
                    // without asking.
                    try {
                        AppDialog.showTwoButtonDialog(mContext, mContext.getString(R.string
                                .tribe_map_delete_map_tip), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteTribeMap(tribeMap);
                            }
                        });
                    } catch (Exception e) {
                        deleteTribeMap(tribeMap);
                    }
                } else {
                    showToast(R.string.system_map_not_allow_delete);
                }
            }
        });
    }

    private void useTribeMap(TribeMap tribeMap) {
        WebApiClient.useTribeMap(mContext, tribeMap.getId(), new RequestCallback() {

            @Override
            public void onSuccess(Object data) {
                // The response is cast unchecked to the list-of-maps shape that handleUseResponse
                // reads.
                handleUseResponse((HttpResponse<List<TribeMap>>) data);
            }

            @Override
            public void onError(String err) {
                showToast(R.string.tribe_map_use_fail);
            }
        });
    }

    private void handleUseResponse(HttpResponse<List<TribeMap>> httpResponse) {
        // Code 1 means success. The list is replaced with the server's maps, and null data empties
        // it.
        if (httpResponse.getCode() == 1) {
            if (TribeMapAdapter.getMe() != null) {
                // The refresh goes through getMe, so the shared instance is updated.
                TribeMapAdapter.getMe().onLoadTribeMap(httpResponse.getData() == null ?
                        new ArrayList<TribeMap>() : httpResponse.getData());
            }
            showToast(R.string.tribe_map_use_success);
        } else if (httpResponse.getCode() == 1) {
            AppDialog.showMessage(mContext, mContext.getString(R.string.tribe_server_starting));
        } else {
            showToast(R.string.tribe_map_use_fail);
        }
    }

    private void deleteTribeMap(TribeMap tribeMap) {
        // The delete runs on the app executor, and its reply comes back through the DataPoster.
        new DeleteTribeMapTask(tribeMap.getId(), new DataPoster() {
            @Override
            public void postData(Object data) {
                handleDeleteResponse((HttpResponse<List<TribeMap>>) data);
            }
        }).executeOnExecutor(App.executorService, new Void[0]);
    }

    private void handleDeleteResponse(HttpResponse<List<TribeMap>> httpResponse) {
        // A null response is treated like any non-1 code and shows the failure toast.
        if (httpResponse != null && httpResponse.getCode() == 1) {
            if (TribeMapAdapter.getMe() != null) {
                TribeMapAdapter.getMe().onLoadTribeMap(httpResponse.getData() == null ?
                        new ArrayList<TribeMap>() : httpResponse.getData());
            }
            showToast(R.string.tribe_map_delete_success);
        } else {
            showToast(R.string.tribe_map_delete_fail);
        }
    }

    @Override
    public void onLoadTribeMap(List<TribeMap> tribeMapList) {
        // The whole list is replaced. selectedMapIds is not cleared, so maps that are still listed
        // stay expanded.
        mData.clear();
        mData.addAll(tribeMapList);
        notifyDataSetChanged();
    }
    /**
     * mContext must be an Activity, because both the zip result and the progress updates are
     * posted with runOnUiThread.
     */
    public void uploadMap(final TribeMap tribeMap) {
        // The archive is written as <mapName>.zip under LanlaLin/Map on external storage. It is
        // deleted after any server reply or failure.
        final File file = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Map/" + tribeMap
                .getMapName() + ".zip");
        // zip the map folder off the UI thread, then upload the archive
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This flag holds the zip result: false means the folder was not archived and no
                // upload is attempted.
                final boolean uploadOk = ZipUtils.zipFolder(tribeMap.getMapPath(), file.getPath(), tribeMap
                        .getMapName());
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadOk) {
                            // The row is added before the upload starts, so progress has a row to
                            // update.
                            addData(tribeMap);
                            WebApiClient.uploadTribeMap(file, tribeMap.getMapName(), new ApiCallback<HttpResponse<UploadTribeMapResult>>() {
                                @Override
                                public void onSuccess(retrofit2.Call<HttpResponse<UploadTribeMapResult>> call,
                                        HttpResponse<UploadTribeMapResult> result) {
                                    // On code 1, the archive is deleted, the tribe's money is set
                                    // from the reply, and the list becomes the server's map list
                                    // (or empty if the data is null).
                                    if ((result != null) && (result.getCode() == 1)) {
                                        if (file.isFile()) {
                                            file.delete();
                                        }
                                        if (result.getData() != null) {
                                            TribeCenter.shareInstance().getTribe().setMoney(result
                                                    .getData().getMoney());
                                        }
                                        // The update-tribe action is broadcast because the tribe's
                                        // money changed, so receivers registered for it can
                                        // reload.
                                        mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.update.tribe"));
                                        showToast(mContext.getString(R.string.tribe_map_upload_success,
                                                tribeMap.getMapName()));
                                        if (TribeMapAdapter.getMe() != null) {
                                            TribeMapAdapter.getMe().onLoadTribeMap(result
                                                    .getData() == null ? new ArrayList<TribeMap>
                                                    () : result.getData().getMapList());
                                        }
                                    } else if ((result != null) && (result.getCode() == 105)) {
                                        showToast(R.string.tribe_property_insufficient);
                                        if (mData.contains(tribeMap)) {
                                            removeData(tribeMap);
                                        }
                                        if (file.isFile()) {
                                            file.delete();
                                        }
                                    } else if ((result != null) && (result.getCode() == 135)) {
                                        showToast(R.string.map_is_not_legal);
                                        if (mData.contains(tribeMap)) {
                                            removeData(tribeMap);
                                        }
                                        if (file.isFile()) {
                                            file.delete();
                                        }
                                    } else if ((result != null) && (result.getCode() == 135)) {
                                        showToast(R.string.map_limit);
                                        if (mData.contains(tribeMap)) {
                                            removeData(tribeMap);
                                        }
                                        if (file.isFile()) {
                                            file.delete();
                                        }
                                    } else {
                                        handleUploadFailure(tribeMap, file);
                                    }
                                    // The full result is logged as JSON after every branch.
                                    Log.e("WebApi", "onSuccess: " + new Gson().toJson(result));
                                }

                                @Override
                                public void onFailure(retrofit2.Call<HttpResponse<UploadTribeMapResult>> call,
                                        Throwable t) {
                                    // Network or parse failures remove the row and delete the
                                    // archive like a rejected upload.
                                    handleUploadFailure(tribeMap, file);
                                    t.printStackTrace();
                                }

                                @Override
                                public void onProgress(long totalBytes, long completeBytes) {
                                    // percentage rounded to two decimal places
                                    float progress = Math.round((float) completeBytes / totalBytes
                                            * 100 * 100) / (float) 100;
                                    tribeMap.setProgress(progress);
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (TribeMapAdapter.getMe() != null) {
                                                // If the row is no longer in mData it is added back.
                                                // Otherwise changeData refreshes it with the new
                                                // progress.
                                                if (!mData.contains(tribeMap)) {
                                                    TribeMapAdapter.getMe().addData(tribeMap);
                                                } else {
                                                    TribeMapAdapter.getMe().changeData(tribeMap);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // When zipping fails, only a toast is shown: no row is added and
                            // nothing is uploaded.
                            showToast(mContext.getString(R.string.tribe_map_upload_fail, tribeMap
                                    .getMapName()));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shared cleanup: the row is removed if present, any archive file is deleted, and the failure
     * toast names the map.
     */
    private void handleUploadFailure(TribeMap tribeMap, File file) {
        if (mData.contains(tribeMap)) {
            removeData(tribeMap);
        }
        if (file.isFile()) {
            file.delete();
        }
        showToast(mContext.getString(R.string.tribe_map_upload_fail,
                tribeMap.getMapName()));
    }
}
