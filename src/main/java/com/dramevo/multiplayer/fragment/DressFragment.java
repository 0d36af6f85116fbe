/*
 * Drives a dress-up screen with three parts: a GL surface whose parts are swapped through
 * changeParts, a ViewPager of item pages kept in step with a tab group, and rows of slot icons for
 * worn items. Broadcasts from elsewhere in the app equip, remove or bulk-apply items, or refresh
 * pages after a purchase. Each one updates two maps keyed by type id: resourceIds holds what the
 * surface shows and itemsByType holds the equipped DressItem. createView must run before initData,
 * which registers the receiver and builds the surface and the adapter. OnInitFinished re-applies
 * parts once the surface is ready, and onDestroy undoes the setup.
 */
package com.dramevo.multiplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.adapter.DressPageAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.interfaces.InitFinishedListener;
import com.dramevo.multiplayer.util.DressUtils;
import com.dramevo.multiplayer.view.DressLoadingView;
import com.dramevo.multiplayer.view.DressRadioGroup;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlalin.clothes.EchoesGLSurfaceView;
import com.lanlalin.clothes.EchoesRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DressFragment extends BaseFragment implements InitFinishedListener
{
    private ViewPager viewPager;
    private DressRadioGroup radioGroup;
    private FrameLayout glContainer;
    private ImageView defaultBgView;
    private DressLoadingView loadingView;
    private LinearLayout ornamentsLayout, clothLayout;
    private ImageView headView, faceView, shoulderView, backView;
    private ImageView jacketView, pantsView, shoesView;
    private EchoesGLSurfaceView glSurfaceView;
    private DressPageAdapter pageAdapter;
    private ClothesChangeReceiver clothesReceiver;
    private List<DressItem> items;
    /**
     * Maps a type id to the resource id applied to the surface, in a form split at its first dot.
     * The same map instance goes to DressPageAdapter, and DressUtils resets it on init and
     * destroy.
     */
    private Map<Long, String> resourceIds = new HashMap<Long, String>();
    /**
     * Maps a type id to the equipped DressItem. A slot is absent after take-off, because that
     * broadcast removes its entry.
     */
    private Map<Long, DressItem> itemsByType = new HashMap<Long, DressItem>();

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Each slot icon maps to a fixed type id. An unknown view leaves the value at 0, which
            // matches no equipped item unless one has type 0.
            long typeId = 0;
            switch (v.getId())
            {
                case R.id.ivHead:
                    typeId = 11;
                    break;
                case R.id.ivFace:
                    typeId = 12;
                    break;
                case R.id.ivShoulder:
                    typeId = 13;
                    break;
                case R.id.ivBack:
                    typeId = 14;
                    break;
                case R.id.ivJacket:
                    typeId = 8;
                    break;
                case R.id.ivPants:
                    typeId = 9;
                    break;
                case R.id.ivShoes:
                    typeId = 10;
                    break;
            }
            // Keys are type ids, so at most one equipped item matches. The adapter gets that item,
            // and an empty slot does nothing.
            Iterator<DressItem> iterator = itemsByType.values().iterator();
            while (iterator.hasNext())
            {
                DressItem item = iterator.next();
                if (item.getTypeId() == typeId)
                    pageAdapter.onEquippedItemClick(item);
            }
        }
    };


    public static DressFragment newInstance()
    {
        return new DressFragment();
    }

    @Override
    protected void createView(Bundle savedInstanceState)
    {
        // All seven slot views share one clickListener, which tells them apart by view id.
        setContentView(R.layout.fragment_dress);
        viewPager = (ViewPager) getViewById(R.id.vpDress);
        radioGroup = (DressRadioGroup) getViewById(R.id.rgGameDress);
        glContainer = (FrameLayout) getViewById(R.id.flDressView);
        defaultBgView = (ImageView) getViewById(R.id.ivDefaultBg);
        loadingView = (DressLoadingView) getViewById(R.id.dlvLoading);
        ornamentsLayout = (LinearLayout) getViewById(R.id.llOrnaments);
        clothLayout = (LinearLayout) getViewById(R.id.llCloth);
        headView = (ImageView) getViewById(R.id.ivHead);
        faceView = (ImageView) getViewById(R.id.ivFace);
        shoulderView = (ImageView) getViewById(R.id.ivShoulder);
        backView = (ImageView) getViewById(R.id.ivBack);
        jacketView = (ImageView) getViewById(R.id.ivJacket);
        pantsView = (ImageView) getViewById(R.id.ivPants);
        shoesView = (ImageView) getViewById(R.id.ivShoes);
        headView.setOnClickListener(clickListener);
        faceView.setOnClickListener(clickListener);
        shoulderView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        jacketView.setOnClickListener(clickListener);
        pantsView.setOnClickListener(clickListener);
        shoesView.setOnClickListener(clickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        // The null check stops the receiver from being registered twice on one instance before
        // onDestroy clears it.
        if (clothesReceiver == null)
        {
            clothesReceiver = new ClothesChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.use.clothes");
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.take.out.clothes");
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.use.all.clothes");
            intentFilter.addAction("com.evdatra.peonlinebox.mcmultiplayer.buy.dress.success");
            GeneralUtils.registerAppReceiver(mContext, clothesReceiver, intentFilter);
        }

        initEchoesView();

        // resourceIds is reset before the adapter receives the same map instance, so both start
        // from the reset state.
        DressUtils.resetParts(resourceIds);
        pageAdapter = new DressPageAdapter(getChildFragmentManager(), resourceIds, this);

        radioGroup.setTabChangeListener(new DressRadioGroup.TabChangeListener()
        {
            @Override
            public void onTabSelected(DressRadioGroup.Tab tab)
            {
                // setCurrentItem also fires onPageSelected, so both paths end with the tab, the
                // page and the slot rows in agreement.
                viewPager.setCurrentItem(tab.position);
                updateLayoutVisibility(tab.position);
            }

            @Override
            public void onTabLocked(boolean isLocked)
            {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {
            }

            @Override
            public void onPageSelected(int i)
            {
                // Keeps the tab group in step when the user swipes instead of tapping a tab.
                radioGroup.selectTab(DressRadioGroup.Tab.getTabByPosition(i));
                updateLayoutVisibility(i);
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });

        // Keeps up to 8 pages on each side of the current one alive, so returning to a page does
        // not rebuild its fragment.
        viewPager.setOffscreenPageLimit(8);
        viewPager.setAdapter(pageAdapter);
    }

    private void updateLayoutVisibility(int position)
    {
        // Page 1 shows the clothing slot row and page 3 shows the ornament row, but only when
        // logged in. On any other page, or when logged out, both rows are hidden.
        if (position == 1 && AccountCenter.isLogin())
        {
            clothLayout.setVisibility(View.VISIBLE);
            ornamentsLayout.setVisibility(View.GONE);
        } else if (position == 3 && AccountCenter.isLogin())
        {
            clothLayout.setVisibility(View.GONE);
            ornamentsLayout.setVisibility(View.VISIBLE);
        } else
        {
            clothLayout.setVisibility(View.GONE);
            ornamentsLayout.setVisibility(View.GONE);
        }
    }

    private void applyPart(String resourceId)
    {
        try
        {
            // For example, "hat.3" becomes part "hat" and variant "3". A null id or one without a
            // dot throws, the exception is swallowed, and that part is left unchanged.
            String[] resources = resourceId.split("\\.");
            glSurfaceView.changeParts(resources[0], resources[1]);
        } catch (Exception e)
        {
        }
    }

    private void initEchoesView()
    {
        // The surface is built once per instance, and releaseEchoesView nulls it so a later call
        // can build it again.
        if (glSurfaceView == null)
        {
            glSurfaceView = new EchoesGLSurfaceView(mContext);
            glSurfaceView.setEchoesRenderer(new EchoesRenderer());
            if (AccountCenter.isLogin())
            {
                // A getSex value of 0 is passed to the handler as 2 and any other value as 1.
                // Logged-out users also get 1.
                int sex = AccountCenter.NewInstance().getSex() == 0 ? 2 : 1;
                // The fragment is passed in as the InitFinishedListener, so readiness comes back
                // through OnInitFinished.
                glSurfaceView.setMainHandler(new com.lanlalin.clothes.EchoesMainHandler(glSurfaceView, sex, this));
            } else
            {
                glSurfaceView.setMainHandler(new com.lanlalin.clothes.EchoesMainHandler(glSurfaceView, 1, this));
            }
            glContainer.addView(glSurfaceView);
        }
    }

    @Override
    public void OnInitFinished()
    {
        // items is set only by the use-all broadcast. Its entries are merged here, and then every
        // value in resourceIds, including reset defaults, is pushed to the surface.
        if (items != null)
        {
            DressItem item;
            for (int i = 0, size = items.size(); i < size; i++)
            {
                item = items.get(i);
                resourceIds.put(item.getTypeId(), item.getResourceId());
                itemsByType.put(item.getTypeId(), item);
            }
            Iterator<String> iterator = resourceIds.values().iterator();
            String resourceId;
            while (iterator.hasNext())
            {
                resourceId = iterator.next();
                applyPart(resourceId);
            }
        }
        // The placeholder background is hidden whether or not any items were known.
        defaultBgView.setVisibility(View.GONE);
    }

    private void loadItemIcon(DressItem item)
    {
        // Slots are chosen by substring of the resource id, and each test is independent, so an id
        // containing two keywords updates two icons.
        if (item.getResourceId().contains("tops"))
            showIcon(item.getResourceId(), item.getIconUrl(), jacketView);
        if (item.getResourceId().contains("pants"))
            showIcon(item.getResourceId(), item.getIconUrl(), pantsView);
        if (item.getResourceId().contains("shoes"))
            showIcon(item.getResourceId(), item.getIconUrl(), shoesView);
        if (item.getResourceId().contains("hat"))
            showIcon(item.getResourceId(), item.getIconUrl(), headView);
        if (item.getResourceId().contains("glass"))
            showIcon(item.getResourceId(), item.getIconUrl(), faceView);
        if (item.getResourceId().contains("scarf"))
            showIcon(item.getResourceId(), item.getIconUrl(), shoulderView);
        if (item.getResourceId().contains("wing"))
            showIcon(item.getResourceId(), item.getIconUrl(), backView);
    }

    private void showIcon(String resourceId, String url, ImageView iv)
    {
        String[] ids = resourceId.split("\\.");
        // Variant "0" always clears the icon, and variant "1" clears it only for a body part. For
        // example, "pants.1" clears the icon while "hat.1" loads the URL.
        if ("0".equals(ids[1]) || ("1".equals(ids[1]) && isBodyPart(ids[0])))
        {
            iv.setImageDrawable(null);
        } else
        {
            ImageLoader.getInstance().displayImage(url, iv);
        }
    }

    private boolean isBodyPart(String partName)
    {
        // These are substring checks, so "tops", "pants" and "shoes" all count as body parts.
        return partName.contains("top") || partName.contains("pant")
                || partName.contains("shoe") || partName.contains("hair")
                || partName.contains("face");
    }

    /**
     * Shows and animates the loading overlay while true, and hides it and stops the animation
     * otherwise.
     */
    public void isLoading(boolean loading)
    {
        if (loading)
        {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimate();
        } else
        {
            loadingView.setVisibility(View.GONE);
            loadingView.stopAnimate();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Nulling the field after unregistering lets a later initData on this instance register a
        // fresh receiver.
        if (clothesReceiver != null)
        {
            mContext.unregisterReceiver(clothesReceiver);
            clothesReceiver = null;
        }
        // Resets the shared map and destroys the surface, leaving glSurfaceView null so
        // initEchoesView can build a new one.
        DressUtils.resetParts(resourceIds);
        releaseEchoesView();
    }

    private void releaseEchoesView()
    {
        if (glSurfaceView != null)
        {
            glSurfaceView.onDestroy();
            glSurfaceView = null;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The surface is null after onDestroy, so lifecycle calls are forwarded only while it
        // exists.
        if (glSurfaceView != null)
            glSurfaceView.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (glSurfaceView != null)
            glSurfaceView.onResume();
    }

    /**
     * 装饰状态改变广播接收者
     */
    private class ClothesChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            switch (action)
            {
                case "com.evdatra.peonlinebox.mcmultiplayer.use.clothes":
                    // Applies the part first, then records the item in both maps, tells the
                    // adapter, and updates the matching slot icon.
                    DressItem item = (DressItem) intent.getSerializableExtra("change.clothes.info");
                    applyPart(item.getResourceId());
                    resourceIds.put(item.getTypeId(), item.getResourceId());
                    pageAdapter.updateUsedItem(item);
                    itemsByType.put(item.getTypeId(), item);
                    loadItemIcon(item);
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.take.out.clothes":
                    // The intent carries the resource id to show in place of the removed item, and
                    // the type id defaults to 0 when absent. A bare DressItem holding only that id
                    // drives the icon update.
                    String resourceId = intent.getStringExtra("change.clothes.resource.id");
                    long typeId = intent.getLongExtra("change.clothes.type.id", 0);
                    applyPart(resourceId);
                    resourceIds.put(typeId, resourceId);
                    itemsByType.remove(typeId);
                    pageAdapter.updateUsedItem((DressItem) null);
                    item = new DressItem();
                    item.setResourceId(resourceId);
                    loadItemIcon(item);
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.use.all.clothes":
                    // The list is kept in items so OnInitFinished can re-apply it if the surface
                    // was not ready yet.
                    items = (List<DressItem>) intent.getSerializableExtra("use.all.decoration");
                    Iterator<DressItem> itemIterator = items.iterator();

                    while (itemIterator.hasNext())
                    {
                        DressItem i = itemIterator.next();
                        resourceIds.put(i.getTypeId(), i.getResourceId());
                        itemsByType.put(i.getTypeId(), i);
                        loadItemIcon(i);
                    }

                    // Every entry is applied, including slots the list did not mention, so the
                    // surface matches the whole map.
                    Iterator<String> iterator = resourceIds.values().iterator();

                    while (iterator.hasNext())
                    {
                        applyPart(iterator.next());
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.buy.dress.success":
                    // The integers from the purchase broadcast go straight to the adapter, which
                    // refreshes the pages they identify.
                    ArrayList<Integer> successList = intent.getIntegerArrayListExtra("dress.shop.car.but.success.page");
                    pageAdapter.refreshPages(successList);
                    break;
            }

        }
    }

}
