/*
 * Shows one shop page of decorations in a grid, loaded by LoadDressShopPageTask for page + 1 and
 * pageType. A full copy is kept in allItems so that refresh(currency) can filter the visible list
 * without reloading. Tapping toggles a try-on through broadcasts alone, with no server call. A
 * worn resource, found among resourceMap values, sends a take-off with a replacement resource id;
 * anything else sends a use with the item stamped with its page. page and pageType come from the
 * arguments, while resourceMap is set only by the constructor.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.DressShopAdapter;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.dramevo.multiplayer.data.loader.LoadDressShopPageTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.view.MyGridView;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DressShopPageFragment extends BaseFragment implements DressShopAdapter.ItemClickListener, DataCallback<List<ShopDecorationInfo>>, PageLoadingView.OnRefreshClickListener {
    private MyGridView gridView;
    private List<ShopDecorationInfo> items;
    private DressShopAdapter adapter;
    private PageLoadingView loadingView;
    private int page;
    /**
     * This empty default is what a fragment built by the no-arg constructor uses. A map passed to
     * the constructor is shared with the adapter.
     */
    private Map<Long, String> resourceMap = new HashMap<Long, String>();
    private int pageType = 0;
    private List<ShopDecorationInfo> allItems;

    /**
     * The framework rebuilds a page with this after a rotation or a process restore; its page and
     * type come back from the arguments (read in initData).
     */
    public DressShopPageFragment() {
    }

    public DressShopPageFragment(int page, Map<Long, String> wornResources, int pageType) {
        super();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putInt("pageType", pageType);
        setArguments(args);
        this.resourceMap = wornResources;
    }

    public static DressShopPageFragment newInstance(int page, Map<Long, String> wornResources, int pageType) {
        return new DressShopPageFragment(page, wornResources, pageType);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dress_page);
        gridView = (MyGridView) getViewById(R.id.gvDress);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Arguments must be present. The no-arg constructor sets none, so a fragment created
        // directly with it needs them supplied before this runs.
        page = getArguments().getInt("page");
        pageType = getArguments().getInt("pageType");
        loadingView.setOnRefreshClickListener(this);
        if (items == null) {
            items = new ArrayList<ShopDecorationInfo>();
        }
        if (allItems == null) {
            allItems = new ArrayList<ShopDecorationInfo>();
        }
        adapter = new DressShopAdapter(mContext, items, resourceMap, R.layout.content_dress_shop_item, this);
        gridView.setAdapter(adapter);
        // Pages are requested starting at 1 while the local page index starts at 0; the first load
        // uses pageType, as a reload does.
        new LoadDressShopPageTask(mContext, page + 1, pageType, this).executeOnExecutor(App.executor);
    }

    @Override
    public void postData(List<ShopDecorationInfo> data) {
        // A null or empty result shows the no-dress message and keeps the current list.
        if (data == null || data.size() == 0) {
            loadingView.failed(R.string.dress_page_no_dress);
        } else {
            if (items != null) {
                items.clear();
            }
            if (allItems != null) {
                allItems.clear();
            }
            // Fills both the visible list and the unfiltered copy that refresh filters.
            items.addAll(data);
            allItems.addAll(data);
            adapter.notifyDataSetChanged();
            loadingView.success();
        }
    }

    @Override
    public void OnItemClick(ShopDecorationInfo item) {
        // The toggle is chosen by whether the item's resource id is among the worn values.
        if (!resourceMap.values().contains(item.getResourceId())) {
            useDecoration(item);
        } else {
            removeDecoration(item);
        }
    }

    private void useDecoration(ShopDecorationInfo item) {
        // The broadcast item carries this page index.
        item.setPage(page);
        Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.dress.shop.use.clothes");
        intent.putExtra("change.clothes.info", item);
        mContext.sendBroadcast(intent);
    }

    public void removeDecoration(ShopDecorationInfo item) {
        // Tops, pants, shoes, face and hair get a fixed default. Any other id keeps its text
        // before the first dot plus ".0", so "wing_b.2" becomes "wing_b.0".
        String resourceId = getDefaultResource(item);
        if (resourceId == null) {
            resourceId = item.getResourceId().split("\\.")[0] + ".0";
        }
        Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.dress.shop.take.out.clothes");
        intent.putExtra("change.clothes.resource.id", resourceId);
        intent.putExtra("change.clothes.info", item);
        mContext.sendBroadcast(intent);
    }

    /**
     * The substring checks run in this order, and the first match wins.
     */
    private String getDefaultResource(ShopDecorationInfo item) {
        if (item.getResourceId().contains("tops")) {
            return "clothes_tops.1";
        } else if (item.getResourceId().contains("pants")) {
            return "clothes_pants.1";
        } else if (item.getResourceId().contains("shoes")) {
            return "custom_shoes.1";
        } else if (item.getResourceId().contains("face")) {
            return "custom_face.1";
        } else if (item.getResourceId().contains("hair")) {
            return "custom_hair.1";
        } else {
            return null;
        }
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshClick() {
        new LoadDressShopPageTask(mContext, page + 1, pageType, this).executeOnExecutor(App.executor);
        // The map is cleared in place, so the adapter, which holds the same map, also sees it
        // empty.
        resourceMap.clear();
    }

    /**
     * Currency 0 keeps every item, and any other value keeps only items with that currency. The
     * filter always starts from allItems, so refresh(1) followed by refresh(0) shows the full page
     * again.
     */
    public void refresh(int currency) {
        List<ShopDecorationInfo> result = new ArrayList<ShopDecorationInfo>();
        for (ShopDecorationInfo item : allItems) {
            if (currency == 0) {
                result.add(item);
            } else {
                if (item.getCurrency() == currency) {
                    result.add(item);
                }
            }
        }
        items.clear();
        items.addAll(result);
        if (items.size() == 0) {
            loadingView.failed(R.string.dress_page_no_dress);
        } else {
            loadingView.success();
        }
        adapter.notifyDataSetChanged();
    }
}
