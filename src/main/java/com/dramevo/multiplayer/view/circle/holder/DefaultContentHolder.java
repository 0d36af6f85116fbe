/*
 * Inflates the circle_content_default layout and always shows the fixed circle_download_new_app
 * string; the item's data and position are not read. createView inflates the layout with no
 * parent, and bindView only sets that one text.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.multiplayer.view.circle.holder.CircleHolder.ContentHolder;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FriendCircle;

public class DefaultContentHolder extends ContentHolder<FriendCircle> {

	@Override
	public View createView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.circle_content_default, null);
	}

	@Override
	public void bindView(View view, int position, FriendCircle data) {
		TextView tvContent = (TextView) findView(view, R.id.tvContent);
		tvContent.setText(R.string.circle_download_new_app);
	}
}
