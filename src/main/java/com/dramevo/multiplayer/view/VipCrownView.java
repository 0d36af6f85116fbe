/*
 * Crown badge with an animated star. It is shown or hidden either by a VIP level passed to
 * setGameData or by the current account's VIP flag through isVip. Child views are bound only in
 * onFinishInflate, so both entry points need the view to have been inflated from XML. The star
 * animation loops: each run's end listener starts the next. A Boolean tag on the star blocks a
 * second concurrent start, and starAnimator names the current run so that detaching can stop the
 * loop and attaching can resume it.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.account.AccountCenter;

public class VipCrownView
        extends RelativeLayout
{
    private Context context;
    private ImageView ivCrown;
    private ImageView ivStar;
    private RelativeLayout rlCrown;
    /**
     * 0 hides the crown, 1 to 4 set the same drawable, and any other value shows the crown with
     * whatever image it already had.
     */
    private int vip;
    private Animator starAnimator;

    public VipCrownView(Context context)
    {
        this(context, null);
    }

    public VipCrownView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VipCrownView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initData()
    {
        // 8 is View.GONE. The crown is first made visible (0), so only level 0 ends up hidden.
        int i = 8;
        this.rlCrown.setVisibility(0);
        switch (this.vip)
        {
            default:
                break;
            case 0:
                this.rlCrown.setVisibility(i);
                break;
            case 1:
                this.ivCrown.setImageResource(R.drawable.vip_crown);
                break;
            case 2:
                this.ivCrown.setImageResource(R.drawable.vip_crown);
                break;
            case 3:
                this.ivCrown.setImageResource(R.drawable.vip_crown);
                break;
            case 4:
                this.ivCrown.setImageResource(R.drawable.vip_crown);
                break;
        }
        if (this.vip != 0)
        {
            // The tag must be non-null before startStarAnimator unboxes it. It is set only once,
            // so a run already in progress keeps its false value and the call below does nothing.
            if (this.ivStar.getTag() == null) {
                this.ivStar.setTag(Boolean.valueOf(true));
            }
            startStarAnimator(this.ivStar);
        }
    }

    private void initLocalData()
    {
        // Uses only the account's yes/no flag, not a level, so the crown image is left unchanged.
        if (AccountCenter.getObject().isVip()) {
            this.rlCrown.setVisibility(0);
            if (this.ivStar.getTag() == null) {
                this.ivStar.setTag(Boolean.valueOf(true));
            }
            startStarAnimator(this.ivStar);
        } else {
            this.rlCrown.setVisibility(8);
        }
    }

    private void initView()
    {
        View.inflate(this.context, R.layout.view_vip_crown, this);
        this.rlCrown = ((RelativeLayout)findViewById(R.id.rlCrown));
        this.ivCrown = ((ImageView)findViewById(R.id.ivCrown));
        this.ivStar = ((ImageView)findViewById(R.id.ivStar));
    }

    // the view's Boolean tag marks whether a new animation run may be started
    private void startStarAnimator(final View view)
    {
        if (((Boolean)view.getTag()).booleanValue())
        {
            // A new AnimatorSet is loaded for each run rather than reused.
            AnimatorSet animator = (AnimatorSet)AnimatorInflater.loadAnimator(this.context, R.anim.vip_special_crown_star_anim);
            animator.setTarget(view);
            this.starAnimator = animator;
            animator.start();
            animator.addListener(new Animator.AnimatorListener()
            {
                public void onAnimationEnd(Animator animation)
                {
                    // Re-enables the tag and restarts, so the animation repeats for as long as the
                    // view is attached and the crown is shown.
                    view.setTag(Boolean.valueOf(true));
                    // The identity check means only the current run restarts itself. After a
                    // detach, starAnimator is null, so the end event caused by that cancel does
                    // not loop.
                    if (animation == starAnimator && rlCrown.getVisibility() == View.VISIBLE) {
                        startStarAnimator(view);
                    }
                }

                public void onAnimationStart(Animator animation)
                {
                }

                public void onAnimationCancel(Animator animation)
                {
                }

                public void onAnimationRepeat(Animator animation)
                {
                }
            });
            // Cleared after starting, so further calls are no-ops until this run ends and sets the
            // tag back to true.
            view.setTag(Boolean.valueOf(false));
        }
    }

    /**
     * Applies the current account's VIP state to the view; it returns nothing.
     */
    public void isVip()
    {
        initLocalData();
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initView();
    }

    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // A non-null tag means the star has been started before, so it is safe to unbox. Because
        // the cancel on detach ends with the tag set back to true, the animation resumes here.
        if (this.rlCrown != null && this.rlCrown.getVisibility() == View.VISIBLE && this.ivStar.getTag() != null) {
            startStarAnimator(this.ivStar);
        }
    }

    protected void onDetachedFromWindow()
    {
        Animator animator = this.starAnimator;
        // Nulled before cancel so that the end callback fired by cancel fails the identity check
        // and does not restart the loop.
        this.starAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Requires onFinishInflate to have bound the child views; otherwise initData has null views to
     * work with.
     */
    public void setGameData(int vip)
    {
        this.vip = vip;
        initData();
    }
}
