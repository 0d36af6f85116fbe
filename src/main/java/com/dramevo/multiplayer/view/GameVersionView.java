/*
 * Popup listing game versions. Choosing an item with a new id stores its id, "ver" string and
 * display name in LocalDataCache, refreshes the list and reports 2. dismiss then reports 3, while
 * a plain close reports only 3.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dramevo.multiplayer.adapter.GameVersionAdapter;
import com.dramevo.multiplayer.data.entity.GameVersionItem;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.McVersionUtil;

public class GameVersionView extends PopupWindow
		implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private Context context;
	private GameVersionAdapter adapter;
	private OnVersionSelectedListener listener;

	public void dismiss()
	{
		if (this.listener != null) {
			this.listener.onSelectionChanged(3);
		}
		super.dismiss();
	}

	public void onClick(View v)
	{
		dismiss();
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		// Compares against the item's id, not its position. An item whose id is already stored is
		// ignored and the popup stays open.
		if (LocalDataCache.getInstance().getDefaultInteger("gameVersionId") != ((GameVersionItem)this.adapter.getItem(i)).getId())
		{
			LocalDataCache.getInstance().setDefaultInteger("gameVersionId", Integer.valueOf(((GameVersionItem)this.adapter.getItem(i)).getId()));
			LocalDataCache.getInstance().saveDefaultString("gameVersionSelect", ((GameVersionItem)this.adapter.getItem(i)).getVer());
			// For the item with id 1, the stored name is "v " followed by the version
			// McVersionUtil reads from the device, not the item's own verName.
			if (((GameVersionItem)this.adapter.getItem(i)).getId() == 1) {
				LocalDataCache.getInstance().saveDefaultString("gameVersionName", "v " + McVersionUtil.getInstalledVersion(this.context));
			} else {
				LocalDataCache.getInstance().saveDefaultString("gameVersionName", ((GameVersionItem)this.adapter.getItem(i)).getVerName());
			}
			// Redraws the rows so they reflect the newly stored id.
			this.adapter.notifyDataSetChanged();
			if (this.listener != null) {
				this.listener.onSelectionChanged(2);
			}
			dismiss();
		}
	}

	/**
	 * GameTypeView reports through this too: 0 and 1 come from it, and 2 and 3 from
	 * GameVersionView.
	 */
	public static abstract interface OnVersionSelectedListener
	{
		public abstract void onSelectionChanged(int value);
	}
}
