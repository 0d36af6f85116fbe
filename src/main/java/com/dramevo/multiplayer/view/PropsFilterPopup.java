/*
 * Shows a drop-down list of filter check boxes, one per PropsFilter, with divider lines between
 * them, and reports the chosen filter to a listener. The constructor stores its inputs and calls
 * initView, which sets up the window and then calls populateFilters. populateFilters builds the
 * rows and preselects one through selectFilter. The checkBoxes list is kept in the same order as
 * filters, because selectFilter maps a filter to its box by index.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.PropsFilter;

import java.util.ArrayList;
import java.util.List;

public class PropsFilterPopup extends PopupWindow {
	private Context context;
	private View contentView;
	private PropsFilterListener listener;
	private List<PropsFilter> filters;
	private LinearLayout typeContainer;
	private List<View> checkBoxes;
	/**
	 * Read only while the rows are built, to pick which filter starts out selected.
	 */
	private String selectedTypeId;

	public PropsFilterPopup(Context context, @NonNull List<PropsFilter> filters, String typeId, PropsFilterListener listener) {
		super(context);
		this.listener = listener;
		this.selectedTypeId = typeId;
		this.filters = filters;
		this.context = context;
		
		initView();
	}

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.filter_props_layout, null);
		setContentView(contentView);
		// 159 dp; on a screen of density 2.0, dpToPx gives 318 px.
		setWidth(dpToPx(context, 159));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// A fully transparent background, so the window has a background and outside touches can
		// dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		
		typeContainer = (LinearLayout) contentView.findViewById(R.id.llAllPropsType);
		populateFilters();  // 填充数据
	}
	
	/**
	 * 填充数据
	 */
	private void populateFilters() {
		// A null list is replaced with an empty one, so no rows are built and nothing is
		// preselected.
		if(this.filters == null) {
			this.filters = new ArrayList<>();
		}
		checkBoxes = new ArrayList<>();
		int size = filters.size();
		for (int i = 0; i < size; i++) {
			final PropsFilter filter = filters.get(i);
			CheckBox checkBox = (CheckBox) View.inflate(context, R.layout.item_props_type, null);
			checkBox.setText(filter.getName());
			checkBox.setClickable(false);
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping a row checks only that row, passes its filter to the listener and
					// closes the popup.
					selectFilter(filter);
				}
			});
			checkBoxes.add(checkBox);
			typeContainer.addView(checkBox);
			
			// A divider goes after every row but the last, so three filters give two lines.
			if(i != size - 1) {
				View line = new View(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.lineH));
				params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0, context.getResources().getDimensionPixelOffset(R.dimen.space_12dp), 0);
				line.setLayoutParams(params);
				line.setBackgroundColor(context.getResources().getColor(io.rong.imkit.R.color.line_bg));
				typeContainer.addView(line);
			}
		}
		// select the filter matching the type id, otherwise the first one
		if(size != 0) {
			boolean define = false;
			// For example, typeId "5" matching the third filter selects that one; an empty id or
			// no match selects the first. Either way selectFilter runs during construction, so the
			// listener is called and dismiss runs before the popup is ever shown.
			if(!TextUtils.isEmpty(selectedTypeId)) {
				for(PropsFilter filter : filters) {
					if(filter.getTypeId().equals(selectedTypeId)) {
						selectFilter(filter);
						define = true;
						break;
					}
				}
			}
			if(!define) {
				selectFilter(filters.get(0));
			}
		}
	}
	
	/**
	 * Clears every box, then checks the box at the filter's index in filters. A filter not in the
	 * list checks nothing, but the listener still receives it, and the popup is dismissed in every
	 * case.
	 */
	private void selectFilter(PropsFilter filter) {
		int size = checkBoxes.size();
		for (int i = 0; i < size; i++) {
			CheckBox checkBox = (CheckBox) checkBoxes.get(i);
			checkBox.setChecked(false);
		}
		int index = filters.indexOf(filter);
		if(index != -1) {
			CheckBox checkBox = (CheckBox) checkBoxes.get(index);
			checkBox.setChecked(true);
		}
		
		if(listener != null) {
			listener.onItemClick(filter);
		}
		dismiss();
	}

	public void showAtAnchor(View anchor) {
		// Drops below the anchor, raised by 2 px so it slightly overlaps the anchor's bottom edge.
		this.showAsDropDown(anchor, 0, -2);
	}

	/**
	 * Adds 0.5 before truncating, which rounds to the nearest pixel: 159 dp at density 1.5 is
	 * 238.5, giving 239.
	 */
	public int dpToPx(Context context, float value) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (value * scale + 0.5f);
	}

	public void setListener(PropsFilterListener listener) {
		this.listener = listener;
	}

	public interface PropsFilterListener {
		void onItemClick(PropsFilter filter);
	}

}
