/*
 * Draws each found host with the same row builder as the hall list, so search results look like
 * hall rows.
 */
package com.evdatra.peonlinebox.mcmultiplayer.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdatra.peonlinebox.mcmultiplayer.data.defines.VLanHostInfo;

import java.util.List;

/**
 * Shows the hosts a search found. It holds the caller's list, so refilling that list and calling
 * notifyDataSetChanged shows new results.
 */
public class SearchResultsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list, never copied. It must not be null, since getCount reads its size.
     */
    private List<VLanHostInfo> mList;

    public SearchResultsAdapter(Context context, List<VLanHostInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public VLanHostInfo getItem(int position) {
        return mList.get(position);
    }

    /**
     * The position, which SearchResultsActivity uses as the index into its list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passes the recycled row on so hostView reuses it instead of inflating a new one.
        return VLanServerListAdapter.hostView(mContext, mList.get(position), convertView);
    }
}
