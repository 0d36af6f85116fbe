/*
 * Shows a small popup near an anchor that takes no touches, plays a scale animation on its image
 * and closes itself when the animation ends. The constructor builds the window and starts the
 * animation at once, so showAtAnchor has to follow soon after construction for the animation to be
 * seen.
 */
package com.dramevo.multiplayer.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.util.GeneralUtils;

public class TalentLevelUpPopup extends PopupWindow {

	private Context context;
	private View contentView;
	
	public TalentLevelUpPopup(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pop_talent_level_up, null);
		setContentView(contentView);
		// Both sizes go through GeneralUtils.pxToDpWithContext, so their units follow that helper.
		setWidth(GeneralUtils.pxToDpWithContext(context, 37.1f));
		setHeight(GeneralUtils.pxToDpWithContext(context, 80f));
		// Not focusable or touchable, so taps fall through to the views beneath while the popup
		// plays.
		setFocusable(false);
		setTouchable(false);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(0));
		
		playAnimation();
	}
	
	private void playAnimation() {
		AnimatorSet scaleAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.talent_level_up_anim);
		scaleAnimatorSet.setTarget(contentView.findViewById(R.id.ivPopUp));
		scaleAnimatorSet.start();
		scaleAnimatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			
			}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				// Any exception from dismiss is printed and dropped, so the animation's end
				// callback never throws.
				try {
					dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {
			
			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {
			
			}
		});
	}
	
	public void showAtAnchor(View anchor) {
		// Shifts the popup 20 units right, and the negative y offset of 105.5 units lifts it above
		// the anchor instead of below.
		this.showAsDropDown(anchor, GeneralUtils.pxToDpWithContext(context, 20f), -GeneralUtils.pxToDpWithContext(context, 105.5f));
	}
}
