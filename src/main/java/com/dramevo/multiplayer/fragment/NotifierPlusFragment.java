/*
 * Shows four notification-preference switches and keeps each one mirrored in LocalDataCache under
 * its own boolean key. createView finds the switches, then initData makes this fragment their
 * shared listener and loads the stored values, defaulting to false. Every later toggle goes
 * through onCheckedChanged, which maps the switch id to its key and saves the new state at once.
 * onResume and onPause bracket the page for MobclickAgent analytics.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.umeng.analytics.MobclickAgent;

public class NotifierPlusFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
	private Switch newMsgNotifierSwitch,redPointSwitch,platformEventSwitch,friendMsgSwitch;
	private LocalDataCache settings;

	/**
	 * Stores the two strings in the fragment arguments under param1 and param2, which the
	 * framework keeps when it recreates the fragment.
	 */
	public static NotifierPlusFragment newInstance(String param1, String param2) {
	    NotifierPlusFragment fragment = new NotifierPlusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
	@Override
	protected void createView(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_notifier_plus);

		newMsgNotifierSwitch=getViewById(R.id.sNewMsgNotifierPlus);
        redPointSwitch=getViewById(R.id.sNewMsgRedPointPlus);
        platformEventSwitch=getViewById(R.id.sPlatformEventNotification);
        friendMsgSwitch=getViewById(R.id.sFriendMsgNotification);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		settings= LocalDataCache.getInstance();
		// The listeners are attached before the stored values are applied. Any setChecked below
		// that changes a switch's state therefore fires onCheckedChanged, which writes the value
		// just read back to the same key.
		newMsgNotifierSwitch.setOnCheckedChangeListener(this);
		redPointSwitch.setOnCheckedChangeListener(this);
		platformEventSwitch.setOnCheckedChangeListener(this);
        friendMsgSwitch.setOnCheckedChangeListener(this);

        newMsgNotifierSwitch.setChecked(settings.getDefaultBoolean("newMsgNotifierPlus",false));
        redPointSwitch.setChecked(settings.getDefaultBoolean("newMsgRedPointPlus",false));
        platformEventSwitch.setChecked(settings.getDefaultBoolean("platformEventNotification",false));
        friendMsgSwitch.setChecked(settings.getDefaultBoolean("friendMsgNotification",false));
	}

	@Override
	protected void onUserVisible() {

	}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each case's key must match the key initData reads for the same switch, or a toggle would
        // be saved where the screen never reads it. An id with no case is ignored.
        switch (buttonView.getId()){
            case R.id.sNewMsgNotifierPlus:
                settings.saveDefaultBoolean("newMsgNotifierPlus",isChecked);
                break;
            case R.id.sNewMsgRedPointPlus:
                settings.saveDefaultBoolean("newMsgRedPointPlus",isChecked);
                break;
            case R.id.sPlatformEventNotification:
                settings.saveDefaultBoolean("platformEventNotification",isChecked);
                break;
            case R.id.sFriendMsgNotification:
                settings.saveDefaultBoolean("friendMsgNotification",isChecked);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must be the same string passed to onPageEnd in onPause so the two
        // analytics calls pair up.
        MobclickAgent.onPageStart("NotifierPlusFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NotifierPlusFragment");
    }
}
