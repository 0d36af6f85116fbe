/*
 * Lets the user pick a gift from paged normal or VIP props and send it to a chat target, then
 * updates the account balances. initData reads the saved arguments, starts LoadGiftInfoTask and
 * posts any cached price list to postData. postData splits the items into normalGifts and vipGifts
 * and shows the normal list; the radio group switches lists through showGifts. showGifts replaces
 * pagerAdapter, and the selected prop is always read from that field. Confirm runs
 * checkAndGiveGift, then giveGift, which locks the pager during the request and leaves the result
 * to handleGiftResponse. handleGiftResponse ends every outcome by dismissing the dialog.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.adapter.GiftPagerAdapter;
import com.dramevo.multiplayer.chat.Send;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyPropsResult;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.loader.LoadGiftInfoTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.evdatra.peonlinebox.mcmultiplayer.util.ToastUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;

import io.rong.imlib.model.Conversation.ConversationType;

import java.util.ArrayList;
import java.util.List;

public class GiftGivingDialogFragment extends BaseDialogFragment
    implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DataPoster<List<PropsItem>> {
  /**
   * When true, the message box stays visible, and its text goes with the chat message for private
   * gifts.
   */
  private boolean sendMessage = false;
  private OnGiftGivingListener giftGivingListener;
  private OnGiftGivingSuccessfulListener successfulListener;
  private String targetId;
  /**
   * Stays 0 when a factory without a user id is used; it is passed unchanged to
   * WebApiClient.giveGift.
   */
  private long targetUserId = 0;
  private ConversationType conversationType;
  private ViewPager giftPager;
  private GiftPagerAdapter pagerAdapter;
  private LinearLayout pointsLayout;
  private LinearLayout etContainer;
  /**
   * normalGifts holds items with vip 0; vipGifts holds items with a nonzero vip, but only when the
   * current account is a VIP.
   */
  private List<PropsItem> normalGifts, vipGifts;
  private PageLoadingView loadingView;
  private RadioButton normalGiftsButton, vipGiftsButton;

  public GiftGivingDialogFragment() {
  }

  public GiftGivingDialogFragment(boolean sendMessage, String targetId, long targetUserId,
      ConversationType conversationType) {
    // Kept in the arguments, so a dialog the system rebuilds through the empty constructor still has them.
    Bundle args = new Bundle();
    args.putBoolean("sendMessage", sendMessage);
    args.putString("targetId", targetId);
    args.putLong("targetUserId", targetUserId);
    args.putSerializable("conversationType", conversationType);
    setArguments(args);
  }

  /**
   * Defaults to a private conversation with targetUserId 0.
   */
  public static GiftGivingDialogFragment newInstance(boolean sendMessage, String targetId) {
    return new GiftGivingDialogFragment(sendMessage, targetId, 0, ConversationType.PRIVATE);
  }

  public static GiftGivingDialogFragment newInstance(boolean sendMessage, String targetId,
      ConversationType conversationType) {
    return new GiftGivingDialogFragment(sendMessage, targetId, 0, conversationType);
  }

  public static GiftGivingDialogFragment newInstance(boolean sendMessage, String targetId, long targetUserId) {
    return new GiftGivingDialogFragment(sendMessage, targetId, targetUserId, ConversationType.PRIVATE);
  }

  @Override protected void createView(Bundle savedInstanceState) {
    setContentView(R.layout.fragment_gift_giving_dialog);

    giftPager = (ViewPager) getViewById(R.id.vpGift);
    pointsLayout = (LinearLayout) getViewById(R.id.llPoints);
    etContainer = (LinearLayout) getViewById(R.id.llEt);
    loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
    normalGiftsButton = (RadioButton) getViewById(R.id.btnNormalGifts);
    vipGiftsButton = (RadioButton) getViewById(R.id.btnVipGifts);
    getViewById(R.id.btnCancel).setOnClickListener(this);
    getViewById(R.id.btnSure).setOnClickListener(this);

    ((RadioGroup) getViewById(R.id.rgGiftGiving)).setOnCheckedChangeListener(this);
  }

  @Override protected void initData(Bundle savedInstanceState) {
    sendMessage = getArguments().getBoolean("sendMessage");
    targetId = getArguments().getString("targetId");
    targetUserId = getArguments().getLong("targetUserId");
    conversationType = (ConversationType) getArguments().getSerializable("conversationType");
    normalGifts = new ArrayList<>();
    vipGifts = new ArrayList<>();
    // For private chats targetId is parsed as a numeric user id, so a non-numeric id throws
    // NumberFormatException here; other conversation types pass -1.
    new LoadGiftInfoTask(this, conversationType == ConversationType.PRIVATE ? Long.valueOf(targetId) : -1).executeOnExecutor(App.executorService);

    if (sendMessage) {
      getMessageEditText();
    } else {
      etContainer.setVisibility(View.GONE);
    }

    // A cached list fills the pager before the task returns. A later postData from the task clears
    // both lists first, so items are not doubled.
    List<PropsItem> cache = LocalDataCache.getInstance().getGiftPriceList();
    if (cache != null) {
      postData(cache);
    }
  }

  private EditText getMessageEditText() {
    return (EditText) getViewById(R.id.etMsg);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnCancel:
        dismiss();
        break;
      case R.id.btnSure:
        //确定的时候需要先判断道具的等级限制
        checkAndGiveGift();
        break;
    }
  }

  /**
   * Blocks the request when the selected prop needs a higher VIP level than the account has; for
   * example, prop vip 3 against account vip 1 only shows a toast. With no selection it falls
   * through to giveGift, which then does nothing.
   */
  private void checkAndGiveGift() {
    //Vip限制大于用户Vip
    if (pagerAdapter.getSelectedProps() != null
        && pagerAdapter.getSelectedProps().getVip() > AccountCenter.NewInstance().getVip()) {
      ToastUtils.toast(mContext, mContext.getString(R.string.gift_giving_dialog_vip_level_not_enough));
    } else {
      giveGift();
    }
  }

  private void giveGift() {
    if (pagerAdapter != null && pagerAdapter.getSelectedProps() != null
        && pagerAdapter.getSelectedProps().getPropsId() != null) {
      // Locks the selection and disables confirm while the request runs, so the chosen prop cannot
      // change or be sent twice; onError undoes both.
      pagerAdapter.setClickLocked(true);
      getViewById(R.id.btnSure).setEnabled(false);
      // Private and NONE conversations send the numeric argument 1; every other type, such as
      // GROUP, sends 2.
      if (conversationType == ConversationType.PRIVATE || conversationType == ConversationType.NONE) {
        WebApiClient.giveGift(mContext, pagerAdapter.getSelectedProps().getPropsId(), 1, targetId, targetUserId,
            new ApiCallback<HttpResponse<BuyPropsResult>>() {
              @Override public void onSuccess(HttpResponse<BuyPropsResult> result) {
                handleGiftResponse(result);
              }

              @Override public void onError(String message) {
                getViewById(R.id.btnSure).setEnabled(true);
                pagerAdapter.setClickLocked(false);
                showToast(R.string.giving_failure);
              }
            });
      } else {
        WebApiClient.giveGift(mContext, pagerAdapter.getSelectedProps().getPropsId(), 2, targetId, targetUserId,
            new ApiCallback<HttpResponse<BuyPropsResult>>() {
              @Override public void onSuccess(HttpResponse<BuyPropsResult> result) {
                handleGiftResponse(result);
              }

              @Override public void onError(String message) {
                getViewById(R.id.btnSure).setEnabled(true);
                pagerAdapter.setClickLocked(false);
                showToast(R.string.giving_failure);
              }
            });
      }
    }
  }

  private void handleGiftResponse(HttpResponse<BuyPropsResult> result) {
    // Code 1 is success, 101 means too few diamonds, 105 means too little gold, and any other code
    // shows a generic error.
    if (result.getCode() == 1) {
      AccountCenter.NewInstance().setGold(result.getData().getGold());
      AccountCenter.NewInstance().setDiamonds(result.getData().getDiamonds());
      // A chat message is sent for private gifts only when sendMessage is set, but always for
      // group gifts, where the text comes from the message box even if it is hidden.
      if ((sendMessage && conversationType == ConversationType.PRIVATE) || conversationType == ConversationType.GROUP) {

        Send.sendGiftGivingMessage(conversationType, targetId,
            pagerAdapter.getSelectedProps().getPropsName(),
            pagerAdapter.getSelectedProps().getPropsUrl(),
            getMessageEditText().getText().toString(), result.getData().getCode());
      }
      showToast(R.string.giving_succeed);
      if (giftGivingListener != null) {
        giftGivingListener.onGiftGiven();
      }
      if (successfulListener != null) {
        successfulListener.onPropsGiven(pagerAdapter.getSelectedProps().getPropsId());
      }

      // The int cast truncates the price, so propsId "p7" at 12.5 logs "p7-Price:12".
      UmengUtil.onEvent("BuyFlowersSuccess",
          pagerAdapter.getSelectedProps().getPropsId() + "-Price:" + (int) pagerAdapter.getSelectedProps()
              .getPropsPrice());
    } else if (result.getCode() == 101) {
      // Diamond insufficient

      showDiamondDialog();
    } else if (result.getCode() == 105) {
      // Gold insufficient
      showDialog(mContext.getString(R.string.buy_props_gold_not_enough));
    } else {
      showDialog(mContext.getString(R.string.requestError));
    }

    // Every branch unlocks the pager and closes the dialog, so failure dialogs and toasts appear
    // after the gift dialog is gone.
    pagerAdapter.setClickLocked(false);
    dismiss();
  }

  /**
   * Shows a dialog whose button opens DiamondActivity only while the fragment is attached;
   * otherwise it falls back to a toast with the same text.
   */
  private void showDiamondDialog() {
    if (isAdded()) {
      AppDialog.showLessDiamondDialog(mContext, mContext.getString(R.string.vip_less_diamond), null,
          new View.OnClickListener() {
            @Override public void onClick(View v) {
              mContext.startActivity(new Intent(mContext, DiamondActivity.class));
            }
          });
    } else {
      showToast(mContext.getString(R.string.vip_less_diamond));
    }
  }


  /**
   * 获取道具数据
   */
  @Override public void postData(List<PropsItem> result) {
    // When the fragment is detached, both lists stay unchanged, but the loading view below is
    // still updated from the old normal list.
    if (isAdded()) {
      normalGifts.clear();
      vipGifts.clear();
      for (PropsItem item : result) {
        if (item.getVip() == 0) {
          normalGifts.add(item);
        } else if (item.getVip() != 0 && AccountCenter.NewInstance().getVip() != 0) {
          vipGifts.add(item);
        }
      }

      // The normal list is shown after every load, whichever tab is checked.
      showGifts(normalGifts);
    }

    // Loading succeeds or fails on the normal list alone.
    if (normalGifts.size() != 0) {
      loadingView.success();
    } else {
      loadingView.failed(R.string.not_faq_data);
    }
  }

  /**
   * A new adapter is built on each call, so the selection resets and giveGift reads from this
   * latest adapter.
   */
  private void showGifts(List<PropsItem> gifts) {
    pagerAdapter = new GiftPagerAdapter(mContext, gifts, false, false);
    giftPager.setAdapter(pagerAdapter);

    pointsLayout.removeAllViews();
    //显示Point锚点
    for (int i = 0; i < pagerAdapter.getCount(); i++) {
      View point = new View(mContext);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
      point.setLayoutParams(params);

      params.leftMargin = 8;
      params.rightMargin = 8;
      point.setLayoutParams(params);

      pointsLayout.addView(point);
    }
    updatePointIndicator();

    // Each page change restyles the dots to match the new current item.
    giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        updatePointIndicator();
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Point锚点位置更新
   */
  private void updatePointIndicator() {
    //当前第几页
    for (int i = 0; i < pointsLayout.getChildCount(); i++) {
      // The dot at the current pager index gets the "pre" drawable and all others the "nor"
      // drawable.
      if (i == giftPager.getCurrentItem()) {
        pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_pre);
      } else {
        pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_nor);
      }
    }
  }

  public void setOnGiftGivingListener(OnGiftGivingListener giftGivingListener) {
    this.giftGivingListener = giftGivingListener;
  }

  public void setOnGiftGivingSuccessfulListener(OnGiftGivingSuccessfulListener successfulListener) {
    this.successfulListener = successfulListener;
  }

  /**
   * 设置送礼会界面，否显示Vip专属礼物
   */
  @Override public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
    // The VIP tab still loads vipGifts for non-VIP users but covers it with a failure message; the
    // normal tab always reports success, even for an empty list.
    switch (checkedId) {
      case R.id.btnNormalGifts:
        showGifts(normalGifts);
        loadingView.success();
        break;
      case R.id.btnVipGifts:
        if (AccountCenter.NewInstance().getVip() == 0) {
          loadingView.failed(R.string.gift_giving_dialog_is_not_vip);
        } else {
          loadingView.success();
        }
        showGifts(vipGifts);
        break;
    }
  }

  /**
   * Called after a successful gift with no details.
   */
  public interface OnGiftGivingListener {
    void onGiftGiven();
  }

  /**
   * Receives the id of the prop that was just given.
   */
  public interface OnGiftGivingSuccessfulListener {
    void onPropsGiven(String propsId);
  }
}
