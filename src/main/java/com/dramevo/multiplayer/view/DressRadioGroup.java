/*
 * Builds one equal-width radio button per Tab in a horizontal row and keeps the selected tab and a
 * show-all flag. A click on a different tab goes through selectTab, which checks that tab's button
 * and calls onTabSelected. A click on the selected tab only flips the flag and calls
 * onShowAllChanged. No tab is selected until selectTab is called or a button is clicked, and the
 * flag is kept when the tab changes.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * The tab row of the dress screens: one radio button per Tab. Picking a tab tells the listener;
 * picking the tab that is already selected switches "show all" on or off.
 */
public class DressRadioGroup extends RadioGroup {

    /**
     * The dress categories; position is the tab's place in the row. The labels are plain text as
     * there are no string resources for them.
     */
    public enum Tab {
        MINE(0, "Mine"), CLOTH(1, "Clothes"), CUSTOM(2, "Hair & face"), ORNAMENT(3, "Ornaments");

        public final int position;
        final String label;

        Tab(int position, String label) {
            this.position = position;
            this.label = label;
        }

        /** The tab at that position; positions outside the row give the first tab. */
        public static Tab getTabByPosition(int position) {
            for (Tab tab : values()) {
                if (tab.position == position) {
                    return tab;
                }
            }
            // Example: position 7 gives MINE.
            return MINE;
        }
    }

    public abstract static class TabChangeListener {
        public abstract void onTabSelected(Tab tab);

        /** The selected tab was picked again: show all items (true) or only the tab's (false). */
        public void onShowAllChanged(boolean showAll) {
        }

        public void onTabLocked(boolean isLocked) {
        }
    }

    /**
     * Indexed by Tab.position, so the positions must run from 0 without gaps or repeats.
     */
    private final RadioButton[] mButtons = new RadioButton[Tab.values().length];
    private TabChangeListener mListener;
    private Tab mSelectedTab;
    private boolean mShowAll;

    public DressRadioGroup(Context context) {
        this(context, null);
    }

    public DressRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (final Tab tab : Tab.values()) {
            RadioButton button = new RadioButton(context);
            // check() finds buttons by id, so each button needs one; generated ids don't clash
            // with ids from layout resources.
            button.setId(View.generateViewId());
            button.setText(tab.label);
            button.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the row evenly between the tabs.
            button.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(tab);
                }
            });
            mButtons[tab.position] = button;
            addView(button);
        }
    }

    public void setTabChangeListener(TabChangeListener listener) {
        mListener = listener;
    }

    /**
     * Checks the tab's button and tells the listener, unless that tab is already selected.
     */
    public void selectTab(Tab tab) {
        // Re-selecting the current tab from code neither calls the listener nor flips show-all;
        // only a click does that.
        if (tab == null || tab == mSelectedTab) {
            return;
        }
        mSelectedTab = tab;
        check(mButtons[tab.position].getId());
        if (mListener != null) {
            mListener.onTabSelected(tab);
        }
    }

    public Tab getSelectedTab() {
        return mSelectedTab;
    }

    /**
     * Sets the "show all" state without telling the listener.
     */
    public void setShowAll(boolean showAll) {
        mShowAll = showAll;
    }

    private void onTabClicked(Tab tab) {
        // The clicked button is already checked by the time onClick runs, so only the fields and
        // the listener need updating here.
        if (tab == mSelectedTab) {
            // Example: with show-all false, clicking the selected tab twice reports true, then
            // false.
            mShowAll = !mShowAll;
            if (mListener != null) {
                mListener.onShowAllChanged(mShowAll);
            }
        } else {
            selectTab(tab);
        }
    }
}
