/*
 * A frame that hosts one content view for a FriendCircle item and has a ContentHolder from
 * CircleHolder build and fill it. The first bindView picks the holder by the item's type, creates
 * and adds the view, and stores the holder as the view's tag. Later calls reuse that tag instead
 * of creating a new view.
 */
package com.dramevo.multiplayer.view.circle;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dramevo.multiplayer.view.circle.holder.CircleHolder;
import com.dramevo.multiplayer.view.circle.holder.CircleHolder.ContentHolder;

import com.dramevo.multiplayer.data.entity.FriendCircle;

public class CircleContentView extends FrameLayout {

	private View mView;

	public CircleContentView(@NonNull Context context) {
		this(context, null);
	}

	public CircleContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleContentView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public <T extends FriendCircle> void bindView(Context context, T friendCircle, int position) {
		ContentHolder holder;
		// The holder is chosen only once, so later items of another type are bound with the first
		// item's holder and layout.
		if (mView != null) {
			holder = (ContentHolder) mView.getTag();
		} else {
			holder = CircleHolder.getInstance().getHolder(friendCircle.getType());
			mView = holder.createView(context, this);
			addView(mView);
			mView.setTag(holder);
		}
		holder.bindView(mView, position, friendCircle);
	}
}
