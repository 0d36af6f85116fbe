/*
 * Shows a settings page with two tappable rows, one for switching the game version and one for
 * switching location, plus a label naming the current area. onAttach takes the host activity as
 * the interaction listener and onDetach clears it. onCreate keeps the activity as the context that
 * onActivityCreated and onClick use later. Each time the page resumes, the area label is refreshed
 * from AreaLocator, and page tracking starts in onResume and ends in onPause. Tapping a row opens
 * another page through SpringboardLauncher and records a click event.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.SpringboardLauncher;
import com.umeng.analytics.MobclickAgent;

import teamnet.AreaLocator;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentInteractionListener} interface
 * to handle interaction events.
 */
public class GameSettingFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Cast from the host activity in onAttach and cleared in onDetach, so notifyListener does
     * nothing while the fragment is detached.
     */
    private FragmentInteractionListener mListener;

    /**
     * Set in onCreate to the host activity; onActivityCreated and onClick read resources and
     * launch pages through it, so both depend on onCreate having run first.
     */
    private Context mContext;
    private RelativeLayout mRlSwitchVersion;
    private RelativeLayout mRlSwitchLoc;
    private TextView mLocalNameView;

    public GameSettingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GameSettingFragment.
     */
    public static GameSettingFragment newInstance(String param1, String param2) {
        // The two strings go into the arguments Bundle so the framework can hand them back in
        // onCreate after it recreates the fragment through the empty constructor.
        GameSettingFragment fragment = new GameSettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_setting, container, false);
        mRlSwitchVersion = (RelativeLayout) view.findViewById(R.id.rlSwitchVersion);
        mRlSwitchLoc = (RelativeLayout) view.findViewById(R.id.rlSwitchLoc);
        mLocalNameView = (TextView) view.findViewById(R.id.tvLocalName);
        // One listener serves both rows; onClick tells them apart by view id.
        mRlSwitchVersion.setOnClickListener(this);
        mRlSwitchLoc.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a channel_id string resource equal to "anzhi" hides the version row; any other
        // value shows it, and the visibility is set again each time the activity is created.
        if (mContext.getString(R.string.channel_id).equals("anzhi")){
            mRlSwitchVersion.setVisibility(View.GONE);
        }else {
            mRlSwitchVersion.setVisibility(View.VISIBLE);
        }
    }

    public void notifyListener(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time, with a message naming the host, when the host activity does
            // not implement the listener interface.
            mListener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        String name = null;
        // getCurrentArea is only called when the locator holds at least one area; with no areas,
        // or with an area whose name is null, the label is set to an empty string.
        if (!(AreaLocator.getInstance(App.getContext()).getAreaCount() == 0)) {
            name = AreaLocator.getInstance(App.getContext()).getCurrentArea().getName();
        }
        name = name == null ? "" : name;
        mLocalNameView.setText(name);
        // Paired with onPageEnd in onPause, so each visible stretch of the page is recorded as one
        // start and one end.
        MobclickAgent.onPageStart("GameSettingFragment");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GameSettingFragment");
    }

    @Override
    public void onClick(View v) {
        // Each row opens its page through SpringboardLauncher with the row's title string, then
        // logs a click event under this page's name; other view ids are ignored.
        switch (v.getId()) {
            case R.id.rlSwitchVersion:
                SpringboardLauncher.launchPage(mContext, 13, mContext.getString(R.string.switchVersion));
                MobclickAgent.onEvent(mContext, "GameSettingFragment", "switchVersionClick");
                break;
            case R.id.rlSwitchLoc:
                SpringboardLauncher.launchLocationPage(mContext, 18, mContext.getString(R.string.gameSwitchLoc));
                MobclickAgent.onEvent(mContext, "GameSettingFragment", "switchLocClick");
                break;
            default:
                break;
        }
    }
}
