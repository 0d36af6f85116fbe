/*
 * Shows VIP price options as rows with checkboxes, of which only one can be checked. A row tap
 * stores that option's product id, rebinds every row and then tells the listener. Each bind checks
 * only the row whose product id equals the stored one.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.VipPrice;

import java.util.List;

public class VipPriceAdapter2 extends BaseItemAdapter {

	/**
	 * Product id of the checked option. Every row compares its product id against it with equals.
	 */
	private String selectedProductId = "";
	private OnVipPriceClickListener listener;

	@Override
	public void convert(final ViewHolder2 helper, Object item) {
		bindVipPrice(helper, (VipPrice) item);
	}

	public VipPriceAdapter2(Context context, List<VipPrice> data,
			int layoutRes, OnVipPriceClickListener listener) {
		super(context, data, layoutRes);
		this.listener = listener;
	}

	public void bindVipPrice(final ViewHolder2 helper, final VipPrice vipPrice) {
		CheckBox cbBanGoodsState = (CheckBox) helper
				.getView(R.id.cbBanGoodsState);
		TextView tvItemTime = (TextView) helper.getView(R.id.tvItemTime);
		LinearLayout llBanGoods = (LinearLayout) helper.getView(R.id.llBanGoods);

		tvItemTime.setText(vipPrice.getName());
		// The checkbox itself does not take taps, so the selection can only change through the row
		// click or setSelectedProductId.
		cbBanGoodsState.setClickable(false);
		cbBanGoodsState
				.setChecked(vipPrice.getProductId().equals(selectedProductId));
		llBanGoods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is stored and the rows are redrawn before the listener runs, so
				// the listener sees the new choice.
				setSelectedProductId(vipPrice.getProductId());
				if (listener != null) {
					listener.onItemClick(vipPrice);
				}
			}
		});
	}

	/**
	 * This rebinds every row, which clears the checkbox that was checked before and checks the
	 * matching one.
	 */
	public void setSelectedProductId(String selectedProductId) {
		this.selectedProductId = selectedProductId;
		notifyDataSetChanged();
	}

	public interface OnVipPriceClickListener {
		void onItemClick(VipPrice vipPrice);
	}
}
