/*
 * Shows one page of the user's own decorations in a grid. The page is loaded by LoadDressPageTask,
 * and the result comes back through postData. Tapping an item toggles it: if its resource id is
 * among the worn resources it is taken off through the API, otherwise it is put on. Each outcome
 * is broadcast, and the parent DressFragment's loading state is set on before the request and off
 * in every callback. The worn-resources map is the object the caller hands to newInstance, and the
 * adapter gets that same object. Page 0 fills this map from its loaded data and broadcasts the
 * whole list. The parent pushes changes back in through refreshCurrentPage and
 * notifyDataSetChanged.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.DressAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.loader.LoadDressPageTask;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.ApiClient;
import com.lanlalin.refresh.view.PageLoadingView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DressPageFragment extends BaseFragment implements DressAdapter.ItemClickListener, DataCallback<List<DressItem>>, PageLoadingView.OnRefreshClickListener {
    private MyGridView gridView;
    private List<DressItem> dressItems;
    private DressAdapter adapter;
    private PageLoadingView loadingView;
    /**
     * Maps a type id to the resource id worn for it. The constructor replaces this default with
     * the caller's map. The adapter holds the same object, so puts made in postData are visible to
     * it.
     */
    private Map<Long, String> wornResources = new HashMap<Long, String>();
    /**
     * Page index; only page 0 treats its loaded items as the worn set and accepts just-used items.
     */
    private int page;
    private DressFragment parentFragment;

    /**
     * Leaves parentFragment unset, page at 0 and the worn map empty.
     */
    public DressPageFragment() {
        super();
    }

    public DressPageFragment(DressFragment parentFragment, int page, Map<Long, String> wornResources) {
        super();
        this.parentFragment = parentFragment;
        this.page = page;
        this.wornResources = wornResources;
    }

    public static DressPageFragment newInstance(DressFragment parentFragment, int page, Map<Long, String> wornResources) {
        return new DressPageFragment(parentFragment, page, wornResources);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dress_page);
        gridView = (MyGridView) getViewById(R.id.gvDress);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingView.setOnRefreshClickListener(this);
        // Reuses an existing list. The adapter holds this same list object, so the later clear and
        // addAll calls show up after notifyDataSetChanged.
        if(dressItems == null) {
            dressItems = new ArrayList<DressItem>();
        }
        adapter = new DressAdapter(mContext, dressItems, wornResources, R.layout.content_dress_item, this);
        gridView.setAdapter(adapter);
        // Runs the load on App.executor for the current user id; the result arrives in postData.
        new LoadDressPageTask(mContext, this, page, AccountCenter.NewInstance().getUserId()).executeOnExecutor(App.executor);
    }

    @Override
    public void postData(List<DressItem> data) {
        // A null or empty result goes to the failure view instead of replacing the grid.
        if(data != null && data.size() != 0) {
            // On page 0 each loaded item is recorded under its type id. If two items share a type
            // id, the later one overwrites the earlier.
            if(page == 0) {
                for(DressItem item : data) {
                    wornResources.put(item.getTypeId(), item.getResourceId());
                }
                Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.use.all.clothes");
                // The cast succeeds only if the list's runtime class implements Serializable.
                intent.putExtra("use.all.decoration", (Serializable) data);
                mContext.sendBroadcast(intent);
            }
            dressItems.clear();
            dressItems.addAll(data);
            adapter.notifyDataSetChanged();
            loadingView.success();
        } else {
            // An empty page 0 while logged out shows the login prompt; every other empty case
            // shows the no-dress message.
            if(page == 0 && !AccountCenter.isLogin()) {
                loadingView.failed(R.string.dress_page_no_login);
            } else {
                loadingView.failed(R.string.dress_page_no_dress);
            }
        }
    }

    @Override
    public void OnItemClick(final DressItem item) {
        if(AccountCenter.isLogin()) {
            // The toggle is chosen by whether the item's resource id appears among the worn
            // values, which is a linear scan of the map values.
            if(!wornResources.values().contains(item.getResourceId())) {
                useDress(item);
            } else {
                removeDecoration(item);
            }
            // Both callbacks of both requests call isLoading(false), on success and on error
            // alike.
            parentFragment.isLoading(true);
        } else {
            // Logged-out users get a tip dialog, and no request is sent.
            AppDialog.showTipDialog(mContext, mContext.getString(R.string.dress_use_dress_login));
        }
    }

    private void useDress(final DressItem item) {
        ApiClient.useDecoration(mContext, item.getId(), new ApiCallback<HttpResponse<DressItem>>() {
            @Override
            public void onSuccess(HttpResponse<DressItem> response) {
                // The broadcast item carries the page it came from.
                item.setPage(page);
                Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.use.clothes");
                intent.putExtra("change.clothes.info", item);
                mContext.sendBroadcast(intent);
                parentFragment.isLoading(false);
            }

            @Override
            public void onError(String message) {
                GeneralUtils.showToast(mContext, mContext.getString(R.string.dress_item_dress_failed));
                parentFragment.isLoading(false);
            }
        });
    }

    public void removeDecoration(final DressItem item) {
        ApiClient.removeDecoration(mContext, item.getId(), new ApiCallback<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                // A fixed default replaces tops, pants, shoes, face and hair. Any other id keeps
                // its text before the first dot and gets ".0", so "glass_a.3" becomes "glass_a.0".
                String resourceId = getDefaultResource(item);
                if (resourceId == null) {
                    // An id with no dot is split into itself alone, so "wing" becomes "wing.0".
                    resourceId = item.getResourceId().split("\\.")[0] + ".0";
                }
                Intent intent = new Intent("com.evdatra.peonlinebox.mcmultiplayer.take.out.clothes");
                intent.putExtra("change.clothes.resource.id", resourceId);
                intent.putExtra("change.clothes.type.id", item.getTypeId());
                mContext.sendBroadcast(intent);
                parentFragment.isLoading(false);
            }

            @Override
            public void onError(String message) {
                GeneralUtils.showToast(mContext, mContext.getString(R.string.dress_item_dress_out_failed));
                parentFragment.isLoading(false);
            }
        });
    }

    /**
     * The checks are substring matches in a fixed order, so an id containing both "tops" and
     * "pants" gets the tops default.
     */
    private String getDefaultResource(DressItem item) {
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

    /**
     * 刷新当前页面
     */
    public void refreshCurrentPage(List<DressItem> data) {
        // Replaces the contents in place, because the adapter holds this list. An empty result
        // switches to the no-dress message.
        dressItems.clear();
        dressItems.addAll(data);
        adapter.notifyDataSetChanged();
        if (dressItems.size() == 0) {
            loadingView.failed(R.string.dress_page_no_dress);
        } else {
            loadingView.success();
        }
    }

    /**
     * 防止我的装扮页面重复的显示刚刚搭配的装扮问题
     */
    public void refreshCurrentPage(DressItem justUseItem) {
        // The item is prepended unless the text after its first dot is "1" and it is not a glass,
        // wing or scarf. For example, "clothes_tops.1" is skipped, while "clothes_tops.2" and
        // "glass_a.1" are added. The resource id needs at least one dot, since index 1 of the
        // split is read.
        if (!justUseItem.getResourceId().split("\\.")[1].equals("1")
                || justUseItem.getResourceId().contains("glass") || justUseItem.getResourceId().contains("wing") || justUseItem.getResourceId().contains("scarf")) {
            //添加普通装扮
            dressItems.add(0, justUseItem);
        }
        // This works because removeDuplicates returns a new list, so clearing dressItems in the
        // overload does not empty the source.
        refreshCurrentPage(removeDuplicates(dressItems));
    }

    public void notifyDataSetChanged(DressItem justUseItem) {
        // Only page 0 takes in the just-used item; every page still redraws.
        if (page == 0 && justUseItem != null) {
            refreshCurrentPage(justUseItem);
        }
        adapter.notifyDataSetChanged();
    }

    private List<DressItem> removeDuplicates(List<DressItem> dressItems) {
        // Items with equal ids collapse into one, and the first one added stays, so the prepended
        // item wins over an older copy. The order becomes that of the id text rather than the
        // number: "10" sorts before "9", so the new item is not always first.
        Set<DressItem> set = new TreeSet<DressItem>(new Comparator<DressItem>() {
            @Override
            public int compare(DressItem o1, DressItem o2) {
                return String.valueOf(o1.getId()).compareTo(String.valueOf(o2.getId()));
            }
        });
        set.addAll(dressItems);
        return new ArrayList<DressItem>(set);
    }

    @Override
    public void onRefreshClick() {
        // Retries the same load as initData, and its result again goes through postData.
        new LoadDressPageTask(mContext, this, page, AccountCenter.NewInstance().getUserId()).executeOnExecutor(App.executor);
    }
}
