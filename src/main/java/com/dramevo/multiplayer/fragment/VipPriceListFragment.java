/*
 * Shows a fixed table of membership tier prices and upgrade costs in a vertical RecyclerView.
 * createView inflates the layout, finds the list, and sets up its layout manager and item
 * animator. initData then builds the row list and gives it to a VipPriceAdapter together with the
 * row layout. Every row is a DisplayVipPrice built in code from string literals, so nothing is
 * fetched or computed at runtime and the order of the list is the order shown. The priceList field
 * is the only state the two hooks share, so createView has to run before initData.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.VipPriceAdapter;
import com.dramevo.multiplayer.data.entity.DisplayVipPrice;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class VipPriceListFragment extends TemplateFragment {

    /**
     * Assigned in createView and dereferenced in initData. It is null until createView has run, so
     * initData would throw a NullPointerException if it were called first.
     */
    private RecyclerView priceList;

    /**
     * Sets up only the view and how the list is presented. priceList has no adapter when this
     * returns; the rows arrive only when initData installs one.
     */
    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_vip_price_list);
        // The cast requires rvPriceList in fragment_vip_price_list to be a RecyclerView. Any other
        // view type fails here with a ClassCastException.
        priceList = (RecyclerView) getViewById(R.id.rvPriceList);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext, "VipPriceListFragment");
        // Vertical orientation stacks the rows top to bottom, one DisplayVipPrice per row. For the
        // English table that is 125 rows: 13 title rows and 112 data rows.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        priceList.setLayoutManager(linearLayoutManager);

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        // A zero remove duration makes removed rows vanish at once. The next line turns off change
        // animations, so a changed row is rebound in place without a cross-fade. That cast is
        // valid because animator was created as a DefaultItemAnimator just above.
        animator.setRemoveDuration(0);
        ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        // Installing this animator replaces the RecyclerView's default one, so both settings above
        // apply to every item change on this list.
        priceList.setItemAnimator(animator);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // loadPrices builds a new list on each call, so every initData run gets its own rows and
        // shares none with an earlier run.
        List<DisplayVipPrice> displayVipPrices = loadPrices();
        // The adapter receives the title rows mixed in with the data rows, in the same order.
        // list_item_vip_price is the single row layout it is given for both kinds.
        VipPriceAdapter vipPriceAdapter = new VipPriceAdapter(mContext, displayVipPrices, R.layout.list_item_vip_price);
        // setAdapter replaces any adapter already attached, so running initData again swaps the
        // table rather than adding a second copy below it.
        priceList.setAdapter(vipPriceAdapter);
    }

    /**
     * Returns the table built by loadEnglishPrices, whose prices are in US dollars. The caller
     * receives that method's newly built ArrayList directly.
     */
    private List<DisplayVipPrice> loadPrices() {

        return loadEnglishPrices();
    }

    private List<DisplayVipPrice> loadChinesePrices() {
        List<DisplayVipPrice> processedPrice = new ArrayList<>();

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "-", "VIP(1个月)", "￥6.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "VIP(3个月)", "￥18.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "VIP(6个月)", "￥36.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "VIP(12个月)", "￥60.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "VIP+(1个月)", "￥30.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "VIP+(3个月)", "￥90.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "VIP+(6个月)", "￥180.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "VIP+(12个月)", "￥300.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "MVP(1个月)", "￥100.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "MVP(3个月)", "￥300.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "MVP(6个月)", "￥600.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "MVP(12个月)", "￥1000.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "MVP+(1个月)", "￥300.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "MVP+(3个月)", "￥900.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "MVP+(6个月)", "￥1800.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "-", "MVP+(12个月)", "￥3000.00", "0"));

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(1个月)", "VIP+(1个月)", "￥24.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(1个月)", "VIP+(3个月)", "￥84.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(1个月)", "VIP+(6个月)", "￥174.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(1个月)", "VIP+(12个月)", "￥294.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(1个月)", "MVP(1个月)", "￥94.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(1个月)", "MVP(3个月)", "￥294.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(1个月)", "MVP(6个月)", "￥594.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(1个月)", "MVP(12个月)", "￥994.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(1个月)", "MVP+(1个月)", "￥294.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(1个月)", "MVP+(3个月)", "￥894.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(1个月)", "MVP+(6个月)", "￥1788.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(1个月)", "MVP+(12个月)", "￥2988.00", "0"));

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(3个月)", "VIP+(1个月)", "￥12.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(3个月)", "VIP+(3个月)", "￥72.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(3个月)", "VIP+(6个月)", "￥162.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(3个月)", "VIP+(12个月)", "￥282.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(3个月)", "MVP(1个月)", "￥82.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(3个月)", "MVP(3个月)", "￥282.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(3个月)", "MVP(6个月)", "￥582.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(3个月)", "MVP(12个月)", "￥982.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(3个月)", "MVP+(1个月)", "￥282.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(3个月)", "MVP+(3个月)", "￥882.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(3个月)", "MVP+(6个月)", "￥1776.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(3个月)", "MVP+(12个月)", "￥2976.00", "0"));

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(6个月)", "VIP+(1个月)", "￥0.00", "600"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(6个月)", "VIP+(3个月)", "￥54.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(6个月)", "VIP+(6个月)", "￥144.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(6个月)", "VIP+(12个月)", "￥264.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(6个月)", "MVP(1个月)", "￥64.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(6个月)", "MVP(3个月)", "￥264.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(6个月)", "MVP(6个月)", "￥564.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(6个月)", "MVP(12个月)", "￥964.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(6个月)", "MVP+(1个月)", "￥264.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(6个月)", "MVP+(3个月)", "￥864.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(6个月)", "MVP+(6个月)", "￥1758.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(6个月)", "MVP+(12个月)", "￥2958.00", "0"));

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(12个月)", "VIP+(1个月)", "￥0.00", "3000"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(12个月)", "VIP+(3个月)", "￥30.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(12个月)", "VIP+(6个月)", "￥120.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(12个月)", "VIP+(12个月)", "￥240.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(12个月)", "MVP(1个月)", "￥40.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(12个月)", "MVP(3个月)", "￥240.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(12个月)", "MVP(6个月)", "￥540.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(12个月)", "MVP(12个月)", "￥940.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(12个月)", "MVP+(1个月)", "￥240.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(12个月)", "MVP+(3个月)", "￥840.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(12个月)", "MVP+(6个月)", "￥1740.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP(12个月)", "MVP+(12个月)", "￥2934.00", "0"));

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(1个月)", "MVP(1个月)", "￥70.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(1个月)", "MVP(3个月)", "￥270.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(1个月)", "MVP(6个月)", "￥570.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(1个月)", "MVP(12个月)", "￥970.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(1个月)", "MVP+(1个月)", "￥270.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(1个月)", "MVP+(3个月)", "￥870.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(1个月)", "MVP+(6个月)", "￥1764.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(1个月)", "MVP+(12个月)", "￥2964.00", "0"));

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(3个月)", "MVP(1个月)", "￥10.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(3个月)", "MVP(3个月)", "￥210.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(3个月)", "MVP(6个月)", "￥510.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(3个月)", "MVP(12个月)", "￥910.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(3个月)", "MVP+(1个月)", "￥210.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(3个月)", "MVP+(3个月)", "￥810.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(3个月)", "MVP+(6个月)", "￥1704.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(3个月)", "MVP+(12个月)", "￥2904.00", "0"));

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(6个月)", "MVP(1个月)", "￥0.00", "8000"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(6个月)", "MVP(3个月)", "￥120.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(6个月)", "MVP(6个月)", "￥420.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(6个月)", "MVP(12个月)", "￥820.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(6个月)", "MVP+(1个月)", "￥120.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(6个月)", "MVP+(3个月)", "￥720.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(6个月)", "MVP+(6个月)", "￥1620.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(6个月)", "MVP+(12个月)", "￥2814.00", "0"));

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(12个月)", "MVP(1个月)", "￥0.00", "20000"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(12个月)", "MVP(3个月)", "￥0.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(12个月)", "MVP(6个月)", "￥200.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(12个月)", "MVP(12个月)", "￥700.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(12个月)", "MVP+(1个月)", "￥0.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(12个月)", "MVP+(3个月)", "￥600.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(12个月)", "MVP+(6个月)", "￥1500.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "VIP+(12个月)", "MVP+(12个月)", "￥2694.00", "0"));

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(1个月)", "MVP+(1个月)", "￥200.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(1个月)", "MVP+(3个月)", "￥800.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(1个月)", "MVP+(6个月)", "￥1700.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(1个月)", "MVP+(12个月)", "￥2900.00", "0"));

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(3个月)", "MVP+(1个月)", "￥0.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(3个月)", "MVP+(3个月)", "￥600.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(3个月)", "MVP+(6个月)", "￥1500.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(3个月)", "MVP+(12个月)", "￥2700.00", "0"));

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(6个月)", "MVP+(1个月)", "￥0.00", "30000"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(6个月)", "MVP+(3个月)", "￥300.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(6个月)", "MVP+(6个月)", "￥1200.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(6个月)", "MVP+(12个月)", "￥2400.00", "0"));

        processedPrice.add(new DisplayVipPrice(true, "原VIP", "升级VIP", "价格(人民币)", "返回钻石"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(12个月)", "MVP+(1个月)", "￥0.00", "70000"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(12个月)", "MVP+(3个月)", "￥0.00", "10000"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(12个月)", "MVP+(6个月)", "￥800.00", "0"));
        processedPrice.add(new DisplayVipPrice(false, "MVP(12个月)", "MVP+(12个月)", "￥2000.00", "0"));

        return processedPrice;
    }

    /**
     * Builds the whole English table as one flat list of 125 rows in 13 groups, each a title row
     * followed by the rows for one current tier. The first group, whose current-tier cell is "-",
     * gives the plain price of each of the 16 tier and duration choices. The later groups cover
     * owners of VIP (12 rows each), VIP+ (8 each) and MVP (4 each) for 1, 3, 6 and 12 months. Each
     * lists only the tiers that come after its own in that order. Every cell is a string, so
     * prices are shown exactly as written and are never parsed.
     */
    private List<DisplayVipPrice> loadEnglishPrices() {
        // Rows are appended in display order and are never sorted or removed afterwards.
        List<DisplayVipPrice> prices = new ArrayList<>();

        // A true first argument marks a column-title row, and this same row is repeated at the
        // start of every group below. Data rows fill the four columns in the same order: current
        // tier, target tier, price and diamonds.
        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // A "-" in the current-tier column means no existing membership. The 16 rows of this group
        // give the plain purchase price of each target, and later groups are compared against
        // these prices.
        prices.add(new DisplayVipPrice(false, "-", "VIP(1 month)", "$0.99", "0"));
        // $2.97 is 3 × the 1-month $0.99, and the 6-month $5.94 on the next line is 6 × $0.99.
        prices.add(new DisplayVipPrice(false, "-", "VIP(3 month)", "$2.97", "0"));
        prices.add(new DisplayVipPrice(false, "-", "VIP(6 month)", "$5.94", "0"));
        prices.add(new DisplayVipPrice(false, "-", "VIP(12 month)", "$9.90", "0"));
        prices.add(new DisplayVipPrice(false, "-", "VIP+(1 month)", "$4.99", "0"));
        // $14.97 is 3 × the 1-month $4.99, and $29.94 on the next line is 6 × $4.99.
        prices.add(new DisplayVipPrice(false, "-", "VIP+(3 month)", "$14.97", "0"));
        prices.add(new DisplayVipPrice(false, "-", "VIP+(6 month)", "$29.94", "0"));
        prices.add(new DisplayVipPrice(false, "-", "VIP+(12 month)", "$49.90", "0"));
        prices.add(new DisplayVipPrice(false, "-", "MVP(1 month)", "$19.99", "0"));
        // $59.97 and $119.94 are 3 and 6 times the 1-month $19.99.
        prices.add(new DisplayVipPrice(false, "-", "MVP(3 month)", "$59.97", "0"));
        prices.add(new DisplayVipPrice(false, "-", "MVP(6 month)", "$119.94", "0"));
        prices.add(new DisplayVipPrice(false, "-", "MVP(12 month)", "$199.99", "0"));
        prices.add(new DisplayVipPrice(false, "-", "MVP+(1 month)", "$49.99", "0"));
        prices.add(new DisplayVipPrice(false, "-", "MVP+(3 month)", "$149.70", "0"));
        prices.add(new DisplayVipPrice(false, "-", "MVP+(6 month)", "$299.40", "0"));
        prices.add(new DisplayVipPrice(false, "-", "MVP+(12 month)", "$499.00", "0"));

        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // This price equals the gap between the two plain prices in the first group: $4.99 for
        // VIP+(1 month) minus $0.99 for VIP(1 month) is $4.00. The next line does the same, $14.97
        // − $0.99 = $13.98.
        prices.add(new DisplayVipPrice(false, "VIP(1 month)", "VIP+(1 month)", "$4.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(1 month)", "VIP+(3 month)", "$13.98", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(1 month)", "VIP+(6 month)", "$28.95", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(1 month)", "VIP+(12 month)", "$48.91", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(1 month)", "MVP(1 month)", "$19.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(1 month)", "MVP(3 month)", "$58.98", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(1 month)", "MVP(6 month)", "$118.95", "0"));
        // $199.99 for MVP(12 month) minus $0.99 for VIP(1 month) gives this row's $199.00.
        prices.add(new DisplayVipPrice(false, "VIP(1 month)", "MVP(12 month)", "$199.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(1 month)", "MVP+(1 month)", "$49.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(1 month)", "MVP+(3 month)", "$148.90", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(1 month)", "MVP+(6 month)", "$298.40", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(1 month)", "MVP+(12 month)", "$498.00", "0"));

        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // From VIP(3 month) at $2.97, VIP+(1 month) at $4.99 leaves $4.99 − $2.97 = $2.02.
        prices.add(new DisplayVipPrice(false, "VIP(3 month)", "VIP+(1 month)", "$2.02", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(3 month)", "VIP+(3 month)", "$12.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(3 month)", "VIP+(6 month)", "$26.97", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(3 month)", "VIP+(12 month)", "$46.93", "0"));
        // $19.99 for MVP(1 month) minus $2.97 for VIP(3 month) gives $17.02.
        prices.add(new DisplayVipPrice(false, "VIP(3 month)", "MVP(1 month)", "$17.02", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(3 month)", "MVP(3 month)", "$57.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(3 month)", "MVP(6 month)", "$116.97", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(3 month)", "MVP(12 month)", "$197.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(3 month)", "MVP+(1 month)", "$46.90", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(3 month)", "MVP+(3 month)", "$146.70", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(3 month)", "MVP+(6 month)", "$296.40", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(3 month)", "MVP+(12 month)", "$496.00", "0"));

        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // Here the target's plain price, $4.99, is below the $5.94 of the current VIP(6 month).
        // The row shows $0.00 in the price column and 1000 in the diamonds column rather than a
        // negative price.
        prices.add(new DisplayVipPrice(false, "VIP(6 month)", "VIP+(1 month)", "$0.00", "1000"));
        // $14.97 − $5.94 = $9.03 for VIP+(3 month), and the MVP(1 month) row below gives $19.99 −
        // $5.94 = $14.05.
        prices.add(new DisplayVipPrice(false, "VIP(6 month)", "VIP+(3 month)", "$9.03", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(6 month)", "VIP+(6 month)", "$24.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(6 month)", "VIP+(12 month)", "$43.90", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(6 month)", "MVP(1 month)", "$14.05", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(6 month)", "MVP(3 month)", "$54.03", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(6 month)", "MVP(6 month)", "$114.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(6 month)", "MVP(12 month)", "$194.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(6 month)", "MVP+(1 month)", "$43.99", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(6 month)", "MVP+(3 month)", "$143.70", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(6 month)", "MVP+(6 month)", "$293.40", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(6 month)", "MVP+(12 month)", "$493.00", "0"));

        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // VIP(12 month) at $9.90 is also above VIP+(1 month) at $4.99. This row likewise shows
        // $0.00 with a diamond amount, 4910.
        prices.add(new DisplayVipPrice(false, "VIP(12 month)", "VIP+(1 month)", "$0.00", "4910"));
        prices.add(new DisplayVipPrice(false, "VIP(12 month)", "VIP+(3 month)", "$5.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(12 month)", "VIP+(6 month)", "$20.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(12 month)", "VIP+(12 month)", "$40.90", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(12 month)", "MVP(1 month)", "$10.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(12 month)", "MVP(3 month)", "$50.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(12 month)", "MVP(6 month)", "$110.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(12 month)", "MVP(12 month)", "$190.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(12 month)", "MVP+(1 month)", "$40.99", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(12 month)", "MVP+(3 month)", "$144.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(12 month)", "MVP+(6 month)", "$289.60", "0"));
        prices.add(new DisplayVipPrice(false, "VIP(12 month)", "MVP+(12 month)", "$489.00", "0"));

        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // VIP+ owners are offered only MVP and MVP+ targets, eight per group. Here $19.99 − $4.99
        // = $15.00, and the next line gives $59.97 − $4.99 = $54.98.
        prices.add(new DisplayVipPrice(false, "VIP+(1 month)", "MVP(1 month)", "$15.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(1 month)", "MVP(3 month)", "$54.98", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(1 month)", "MVP(6 month)", "$114.95", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(1 month)", "MVP(12 month)", "$195.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(1 month)", "MVP+(1 month)", "$45.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(1 month)", "MVP+(3 month)", "$144.70", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(1 month)", "MVP+(6 month)", "$294.40", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(1 month)", "MVP+(12 month)", "$494.00", "0"));

        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // From VIP+(3 month) at $14.97, MVP(1 month) at $19.99 leaves $5.02.
        prices.add(new DisplayVipPrice(false, "VIP+(3 month)", "MVP(1 month)", "$5.02", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(3 month)", "MVP(3 month)", "$45.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(3 month)", "MVP(6 month)", "$104.97", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(3 month)", "MVP(12 month)", "$184.90", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(3 month)", "MVP+(1 month)", "$35.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(3 month)", "MVP+(3 month)", "$134.70", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(3 month)", "MVP+(6 month)", "$284.40", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(3 month)", "MVP+(12 month)", "$484.00", "0"));

        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // MVP(1 month) at $19.99 costs less than VIP+(6 month) at $29.94. This row is $0.00 with
        // 10000 diamonds.
        prices.add(new DisplayVipPrice(false, "VIP+(6 month)", "MVP(1 month)", "$0.00", "10000"));
        // $59.97 for MVP(3 month) minus $29.94 for VIP+(6 month) gives $30.03.
        prices.add(new DisplayVipPrice(false, "VIP+(6 month)", "MVP(3 month)", "$30.03", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(6 month)", "MVP(6 month)", "$90.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(6 month)", "MVP(12 month)", "$170.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(6 month)", "MVP+(1 month)", "$20.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(6 month)", "MVP+(3 month)", "$119.70", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(6 month)", "MVP+(6 month)", "$269.40", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(6 month)", "MVP+(12 month)", "$469.00", "0"));

        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // VIP+(12 month) at $49.90 costs more than MVP(1 month) at $19.99. This row is $0.00 with
        // 30000 diamonds.
        prices.add(new DisplayVipPrice(false, "VIP+(12 month)", "MVP(1 month)", "$0.00", "30000"));
        prices.add(new DisplayVipPrice(false, "VIP+(12 month)", "MVP(3 month)", "$10.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(12 month)", "MVP(6 month)", "$70.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(12 month)", "MVP(12 month)", "$150.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(12 month)", "MVP+(1 month)", "$0.00", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(12 month)", "MVP+(3 month)", "$99.70", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(12 month)", "MVP+(6 month)", "$249.40", "0"));
        prices.add(new DisplayVipPrice(false, "VIP+(12 month)", "MVP+(12 month)", "$449.00", "0"));

        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // MVP owners see only MVP+ targets, four per group, so these last four groups are the
        // shortest.
        prices.add(new DisplayVipPrice(false, "MVP(1 month)", "MVP+(1 month)", "$30.00", "0"));
        prices.add(new DisplayVipPrice(false, "MVP(1 month)", "MVP+(3 month)", "$129.70", "0"));
        prices.add(new DisplayVipPrice(false, "MVP(1 month)", "MVP+(6 month)", "$279.00", "0"));
        prices.add(new DisplayVipPrice(false, "MVP(1 month)", "MVP+(12 month)", "$479.00", "0"));

        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // MVP(3 month) at $59.97 costs more than MVP+(1 month) at $49.99. This row shows $0.00
        // with 10000 diamonds.
        prices.add(new DisplayVipPrice(false, "MVP(3 month)", "MVP+(1 month)", "$0.00", "10000"));
        prices.add(new DisplayVipPrice(false, "MVP(3 month)", "MVP+(3 month)", "$89.70", "0"));
        prices.add(new DisplayVipPrice(false, "MVP(3 month)", "MVP+(6 month)", "$239.40", "0"));
        prices.add(new DisplayVipPrice(false, "MVP(3 month)", "MVP+(12 month)", "$439.00", "0"));

        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // MVP(6 month) at $119.94 costs more than MVP+(1 month) at $49.99. This row shows $0.00
        // with 70000 diamonds.
        prices.add(new DisplayVipPrice(false, "MVP(6 month)", "MVP+(1 month)", "$0.00", "70000"));
        // $149.70 for MVP+(3 month) minus $119.94 for MVP(6 month) is this row's $29.76.
        prices.add(new DisplayVipPrice(false, "MVP(6 month)", "MVP+(3 month)", "$29.76", "0"));
        prices.add(new DisplayVipPrice(false, "MVP(6 month)", "MVP+(6 month)", "$179.40", "0"));
        prices.add(new DisplayVipPrice(false, "MVP(6 month)", "MVP+(12 month)", "$379.00", "0"));

        prices.add(new DisplayVipPrice(true, "Current VIP", "Upgrade VIP", "Price(USD)", "Return Diamonds"));
        // The first two MVP(12 month) rows target plans that cost less than its $199.99: $49.99
        // and $149.70. Both show $0.00, with 150000 and 50000 diamonds.
        prices.add(new DisplayVipPrice(false, "MVP(12 month)", "MVP+(1 month)", "$0.00", "150000"));
        prices.add(new DisplayVipPrice(false, "MVP(12 month)", "MVP+(3 month)", "$0.00", "50000"));
        prices.add(new DisplayVipPrice(false, "MVP(12 month)", "MVP+(6 month)", "$99.40", "0"));
        prices.add(new DisplayVipPrice(false, "MVP(12 month)", "MVP+(12 month)", "$299.00", "0"));

        // Returned as built. Title and data rows stay interleaved in insertion order, which is the
        // order initData passes to the adapter.
        return prices;
    }
}
