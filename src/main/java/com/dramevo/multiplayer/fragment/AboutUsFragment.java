/*
 * Shows the installed app's version and opens the thanks list. createView inflates the layout and
 * wires the thanks row to onClick. initData then reads versionName from the package manager and
 * fills the version line. A tap on the row starts the thanks list in the template host and records
 * an analytics event.
 */
package com.dramevo.multiplayer.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * "About us" page (TPL from the Me tab, the settings page and the guest More page): the app icon,
 * name and installed version, and a row that opens the thanks list.
 */
public class AboutUsFragment extends TemplateFragment implements View.OnClickListener {

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_about_us);
        getViewById(R.id.tvThanksList).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView versionText = getViewById(R.id.tvVersion);
        String versionName;
        try {
            // Looks up this app's own package with flags 0, which is enough to get versionName.
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the version text is formatted with an empty string
            // rather than left unset.
            versionName = "";
        }
        versionText.setText(String.format(getString(R.string.localVersion), versionName));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvThanksList) {
            TemplateUtils.startTemplate(mContext, ThanksListFragment.class, getString(R.string.thanksList));
            MobclickAgent.onEvent(mContext, "AboutUsFragment", "openThanksList");
        }
    }
}
