/*
 * Draws one or two rows of square player icons, one per seat. The last onlinePlayers seats use the
 * ic_room_people_pre drawable and the rest use ic_room_people_nor. The constructor reads both
 * counts from XML attributes and calls resetPlayers. resetPlayers throws away all children and
 * rebuilds the rows, so callers change the display by calling it again, and the getters return the
 * counts from the last rebuild.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class PlayerNumberProgress extends LinearLayout {
	/**
	 * Edge length in pixels of each square icon, read from a dimension resource before the first
	 * rebuild.
	 */
	private int mPlayerSize;
	private int mOnlinePlayers;
	private int mAllPlayers;

	public PlayerNumberProgress (Context context) {
		this(context, null);
	}

	public PlayerNumberProgress (Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlayerNumberProgress (Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray a = context.obtainStyledAttributes(
				attrs, R.styleable.PlayerNumberProgress);
		// Both attributes default to 1, so a bare XML tag shows a single icon drawn as online.
		mOnlinePlayers = a.getInteger(1, 1);
		mAllPlayers = a.getInteger(0, 1);
		mPlayerSize = getContext().getResources().getDimensionPixelSize(R.dimen.player_progress_child_size);
		resetPlayers(mOnlinePlayers, mAllPlayers);
	}

	public void resetPlayers (int onlinePlayers, int allPlayers) {
		int lines;
		removeAllViews();
		mOnlinePlayers = onlinePlayers;
		mAllPlayers = allPlayers;
		// Up to six seats fit in one row; seven or more are split into two rows.
		if (allPlayers > 6) {
			lines = 2;
		} else {
			lines = 1;
		}

		if (lines == 1) {
			LinearLayout ll = newLineLayout();
			addView(ll);
			for (int i = 0; i < allPlayers; i++) {
				View view = new View(getContext());
				view.setLayoutParams(new LinearLayout.LayoutParams(mPlayerSize, mPlayerSize));
				// Seats before index allPlayers - onlinePlayers are drawn as nor. With
				// onlinePlayers at zero every icon is nor, and once it reaches allPlayers every
				// icon is pre.
				if (i < allPlayers - onlinePlayers) {
					view.setBackgroundResource(R.drawable.ic_room_people_nor);
				} else {
					view.setBackgroundResource(R.drawable.ic_room_people_pre);
				}
				ll.addView(view);
			}
		} else {
			// Half the seats, rounded up: 7 seats give 4 per row, and 8 seats also give 4.
			int numberPerLing = (allPlayers + 1) / 2;
			for (int j = 0; j < lines; j++) {
				LinearLayout ll = newLineLayout();
				ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				for (int i = 0; i < numberPerLing; i++) {
					View view = new View(getContext());
					view.setLayoutParams(new LinearLayout.LayoutParams(mPlayerSize, mPlayerSize));
					if (j == 1) {
						if (i == 0) {
							if (allPlayers % 2 != 0) {
								// With an odd count the second row is one icon short, so a blank
								// view of the same size with no background goes in first and
								// shifts its icons over by one slot.
								View view2 = new View(getContext());
								view2.setLayoutParams(new LinearLayout.LayoutParams(mPlayerSize, mPlayerSize));
								ll.addView(view2);
							}
						}
						// The second row compares i directly, so it holds the lowest-numbered
						// seats, which are the ones drawn as nor.
						if (i < allPlayers - onlinePlayers) {
							view.setBackgroundResource(R.drawable.ic_room_people_nor);
						} else {
							view.setBackgroundResource(R.drawable.ic_room_people_pre);
						}
					} else {
						// The first row holds the later seats: its index is offset by
						// numberPerLing, less one when the count is odd. Example, 7 seats with 3
						// online: the test is 3 + i < 4, so this row draws nor, pre, pre, pre, and
						// the second row draws blank, nor, nor, nor.
						if (allPlayers % 2 != 0) {
							if (numberPerLing + i - 1 < allPlayers - onlinePlayers) {
								view.setBackgroundResource(R.drawable.ic_room_people_nor);
							} else {
								view.setBackgroundResource(R.drawable.ic_room_people_pre);
							}
						} else {
							if (numberPerLing + i < allPlayers - onlinePlayers) {
								view.setBackgroundResource(R.drawable.ic_room_people_nor);
							} else {
								view.setBackgroundResource(R.drawable.ic_room_people_pre);
							}
						}
					}
					ll.addView(view);
					if (j == 1) {
						// Ends the second row after allPlayers - numberPerLing icons (3 icons for
						// 7 seats), so the two rows together hold exactly allPlayers icons.
						if (numberPerLing + i == allPlayers - 1) {
							break;
						}
					}
				}
				addView(ll);
			}
		}
	}

	/**
	 * Each row is a horizontal LinearLayout sized to wrap its icons.
	 */
	private LinearLayout newLineLayout () {
		LinearLayout ll = new LinearLayout(getContext());
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return ll;
	}

	public int getOnlinePlayers () {
		return mOnlinePlayers;
	}

	public int getAllPlayers () {
		return mAllPlayers;
	}
}
