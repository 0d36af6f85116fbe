/*
 * Shows one fixed string resource, the cloud server introduction, inside a layout where only its
 * text view is filled in.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;

/**
 * SB(40), the cloud course from the cloud list's "more" menu: the cloud server introduction text.
 */
public class CloudIntroduceFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static CloudIntroduceFragment newInstance(String param1, String param2) {
        CloudIntroduceFragment fragment = new CloudIntroduceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        // Only the tvContext view of this layout is set.
        setContentView(R.layout.fragment_what_growth_value);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView contentText = getViewById(R.id.tvContext);
        // getText keeps any styling in the string resource, which getString would drop.
        contentText.setText(mContext.getText(R.string.cloudIntroduceContext));
    }
}
