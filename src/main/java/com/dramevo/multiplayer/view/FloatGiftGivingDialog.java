/*
 * Runs a dialog for choosing one gift and sending it to the user identified by targetId through
 * the web API. On creation it shows any cached gift price list at once and starts LoadGiftInfoTask
 * with this dialog as its DataPoster; lists passed to postData rebuild the pager and its dots
 * through showGifts. The confirm button calls sendGift, which locks the controls during the
 * request. On success it updates the account balance, sends broadcasts and a McPatch message, and
 * notifies the optional listeners. Any server reply closes the dialog, while the error callback
 * leaves it open for another try.
 */
package com.dramevo.multiplayer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.GiftPagerAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyPropsResult;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.loader.LoadGiftInfoTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.mctool.natives.McPatch;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class FloatGiftGivingDialog extends Dialog implements View.OnClickListener, DataPoster {

    private GiftPagerAdapter giftAdapter;
    private List<PropsItem> propsList;
    private Context context;
    private ViewPager viewPager;
    private LinearLayout pointLayout;
    /**
     * targetId must parse as a long, because loadData passes Long.valueOf(targetId) to the loader;
     * giftHint is the last argument of the float_give_gift_hint string.
     */
    private String targetId, giftHint;
    /**
     * When true, a successful gift also sends the gift-giving broadcast carrying the conversation
     * type, target and gift details.
     */
    private boolean sendBroadcastOnGive;
    private GiftSentListener giftSentListener;
    private PropsBoughtListener propsBoughtListener;

    public FloatGiftGivingDialog(Context context, boolean sendBroadcastOnGive, String mTargetId, String giftHint) {
        super(context);
        this.context = context;
        this.sendBroadcastOnGive = sendBroadcastOnGive;
        this.targetId = mTargetId;
        this.giftHint = giftHint;

        // Window setup comes before setContentView because requestWindowFeature must be called
        // before any content is added.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除title
        setContentView(LayoutInflater.from(context).inflate(R.layout.float_dialog_give_gift, null));

        initViews();
        // initViews must run first, since showGifts may immediately use viewPager and pointLayout
        // when a cached list exists.
        loadData();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vpGift);
        pointLayout = (LinearLayout) findViewById(R.id.llPoints);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    private void loadData() {
        propsList = new ArrayList<>();
        LoadGiftInfoTask loadGiftInfoTask = new LoadGiftInfoTask(this, Long.valueOf(targetId));
        loadGiftInfoTask.executeOnExecutor(App.executorService);
        // Cached prices fill the dialog while the task runs; a later postData with a non-empty
        // list replaces them.
        List<PropsItem> propsItems = LocalDataCache.getInstance().getGiftPriceList();
        if (propsItems != null) {
            showGifts(propsItems);
        }
    }

    /**
     * The cast is unchecked, so anything posted that is not a List of PropsItem fails with
     * ClassCastException; a null or empty list is ignored by showGifts.
     */
    @Override
    public void postData(Object obj) {
        showGifts((List<PropsItem>) obj);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSure:
                sendGift();
                break;
        }
    }

    private void sendGift() {
        // Nothing happens until a gift with a non-null id is selected.
        if (giftAdapter != null && giftAdapter.getSelectedProps() != null && giftAdapter.getSelectedProps().getPropsId() != null) {
            // Disabling confirm and locking the adapter stop a second tap from sending another
            // request while this one is pending.
            findViewById(R.id.btnSure).setEnabled(false);
            giftAdapter.setClickLocked(true);
            WebApiClient.giveGift(context, giftAdapter.getSelectedProps().getPropsId(), 1, targetId, 0L, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleBuyResult((HttpResponse<BuyPropsResult>) obj);
                }

                public void handleBuyResult(HttpResponse<BuyPropsResult> obj) {
                    // Code 1 means success; 101 and 105 show the not-enough-diamonds and
                    // not-enough-gold toasts, and any other code shows a generic request error.
                    if (obj.getCode() == 1) {

                        // The server's new balance replaces the local gold and diamonds before any
                        // broadcast or listener reads them.
                        AccountCenter.NewInstance().setGold(obj.getData().getGold());
                        AccountCenter.NewInstance().setDiamonds(obj.getData().getDiamonds());

                        if (sendBroadcastOnGive) {
                            context.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.gift.giving")
                                    .putExtra("conversationType", Conversation.ConversationType.PRIVATE)
                                    .putExtra("mTargetId", targetId)
                                    .putExtra("giftName", giftAdapter.getSelectedProps().getPropsName())
                                    .putExtra("giftUrl", giftAdapter.getSelectedProps().getPropsUrl())
                                    .putExtra("msgStr", "")
                                    .putExtra("code", obj.getData().getCode()));
                        }

                        // Sends the gift hint, built from the sender's nickname, the gift name and
                        // giftHint, through McPatch.sendMsg.
                        McPatch.sendMsg((byte) 14, context.getString(R.string.float_give_gift_hint, AccountCenter.NewInstance().getNickName(), giftAdapter.getSelectedProps().getPropsName(), giftHint));

                        GeneralUtils.showToastResId(context, R.string.giving_succeed);
                        if (giftSentListener != null) {
                            giftSentListener.onGiftSent();
                        }

                        // The balance broadcast is sent on every success, regardless of
                        // sendBroadcastOnGive. Both values go as long, as Home reads them.
                        context.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.intent.action.float.gift.giving.results")
                                .putExtra("diamonds", (long) obj.getData().getDiamonds())
                                .putExtra("gold", obj.getData().getGold()));

                        if (propsBoughtListener != null) {
                            propsBoughtListener.onPropsBought(giftAdapter.getSelectedProps().getPropsId());
                        }

                        // Logs an analytics event with the gift id and its price truncated to int,
                        // so id 12 at price 9.9 gives "12-Price:9".
                        UmengUtil.onEvent("FloatBuyFlowers", giftAdapter.getSelectedProps().getPropsId() + "-Price:" + (int) giftAdapter.getSelectedProps().getPropsPrice());
                    } else if (obj.getCode() == 101) {
                        GeneralUtils.showToastResId(context, R.string.vip_less_diamond);
                    } else if (obj.getCode() == 105) {
                        GeneralUtils.showToastResId(context, R.string.buy_props_gold_not_enough);
                    } else {
                        GeneralUtils.showToastResId(context, R.string.requestError);
                    }
                    // Every server reply, successful or not, unlocks the adapter and closes the
                    // dialog, so the disabled confirm button is not used again.
                    giftAdapter.setClickLocked(false);
                    dismiss();
                }

                @Override
                public void onError(String msg) {
                    // Only the error path re-enables confirm and keeps the dialog open, so the
                    // user can retry.
                    findViewById(R.id.btnSure).setEnabled(true);
                    giftAdapter.setClickLocked(false);
                    GeneralUtils.showToastResId(context, R.string.giving_failure);
                }
            });
        }
    }

    public void showGifts(List<PropsItem> propsList) {
        // Returning early on null or empty input keeps an already shown list, such as the cached
        // one, from being wiped.
        if (propsList == null || propsList.size() == 0) return;

        this.propsList.clear();
        this.propsList.addAll(propsList);

        // A new adapter is built for every list, and the dots are rebuilt to match its page count.
        giftAdapter = new GiftPagerAdapter(context, this.propsList, false, true);
        viewPager.setAdapter(giftAdapter);
        pointLayout.removeAllViews();
        // One 15x15 pixel dot per adapter page with 8 pixels on each side; updatePointIndicator
        // then sets their drawables.
        for (int i = 0; i < giftAdapter.getCount(); i++) {
            View view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            view.setLayoutParams(params);

            params.leftMargin = 8;// 设置点点之间的距离
            params.rightMargin = 8;// 设置点点之间的距离

            view.setLayoutParams(params);
            pointLayout.addView(view);
        }

        updatePointIndicator();

        // Each call adds another listener; all of them only run updatePointIndicator, which just
        // recolours, so extra listeners repeat the same work.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int arg0) {
                updatePointIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    // 更新指示器
    public void updatePointIndicator() {
        // The dot whose index matches the pager's current item gets the selected drawable, and all
        // the others get the normal one.
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            if (i == viewPager.getCurrentItem()) {
                pointLayout.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_pre);
            } else {
                pointLayout.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_nor);
            }
        }
    }

    public interface GiftSentListener {
        public void onGiftSent();
    }

    public void setGiftSentListener(GiftSentListener giftSentListener) {
        this.giftSentListener = giftSentListener;
    }

    public interface PropsBoughtListener {
        public void onPropsBought(String propsId);
    }

    public void setPropsBoughtListener(PropsBoughtListener propsBoughtListener) {
        this.propsBoughtListener = propsBoughtListener;
    }

}
