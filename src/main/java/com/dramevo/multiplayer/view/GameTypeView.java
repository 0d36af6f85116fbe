/*
 * Popup listing game types. Choosing a new entry stores its list position as "gameTypeId" in
 * LocalDataCache, refreshes the adapter, reports 0 to the listener and closes. Every close reports
 * 1, so a change sends 0 and then 1.
 */
package com.dramevo.multiplayer.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.dramevo.multiplayer.adapter.GameTypeAdapter;
import com.dramevo.multiplayer.util.LocalDataCache;

public class GameTypeView extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener
{
  private GameTypeAdapter adapter;
  private GameVersionView.OnVersionSelectedListener listener;

  public void dismiss()
  {
    if (this.listener != null) {
      this.listener.onSelectionChanged(1);
    }
    super.dismiss();
  }

  public void onClick(View v)
  {
    dismiss();
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
  {
    // Tapping the position already stored does nothing, and the popup stays open.
    if (LocalDataCache.getInstance().getDefaultInteger("gameTypeId") != i) {
      LocalDataCache.getInstance().setDefaultInteger("gameTypeId", Integer.valueOf(i));
      if (this.adapter != null) {
        this.adapter.notifyDataSetChanged();
      }
      if (this.listener != null) {
        this.listener.onSelectionChanged(0);
      }
      dismiss();
    }
  }
}
