/*
 * Runs as a transparent dialog over the room list: a clear strip of height topHeight sits above a
 * grid of game types, with a tappable strip below it. Every way out goes through animateOut: the
 * top or bottom strip, the back key, or picking a new type. animateOut fades the view out over 200
 * ms, dismisses the dialog and then reports to the listener. The posted value only says whether
 * the type changed; the type itself is read back from LocalDataCache under "gameTypeId".
 */
package com.dramevo.multiplayer.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseDialogFragment;
import com.dramevo.multiplayer.adapter.GameTypeAdapter;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.data.entity.GameTypeItem;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LocalDataCache;

import java.util.List;

/**
 * Drop-down game type filter of the room list (GameFragment's mode button), the room-list twin of
 * CloudScreenFragment: the clear strip above the grid keeps the filter bar visible. Picking a
 * different type stores it as "gameTypeId" and posts 0 to the listener; closing without a pick
 * posts 1.
 */
public class GameTypeFragment extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Gets 0 or 1 after the dialog closes; when it is null nothing is posted.
     */
    private DataPoster<Integer> listener;
    /**
     * Height of the clear strip above the grid, restored from the "param1" argument in onCreate.
     */
    private int topHeight;
    private GridView gridView;
    private GameTypeAdapter gameTypeAdapter;
    /**
     * Types shown in the grid; onItemClick looks up the click position in this list.
     */
    private List<GameTypeItem> gameTypes;

    public static GameTypeFragment newInstance(DataPoster<Integer> listener, int topHeight) {
        GameTypeFragment fragment = new GameTypeFragment();
        // The listener lives only in the field; a dialog recreated by the system takes its parent
        // fragment as listener in onCreate.
        fragment.listener = listener;
        // topHeight goes in the arguments rather than only a field, so a fragment recreated by the
        // system still gets it.
        Bundle args = new Bundle();
        args.putInt("param1", topHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topHeight = getArguments().getInt("param1");
        }
        // Used only when no listener was passed in; the cast treats the parent as a poster of
        // Integer data.
        if (listener == null && getParentFragment() instanceof DataPoster) {
            listener = (DataPoster<Integer>) getParentFragment();
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        // Reuses the cloud screen layout, which holds the grid and the vTop and vBottom strips.
        setContentView(R.layout.fragment_cloud_screen);
        gridView = getViewById(R.id.gvList);
        getViewById(R.id.vBottom).setOnClickListener(this);
        View topView = getViewById(R.id.vTop);
        topView.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        // The strip takes exactly topHeight pixels, so with 120 the top 120 pixels of the dialog
        // are the clear tappable strip and the grid starts below them.
        layoutParams.height = topHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        topView.requestLayout();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter gets the same list object that onItemClick indexes, so a position maps
        // straight to its type.
        gameTypes = GameType.NewTypeToList(mContext);
        gameTypeAdapter = new GameTypeAdapter(mContext, gameTypes, GameTypeAdapter.TYPE_DEFAULT, R.layout.list_game_type_item);
        gridView.setAdapter(gameTypeAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background lets the clear strip show the screen beneath.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside touches do not close the dialog; the strips take those taps instead, so closing
        // always runs the fade and the callback.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on the first down event, so holding the key or releasing it does not
                // start a second fade; returning true stops the default cancel, which would skip
                // the listener.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    animateOut(false);
                    return true;
                }
                return false;
            }
        });
        // Rebinds the grid rows before the fade-in starts.
        gameTypeAdapter.notifyDataSetChanged();
        // Fades the whole view in from transparent over 200 ms, the reverse of animateOut.
        ObjectAnimator.ofFloat(getView(), "alpha", new float[]{0, 1}).setDuration(200L).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vTop:
            case R.id.vBottom:
                animateOut(false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int gameType = gameTypes.get(position).getGameType();
        // Picking the type already chosen keeps the dialog open.
        if (LocalDataCache.getInstance().getDefaultInteger("gameTypeId") != gameType) {
            // Stored before the fade starts, so the new value is already in place when the
            // listener receives 0.
            LocalDataCache.getInstance().setDefaultInteger("gameTypeId", gameType);
            gameTypeAdapter.notifyDataSetChanged();
            animateOut(true);
        }
    }

    /**
     * Fades out, dismisses, then posts 0 when a type was picked or 1 when closed without one.
     */
    private void animateOut(final boolean changed) {
        // Fades from fully opaque to transparent; the dismiss waits for the end of the fade.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getView(), "alpha", new float[]{1, 0});
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Dismissed only when the fade ends, so the fade stays visible; the listener is
                // called after that, once the dialog is gone.
                dismiss();
                if (listener != null) {
                    listener.postData(changed ? 0 : 1);
                }
            }
        });
        animator.setDuration(200L).start();
    }
}
