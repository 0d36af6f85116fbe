/*
 * Edits a territory's rules: a bomb checkbox, a block-destroying checkbox and a grid of goods
 * entries that can be ticked, starting from the TribeTerritoryData given to the constructor.
 * initData builds the goods list by pairing a string-array resource of names with a fixed id
 * array, then applyTerritoryData copies the territory's flags onto it. Saving copies the screen
 * state into territoryData before the web request and restores the old values if the request
 * fails. onLeftButtonClick asks whether to save only when hasUnsavedChanges finds a difference;
 * otherwise it closes the screen.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.entity.BanGoods;
import com.dramevo.multiplayer.adapter.TerritoryBanGoodsAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.TribeTerritoryData;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.List;

public class TribeTerritoryBanGoodsFragment extends TemplateFragment implements View.OnClickListener
{
	private LinearLayout banGoodsLayout;
	private ImageView arrowImage;
	private GridView goodsGrid;
	private TerritoryBanGoodsAdapter goodsAdapter;
	private CheckBox boomCheckBox;
	private CheckBox destroyBlockCheckBox;
	private TextView updateTerritoryButton;

	/**
	 * Null when the no-argument constructor is used. Each reader checks for null except
	 * saveTerritory and restoreTerritoryData, which are only reached after such a check.
	 */
	private TribeTerritoryData territoryData;
	/**
	 * The adapter receives this same list, so applyTerritoryData changes entries in place and then
	 * only needs notifyDataSetChanged.
	 */
	private List<BanGoods> banGoodsList;

	public TribeTerritoryBanGoodsFragment()
	{
	}

	public TribeTerritoryBanGoodsFragment(TribeTerritoryData territoryData)
	{
		this.territoryData = territoryData;
	}

	@Override
	protected void createView(Bundle savedInstanceState)
	{
		setContentView(R.layout.fragment_tribe_territory_ban_goods);

		banGoodsLayout = (LinearLayout) getViewById(R.id.llBanGoods);
		arrowImage = (ImageView) getViewById(R.id.ivBanGoodArrow);
		goodsGrid = (GridView) getViewById(R.id.gvBanGoods);
		boomCheckBox = (CheckBox) getViewById(R.id.cbBanBoom);
		destroyBlockCheckBox = (CheckBox) getViewById(R.id.cbBanDestroyBlock);
		updateTerritoryButton = (TextView) getViewById(R.id.tvTribeUpdateTerritory);

		getViewById(R.id.rlOpenOrCloseBanGoods).setOnClickListener(this);
		updateTerritoryButton.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		String[] banGoodNames = mContext.getResources().getStringArray(R.array.ban_goods_names);
		// Ids pair with names by index. The names array must not have more entries than this
		// array, because the loop runs over the names' length and indexes both arrays.
		String[] banGoodIds = new String[]{"tnt", "magma", "water", "firestone", "hidepotion", "egg", "emitter", "boat"};
		banGoodsList = new ArrayList<>();
		for (int i = 0; i < banGoodNames.length; i++)
		{
			BanGoods banGoods = new BanGoods();
			banGoods.setName(banGoodNames[i]);
			banGoods.setGoodsId(banGoodIds[i]);
			// Every entry starts unchecked; only entries matched in applyTerritoryData take the
			// territory's flag.
			banGoods.setChecked(false);

			banGoodsList.add(banGoods);
		}

		goodsAdapter = new TerritoryBanGoodsAdapter(mContext, banGoodsList, R.layout.list_item_territory_ban_goods);

		goodsGrid.setAdapter(goodsAdapter);

		applyTerritoryData();

	}

	/**
	 * With no territory data the checkboxes and grid keep their defaults.
	 */
	private void applyTerritoryData()
	{
		if (territoryData != null)
		{
			boomCheckBox.setChecked(territoryData.isEnableBomb());
			destroyBlockCheckBox.setChecked(territoryData.isEnableBlockingItems());

			for (BanGoods checkedGood : territoryData.getDisableItems())
			{
				for (BanGoods bangood : banGoodsList)
				{
					// Grid ids are compared with the disabled item's name. The first match wins,
					// and disabled items with no matching id are ignored.
					if (bangood.getGoodsId().equals(checkedGood.getName()))
					{
						bangood.setChecked(checkedGood.isChecked());
						break;
					}
				}
			}

			goodsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rlOpenOrCloseBanGoods:
			{
				// The arrow is chosen after the toggle, so it reflects the new state: visible
				// shows arrow_bottom, hidden shows arrow_up.
				banGoodsLayout.setVisibility(banGoodsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				arrowImage.setImageResource(banGoodsLayout.getVisibility() == View.VISIBLE ? R.drawable.arrow_bottom : R.drawable.arrow_up);
				break;
			}

			case R.id.tvTribeUpdateTerritory:
			{
				// false keeps the screen open after a successful save.
				confirmUpdate(false);
				break;
			}
		}
	}


	/**
	 * The first listener closes without saving. The second saves with exitAfter true, so the
	 * screen closes only when the server reports success.
	 */
	public void onLeftButtonClick()
	{
		if (hasUnsavedChanges())
		{
			AppDialog.showConfirmWithListener(mContext, mContext.getString(R.string.tribe_is_save_territory_date), new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
				}
			}, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					saveTerritory(true);
				}
			});
		}
		else
		{
			finish();
		}
	}

	/**
	 * Returns false when there is no territory data. A toggle counts only if its id matches a
	 * disabled item's name. For example, bomb enabled on the server but unticked here gives true.
	 */
	private boolean hasUnsavedChanges()
	{
		boolean hasUnsaved = false;
		if (territoryData != null)
		{
			for (BanGoods checkedGood : territoryData.getDisableItems())
			{
				for (BanGoods bangood : banGoodsList)
				{
					if (bangood.getGoodsId().equals(checkedGood.getName()))
					{
						if (checkedGood.isChecked() != bangood.isChecked())
						{
							hasUnsaved = true;
							// This break leaves only the inner loop; the result is already true.
							break;
						}
					}
				}
			}

			if (territoryData.isEnableBomb() != boomCheckBox.isChecked())
			{
				hasUnsaved = true;
			}

			if (territoryData.isEnableBlockingItems() != destroyBlockCheckBox.isChecked())
			{
				hasUnsaved = true;
			}

		}
		return hasUnsaved;
	}

	private void confirmUpdate(final boolean exitAfter)
	{
		if (territoryData != null)
		{
			// No first listener is passed, so only the confirming action saves.
			AppDialog.showConfirmWithListener(mContext, mContext.getString(R.string.tribe_update_territory_are_you_sure), null, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					saveTerritory(exitAfter);
				}
			});
		}
	}

	/**
	 * territoryData is changed before the request is sent and put back if the save fails, so the
	 * screen still reports unsaved changes after a failed save.
	 */
	private void saveTerritory(final boolean exitAfter)
	{
		final boolean oldEnableBomb = territoryData.isEnableBomb();
		final boolean oldEnableBlocking = territoryData.isEnableBlockingItems();
		// Holds one flag per disabled item, in the order of getDisableItems, so
		// restoreTerritoryData can put them back by position.
		final List<Boolean> oldChecked = new ArrayList<>();

		territoryData.setEnableBomb(boomCheckBox.isChecked());

		territoryData.setEnableBlockingItems(destroyBlockCheckBox.isChecked());

		for (BanGoods originalGood : territoryData.getDisableItems())
		{
			// The flag is recorded even for items with no matching grid entry, which keeps
			// positions aligned.
			oldChecked.add(originalGood.isChecked());
			for (BanGoods bangood : banGoodsList)
			{
				if (bangood.getGoodsId().equals(originalGood.getName()))
				{
					originalGood.setChecked(bangood.isChecked());
					break;
				}
			}
		}

		WebApiClient.changeTribeTerritoryData(mContext, TribeCenter.shareInstance().getTribeId(), territoryData, new ApiCallback()
		{
			@Override
			public void onSuccess(Object result)
			{
				handleResult((HttpResult) result);
			}

			public void handleResult(HttpResult result)
			{
				// Any code other than 1 is treated as a failure and rolls territoryData back.
				if (result.getCode() == 1)
				{
					GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_update_success));

					if (exitAfter)
					{
						finish();
					}
				}
				else
				{
					restoreTerritoryData(oldEnableBomb, oldEnableBlocking, oldChecked);
					GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_update_fail));
				}
			}

			@Override
			public void onError(String error)
			{
				restoreTerritoryData(oldEnableBomb, oldEnableBlocking, oldChecked);
				GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_update_fail));
			}
		});
	}

	/**
	 * Relies on getDisableItems returning the same items in the same order as when saveTerritory
	 * took its snapshot.
	 */
	private void restoreTerritoryData(boolean enableBomb, boolean enableBlocking, List<Boolean> checked)
	{
		territoryData.setEnableBomb(enableBomb);
		territoryData.setEnableBlockingItems(enableBlocking);
		int i = 0;
		for (BanGoods originalGood : territoryData.getDisableItems())
		{
			originalGood.setChecked(checked.get(i++));
		}
	}
}
