/*
 * Shows a fixed four-item drop-down menu in a PopupWindow and turns a tap on an item into a
 * MenuItem callback. The constructor inflates the layout and makes this object the click listener
 * of the four item views. showAtAnchorView places the popup under a view of the given activity.
 * onClick reports the choice to the listener set with setOnItemClickListener, then closes the
 * popup.
 */
package com.dramevo.multiplayer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class PopupMenu extends PopupWindow implements OnClickListener {
	public interface OnItemClickListener {
		void onClick(MenuItem menuItem, View anchorView);
	}

	public enum MenuItem {
		ITEM1,ITEM2,ITEM3,ITEM4;
	}
	
	private View menuView, importView, deleteView,skinMarketView,mapMarketView;
	private OnItemClickListener onItemClickListener;
	private Activity activity;
	
	public PopupMenu(Activity activity){
 		super(activity);
 		this.activity = activity;
		menuView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_resource_layout, null);
 		setContentView(menuView);
 		// Fixed width of 120 dp; the height follows the content.
 		setWidth(dpToPx(activity, 120));
 		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
 		setFocusable(true);
 		setTouchable(true);
 		setOutsideTouchable(true);
 		// A background drawable is set together with outside-touchable so that a touch outside the
 		// popup dismisses it.
 		setBackgroundDrawable(new ColorDrawable(0x00000000));
 		importView = menuView.findViewById(R.id.tvImportResource);
 		deleteView = menuView.findViewById(R.id.tvDeleteResource);
		skinMarketView = menuView.findViewById(R.id.tvSkinMarket);
		mapMarketView = menuView.findViewById(R.id.tvMapMarket);
 		importView.setOnClickListener(this);
 		deleteView.setOnClickListener(this);
		skinMarketView.setOnClickListener(this);
		mapMarketView.setOnClickListener(this);
 	}
	
	public void showAtAnchorView(int anchorId){
		// The anchor is looked up by id in the activity, and the popup is shifted 9 dp up from the
		// anchor's bottom edge.
		showAsDropDown(activity.findViewById(anchorId), dpToPx(activity, getWidth() - menuView.getWidth()), dpToPx(activity, -9));
	}
	
	@Override
	public void onClick(View v) {
		// A view that matches none of the items leaves both values null, and the listener still
		// receives those nulls.
		MenuItem menuItem = null;
		View tempView = null;
		if (v == importView) {
			tempView = importView;
			menuItem = MenuItem.ITEM1;
		}else if (v == deleteView) {
			tempView = deleteView;
			menuItem = MenuItem.ITEM2;
		}else if (v == skinMarketView) {
			tempView = skinMarketView;
			menuItem = MenuItem.ITEM3;
		}else if (v == mapMarketView) {
			tempView = mapMarketView;
			menuItem = MenuItem.ITEM3;
		}
		if (onItemClickListener != null) {
			onItemClickListener.onClick(menuItem, tempView);
		}
		// Dismisses after every tap, whether or not a listener is set.
		dismiss();
 	}

	public int dpToPx(Context context, float dp) {
	    final float scale = context.getResources().getDisplayMetrics().density;
	    // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 9 dp gives
	    // 13.5 + 0.5 = 14.
	    return (int) (dp * scale + 0.5f); 
	}
	
	public void setOnItemClickListener(OnItemClickListener listener){
		this.onItemClickListener = listener;
	}
}
