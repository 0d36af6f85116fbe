/*
 * Seeds one blocked user through BlacklistManage and opens BlacklistFragment in a TemplateActivity
 * from the Intent that TemplateUtils.startTemplate recorded. It waits for the list adapter to
 * fill, checks the row's name, then presses the title bar's right button.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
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
 * The blacklist opened from the Friend tab's "more" menu shows the blocked users kept in the local
 * table (offline, nobody logged in, so nothing is fetched), and its right button opens the
 * add-to-blacklist picker.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistFragmentTest {

    @Test
    public void listsLocalBlacklistAndOpensThePicker() throws Exception {
        Black black = new Black();
        black.setId(5001L);
        black.setUserId(5001L);
        black.setNickName("Griefer");
        // The row is in the local table before the screen opens, so the fragment's first load can
        // already find it.
        BlacklistManage.getInstance().addBlackItem(black);

        Activity home = Robolectric.setupActivity(Activity.class);
        TemplateUtils.startTemplate(home, BlacklistFragment.class, "Blacklist", R.drawable.ic_new_plus_selector);
        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lvList);
        // The list fills asynchronously, so the test settles up to 50 times until the adapter has
        // a row.
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            Settle.quiet();
        }
        assertEquals(1, list.getAdapter().getCount());
        // getView with no convert view inflates a row, so its name can be read without laying out
        // the ListView.
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvName);
        assertEquals("Griefer", name.getText().toString());

        activity.findViewById(R.id.ibTemplateRight).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddBlackListFragment.class.getName(), picker.getStringExtra("template.fragment"));
    }
}
