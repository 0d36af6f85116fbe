/*
 * Shows a country list read from a bundled JSON asset and returns the tapped entry to the calling
 * activity. initData parses the asset with Gson through readRegions and binds the list to the
 * adapter. onItemClick wraps the chosen CountryRegion in a bundle, sets it as the activity result
 * and finishes.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.adapter.CountryRegionAdapter;
import com.dramevo.multiplayer.data.entity.CountryRegion;
import com.lanlalin.refresh.view.PageLoadingView;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * SB(16), the phone screen's country picker: countries with their calling codes (asset
 * country_region.json). A pick returns result 10086 with the CountryRegion under "countryItem" in a
 * bundle extra of the same name.
 */
public class CountryRegionFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Custom result code, not RESULT_OK, that the caller must compare against.
     */
    public static final int RESULT_COUNTRY_SELECTED = 10086;

    private ListView listView;
    private PageLoadingView loadingView;
    /**
     * The same list the adapter shows, so a click position indexes it directly.
     */
    private List<CountryRegion> regions;

    public static CountryRegionFragment newInstance(String param1, String param2) {
        CountryRegionFragment fragment = new CountryRegionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_list_with_loading);
        listView = getViewById(R.id.lvList);
        loadingView = getViewById(R.id.plvLoading);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        regions = readRegions();
        listView.setAdapter(new CountryRegionAdapter(mContext, regions, R.layout.list_item_country_region));
        // A failed or empty parse yields an empty list, which shows the no-data message.
        if (regions.size() != 0) {
            loadingView.success();
        } else {
            loadingView.failed(R.string.not_data);
        }
    }

    private List<CountryRegion> readRegions() {
        List<CountryRegion> list = null;
        try {
            // The asset is decoded as UTF-8 so that non-ASCII country names read correctly.
            Reader reader = new InputStreamReader(mContext.getAssets().open("country_region.json"), "UTF-8");
            try {
                // The TypeToken keeps the element type, so Gson builds CountryRegion objects
                // rather than maps.
                list = new Gson().fromJson(reader, new TypeToken<List<CountryRegion>>() {
                }.getType());
            } finally {
                // Closed in finally so the stream is released even when parsing throws.
                reader.close();
            }
        } catch (Exception e) {
            // Any error, such as a missing asset or malformed JSON, is logged and ends in an empty
            // list rather than a crash.
            e.printStackTrace();
        }
        return list != null ? list : new ArrayList<CountryRegion>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The entry goes into a Bundle, and that Bundle is the intent extra. The caller reads the
        // extra as a bundle, then "countryItem" inside it.
        bundle.putSerializable("countryItem", regions.get(position));
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(RESULT_COUNTRY_SELECTED, new Intent().putExtra("countryItem", bundle));
            activity.finish();
        }
    }
}
