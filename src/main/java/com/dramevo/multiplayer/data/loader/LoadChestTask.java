/*
 * Loads chest definitions and builds a readable contents string for each before handing the list
 * to the listener. Item ids become names: gold and diamond use string resources, other ids are
 * looked up in the local props table, and ids not found there are skipped. After delivery the list
 * is cached as JSON under chest.cache, but only when a listener exists and the list is not empty.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.Chest;
import com.dramevo.multiplayer.data.entity.ChestItem;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class LoadChestTask extends AsyncTask<Void, Void, List<Chest>> {
    private DataPoster<List<Chest>> mIMoreDataListener;
    private Context mContext;

    public LoadChestTask(Context context,
                         DataPoster<List<Chest>> mIMoreDataListener) {
        mContext = context;
        this.mIMoreDataListener = mIMoreDataListener;
    }

    @Override
    protected List<Chest> doInBackground(Void... params) {
        List<Chest> chestList = null;
        chestList = WebApiClient.getChests();
        for (Chest chest : chestList) {
            String chestItems = "";
            if (chest.getInclude() != null) {
                // Each inner list of getInclude becomes one line of the contents string.
                for (List<ChestItem> items : chest.getInclude()) {
                    String itemStr = "\n";
                    for (ChestItem item : items) {
                        if (TextUtils.equals(item.getItemId(), "gold")) {
                            itemStr += "," + mContext.getResources().getString(R.string.gold) + "*" + item.getQty();
                        } else if (TextUtils.equals(item.getItemId(), "diamond")) {
                            itemStr += "," + mContext.getResources().getString(R.string.diamond) + "*" + item.getQty();
                        } else {
                            PropsItem propsItem = PropsManage.newInstance().findById(item.getItemId());
                            if (propsItem != null) {
                                itemStr += "," + propsItem.getPropsName() + "*" + item.getQty();
                            }
                        }
                    }
                    // Every entry starts with a comma, so dropping the first one leaves a
                    // comma-separated line that still begins with a newline. Example: gold 10 and
                    // diamond 2 give a newline followed by "Gold*10,Diamond*2".
                    chestItems += itemStr.replaceFirst(",", "");
                }
                // Dropping the first newline removes the leading break, so two groups read
                // "A*1,B*2", a newline, then "C*3".
                chestItems = chestItems.replaceFirst("\n", "");
            }
            // A chest with no include list gets an empty string rather than null.
            chest.setChestItems(chestItems);
        }
        return chestList;
    }

    @Override
    protected void onPostExecute(List<Chest> chestList) {
        super.onPostExecute(chestList);
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(chestList);
            if (chestList.size() > 0) {
                String key = "chest.cache";
                LocalDataCache.getInstance().saveDefaultString(key, new Gson().toJson(chestList));
            }

        }
    }

}
