/*
 * Shows a fixed illustration layout in the template screen and loads no data, because initData is
 * empty.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.template.TemplateFragment;

public class TribePastIllustrationFragment extends TemplateFragment {
    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tribe_past_illutration);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
