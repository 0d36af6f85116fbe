package com.dramevo.multiplayer.shop;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dramevo.multiplayer.activity.CloudResourceActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Cloud resources show the maps uploaded to the cloud service and the worlds on storage; an
 * upload zips the world and asks the service for an upload id; delete removes a cloud map.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudResourceTest {
    private ServerStandIn server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Finds a page's RecyclerView by fragment index in the manager, so the index follows the order
     * the fragments were added.
     */
    private static RecyclerView list(CloudResourceActivity activity, int page) {
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void cloudAndLocalMapsUploadAndDelete() throws Exception {
        server = ServerStandIn.start(8911);
        // One cloud map, Island, which the delete later removes, leaving page 0 empty.
        server.reply("GET", "/api/v1/pm/maps", 200, "[{\"id\":11,\"mapName\":\"Island\",\"size\":2048}]");
        // The write-token answer gives the upload id 12.
        server.reply("GET", "/api/v1/pm/maps/write-token", 200, "{\"mapId\":12}");
        server.reply("DELETE", "/api/v1/pm/maps/11", 200, "{\"code\":1}");
        Jobs.login();
        // The folder is named home, but its level.dat names it 'Home base'. The list shows the
        // level name, while the zip is named after the folder, home.zip.
        Jobs.world(new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/home"), "Home base");

        CloudResourceActivity resources = Robolectric.buildActivity(CloudResourceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CloudResourceActivity.class).putExtra("isFromCloudMap", true)).setup().get();
        // Await matches by path prefix, so this wait for the list runs before any longer /maps
        // path is requested.
        Jobs.await(server, "GET", "/api/v1/pm/maps");
        assertEquals("Island", ((TextView) list(resources, 0).getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        RecyclerView local = list(resources, 1);
        assertEquals("Home base", ((TextView) local.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        // btnOther on a local row starts the upload: the world must be zipped under LanlaLin/Map
        // and the write token requested.
        local.getChildAt(0).findViewById(R.id.btnOther).performClick();
        Jobs.await(server, "GET", "/api/v1/pm/maps/write-token");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "LanlaLin/Map/home.zip").length() > 0);

        resources.findViewById(R.id.ibMore).performClick();
        // The popup menu lives in the private field menu, so it is read by reflection. Its first
        // row is clicked before btnOther on the cloud row, which is then expected to send a
        // DELETE.
        Field field = CloudResourceActivity.class.getDeclaredField("menu");
        field.setAccessible(true);
        ((ListView) ((PopupWindow) field.get(resources)).getContentView().findViewById(R.id.lv)).performItemClick(null, 0, 0);
        // Settling lets the menu's effect reach the list before the cloud row is clicked.
        Jobs.settle();
        list(resources, 0).getChildAt(0).findViewById(R.id.btnOther).performClick();
        // The delete must carry the signed-in user's id, 4242, as its query.
        assertEquals("userId=4242", Jobs.await(server, "DELETE", "/api/v1/pm/maps/11").query);
        assertEquals(0, list(resources, 0).getAdapter().getItemCount());
    }
}
