/*
 * Runs the dress shop screen: an OpenGL avatar preview on top, a paged list of shop items below,
 * and two running cart totals, one in diamonds and one in gold. Setup binds views, creates the GL
 * view and builds the pager and tab group. Once the GL view reports that init has finished, the
 * worn clothes are loaded and applied to the avatar. After that, broadcasts from the shop pages
 * drive the state: equipping, removing, currency switches and finished purchases. That state lives
 * in three maps and in resourceIdsByType, which all these steps share.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.DressShopPageAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.DressItem;
import com.dramevo.multiplayer.data.entity.ShopDecorationInfo;
import com.dramevo.multiplayer.data.loader.LoadDressPageTask;
import com.dramevo.multiplayer.fragment.DressShopCarFragment;
import com.dramevo.multiplayer.interfaces.InitFinishedListener;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.DressUtils;
import com.dramevo.multiplayer.view.DressRadioGroup;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlalin.clothes.EchoesGLSurfaceView;
import com.lanlalin.clothes.EchoesRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DressShopActivity extends BaseActivity implements View.OnClickListener, InitFinishedListener {

    /**
     * Page order matches the tab group, except that pager positions start at 0 while tab positions
     * start at 1.
     */
    private ViewPager dressPager;
    private FrameLayout dressViewContainer;
    private EchoesGLSurfaceView glSurfaceView;
    private DressShopReceiver shopReceiver;
    private DressRadioGroup tabGroup;
    private LinearLayout clothesPageLayout;
    private TextView diamondText, goldText, priceGoldText, priceDiamondText;
    private Button carButton, topUpButton;
    private LinearLayout ornamentsLayout, clothLayout;
    private ImageView headView, faceView, shoulderView, backView, jacketView, pantsView, shoesView, defaultBgView;
    /**
     * Maps a type id to the resource id of the part currently worn, in "part.variant" form.
     * DressUtils.initResources fills it, loaded clothes update it, and the equip and remove
     * broadcasts overwrite it.
     */
    private Map<Long, String> resourceIdsByType = new HashMap<>();
    private DressShopPageAdapter pageAdapter;
    /**
     * Last currency chosen on a shop page; it is pushed to the adapter on creation and on each
     * change broadcast.
     */
    private int currency = 0;
    /**
     * Mirrors the tab group's show-all state, so the receiver knows whether to slide the clothes
     * page away after an item is equipped.
     */
    private boolean showOrnaments = false;
    /**
     * Diamond and gold carts are keyed by the part name before the dot, so each part holds at most
     * one pending item per currency.
     */
    private Map<String, ShopDecorationInfo> diamondCart = new HashMap<>();
    private Map<String, ShopDecorationInfo> goldCart = new HashMap<>();
    /**
     * Equipped items chosen in this session, keyed by type id; the side icons use it to jump back
     * to an item's page.
     */
    private Map<Long, ShopDecorationInfo> equippedInfos = new HashMap<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before bindViews, and bindViews must run before initEchoesView
        // and setupPager, because both use the bound fields.
        setContentView(R.layout.activity_dress_shop);
        Log.e("startDress", "initView");
        Toolbar dressShopToolbar = (Toolbar) getViewById(R.id.toolbar);
        dressShopToolbar.setTitle("");
        setSupportActionBar(dressShopToolbar);

        bindViews();
        initEchoesView();
        setupPager();
    }

    private void bindViews() {
        dressPager = (ViewPager)getViewById(R.id.vpDress);
        dressViewContainer = (FrameLayout)getViewById(R.id.flDressView);
        defaultBgView = (ImageView)getViewById(R.id.ivDefaultBg);
        tabGroup = (DressRadioGroup)getViewById(R.id.rgGameDress);
        clothesPageLayout = (LinearLayout)getViewById(R.id.llClothesPage);
        diamondText = (TextView)getViewById(R.id.tvDiamond);
        goldText = (TextView)getViewById(R.id.tvGold);
        carButton = (Button) getViewById(R.id.btnCar);
        priceGoldText = (TextView)getViewById(R.id.tvPriceGold);
        priceDiamondText = (TextView)getViewById(R.id.tvPriceDiamond);
        topUpButton = (Button)getViewById(R.id.btnTopUp);
        ornamentsLayout = (LinearLayout)getViewById(R.id.llOrnaments);
        clothLayout = (LinearLayout)getViewById(R.id.llCloth);
        headView = (ImageView)getViewById(R.id.ivHead);
        faceView = (ImageView)getViewById(R.id.ivFace);
        shoulderView = (ImageView)getViewById(R.id.ivShoulder);
        backView = (ImageView)getViewById(R.id.ivBack);
        jacketView = (ImageView)getViewById(R.id.ivJacket);
        pantsView = (ImageView)getViewById(R.id.ivPants);
        shoesView = (ImageView)getViewById(R.id.ivShoes);

        topUpButton.setOnClickListener(this);
        carButton.setOnClickListener(this);

        headView.setOnClickListener(itemClickListener);
        faceView.setOnClickListener(itemClickListener);
        shoulderView.setOnClickListener(itemClickListener);
        backView.setOnClickListener(itemClickListener);
        jacketView.setOnClickListener(itemClickListener);
        pantsView.setOnClickListener(itemClickListener);
        shoesView.setOnClickListener(itemClickListener);

    }

    private void setupPager() {
        // The null guard keeps the receiver from being registered twice; onDestroy unregisters it
        // and sets the field back to null.
        if (shopReceiver == null) {
            shopReceiver = new DressShopReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.dress.shop.use.clothes");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.dress.shop.take.out.clothes");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.dress.shop.change.currency");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.goto.dress");
            filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.buy.dress.success");
            GeneralUtils.registerAppReceiver(mContext, shopReceiver, filter);
        }
        // The top-up button only appears for a logged-in account.
        if (AccountCenter.isLogin()) {
            topUpButton.setVisibility(View.VISIBLE);
        } else {
            topUpButton.setVisibility(View.GONE);
        }
        // The map is filled before the adapter is built, so the adapter receives the default parts
        // at construction time.
        DressUtils.initResources(resourceIdsByType);
        showCurrency(AccountCenter.NewInstance().getDiamonds(), AccountCenter.NewInstance().getGold());
        pageAdapter = new DressShopPageAdapter(getSupportFragmentManager(), resourceIdsByType, currency);
        tabGroup.setTabChangeListener(new DressRadioGroup.TabChangeListener() {
            @Override
            public void onTabSelected(DressRadioGroup.Tab tab) {
                // Tab positions start at 1 and pager pages at 0, so tab 1 opens page 0;
                // onPageSelected below adds the 1 back.
                dressPager.setCurrentItem(tab.position - 1);
                updateSectionVisibility(tab.position - 1);
            }

            @Override
            public void onShowAllChanged(boolean showAll) {
                showOrnaments = showAll;
                // Sliding the clothes page out shows everything; sliding it back in restores the
                // normal view.
                clothesPageLayout.startAnimation(new animation.SlideAnimation(clothesPageLayout, showAll ? animation.SlideAnimation.SHOW : animation.SlideAnimation.HIDE));
            }
        });

        dressPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab group in step when the user swipes instead of tapping a tab.
                tabGroup.selectTab(DressRadioGroup.Tab.getTabByPosition(position + 1));
                updateSectionVisibility(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        dressPager.setAdapter(pageAdapter);
        // A high offscreen limit keeps every shop page alive, so refreshPages can update all of
        // them without rebuilding any.
        dressPager.setOffscreenPageLimit(8);
        // Selecting the first tab runs the listener, which also sets the initial page and section
        // visibility.
        tabGroup.selectTab(DressRadioGroup.Tab.CLOTH);
    }

    /**
     * Shared by the seven part icons. Each icon maps to a fixed type id, and the adapter is asked
     * to select whichever equipped item has that type.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays 0 for a view not in the switch. No stored item is then expected to match, so
            // nothing is selected.
            long typeId = 0;
            switch (v.getId()) {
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
            // Only items equipped in this session are in equippedInfos, so a part that came from
            // the server load selects nothing.
            for (ShopDecorationInfo shopDecorationInfo : equippedInfos.values()) {
                if (shopDecorationInfo.getTypeId() == typeId) {
                    pageAdapter.selectDecoration(shopDecorationInfo);
                }
            }
        }
    };

    private void showCurrency(long diamond, long gold) {
        diamondText.setText(String.valueOf(diamond));
        goldText.setText(String.valueOf(gold));
    }

    private void loadEquippedClothes() {
        // Asks the loader for the user's current outfit. The callback passes each part to the
        // renderer and records it by type, so later broadcasts and adapter refreshes start from
        // the real outfit.
        LoadDressPageTask LoadDressPageTask = new LoadDressPageTask(mContext, new DataCallback() {
            @Override
            public void postData(Object responseData) {
                // The callback's response is cast unchecked to a list of DressItem; any other type
                // fails here.
                applyItems((List<DressItem>)responseData);
            }

            private void applyItems(List<DressItem> items) {
                Log.e("getCurrentClothes",items.toString());
                for (DressItem dressItem : items) {
                    changePart(dressItem.getResourceId());
                    Log.e("getCurrentClothes",items.toString()+"11111");
                    resourceIdsByType.put(dressItem.getTypeId(), dressItem.getResourceId());
                }
            }
        }, 0, AccountCenter.NewInstance().getUserId());
        LoadDressPageTask.executeOnExecutor(App.executor);
    }
    /**
     * Built only once. The GL view goes into the container at runtime, and the activity itself is
     * passed to the main handler.
     */
    private void initEchoesView() {
        Log.e("startDress","startInit");
        if (glSurfaceView == null) {
            glSurfaceView = new EchoesGLSurfaceView(mContext);
            glSurfaceView.setEchoesRenderer(new EchoesRenderer());
            if (AccountCenter.isLogin()) {
                // A logged-in account with sex value 0 passes 2 to the handler; any other value
                // passes 1, and logged-out users always get 1.
                glSurfaceView.setMainHandler(new com.lanlalin.clothes.EchoesMainHandler(glSurfaceView, AccountCenter.NewInstance().getSex() == 0 ? 2 : 1, this));
            } else {
                glSurfaceView.setMainHandler(new com.lanlalin.clothes.EchoesMainHandler(glSurfaceView, 1, this));
            }
            dressViewContainer.addView(glSurfaceView);
        }
    }

    /**
     * The cloth icon row shows only on page 0 and the ornament row only on page 2, and both need a
     * login. Every other page, or a logged-out user, hides both rows.
     */
    private void updateSectionVisibility(int targetPage) {
        if (targetPage == 0 && AccountCenter.isLogin()) {
            clothLayout.setVisibility(View.VISIBLE);
            ornamentsLayout.setVisibility(View.GONE);
        } else if (targetPage == 2 && AccountCenter.isLogin()) {
            clothLayout.setVisibility(View.GONE);
            ornamentsLayout.setVisibility(View.VISIBLE);
        } else {
            clothLayout.setVisibility(View.GONE);
            ornamentsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the side icon by substrings of the resource id. An id containing several of the keys
     * updates every matching icon, and one containing none changes nothing.
     */
    private void applyClothesPreview(ShopDecorationInfo clothesInfo) {
        if (clothesInfo.getResourceId().contains("tops")) {
            loadPreviewImage(clothesInfo.getResourceId(), clothesInfo.getIconUrl(), jacketView);
        }

        if (clothesInfo.getResourceId().contains("pants")) {
            loadPreviewImage(clothesInfo.getResourceId(), clothesInfo.getIconUrl(), pantsView);
        }

        if (clothesInfo.getResourceId().contains("shoes")) {
            loadPreviewImage(clothesInfo.getResourceId(), clothesInfo.getIconUrl(), shoesView);
        }

        if (clothesInfo.getResourceId().contains("hat")) {
            loadPreviewImage(clothesInfo.getResourceId(), clothesInfo.getIconUrl(), headView);
        }

        if (clothesInfo.getResourceId().contains("glass")) {
            loadPreviewImage(clothesInfo.getResourceId(), clothesInfo.getIconUrl(), faceView);
        }

        if (clothesInfo.getResourceId().contains("scarf")) {
            loadPreviewImage(clothesInfo.getResourceId(), clothesInfo.getIconUrl(), shoulderView);
        }

        if (clothesInfo.getResourceId().contains("wing")) {
            loadPreviewImage(clothesInfo.getResourceId(), clothesInfo.getIconUrl(), backView);
        }
    }

    /**
     * Clears the icon for variant 0, and for variant 1 of a basic part. For example, "tops.0" and
     * "tops.1" both clear the jacket icon, while "hat.1" loads the hat's icon URL, because "hat"
     * is not a basic part.
     */
    private void loadPreviewImage(String resourceId, String iconUrl, ImageView imageView) {
        String[] items = resourceId.split("\\.");
        if ("0".equals(items[1]) ||  ("1".equals(items[1]) && isBasicPart(items[0]))) {
            imageView.setImageDrawable(null);
        } else {
            ImageLoader.getInstance().displayImage(iconUrl, imageView);
        }
    }

    /**
     * Matches on substrings, so "tops" counts as "top", and "pants" and "shoes" match in the same
     * way.
     */
    private boolean isBasicPart(String part) {
        return part.contains("top") || part.contains("pant") || part.contains("shoe") || part.contains("hair") || part.contains("face");
    }

    /**
     * Receives the shop pages' broadcasts. Each action updates the renderer, the shared maps, the
     * side icons and the cart totals in place.
     */
    private class DressShopReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.evdatra.peonlinebox.mcmultiplayer.dress.shop.use.clothes":
                    // Equipping one item updates the avatar, the side icon, the worn-part map and
                    // the equipped map, then refreshes every page so each shows the new selection.
                    ShopDecorationInfo clothes = (ShopDecorationInfo) intent.getSerializableExtra("change.clothes.info");
                    changePart(clothes.getResourceId());
                    applyClothesPreview(clothes);
                    resourceIdsByType.put(clothes.getTypeId(), clothes.getResourceId());
                    equippedInfos.put(clothes.getTypeId(), clothes);
                    pageAdapter.refreshPages();
                    // Equipping while everything is shown slides the clothes page back in and
                    // resets the flag and the tab group together.
                    if (showOrnaments) {
                        clothesPageLayout.startAnimation(new animation.SlideAnimation(clothesPageLayout, animation.SlideAnimation.HIDE));
                        tabGroup.setShowAll(showOrnaments = false);
                    }
                    if (clothes.getHasPurchase() == 0) {
                        updatePriceLabel(clothes);
                    } else {
                        // An item already owned is priced at 0 before it goes into the cart, so it
                        // adds nothing to the total.
                        clothes.setPrice(0L);
                        updatePriceLabel(clothes);
                    }
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.dress.shop.take.out.clothes":
                    // Removing an item puts the sender's basic resource id in its place. Writing
                    // that id into the info object makes the icon and the cart work from the basic
                    // part: a "0" or "1" variant clears the icon and drops the part from its cart.
                    String basicClothes = intent.getStringExtra("change.clothes.resource.id");
                    ShopDecorationInfo takenOffClothes = (ShopDecorationInfo) intent.getSerializableExtra("change.clothes.info");
                    changePart(basicClothes);
                    resourceIdsByType.put(takenOffClothes.getTypeId(), basicClothes);
                    // The key is boxed as a Long, so the map removes the entry by its Long type-id
                    // key.
                    equippedInfos.remove(Long.valueOf(takenOffClothes.getTypeId()));
                    pageAdapter.refreshPages();
                    takenOffClothes.setResourceId(basicClothes);
                    applyClothesPreview(takenOffClothes);
                    updatePriceLabel(takenOffClothes);
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.dress.shop.change.currency":
                    currency = intent.getIntExtra("dress.shop.currency", 0);
                    pageAdapter.setCurrency(currency);
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.goto.dress":
                    finish();
                    break;
                case "com.evdatra.peonlinebox.mcmultiplayer.buy.dress.success":
                    // Index 0 of the prices array is taken off the gold balance and index 1 off
                    // the diamond balance; the balances shown are worked out here from
                    // AccountCenter's values.
                    ArrayList<Integer> itemCategories = intent.getIntegerArrayListExtra("dress.shop.car.but.success.page");
                    long[] prices = intent.getLongArrayExtra("dress.shop.car.diamond.gold");
                    pageAdapter.refreshPurchasedPages(itemCategories);
                    // A finished purchase empties both carts and resets both totals to zero,
                    // enabled.
                    diamondCart.clear();
                    goldCart.clear();
                    priceDiamondText.setText("0");
                    priceDiamondText.setEnabled(true);
                    priceGoldText.setText("0");
                    priceGoldText.setEnabled(true);
                    showCurrency(AccountCenter.NewInstance().getDiamonds() - prices[1], AccountCenter.NewInstance().getGold() - prices[0]);
                    break;
            }
        }
    }

    private void changePart(String resourceId) {
        try {
            // Splits "part.variant" into the part name and variant for the renderer. An id with no
            // dot, a null id, or a GL view that has already been released all end in the catch.
            String[] items = resourceId.split("\\.");
            glSurfaceView.changeParts(items[0], items[1]);
        } catch (Exception e) {
            // malformed resource ids are ignored
        }
    }

    private void updatePriceLabel(ShopDecorationInfo shopDecorationInfo) {
        if (shopDecorationInfo.getResourceId() == null || shopDecorationInfo.getResourceId().contains("\\.")) {
            return;
        }
        String[] item = shopDecorationInfo.getResourceId().split("\\.");
        // Items whose quantity is -1 never touch either cart or its label.
        if (shopDecorationInfo.getQuantity() == -1) {

        } else if (shopDecorationInfo.getCurrency() == 1) {
            // Currency 1 goes to the diamond cart; any other value goes to gold. The label is
            // disabled when the total is more than the balance, so a total of 120 against 100
            // diamonds disables it, while exactly 100 stays enabled.
            long price = updateCartTotal(shopDecorationInfo, item[0], item[1], diamondCart);
            priceDiamondText.setText(String.valueOf(price));
            priceDiamondText.setEnabled(price > AccountCenter.NewInstance().getDiamonds() ? false : true);
        } else {
            long price = updateCartTotal(shopDecorationInfo, item[0], item[1], goldCart);
            priceGoldText.setText(String.valueOf(price));
            priceGoldText.setEnabled(price > AccountCenter.NewInstance().getGold() ? false : true);
        }
    }

    private long updateCartTotal(ShopDecorationInfo shopDecorationInfo, String key, String value, Map<String, ShopDecorationInfo> listMap) {
        // Variant 1 of wing, scarf or hat stays in the cart. For any other part, variant 0 or 1
        // removes the part. For example, "tops.5" goes in under "tops", and "tops.1" takes it out.
        if (shopDecorationInfo.getResourceId().contains("wing.1") || shopDecorationInfo.getResourceId().contains("scarf.1") || shopDecorationInfo.getResourceId().contains("hat.1")) {
            listMap.put(key, shopDecorationInfo);
        } else if (value.equals("0") || value.equals("1")) {
            listMap.remove(key);
        } else {
            listMap.put(key, shopDecorationInfo);
        }
        long totalPrice = 0;
        // Only unpurchased items add to the total: prices 30 and 50, with the 50 item already
        // owned, give a total of 30.
        for (ShopDecorationInfo info : listMap.values()) {
            totalPrice = info.getHasPurchase() == 0 ? totalPrice + info.getPrice() : totalPrice;
        }
        return totalPrice;
    }



    @Override
    public void OnInitFinished() {
        // Worn clothes are loaded only after this callback, so their changePart calls reach a GL
        // view that has finished init. The placeholder background is hidden at the same point.
        loadEquippedClothes();
        defaultBgView.setVisibility(View.GONE);
        Log.e("startDress","finishInit");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCar:
                if (AccountCenter.isLogin()) {
                    UmengUtil.onEvent("ClickCart");
                    // Diamond items are listed before gold items, and both lists go to the cart
                    // screen as one Serializable list.
                    List<ShopDecorationInfo> shopDecorationInfos = new ArrayList<>();
                    shopDecorationInfos.addAll(diamondCart.values());
                    shopDecorationInfos.addAll(goldCart.values());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dress.shop.car", (Serializable) shopDecorationInfos);
                    TemplateUtils.startTemplate(mContext, DressShopCarFragment.class, mContext.getString(R.string.dress_shop_car), bundle);
                } else {
                    // A logged-out user gets a message instead of the cart.
                    AppDialog.showTextOk(mContext, mContext.getString(R.string.dress_shop_car_login_dress));
                }
                break;
            case R.id.btnTopUp:
                startActivity(new Intent(mContext, DiamondActivity.class));
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shopReceiver != null) {
            // Undoes the registration from setupPager; clearing the field keeps a second onDestroy
            // from unregistering again.
            mContext.unregisterReceiver(shopReceiver);
            shopReceiver = null;
        }
        releaseEchoesView();
        // ends the whole process when the dress shop closes
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL view's pause and resume follow the activity's; after releaseEchoesView the field
        // is null and these calls are skipped.
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }
    }


    /**
     * Destroys the renderer and drops the reference, so later lifecycle calls and changePart no
     * longer touch it.
     */
    private void releaseEchoesView(){
        if(glSurfaceView!=null){
            glSurfaceView.onDestroy();
            glSurfaceView=null;
        }
    }


}
