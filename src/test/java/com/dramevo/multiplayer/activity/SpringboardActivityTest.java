/*
 * Opens SpringboardActivity with a springboardType extra and checks which fragment it puts in
 * R.id.frameLayout. For the country picker, the test finds the China row by scanning the adapter's
 * CountryRegion items, clicks it with a real row view, and reads the result the activity sets
 * before it finishes.
 */
package com.dramevo.multiplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dramevo.multiplayer.data.entity.CountryRegion;
import com.dramevo.multiplayer.fragment.CountryRegionFragment;
import com.dramevo.multiplayer.fragment.UpdatePasswordFragment;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SpringboardActivity hosts the screen its springboardType names: 16 is the phone screen's country
 * picker, whose pick goes back as result 10086; 11 is the change-password screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SpringboardActivityTest {

    /**
     * Both tests go through this helper, which builds the intent with the type and a nickName
     * extra and runs the activity through setup.
     */
    private static SpringboardActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpringboardActivity.class)
                .putExtra("springboardType", type).putExtra("nickName", "title");
        return Robolectric.buildActivity(SpringboardActivity.class, intent).setup().get();
    }

    @Test
    public void countryPickReturnsItsCallingCode() {
        SpringboardActivity activity = start(16);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof CountryRegionFragment);

        ListView list = (ListView) activity.findViewById(R.id.lvList);
        // The last match wins, and the value stays -1 when no row has that name.
        int china = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("China".equals(((CountryRegion) list.getAdapter().getItem(i)).getName())) {
                china = i;
            }
        }
        // A real row view from the adapter's getView is passed here, not null.
        list.performItemClick(list.getAdapter().getView(china, null, list), china, china);

        assertEquals(10086, shadowOf(activity).getResultCode());
        // The country is nested twice: a Bundle extra named countryItem holds a Serializable that
        // is also named countryItem.
        Bundle bundle = shadowOf(activity).getResultIntent().getBundleExtra("countryItem");
        assertEquals("+86", ((CountryRegion) bundle.getSerializable("countryItem")).getAreaCode());
        // Picking a country also finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void type11OpensTheChangePasswordScreen() {
        Activity activity = start(11);
        assertTrue(((SpringboardActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof UpdatePasswordFragment);
        // isShown needs the view and all its parents to be visible, so this confirms the password
        // screen is showing, not merely added.
        assertTrue(activity.findViewById(R.id.etOldPassword).isShown());
    }
}
