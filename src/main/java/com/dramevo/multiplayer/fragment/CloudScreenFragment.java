/*
 * Shows a full-screen dialog with a game-type grid for filtering clouds; its top transparent strip
 * is sized to the height given to newInstance. Choosing a different grid position saves it under
 * cloudScreenTypeId in LocalDataCache, fades the dialog out and posts 0 to the listener. Tapping
 * the top or bottom area, or pressing back, fades out and posts 1. Every exit goes through
 * animateOut, which dismisses the dialog and then notifies the DataPoster set by
 * setIMoreDateListener without a null check, so that setter must be called before the dialog
 * closes.
 */
package com.dramevo.multiplayer.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.adapter.GameTypeAdapter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.GameTypeItem;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;

import java.util.List;

/**
 * 云筛选界面
 */
public class CloudScreenFragment extends BaseDialogFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private GameTypeAdapter gameTypeAdapter;
    private List<GameTypeItem> gameTypes;
    /**
     * Receives 0 after a new type is chosen and 1 when the dialog closes without a change.
     */
    private DataPoster<Integer> moreDataListener;
    /**
     * Read from the arguments in onCreate and applied to the vTop view in createView.
     */
    private int height;//上部透明高度
    /**
     * 游戏类型控件
     */
    private GridView gridView;

    public static CloudScreenFragment newInstance(int height) {
        CloudScreenFragment fragment = new CloudScreenFragment();
        Bundle args = new Bundle();
        args.putInt("param1", height);
        fragment.setArguments(args);
        return fragment;
    }

    public void setIMoreDateListener(DataPoster<Integer> iMoreDateListener) {
        this.moreDataListener = iMoreDateListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            height = (getArguments().getInt("param1"));
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {

        setContentView(R.layout.fragment_cloud_screen);
        gridView = getViewById(R.id.gvList);
        getViewById(R.id.vBottom).setOnClickListener(this);
        View topView = getViewById(R.id.vTop);
        topView.setOnClickListener(this);
        // Sets the layout height in pixels from the argument; the width always fills the parent.
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        topView.requestLayout();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The grid position is stored directly as the type id, so this list's order decides which
        // id each type gets.
        gameTypes = GameType.NewTypeToList(mContext);
        gameTypeAdapter = new GameTypeAdapter(mContext, gameTypes, 1, R.layout.list_game_type_item);
        gridView.setAdapter(gameTypeAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The transparent window background keeps the strip areas see-through.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside touches don't cancel, so closing goes through animateOut and its listener call.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                boolean isHandled = false;
                // Only the first down event of a back press is handled, so key repeats don't start
                // overlapping fade-outs. Returning true consumes the key, so the dialog isn't
                // cancelled before the animation ends.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    animateOut(false);
                    isHandled = true;
                }

                return isHandled;
            }
        });

        gameTypeAdapter.notifyDataSetChanged();
        // Fades the content in over 200 ms.
        ObjectAnimator.ofFloat(getView(), "alpha", new float[]{0, 1}).setDuration(200L).start();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.vTop://取消
                animateOut(false);
                break;
            case R.id.vBottom://取消
               animateOut(false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Picking the position already stored does nothing; for example, tapping position 2 when 2
        // is stored leaves the dialog open.
        if (LocalDataCache.getInstance().getDefaultInteger("cloudScreenTypeId") != position) {
            LocalDataCache.getInstance().setDefaultInteger("cloudScreenTypeId", position);
            // animateOut posts 0 once the fade-out ends.
            gameTypeAdapter.notifyDataSetChanged();
            animateOut(true);
        }
    }

    private void animateOut(final boolean changed) {
        // Fades out over 200 ms, then dismisses and posts 0 if a type was changed or 1 otherwise.
        // The listener runs after dismiss.
        ObjectAnimator dialogOutAnimator = ObjectAnimator.ofFloat(getView(), "alpha", new float[]{1, 0});
        dialogOutAnimator.addListener(new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator event) {
                                    super.onAnimationEnd(event);
                                    dismiss();
                                    moreDataListener.postData(changed ? 0 : 1);
                                }
                            }
        );
        dialogOutAnimator.setDuration(200L).start();
    }

}
