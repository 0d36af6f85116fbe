/*
 * Checks the my-resources screen against real folders on the test's external storage. Jobs.world
 * writes a world folder with a given level name and Jobs.zipWorld packs one into a zip; the screen
 * lists worlds from the first fragment's ListView. The more menu is reached by reflection on the
 * activity's private moreMenu popup and tapped by position or by the entry's text. Import goes
 * through the file chooser, whose result the test hands back, and delete needs the delete mode
 * from the menu, a checked row and the confirm button, in that order.
 */
package com.dramevo.multiplayer.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.FileChooserActivity;
import com.dramevo.multiplayer.activity.MarketActivity;
import com.dramevo.multiplayer.activity.MyResourceActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * My resources lists the worlds on storage by their level name; importing a world zip picked
 * in the file chooser unpacks it under the zip's name; delete removes the checked world.
 */
@RunWith(RobolectricTestRunner.class)
public class MyResourceTest {

    /**
     * The list lives in the first fragment the activity added, so the fragment must have its view
     * before this is called.
     */
    private static ListView list(MyResourceActivity activity) {
        return (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv);
    }

    /**
     * Builds a fresh row view for each item and joins the titles with ";", so two worlds read as
     * "castle;Home base;".
     */
    private static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvSkinTitle)).getText()).append(';');
        }
        return names.toString();
    }

    /**
     * The popup exists only after the more button is tapped, so the click comes before the
     * reflective read.
     */
    private static void menu(MyResourceActivity activity, int position) throws Exception {
        activity.findViewById(R.id.ibMore).performClick();
        Field field = MyResourceActivity.class.getDeclaredField("moreMenu");
        field.setAccessible(true);
        ListView items = (ListView) ((PopupWindow) field.get(activity)).getContentView().findViewById(R.id.lv);
        items.performItemClick(null, position, position);
    }

    /** The more menu's entry that reads WORD, tapped: the menu shows only what its list holds. */
    private static void menu(MyResourceActivity activity, String word) throws Exception {
        // Matches the entry's full text, which relies on each row of the menu list being a
        // TextView itself.
        activity.findViewById(R.id.ibMore).performClick();
        Field field = MyResourceActivity.class.getDeclaredField("moreMenu");
        field.setAccessible(true);
        ListView items = (ListView) ((PopupWindow) field.get(activity)).getContentView().findViewById(R.id.lv);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (word.equals(((TextView) items.getAdapter().getView(i, null, items)).getText().toString())) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when the menu shows no entry with that text.
        throw new AssertionError("no menu entry " + word);
    }

    @Test
    public void moreMenuOpensTheMapAndSkinMarkets() throws Exception {
        MyResourceActivity activity = Robolectric.buildActivity(MyResourceActivity.class).setup().get();
        // Finding the entry by its string keeps the test working whatever order the menu lists it
        // in.
        menu(activity, activity.getString(R.string.mapMarket));
        Intent map = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MarketActivity.class.getName(), map.getComponent().getClassName());
        // The map and skin markets open the same activity and differ only in the marketType extra
        // checked here and below.
        assertEquals(10086, map.getIntExtra("marketType", 0));
        menu(activity, activity.getString(R.string.skinMarket));
        assertEquals(12580, shadowOf(activity).getNextStartedActivity().getIntExtra("marketType", 0));
    }

    @Test
    public void listImportAndDeleteWorlds() throws Exception {
        // The folder the screen scans for worlds.
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        // The folder is named home but its level name is Home base, and the list shows the level
        // name.
        File home = Jobs.world(new File(worlds, "home"), "Home base");
        // The zip packs a world whose level name is Downloaded, yet after import the row reads
        // castle, the zip's name.
        File zip = Jobs.zipWorld(new File(Environment.getExternalStorageDirectory(), "dl/castle.zip"),
                Jobs.world(new File(Environment.getExternalStorageDirectory(), "dl/tmp"), "Downloaded"));

        MyResourceActivity activity = Robolectric.buildActivity(MyResourceActivity.class).setup().get();
        Jobs.settle();
        assertEquals("Home base;", names(list(activity)));

        menu(activity, 0);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FileChooserActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("application/zip", pick.getType());
        // Hands the chooser's result back with the zip's file URI, as the chooser would on a pick.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        // Unpacking runs off the main thread, so up to 50 settle rounds wait for a second row.
        for (int i = 0; i < 50 && list(activity).getAdapter().getCount() < 2; i++) {
            Jobs.settle();
        }
        assertEquals("castle;Home base;", names(list(activity)));

        // Entry 1 puts the list into delete mode, where rows show a select control.
        menu(activity, 1);
        ListView list = list(activity);
        // Picks the Home base row whichever order the list uses: with "castle;Home base;" it is
        // row 1.
        int row = names(list).startsWith("castle") ? 1 : 0;
        list.getAdapter().getView(row, null, list).findViewById(R.id.llSelect).performClick();
        activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.btnSure).performClick();
        Jobs.settle();
        // Delete removes the world's folder from storage, not only its row.
        assertFalse(home.exists());
        assertEquals("castle;", names(list(activity)));
    }
}
