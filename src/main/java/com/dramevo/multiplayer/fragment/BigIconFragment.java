/*
 * Shows an image from a URL enlarged in a dialog, falling back to the head_df picture when there
 * is no URL or the load fails or is cancelled. newInstance puts the URL in the arguments, and
 * createView reads it and starts the load. onActivityCreated then sizes the window, installs the
 * back-key handler and starts the zoom-in on mContentView. A tap on the image or the back key runs
 * the reverse animation before dismiss, while a touch outside cancels the dialog directly.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import android.animation.ObjectAnimator;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class BigIconFragment extends BaseDialogFragment {
    /**
     * Key for the URL in the fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    private static final String ARG_URL = "params.url";

    public static BigIconFragment newInstance(String imageUrl) {
        BigIconFragment fragment = new BigIconFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_big_icon);
        final ImageView imageView = (ImageView) getViewById(R.id.ivBigIcon);

        // Null arguments or a null or empty URL skip the loader and show head_df at once.
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString(ARG_URL))) {
            imageView.setImageResource(R.drawable.head_df);
        } else {
            // Uses App's uncached display options; only the failure and cancel callbacks act,
            // putting head_df back, while a successful bitmap is placed in the view by the loader
            // itself.
            ImageLoader.getInstance()
                    .displayImage(getArguments().getString(ARG_URL), imageView, App.buildUncachedDisplayOptions(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            imageView.setImageResource(R.drawable.head_df);
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            imageView.setImageResource(R.drawable.head_df);
                        }
                    });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On KitKat and later, when ScreenUtils does not ask for a full-width dialog, only the
        // background is set; otherwise the decor padding is cleared and the window is stretched to
        // MATCH_PARENT width with WRAP_CONTENT height.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !ScreenUtils.needsFullWidthDialog(mContext)) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.dialog_shadow);
        } else {
            final Window window = getDialog().getWindow();
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            getDialog().getWindow().setBackgroundDrawableResource(R.color.dialog_shadow);
        }

        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Testing ACTION_DOWN makes one press start one hide, and returning true keeps the
                // dialog from cancelling at once, so the animation runs before dismiss.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    hideWithAnimation(mContentView);
                    return true;
                }

                return false;
            }
        });

        showWithAnimation(mContentView);
    }

    private void showWithAnimation(final View targetView) {
        // All three animators last 150 ms and run together, fading in from transparent while
        // growing from 20% to full size.
        ObjectAnimator.ofFloat(targetView, "alpha", 0, 1).setDuration(150).start();
        ObjectAnimator.ofFloat(targetView, "scaleX", 0.2f, 1).setDuration(150).start();
        ObjectAnimator.ofFloat(targetView, "scaleY", 0.2f, 1).setDuration(150).start();
        // Tapping the view closes it only once the show animation has finished
        targetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                targetView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideWithAnimation(targetView);
                    }
                });
            }
        }, 150);
    }

    private void hideWithAnimation(View targetView) {
        ObjectAnimator.ofFloat(targetView, "alpha", 1, 0).setDuration(150).start();
        ObjectAnimator.ofFloat(targetView, "scaleX", 1, 0.2f).setDuration(150).start();
        ObjectAnimator.ofFloat(targetView, "scaleY", 1, 0.2f).setDuration(150).start();
        // Waiting the same 150 ms lets the view reach zero alpha and 20% size before the dialog is
        // removed.
        targetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 150);
    }

    @Override
    public void show(FragmentManager manager, String id) {
        // commitAllowingStateLoss lets the dialog be added even after the host saved its state,
        // where commit would throw; the price is that this add may not be restored.
        final FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, id);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void show(Context context) {
        // The context must be an AppCompatActivity, or the cast throws ClassCastException.
        this.show((((AppCompatActivity) context).getSupportFragmentManager()), "SHOW_BIG_ICON");
    }
}
