/*
 * Hosts a user screen whose content depends on an integer type passed in the launching intent.
 * Type 0 shows a MeInfoFragment and a settings button that appears only while logged in; the other
 * types hide that button. While the activity exists, it listens for two invitation broadcasts,
 * parses their JSON payload with Gson and pops up a dialog fragment, but only while the activity
 * is resumed and the game is not running. The isResumed flag is the state that links the lifecycle
 * hooks to the receiver.
 */
package com.dramevo.multiplayer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.dramevo.multiplayer.fragment.FloatInviteDialogFragment;
import com.dramevo.multiplayer.fragment.InviteEnterCloudFragment;
import com.dramevo.multiplayer.fragment.MeInfoFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.router.StartMc;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.dramevo.multiplayer.view.StrokeTextView;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.umeng.analytics.MobclickAgent;

public class UserActivity extends BaseActivity implements FragmentInteractionListener {

	/**
	 * Read from the "Intent_User_Type" extra with a default of 0, so an intent without the extra
	 * gets the profile layout.
	 */
	private int userType;
	private StrokeTextView titleView;
	private ImageButton moreButton;
	private String label;
	private Context context;
	private InviteReceiver receiver;
	/**
	 * Starts true so that a broadcast arriving between creation and the first pause can still show
	 * a dialog; onPause clears it and resume sets it again.
	 */
	private boolean isResumed = true;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_user);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		context = this;
		moreButton = (ImageButton) findViewById(R.id.ibMore);
		titleView = (StrokeTextView) findViewById(R.id.tvTitle);
		moreButton.setOnClickListener(moreClickListener);
		userType = getIntent().getIntExtra("Intent_User_Type", 0);
		syncViewWithType();
		// The null check keeps the receiver from being registered twice if initView runs again on
		// the same instance; onDestroy unregisters it and sets it back to null.
		if (receiver == null) {
			receiver = new InviteReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog");
			filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.floatPMInviteShowDialog");
			GeneralUtils.registerAppReceiver(this, receiver, filter);
		}
	}

	/**
	 * Only type 0 attaches a fragment; types 1 to 3 just hide the more button and leave the frame
	 * empty, and any other value changes nothing.
	 */
	private void syncViewWithType() {
		MeInfoFragment fragment;
		switch (userType) {
			case 0:
				setMoreButtonVisible(AccountCenter.isLogin());
				// After a configuration change the fragment manager restores the existing fragment
				// into the frame, so looking it up first avoids stacking a second MeInfoFragment
				// on top of it.
				fragment = (MeInfoFragment) getSupportFragmentManager()
						.findFragmentById(R.id.frameLayout);
				if (fragment == null) {
					fragment = MeInfoFragment.newInstance(null, null);
					FragmentTransaction trans = getSupportFragmentManager()
							.beginTransaction();
					trans.setTransition(FragmentTransaction.TRANSIT_NONE);
					trans.replace(R.id.frameLayout, fragment);
					trans.commit();
				}
				break;
			case 1:
				setMoreButtonVisible(false);
				break;
			case 2:
				setMoreButtonVisible(false);
				break;
			case 3:
				setMoreButtonVisible(false);
				break;
			default:
				break;
		}
	}

	private void setMoreButtonVisible(boolean flag) {
		moreButton.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	private View.OnClickListener moreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Switching on the view id means the listener acts only for the more button, even if
			// it were attached to other views.
			switch (v.getId()) {
				case R.id.ibMore:
					// Opens the edit-info screen, passing the current user id turned into a string
					// by concatenation with "", and an empty third argument.
					SpringboardLauncher.startSpringboardWithCredentials(context
							, context.getString(R.string.editInfo), ""
									+ AccountCenter.NewInstance().getUserId(),
							"", 1);
					MobclickAgent.onEvent(context, "UserActivity", "setting");
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void resume() {
		setMoreButtonVisible(AccountCenter.isLogin());
		isResumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserActivity");
		MobclickAgent.onPause(this);
		isResumed = false;
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	private class InviteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Both branches read the same "inviteInfo" extra as JSON; a missing extra gives a null
			// string, Gson returns null for it, and the null checks then skip the dialog.
			String action = intent.getAction();
			switch (action) {
				case "com.evdatra.peonlinebox.mcmultiplayer.floatInviteShowDialog":
					String info = intent.getStringExtra("inviteInfo");
					Search search = new Gson().fromJson(info,
							Search.class);
					// A player invite is shown only for an online sender, and the sender's
					// nickname is used as the dialog's fragment tag.
					if (search != null && search.isOnline()
								&& !StartMc.newInstance(UserActivity.this.context).isInGame()
								&& UserActivity.this.isResumed) {
						FloatInviteDialogFragment f = FloatInviteDialogFragment
								.newInstance(search, null);
						f.show(getSupportFragmentManager(),
									search.getNickName());
					}
					break;
				case "com.evdatra.peonlinebox.mcmultiplayer.floatPMInviteShowDialog":
					info = intent.getStringExtra("inviteInfo");
					Cloud cloud = new Gson().fromJson(info, Cloud.class);
					// Cloud invites have no online check, only the in-game and resumed checks.
					if (cloud != null && !StartMc.newInstance(UserActivity.this.context).isInGame()
								&& UserActivity.this.isResumed) {
						InviteEnterCloudFragment f = InviteEnterCloudFragment
								.newInstance(cloud);
						f.show(getSupportFragmentManager(),
									cloud.getNickName());
					}
					break;
				default:
					break;
			}
		}
	}
}
