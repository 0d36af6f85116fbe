/*
 * Shows the host's name with one button that follows or unfollows the host. A tap disables the
 * button and starts a RelationManageTask for the host id, code 2 to follow and 3 to unfollow. If
 * the result contains "OK", initUIDate swaps the button's listener, text and background and an
 * analytics event is logged; any other result shows a failure toast and re-enables the button.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.interfaces.IMoreDataListener;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 浮球关注界面
 * 
 */
public class FloatFocusView extends FloatViewBase {
	private TextView tvName;
	private Button btnAddFocus;
	/**
	 * Read once in initView from the game data and never refreshed.
	 */
	private String name;

	public FloatFocusView(Context context, View view) {
		super(context, view, R.id.focus_layout);
		// Set here, not in initView: the super constructor calls initView before this class's
		// listener fields are set. The first tap follows the host.
		btnAddFocus.setOnClickListener(focusOnClickListener);
	}

	@Override
	public void initView() {
		floatMenu.findViewById(R.id.ll_focus_container).getBackground()
				.setAlpha((int) 230);
		btnAddFocus = (Button) floatMenu.findViewById(R.id.btnAddFocus);
		tvName = (TextView) floatMenu.findViewById(R.id.tvName);
		name = McController.NewInstance(mContext).getGameData().getName();
		tvName.setText(name);
	}

	/**
	 * Disabling first blocks repeat taps until the task reports back, and initUIDate or the
	 * failure branch re-enables the button.
	 */
	private View.OnClickListener quitFocusOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			btnAddFocus.setEnabled(false);
			quitFocusUser(
					mContext,
					McController.NewInstance(mContext).getGameData()
							.getHostId());
		}
	};

	private View.OnClickListener focusOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			btnAddFocus.setEnabled(false);
			focusUser(mContext, McController.NewInstance(mContext)
					.getGameData().getHostId());
		}
	};

	public void quitFocusUser(Context context, Long otherUserId) {
		RelationManageTask relationManageTask = new RelationManageTask(context,
				3, otherUserId, new IMoreDataListener<String>() {
					@Override
					public void postDate(String result) {
						// Only a non-null result containing "OK" counts as success; null and any
						// other text take the failure branch.
						if (result != null && result.contains("OK")) {
							GeneralUtils.showToast(
									mContext,
									mContext.getString(R.string.quitFocusSuccessful));
							initUIDate(false);
							MobclickAgent.onEvent(mContext, "FloatFocusView",
									"floatCancelFollower");
						} else {
							GeneralUtils.showToast(
									mContext,
									mContext.getString(R.string.quitFocusFailure));
							btnAddFocus.setEnabled(true);
						}
					}
				});
		// THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
		// behind them on the default serial executor.
		relationManageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void focusUser(Context context, Long otherUserId) {
		RelationManageTask relationManageTask = new RelationManageTask(context,
				2, otherUserId, new IMoreDataListener<String>() {
					@Override
					public void postDate(String result) {
						if (result != null && result.contains("OK")) {
							GeneralUtils.showToast(context,
									context.getString(R.string.focusSuccessful));
							// 刷新UI界面数据
							initUIDate(true);
							MobclickAgent.onEvent(mContext, "FloatFocusView",
									"floatAddFollower");
						} else {
							GeneralUtils.showToast(
									mContext,
									mContext.getString(R.string.quitFocusFailure));
							btnAddFocus.setEnabled(true);
						}
					}
				});
		relationManageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * After a follow (true) the button becomes an unfollow button, and the reverse for false;
	 * either way it is re-enabled.
	 */
	private void initUIDate(boolean isFocus) {
		if (isFocus) {
			btnAddFocus.setOnClickListener(quitFocusOnClickListener);
			btnAddFocus.setText(mContext.getString(R.string.quitFocus));
			btnAddFocus.setBackgroundResource(R.drawable.float_focus_color_select);
		} else {
			btnAddFocus.setOnClickListener(focusOnClickListener);
			btnAddFocus.setText(mContext.getString(R.string.attention));
			btnAddFocus.setBackgroundResource(R.drawable.float_font_color_select);
		}
		btnAddFocus.setEnabled(true);
	}
}
