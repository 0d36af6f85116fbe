/*
 * Shows the recharge statement layout; initData does nothing.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.template.TemplateFragment;

public class RechargeStatementFragment extends TemplateFragment {

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recharge_statement);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

}
