/*
 * Compound control that inflates a layout holding an optional row of title labels above a SeekBar,
 * configured from XML attributes. The two-argument constructor reads and validates those
 * attributes, then inflates the layout and calls displayTitles and displayProgressDrawable to
 * build the label row and wire the SeekBar. The inner change listener does four things: it passes
 * each SeekBar event to an optional SeekBarTrackingListener, records the progress in
 * valueOfProgress, and swaps the thumb to one of the bgItems drawables by range. On release it
 * snaps the bar to 0, 100, 200 or 300 based on that recorded value.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class MySeekBar extends LinearLayout {
	private static final String TAG = "MySeekBar";

	private boolean isShowTitle;
	private CharSequence[] titles;
	private Drawable thumbSeekBar;
	private Drawable[] bgItems;
	/**
	 * Starts from the XML value and is then updated by onProgressChanged; onStopTrackingTouch
	 * reads it to choose the snap step.
	 */
	private int valueOfProgress = 0;
	private int maxOfProgress = 0;
	private int lengthOfItems = 0;
	/**
	 * May stay null, in which case SeekBar events are handled only inside this view.
	 */
	private SeekBarTrackingListener mOnSeekBarChangeListener;

	public MySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attributes are read below by index into this styleable array: 0 title flag, 1 titles, 2
		// thumb, 3 drawable array id, 4 max, 5 initial progress.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySeekBar, 0, 0);

		try {
			isShowTitle = typedArray.getBoolean(0, false);

			// Every attribute except the title flag is required; a missing or default value aborts
			// construction with IllegalArgumentException, and the finally block still recycles the
			// TypedArray.
			maxOfProgress = typedArray.getInteger(4, 0);
			if (maxOfProgress == 0) {
				throw new IllegalArgumentException("IntegerListPreference: error - max of progress is not zero");
			}
			valueOfProgress = typedArray.getInteger(5, -1);
			if (valueOfProgress == -1) {
				throw new IllegalArgumentException("IntegerListPreference: error - max of progress is not less than zero");
			}

			thumbSeekBar = typedArray.getDrawable(2);
			if (thumbSeekBar == null) {
				throw new IllegalArgumentException("IntegerListPreference: error - thumb is not null");
			}

			titles = typedArray.getTextArray(1);
			if (titles == null) {
				throw new IllegalArgumentException("IntegerListPreference: error - titles is not null");
			}

			int idItems = typedArray.getResourceId(3, -1);
			if (idItems == -1) {
				throw new IllegalArgumentException("IntegerListPreference: error - bg items is not zero");
			}
			// Index 3 holds the id of an array resource; its drawables are copied into bgItems,
			// and the inner TypedArray is recycled once the copy is done.
			TypedArray typedArObject = getResources().obtainTypedArray(idItems);
			lengthOfItems = typedArObject.length();
			if (lengthOfItems == 0) {
				throw new IllegalArgumentException("IntegerListPreference: error - items is not zero");
			}

			bgItems = new Drawable[lengthOfItems];
			for (int index = 0; index < lengthOfItems; index++) {
				bgItems[index] = typedArObject.getDrawable(index);
			}
			typedArObject.recycle();

		} finally {
			typedArray.recycle();
		}

		LayoutInflater m_layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToRoot true, so the seek bar and the title row become children of
		// this LinearLayout.
		View myView = m_layoutInflater.inflate(R.layout.layout_my_seekbar, this, true);

		displayTitles(context, myView);
		displayProgressDrawable(myView);
	}

	public void setOnSeekBarChangeListener(SeekBarTrackingListener l) {
		mOnSeekBarChangeListener = l;
	}

	private void displayTitles(Context context, View myView) {
		LinearLayout llTitle = (LinearLayout) myView.findViewById(R.id.llTitle);
		// Titles are built only when the flag is set; otherwise the row is set to GONE so it takes
		// no space.
		if (isShowTitle && titles != null) {
			llTitle.setVisibility(View.VISIBLE);
			llTitle.removeAllViewsInLayout();
			for (CharSequence title : titles) {
				TextView textView = new TextView(context);
				llTitle.addView(textView);
				// Below API 23 the Context overload is used, because the single-argument
				// setTextAppearance does not exist there.
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
					textView.setTextAppearance(context, R.style.TitleTextViewStyle);
				} else {
					textView.setTextAppearance(R.style.TitleTextViewStyle);
				}
				textView.setText(title);
				textView.setGravity(Gravity.CENTER);
				// MATCH_PARENT width with weight 1 makes the labels share the row equally, so four
				// titles each get a quarter of the width.
				textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
			}
		} else {
			llTitle.setVisibility(View.GONE);
		}
	}

	private void displayProgressDrawable(View myView) {
		SeekBar seekBar = (SeekBar) myView.findViewById(R.id.seekBar);
		seekBar.setMax(maxOfProgress);
		seekBar.setProgress(valueOfProgress);
		seekBar.setThumb(thumbSeekBar);
		// The bar's existing progress drawable is wrapped, together with the bar itself and the
		// number of background items, after max and progress are already set.
		seekBar.setProgressDrawable(new ColoredProgressDrawable(seekBar.getProgressDrawable(), seekBar, lengthOfItems, Color.parseColor("#444444")));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The outside listener runs first, so it sees the unsnapped value; the setProgress
				// calls below then fire onProgressChanged again with the snapped one.
				if (mOnSeekBarChangeListener != null) {
					mOnSeekBarChangeListener.onStopTrackingTouch2(seekBar);
				}
				// snap the thumb to the nearest step
				if (valueOfProgress >= 0 && valueOfProgress <= 50) {
					// For example, 120 lies in 51..149 and snaps to 100, while 260 snaps to 300;
					// values above 300 match no branch and stay where they are.
					seekBar.setProgress(0);
				} else if (valueOfProgress > 50 && valueOfProgress < 150) {
					seekBar.setProgress(100);
				} else if (valueOfProgress >= 150 && valueOfProgress < 250) {
					seekBar.setProgress(200);
				} else if (valueOfProgress >= 250 && valueOfProgress <= 300) {
					seekBar.setProgress(300);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (mOnSeekBarChangeListener != null) {
					mOnSeekBarChangeListener.onStartTrackingTouch2(seekBar);
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (mOnSeekBarChangeListener != null) {
					mOnSeekBarChangeListener.onProgressChanged2(seekBar, progress, fromUser);
				}
				// Stored before the thumb is chosen, so the ranges here and the later snap both
				// use the new value; for example, progress 180 selects bgItems[2].
				valueOfProgress = progress;
				if (valueOfProgress >= 0 && valueOfProgress <= 50) {
					seekBar.setThumb(bgItems[0]);
				} else if (valueOfProgress > 50 && valueOfProgress < 150) {
					seekBar.setThumb(bgItems[1]);
				} else if (valueOfProgress >= 150 && valueOfProgress < 250) {
					seekBar.setThumb(bgItems[2]);
				} else if (valueOfProgress >= 250 && valueOfProgress <= 300) {
					seekBar.setThumb(bgItems[3]);
				}
			}
		});

	}

	/**
	 * Calls only super: no attributes are read and no layout is inflated, so the fields keep their
	 * defaults.
	 */
	public MySeekBar(Context context) {
		super(context);
	}

	public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getMaxOfProgress() {
		return maxOfProgress;
	}

	/**
	 * Same shape as SeekBar.OnSeekBarChangeListener; each callback runs before this view applies
	 * its own thumb change or snap.
	 */
	public interface SeekBarTrackingListener {
		void onProgressChanged2(SeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch2(SeekBar seekBar);

		void onStopTrackingTouch2(SeekBar arg0);
	}

}
