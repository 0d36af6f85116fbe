/*
 * Starts the app with a kept account, goes from home to the Me tab, and taps the "Platform set"
 * row, which opens a TemplateActivity. The test checks that the associate-email row is not shown
 * there. It then checks that "About me" starts a template screen whose "template.fragment" extra
 * names AboutUsFragment.
 */
package com.cd.minecraft.evdatra;

import android.content.Intent;
import android.view.View;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.fragment.AboutUsFragment;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Me → platform settings shows its own rows by their words; "About me" opens the about page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StartJobs {

    @Test
    public void platformSettingsRowsShowTheirWordsAndOpen() throws Exception {
        loggedIn(1001);
        HomeActivity home = next(launch(), HomeActivity.class);
        // One second of clock lets the home screen settle before its tabs are clicked.
        run(1000);
        home.findViewById(R.id.rbMe).performClick();
        tap(text(home.getWindow().getDecorView(), "Platform set"));
        TemplateActivity settings = next(home, TemplateActivity.class);
        View screen = settings.getWindow().getDecorView();
        // text skips views that are not VISIBLE, so this passes whether the row is missing or
        // merely hidden.
        assertNull(text(screen, settings.getString(R.string.associateEmail)));

        tap(text(screen, settings.getString(R.string.aboutMe)));
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsFragment.class.getName(), about.getStringExtra("template.fragment"));
    }
}
