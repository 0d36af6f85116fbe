/*
 * Checks that TemplateUtils.startTemplate reaches TemplateActivity through an intent, and that the
 * activity shows the given fragment with its title and arguments. The intent is taken from the
 * application's shadow and used to build the activity by hand, because Robolectric records started
 * activities without creating them. ShownFragment is a minimal TemplateFragment whose view is a
 * TextView filled from its arguments, so the text it shows proves the Bundle reached the fragment.
 */
package com.dramevo.multiplayer.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** startTemplate opens TemplateActivity, which shows the given fragment with its title and arguments. */
@RunWith(RobolectricTestRunner.class)
public class TemplateUtilsTest {

    /**
     * Public and static, because the activity has to create the fragment from its class alone.
     */
    public static class ShownFragment extends TemplateFragment {
        @Override
        protected void createView(Bundle savedInstanceState) {
            // The view is handed over through mContentView, and the assertion below reads it back
            // through getView.
            TextView text = new TextView(mContext);
            text.setText(getArguments().getString("text"));
            mContentView = text;
        }

        /**
         * Empty because there is nothing to load.
         */
        @Override
        protected void initData(Bundle savedInstanceState) {
        }
    }

    @Test
    public void startTemplateShowsFragment() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle args = new Bundle();
        args.putString("text", "hello");
        TemplateUtils.startTemplate(app, ShownFragment.class, "Title", args);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), intent.getComponent().getClassName());

        TemplateActivity activity = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        assertEquals("Title", ((TextView) activity.findViewById(R.id.tvTemplateTitle)).getText().toString());
        // The fragment must sit in flTemplateContainer.
        Object shown = activity.getSupportFragmentManager().findFragmentById(R.id.flTemplateContainer);
        assertTrue(shown instanceof ShownFragment);
        assertEquals("hello", ((TextView) ((ShownFragment) shown).getView()).getText().toString());
    }
}
