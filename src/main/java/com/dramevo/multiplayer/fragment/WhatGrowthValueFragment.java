/*
 * Shows one block of explanatory text chosen by a type argument: either the growth value text read
 * from a localized asset file, or the cloud introduction string resource. The type is read from
 * the arguments in onCreate and applied in onActivityCreated, once the TextView exists. Page
 * visibility is reported to MobclickAgent, and the attached activity must implement
 * FragmentInteractionListener.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WhatGrowthValueFragment extends Fragment {

    /**
     * Also the type used when no arguments are given, since an unset int field is 0.
     */
    public static final int TYPE_GROWTH_VALUE = 0;

    public static final int TYPE_CLOUD_INTRO = 1;

    private static final String ARG_TYPE = "param1";
    private static final String ARG_TEXT = "param2";

    /**
     * Any value other than the two TYPE_ constants leaves the TextView with the text from its
     * layout.
     */
    private int type;
    private String text;

    private Context context;

    private FragmentInteractionListener listener;
    private TextView contentView;

    public static WhatGrowthValueFragment newInstance(int type, String text) {
        WhatGrowthValueFragment fragment = new WhatGrowthValueFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    public WhatGrowthValueFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
            text = getArguments().getString(ARG_TEXT);
        }
        // Taken in onCreate, which runs after onAttach, so the fragment already has its activity
        // here.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_what_growth_value, container, false);

        contentView = (TextView) view.findViewById(R.id.tvContext);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        switch (type) {
            case TYPE_GROWTH_VALUE:
                contentView.setText(readGrowthValueText());
                break;
            case TYPE_CLOUD_INTRO:
                contentView.setText(context.getText(R.string.cloudIntroduceContext));
                break;
        }
    }

    public void notifyInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            // The cast failure is rethrown with a message naming the activity, so attaching to an
            // activity without the listener fails at once.
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WhatGrowthValueFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WhatGrowthValueFragment");
    }

    // Reads the localized growth value description from the assets folder
    private String readGrowthValueText() {
        try {
            // The asset name is the localization_prefix string followed by
            // "_what_growth_value.txt", so each localization prefix needs its own file in assets.
            InputStream is = getResources().getAssets().open(getString(R.string.localization_prefix) + "_what_growth_value.txt");

            InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                // Every line, including the last, gets a trailing "\n"; a file with lines "a" and
                // "b" yields "a\nb\n".
                builder.append(line);
                builder.append("\n");
            }
            br.close();
            inputStreamReader.close();
            is.close();
            return builder.toString();
        } catch (IOException e) {
            Log.e("NexFragment", "读取数据失败。。。" + e.toString());
            // Any IOException, including a missing asset, is logged and yields an empty string,
            // which leaves the TextView blank.
            return "";
        }
    }
}
