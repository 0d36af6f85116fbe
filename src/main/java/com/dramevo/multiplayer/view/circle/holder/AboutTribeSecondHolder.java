/*
 * Binds a FriendCircle item to the circle_content_about_tribe layout: the description is passed
 * through formatDesc into tvContent, and any description URL is loaded into ivDescImage.
 * createView inflates the layout once with no parent, and bindView runs on every bind.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.multiplayer.view.circle.holder.CircleHolder.ContentHolder;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AboutTribeSecondHolder extends ContentHolder<FriendCircle> {

	@Override
	public View createView(Context context, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.circle_content_about_tribe, null);
	}

	@Override
	public void bindView(View view, int position, FriendCircle data) {
		TextView tvContent = (TextView) findView(view, R.id.tvContent);
		ImageView ivDescImage = (ImageView) findView(view, R.id.ivDescImage);
		
		tvContent.setText(formatDesc(data.getDesc()));
		// Nothing clears ivDescImage when the URL is empty, so an earlier item's image stays on a
		// reused view.
		if(!TextUtils.isEmpty(data.getDescUrl())) {
			ImageLoader.getInstance().displayImage(data.getDescUrl(), ivDescImage);
		}
	}
}
