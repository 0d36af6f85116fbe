/*
 * Builds a small tree in Robolectric's external storage, one folder holding a zip and a png. It
 * then drives FileChooserActivity with a GET_CONTENT intent of type application/zip. The list
 * adapter holds File items, so the test finds the folder by name, taps into it and expects only
 * the zip, then taps the zip and reads the activity's result.
 */
package com.dramevo.multiplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resource import's file picker lists folders and the files of the asked type (a map .zip) in
 * external storage, opens a folder on tap and returns the tapped file.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooserActivityTest {

    @Test
    public void listsZipFilesAndReturnsThePickedOne() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File maps = new File(root, "maps");
        maps.mkdirs();
        File zip = new File(maps, "castle.zip");
        zip.createNewFile();
        new File(maps, "steve.png").createNewFile();

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("application/zip")
                .setClass(RuntimeEnvironment.getApplication(), FileChooserActivity.class);
        Activity activity = Robolectric.buildActivity(FileChooserActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lvFiles);

        // The last match wins, and the value stays -1 unless the root listing has an entry named
        // maps.
        int folder = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((File) list.getAdapter().getItem(i)).getName().equals("maps")) {
                folder = i;
            }
        }
        // The clicked view is null; the position and id alone select the item.
        list.performItemClick(null, folder, folder);
        // The png does not match the intent's type, which leaves one entry in the folder.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("castle.zip", ((File) list.getAdapter().getItem(0)).getName());

        list.performItemClick(null, 0, 0);
        // A tap on a file ends the pick with RESULT_OK and the file's Uri as the data.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(zip), shadowOf(activity).getResultIntent().getData());
    }
}
