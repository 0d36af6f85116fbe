/*
 * Builds the gift list for another user. It takes id, price and vip data from
 * WebApiClient.getGiftInfo and merges them into the matching PropsItem records from PropsManage. A
 * non-empty server reply replaces the gift price list cached as JSON in LocalDataCache, while a
 * null or empty reply falls back to that cache. The result is posted to the listener on the UI
 * thread.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoadGiftInfoTask extends AsyncTask<Void, Void, List<PropsItem>> {
    private DataPoster<List<PropsItem>> mItemIMoreDataListener;
    private long otherId;

    public LoadGiftInfoTask(DataPoster<List<PropsItem>> iMoreDataListener, long otherId) {
        this.mItemIMoreDataListener = iMoreDataListener;
        this.otherId = otherId;
    }

    @Override
    protected List<PropsItem> doInBackground(Void... params) {
        List<PropsItem> giftsPrice = WebApiClient.getGiftInfo(otherId);
        List<PropsItem> gifts = new ArrayList<>();
        if (giftsPrice != null && giftsPrice.size() != 0) {
            for (PropsItem item : giftsPrice) {
                // Server entries with no matching local record are skipped, so the result can be
                // shorter than the reply.
                PropsItem gift = PropsManage.newInstance().findById(item.getPropsId());
                if (gift != null) {
                    gift.setPropsPrice(item.getPropsPrice());
                    // Quantity is reset to 0 on every merged item, whatever the local record held.
                    gift.setQty(0);
                    gift.setVip(item.getVip());
                    gifts.add(gift);
                }
            }
            // Only the merged list is cached, so the fallback path returns items that already
            // carry price and vip.
            LocalDataCache.getInstance().saveGiftPriceInfo(new Gson().toJson(gifts));
        } else {
            gifts = LocalDataCache.getInstance().getGiftPriceList();
        }

        return gifts;
    }

    private void collectionsSort(List<PropsItem> giftsPrice) {
        Collections.sort(giftsPrice, new Comparator<PropsItem>() {
            @Override
            public int compare(PropsItem lhs, PropsItem rhs) {
                if (lhs.getPropsId().length() > rhs.getPropsId().length())
                    return 1;
                else if (lhs.getPropsId().length() == rhs.getPropsId().length())
                    return 0;
                else
                    return -1;
            }
        });
    }

    @Override
    protected void onPostExecute(List<PropsItem> data) {
        super.onPostExecute(data);
        if (mItemIMoreDataListener != null) {
            mItemIMoreDataListener.postData(data);
        }
    }
}
