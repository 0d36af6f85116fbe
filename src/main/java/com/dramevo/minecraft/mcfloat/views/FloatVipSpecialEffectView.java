/*
 * Shows a banner announcing that a VIP user entered or left a room, drawn in its own window, which
 * the constructor adds through WindowManager. Each play call makes the window visible, picks an
 * icon and top margin from the effect's VIP level, sets the announcement text and slides the
 * banner container across the screen. Once the animation length has passed, the callback runs and
 * the window is hidden again. The window itself stays attached until removeFromWindow.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.entity.SpecialEffect;
import app.callback.VipAnimationCallback;

public class FloatVipSpecialEffectView implements View.OnClickListener{
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mLayoutParams;
	private View mOptionsView;
	private Context mContext;
	
	/**
	 * Used both as the slide length and as the delay before the callback and hide, keeping the two
	 * in step.
	 */
	private final int animationDuration = 6000;
	
	private LinearLayout llVipContainer;
	private ImageView ivIcon;
	private TextView tvVipName;
	
	public FloatVipSpecialEffectView(Context context){
		mContext = context;
		mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = LayoutInflater.from(context);  
		mOptionsView = inflater.inflate(R.layout.float_vip_special_effect_view, null);  
		mLayoutParams = new WindowManager.LayoutParams();
		// Not focusable and not touch modal, so the game keeps key focus and touches outside the
		// banner go to the windows behind it.
		mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mLayoutParams.format = PixelFormat.RGBA_8888;
		mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mLayoutParams.gravity = Gravity.TOP;
		// Hidden from the start; play calls show it and the delayed task hides it.
		mOptionsView.setVisibility(View.GONE);
		mWindowManager.addView(mOptionsView,mLayoutParams);
		
		bindViews();
	}
	
	private void bindViews(){
		llVipContainer = (LinearLayout)mOptionsView.findViewById(R.id.llVipContainer);
		ivIcon = (ImageView)mOptionsView.findViewById(R.id.ivVipIcon);
		tvVipName = (TextView)mOptionsView.findViewById(R.id.tvVipName);
	}
	
	public void playEnterEffect(SpecialEffect specialEffect, VipAnimationCallback vipAnimationCallback){
		mOptionsView.setVisibility(View.VISIBLE);
		// Only levels 1 to 4 start the slide; any other level sets no icon and starts no
		// animation, so the window stays visible and the callback is not run.
		if(specialEffect.getVipLevel()==1){
			enterLevel1Effect(specialEffect, vipAnimationCallback);
		}
		else if(specialEffect.getVipLevel()==2){
			enterLevel2Effect(specialEffect, vipAnimationCallback);
		}
		else if(specialEffect.getVipLevel()==3){
			enterLevel3Effect(specialEffect, vipAnimationCallback);
		}
		else if(specialEffect.getVipLevel()==4){
			enterLevel4Effect(specialEffect, vipAnimationCallback);
		}
		// The text is set after the slide starts, with the effect's name filling the string's
		// placeholder.
		tvVipName.setText(mContext.getString(R.string.floatVipIntoTheRoom, specialEffect.getName()));
	}
	
	public void playExitEffect(SpecialEffect specialEffect, VipAnimationCallback vipAnimationCallback){
		mOptionsView.setVisibility(View.VISIBLE);
		if(specialEffect.getVipLevel()==1){
			exitLevel1Effect(specialEffect, vipAnimationCallback);
		}
		else if(specialEffect.getVipLevel()==2){
			exitLevel2Effect(specialEffect, vipAnimationCallback);
		}
		else if(specialEffect.getVipLevel()==3){
			exitLevel3Effect(specialEffect, vipAnimationCallback);
		}
		else if(specialEffect.getVipLevel()==4){
			exitLevel4Effect(specialEffect, vipAnimationCallback);
		}
		tvVipName.setText(mContext.getString(R.string.floatVipExitTheRoom, specialEffect.getName()));
	}
	
	private void enterLevel1Effect(SpecialEffect specialEffect, VipAnimationCallback vipAnimationCallback){
		setIconTopMargin(4);
		ivIcon.setImageResource(R.drawable.vip_vip);
		startSlideAnimation(vipAnimationCallback);
	}
	
	/**
	 * Enter and exit handlers for a level are identical; only the text set by the caller differs.
	 */
	private void exitLevel1Effect(SpecialEffect specialEffect, VipAnimationCallback vipAnimationCallback){
		setIconTopMargin(4);
		ivIcon.setImageResource(R.drawable.vip_vip);
		startSlideAnimation(vipAnimationCallback);
	}
	
	private void enterLevel2Effect(SpecialEffect specialEffect, VipAnimationCallback vipAnimationCallback){
		setIconTopMargin(2);
		ivIcon.setImageResource(R.drawable.vip_vip_up);
		startSlideAnimation(vipAnimationCallback);
	}
	
	private void exitLevel2Effect(SpecialEffect specialEffect, VipAnimationCallback vipAnimationCallback){
		setIconTopMargin(2);
		ivIcon.setImageResource(R.drawable.vip_vip_up);
		startSlideAnimation(vipAnimationCallback);
	}
	
	private void enterLevel3Effect(SpecialEffect specialEffect, VipAnimationCallback vipAnimationCallback){
		setIconTopMargin(0);
		ivIcon.setImageResource(R.drawable.vip_mvp);
		startSlideAnimation(vipAnimationCallback);
	}
	
	private void exitLevel3Effect(SpecialEffect specialEffect, VipAnimationCallback vipAnimationCallback){
		setIconTopMargin(0);
		ivIcon.setImageResource(R.drawable.vip_mvp);
		startSlideAnimation(vipAnimationCallback);
	}
	
	private void enterLevel4Effect(SpecialEffect specialEffect, VipAnimationCallback vipAnimationCallback){
		setIconTopMargin(0);
		ivIcon.setImageResource(R.drawable.vip_mvp_up);
		startSlideAnimation(vipAnimationCallback);
	}
	
	private void exitLevel4Effect(SpecialEffect specialEffect, VipAnimationCallback vipAnimationCallback){
		setIconTopMargin(0);
		ivIcon.setImageResource(R.drawable.vip_mvp_up);
		startSlideAnimation(vipAnimationCallback);
		
	}
	
	/**
	 * The value goes straight into topMargin, which layout params hold in pixels, so 4 gives a 4
	 * px margin.
	 */
	private void setIconTopMargin(int topMarginInDp){
		// The cast holds only while the icon's parent is a LinearLayout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)ivIcon.getLayoutParams();
		lp.topMargin = topMarginInDp;
		ivIcon.setLayoutParams(lp);
	}
	
	private void startSlideAnimation(final VipAnimationCallback vipAnimationCallback){
		// Moves from one container width left of its rest position to one screen width right of
		// it, linearly over 6000 ms. For example, a 600 px container on a 1080 px screen starts at
		// x -600 and ends at +1080.
		TranslateAnimation animation = new TranslateAnimation(-llVipContainer.getWidth(), getScreenWidth(mContext), 0, 0);  
        animation.setDuration(animationDuration);  
        animation.setInterpolator(new LinearInterpolator());
        
        llVipContainer.startAnimation(animation);
        // Posted with the same delay rather than tied to an animation listener; the callback runs
        // first, then the window is hidden.
        llVipContainer.postDelayed(new Runnable(){
			@Override
			public void run() {
				if(vipAnimationCallback!=null){
					vipAnimationCallback.onVipAnimationDone();
				}
				mOptionsView.setVisibility(View.GONE);
			}
		}, animationDuration);
	}
	
	/**
	 * Width in pixels of the default display, taken from its metrics.
	 */
	public int getScreenWidth(Context context){
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);  
		return dm.widthPixels;  
	}

	@Override
	public void onClick(View arg0) {
		
	}
	
	public void removeFromWindow(){
		// removeView throws when the view isn't attached, so a repeat call only prints a stack
		// trace.
		try{
			mWindowManager.removeView(mOptionsView);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
