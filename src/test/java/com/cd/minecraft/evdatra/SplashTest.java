/*
 * Robolectric tests of startup with a kept account. The first lets StartActivity fetch the region
 * list, then checks that AreaLocator holds it, that the icon folder exists, that the login and
 * register buttons stay hidden, and that HomeActivity is started as the splash finishes. The
 * second puts an apk in the download folder, has the update endpoint offer that version, taps
 * Install in the update dialog and checks the installer intent carries a content URI with read
 * permission that opens to the written bytes.
 */
package com.cd.minecraft.evdatra;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.dramevo.multiplayer.activity.HomeActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import stubs.server.ServerStandIn;
import teamnet.AreaLocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash preloads the region list from the server and makes the icon folder; a kept account goes on to home after its step. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends StartJobs {

    @Test
    public void splashPreloadsRegionsThenOpensHome() throws Exception {
        loggedIn(1001);
        // The reply is registered before launch, so the request made by the splash receives it.
        server.reply("GET", "/api/v1/config/server-list", 200,
                "{\"code\":1,\"data\":{\"regionList\":[{\"id\":7,\"name\":\"Tokyo\",\"ip\":\"127.0.0.1\"}]}}");
        StartActivity start = launch();

        ServerStandIn.Request regions = await("GET", "/api/v1/config/server-list");
        // The region request carries the logged-in user's id as its only query parameter.
        assertEquals("userId=1001", regions.query);
        // The region parsed from the reply is stored in AreaLocator.
        assertEquals("Tokyo", AreaLocator.getInstance(app).getRegions().get(0).getName());
        // The splash creates this folder on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "LanlaLin/Icon").isDirectory());
        // A kept account skips login, so neither button is shown.
        assertFalse(start.findViewById(R.id.btnLogin).isShown());
        assertFalse(start.findViewById(R.id.btnRegister).isShown());
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself after starting home.
        assertTrue(start.isFinishing());
    }

    /**
     * Home offers a newer version whose apk was downloaded before (its md5 matches): Install hands it to the
     * installer as a content:// URI the installer may read, since a file:// URI throws FileUriExposedException.
     */
    @Test
    public void updateAlreadyDownloadedOpensTheInstallerWithAReadableUri() throws Exception {
        loggedIn(1001);
        // The apk is written with known bytes so they can be read back through the content URI at
        // the end.
        File apk = new File(Environment.getExternalStorageDirectory(), "LanlaLin/Download/box-2.apk");
        apk.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(apk);
        out.write("box 2".getBytes("UTF-8"));
        out.close();
        server.reply("GET", "/api/v1/config/app-emergencies-mechanism", 200, "{\"code\":1,\"data\":{\"free\":{"
                + "\"packageName\":\"com.box.free\",\"versionCode\":2,\"showType\":2,\"updateInfo\":\"Box 2\","
                + "\"downloadUrl\":\"http://cdn.box.example/box-2.apk\",\"md5\":\"75af7a1d2d8480c82c16e1c13519acc0\","
                + "\"needTobeForceUpdateVersions\":[]}}}");
        // Startup runs with openEmergenciesMechanism on, which is the condition for home to make
        // the update request awaited below.
        Intent toHome = startWithConfig(server, "{}", "{\"openEmergenciesMechanism\":true}");
        Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        await("GET", "/api/v1/config/app-emergencies-mechanism");

        Dialog update = null;
        // The update dialog is picked out of all shown dialogs by the updateInfo text "Box 2".
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (text(shown.getWindow().getDecorView(), "Box 2") != null) {
                update = shown;
            }
        }
        assertNotNull(update);
        update.findViewById(R.id.btnInstall).performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        // Other activities may have been started before; intents are skipped until one with the
        // apk MIME type, or null if none is left.
        while (installer != null && !"application/vnd.android.package-archive".equals(installer.getType())) {
            installer = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(installer);
        assertEquals("content", installer.getData().getScheme());
        // Without the read grant the installer could not open the content URI.
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the URI through the content resolver must give the bytes written at the start.
        assertEquals("box 2", new BufferedReader(new InputStreamReader(
                app.getContentResolver().openInputStream(installer.getData()), "UTF-8")).readLine());
    }
}
