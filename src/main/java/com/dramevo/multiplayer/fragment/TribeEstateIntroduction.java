/*
 * Shows the tribe estate introduction screen by inflating its fixed layout; initData is empty, so
 * no data is loaded or bound.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.template.TemplateFragment;

public class TribeEstateIntroduction extends TemplateFragment {
    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.tribe_estate_introduction_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
