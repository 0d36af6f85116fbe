/*
 * Dialog that previews one skin image, loaded with Universal Image Loader from the URL kept in its
 * arguments, and closes on any tap on its root layout.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 皮肤预览
 */
public class SkinDetailDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    /**
     * Read from the arguments in initData, so a recreated dialog shows the same skin.
     */
    private String skinUrl;
    private ImageView skinImage;
    private FrameLayout rootLayout;

    /**
     * The framework needs this for recreation. New instances should come from newInstance, which
     * supplies the URL argument.
     */
    public SkinDetailDialogFragment() {
    }

    /**
     * The URL is stored only in the arguments bundle, so it survives recreation.
     */
    private SkinDetailDialogFragment(String url) {
        Bundle args = new Bundle();
        args.putString("skinUrl", url);
        setArguments(args);
    }

    public static SkinDetailDialogFragment newInstance(String url) {
        return new SkinDetailDialogFragment(url);
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_skin_details_dialog);

        skinImage = (ImageView) getViewById(R.id.ivSkinDetail);
        rootLayout = (FrameLayout)getViewById(R.id.flAll);

        // The root fills the dialog, so a tap anywhere dismisses it.
        rootLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This assumes the arguments exist. A dialog created through the no-argument constructor
        // without arguments would throw here.
        skinUrl = getArguments().getString("skinUrl");
        ImageLoader.getInstance().displayImage(skinUrl, skinImage);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
