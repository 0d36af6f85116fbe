/*
 * Shows a bottom-anchored, full-width dialog that pages through emotions in a ViewPager, with a
 * row of dots under it. The target id and conversation type come from the arguments and are given
 * to an EmotionDialogAdapter together with the list from EmotionManager. setupPager builds one dot
 * per adapter page, and updatePointIndicator marks the dot at the current item, first when the
 * pager is set up and then on each page selection.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.EmotionDialogAdapter;
import com.dramevo.multiplayer.util.EmotionManager;

import io.rong.imlib.model.Conversation;

public class EmotionDialogFragment extends DialogFragment {

    private String targetId;

    private Conversation.ConversationType conversationType;

    private ViewPager viewPager;

    private LinearLayout pointsLayout;

    private EmotionDialogAdapter adapter;

    public EmotionDialogFragment() {
    }

    /**
     * targetId and conversationType go in the arguments, so a fragment the system rebuilds through
     * the empty constructor still has them.
     */
    public EmotionDialogFragment(String targetId, Conversation.ConversationType conversationType) {
        Bundle args = new Bundle();
        args.putString("targetId", targetId);
        args.putSerializable("conversationType", conversationType);
        setArguments(args);
    }

    public static EmotionDialogFragment newInstance(String targetId, Conversation.ConversationType conversationType) {
        return new EmotionDialogFragment(targetId, conversationType);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        targetId = getArguments().getString("targetId");
        conversationType = (Conversation.ConversationType) getArguments().getSerializable("conversationType");

        Dialog dialog = new Dialog(getActivity(), R.style.emotionDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_emotion_dialog);
        // A touch outside the window closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Anchors the window to the bottom edge of the screen.
        params.gravity = Gravity.BOTTOM;
        //使用ViewGroup.LayoutParams，以充满整个屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);

        viewPager = (ViewPager) dialog.findViewById(R.id.vpEmotion);
        pointsLayout = (LinearLayout) dialog.findViewById(R.id.llPoints);

        setupPager();

        return dialog;
    }

    private void setupPager() {
        adapter = new EmotionDialogAdapter(getContext(), EmotionManager.getEmotions(getContext()), conversationType, targetId);
        viewPager.setAdapter(adapter);

        // Clears existing dots so rebuilding the pager does not add a second row.
        pointsLayout.removeAllViews();

        for (int i = 0; i < adapter.getCount(); i++) {
            View view = new View(getContext());
            // Sizes and margins are raw pixels: 15 px dots with 8 px on each side, so dot centres
            // sit 31 px apart (15 + 8 + 8).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            view.setLayoutParams(params);
            params.leftMargin = 8;
            params.rightMargin = 8;
            view.setLayoutParams(params);
            pointsLayout.addView(view);
        }

        // The listener is added only afterwards, so this call is what highlights the starting
        // page.
        updatePointIndicator();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updatePointIndicator();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Walks every dot: the one whose index equals getCurrentItem gets the selected drawable and
     * the rest the normal one. For example, with 3 pages on page 1, dot 1 is selected and dots 0
     * and 2 are normal.
     */
    private void updatePointIndicator() {
        for (int i = 0; i < pointsLayout.getChildCount(); i++) {
            // 选中的页面
            if (i == viewPager.getCurrentItem()) {
                pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_pre);
            } else {
                pointsLayout.getChildAt(i).setBackgroundResource(R.drawable.ic_view_pager_point_nor);

            }
        }
    }

}
