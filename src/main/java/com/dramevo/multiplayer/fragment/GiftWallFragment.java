/*
 * Shows a grid of gifts a user has received, built from a JSON list passed in the fragment
 * arguments. initData parses that list, and bindGiftProps matches each entry to a locally stored
 * props record and gives it the entry's quantity. With no arguments, unparsable JSON or an empty
 * list, the grid shows the cached price list instead, with every quantity set to 0.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.GiftPropsAdapter;
import com.dramevo.multiplayer.data.entity.Gift;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.LocalDataCache;

import java.util.ArrayList;
import java.util.List;

public class GiftWallFragment extends TemplateFragment {
  /**
   * Argument keys: TARGET_ID is read into targetId and GIFT_INFO holds the JSON gift list.
   */
  public static String TARGET_ID = "target.Id";
  public static String GIFT_INFO = "gift.info";

  private long targetId;
  private GridView giftGrid;
  private List<PropsItem> props;
  private List<Gift> gifts;
  private GiftPropsAdapter giftAdapter;

  @Override protected void createView(Bundle savedInstanceState) {
    setContentView(R.layout.gift_info_layout);
    giftGrid = (GridView) getViewById(R.id.gvGift);
  }

  @Override protected void initData(Bundle savedInstanceState) {
    if (getArguments() != null) {
      targetId = getArguments().getLong(TARGET_ID);

      try {
        String giftsInfo = getArguments().getString(GIFT_INFO);

        // Any parse error falls back to an empty list; a missing string makes Gson return null,
        // which the check below treats the same as empty.
        gifts = new Gson().fromJson(giftsInfo, new TypeToken<List<Gift>>() {
        }.getType());
      } catch (Exception e) {
        gifts = new ArrayList<>();
      }
    }

    // The adapter keeps this same list, so later changes go through props and notifyDataSetChanged
    // rather than a new adapter.
    props = new ArrayList<>();
    giftAdapter = new GiftPropsAdapter(mContext, props, R.layout.list_gift_giving_item);
    giftGrid.setAdapter(giftAdapter);

    if (gifts == null || gifts.size() == 0) {
      gifts = new ArrayList<>();

      // Fill the list the adapter already holds, so the cached gifts are shown
      props.addAll(LocalDataCache.getInstance().getGiftPriceList());
      for (PropsItem item : props) {
        // Quantities are zeroed because the user has received none of these cached items.
        item.setQty(0);
      }
      giftAdapter.notifyDataSetChanged();
    } else {
      bindGiftProps();
    }
  }

  private void bindGiftProps() {
    List<PropsItem> propItems = new ArrayList<>();
    if (gifts != null) {
      for (Gift item : gifts) {
        // Gifts with no local props record are skipped; found records take the received quantity.
        PropsItem prop = PropsManage.newInstance().findById(item.getGiftId());
        if (prop != null) {
          prop.setQty(item.getQty());
          propItems.add(prop);
        }
      }
    }

    props.clear();
    props.addAll(propItems);

    giftAdapter.notifyDataSetChanged();
  }
}
