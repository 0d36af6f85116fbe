/*
 * Splits a list of props into pages of eight and shows each page as a grid in a ViewPager, with
 * one GiftPropsAdapter per page. Grids are inflated lazily and cached per page index. Page
 * adapters are kept for the life of this object, so a selection can be pushed to every page
 * created so far. Unless read-only, tapping a cell records the selected prop and refreshes all
 * page adapters; setClickLocked pauses this. The selection starts as the gift.flower9 prop found
 * through PropsManage.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {
    private Context context;
    private boolean readOnly;
    private boolean showCount;
    /**
     * Grids currently built, keyed by page index. An entry is dropped in destroyItem and inflated
     * again when its page returns.
     */
    private SparseArray<GridView> gridViews;
    /**
     * Page adapters keyed by page index and never removed, so a re-inflated grid reuses its page's
     * adapter.
     */
    private SparseArray<GiftPropsAdapter> gridAdapters;
    private List<PropsItem> propsList;
    private PropsItem selectedProps;
    private boolean clickLocked = false;

    public GiftPagerAdapter(Context context, List<PropsItem> propsList, boolean readOnly, boolean showCount) {
        this.context = context;
        this.propsList = propsList;
        this.readOnly = readOnly;
        this.showCount = showCount;
        gridViews = new SparseArray<>();
        gridAdapters = new SparseArray<>();
        // 初始化默认选中的鲜花
        selectedProps = PropsManage.newInstance().findById("gift.flower9");
    }

    @Override
    public int getCount() {
        // Rounds size/8 up. For example, 16 props give 2 pages, 17 props give 3, and an empty list
        // gives 0.
        return propsList.size() % 8 == 0 ? propsList.size() / 8 : propsList.size() / 8 + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (gridViews.get(position) == null) {
            GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.gift_info_layout, null, false);
            final List<PropsItem> items = new ArrayList<>();
            // Page p holds indices p*8 up to but not including (p+1)*8, cut off at the end of the
            // list. For example, with 17 props, page 2 holds only index 16.
            for (int j = position * 8; j < (position + 1) * 8 && j < propsList.size(); j++) {
                items.add(propsList.get(j));
            }
            if (gridAdapters.get(position) == null) {
                GiftPropsAdapter adapter = new GiftPropsAdapter(context, readOnly, items, R.layout.list_gift_giving_item, showCount);
                gridAdapters.put(position, adapter);
            }
            gridView.setAdapter(gridAdapters.get(position));
            if (!readOnly) {
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // While clicks are locked, taps leave the current selection unchanged.
                        if (!clickLocked) {
                            selectedProps = items.get(i);
                            refreshAdapters(selectedProps.getPropsId());
                        }
                    }
                });
            }
            gridViews.put(position, gridView);
        }
        container.addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Drops the cached grid so the next instantiateItem inflates a new one. The page's adapter
        // stays cached and is reused.
        gridViews.remove(position);
    }

    public PropsItem getSelectedProps() {
        return selectedProps;
    }

    public void setClickLocked(boolean clickLocked) {
        this.clickLocked = clickLocked;
    }

    public void refreshAdapters(String selectedPropsId) {
        // Walks keys 0 to size-1, giving each cached page adapter the current selection's id and
        // redrawing it, so all built pages show the same selection.
        for (int i = 0; i < gridAdapters.size(); i++) {
            if (gridAdapters.get(i) != null) {
                gridAdapters.get(i).setSelectedPropsId(selectedProps.getPropsId());
                gridAdapters.get(i).notifyDataSetChanged();
            }
        }
    }
}
