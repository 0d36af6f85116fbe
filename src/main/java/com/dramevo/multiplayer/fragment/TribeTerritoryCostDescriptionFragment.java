/*
 * Shows a fixed layout describing territory costs; createView only inflates it and initData does
 * nothing, so the screen has no state of its own.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.template.TemplateFragment;

public class TribeTerritoryCostDescriptionFragment extends TemplateFragment
{
	public TribeTerritoryCostDescriptionFragment()
	{
	}



	@Override
	protected void createView(Bundle savedInstanceState)
	{
		setContentView(R.layout.fragment_territory_cost_description);

	}



	@Override
	protected void initData(Bundle savedInstanceState)
	{


	}


}
