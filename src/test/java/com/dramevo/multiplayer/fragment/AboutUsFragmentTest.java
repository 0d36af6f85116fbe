/*
 * Opens the About screen through TemplateUtils.startTemplate, whose start Robolectric only records
 * on the launching activity. The test takes that Intent, builds TemplateActivity from it, and
 * checks the version row and the thanks-list row.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dramevo.multiplayer.template.TemplateActivity;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "About us", opened the way the Me tab opens it (TemplateUtils), shows the installed version and
 * opens the thanks list from its row.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

    @Test
    public void showsVersionAndOpensThanksList() throws Exception {
        Activity home = Robolectric.setupActivity(Activity.class);
        TemplateUtils.startTemplate(home, AboutUsFragment.class, "About");
        Intent intent = shadowOf(home).getNextStartedActivity();

        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        // The expected text is built from the package's own versionName, so the check holds for
        // whatever version the build declares.
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        TextView version = (TextView) activity.findViewById(R.id.tvVersion);
        assertEquals(String.format(activity.getString(R.string.localVersion), versionName), version.getText().toString());

        activity.findViewById(R.id.tvThanksList).performClick();
        Intent thanks = shadowOf(activity).getNextStartedActivity();
        // The fragment to show travels as the template.fragment extra, holding the class name.
        assertEquals(ThanksListFragment.class.getName(), thanks.getStringExtra("template.fragment"));
    }
}
