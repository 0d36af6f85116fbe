package com.dramevo.minecraft;

import static com.dramevo.minecraft.InGame.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.dramevo.minecraft.pmfloat.views.PMFloatWindow;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.router.User;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.server.ServerStandIn;

/**
 * The cloud server's float window: the players the router reports, following the
 * server's owner, a world backup and its deletion; the window goes with the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CloudOverlayTest {
    /**
     * Holds the running game's activity controllers; leave() on it destroys them.
     */
    private final InGame game = new InGame();
    private ServerStandIn server;

    @After
    public void leave() {
        game.leave();
        server.stop();
    }

    @Test
    public void listsPlayersFollowsTheOwnerAndBacksUpTheWorld() throws Exception {
        server = ServerStandIn.start();
        // The relationship reply is registered with a trailing *, and the test later waits for the
        // lookup for user 8.
        server.reply("GET", "/api/v1/user/42/relationship/*", 200, "{\"userId\":8,\"isFollow\":false,\"isFriend\":true}");
        server.reply("POST", "/api/v2/user/42/followers/7", 200, "{\"code\":1}");
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        new File(worlds, "backupMap").mkdirs();
        // The world folder backupMap gets an empty levelname.txt before the game starts.
        new java.io.FileOutputStream(new File(worlds, "backupMap/levelname.txt")).close();
        InGame.login(0);
        // In the start info the host is id 7, named Alex. The owner row's text and the follow
        // request to /followers/7 both come from these values.
        Activity mc = game.enter(ControllerType.CLOUD, false, "{\"code\":1,\"gameToken\":\"cloud-token\","
                + "\"gameAddress\":\"127.0.0.1:30002\",\"gameData\":{\"id\":\"c-5\",\"hostId\":7,\"hostName\":\"Alex\","
                + "\"name\":\"Alex's server\",\"gameVersion\":\"1.2.5.12\",\"netType\":1}}");
        assertNotNull(PMFloatWindow.getInstance());
        // Tapping the float icon opens the panel; idle lets its first layout and requests run.
        InGame.icon(mc).performClick();
        InGame.idle();
        assertEquals(mc.getString(R.string.cloudOwner, "Alex"), ((TextView) view(mc, R.id.rightViewPlayers)
                .findViewById(R.id.tvName)).getText().toString());

        User bob = new User();
        bob.RID = 102;
        bob.ID = 8;
        bob.NickName = "Bob";
        // Reporting Bob, id 8, through the router makes the window look up the relationship with
        // 8; await returns only after that answer has been handled.
        Client.OnUserIn(bob);
        InGame.await(server, "GET", "/api/v1/user/42/relationship/8");
        RecyclerView players = (RecyclerView) view(mc, R.id.rightViewPlayers).findViewById(R.id.swipe_target);
        // After Bob joins, the player adapter holds exactly one item.
        assertEquals(1, players.getAdapter().getItemCount());

        Button follow = (Button) view(mc, R.id.rightViewPlayers).findViewById(R.id.btnOther);
        follow.performClick();
        InGame.await(server, "POST", "/api/v2/user/42/followers/7");
        assertEquals(mc.getString(R.string.focused), follow.getText().toString());

        TextView slot1 = backUpToSlot1(mc);
        // The copy sits next to the original, so the folder lists exactly two names. File.list
        // gives no fixed order, so the copy is whichever name is not backupMap.
        String[] copies = worlds.list();
        assertEquals(2, copies.length);
        assertTrue(new File(worlds, copies[0].equals("backupMap") ? copies[1] : copies[0]).getName().startsWith("backupMap_"));
        // The filled slot offers delete: its copy goes, the world stays.
        view(mc, R.id.btnBackup1).performClick();
        assertEquals("[backupMap]", java.util.Arrays.toString(worlds.list()));
        assertEquals(mc.getString(R.string.noBackup), slot1.getText().toString());

        // leave() clears the running list here, so the @After call destroys nothing again and only
        // stops the server.
        game.leave();
        assertEquals(null, PMFloatWindow.getInstance());
    }

    /** A world whose name holds an ampersand: deleting its backup removes the copy, and no other world. */
    @Test
    public void deletesTheBackupOfAWorldNamedWithAnAmpersand() throws Exception {
        server = ServerStandIn.start();
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        new File(worlds, "backupMap").mkdirs();
        new java.io.FileOutputStream(new File(worlds, "backupMap/levelname.txt")).close();
        // Tom is the part of Tom&Jerry before the ampersand. The sorted listing at the end shows
        // that this folder survives the deletion.
        new File(worlds, "Tom").mkdirs();
        InGame.login(0);
        // Set after login and before entering, so the saved world name is Tom&Jerry when the game
        // and its backup panel come up.
        com.dramevo.multiplayer.util.LocalDataCache.getInstance().saveDefaultString("worldName", "Tom&Jerry");
        Activity mc = game.enter(ControllerType.CLOUD, false, "{\"code\":1,\"gameToken\":\"cloud-token\","
                + "\"gameAddress\":\"127.0.0.1:30002\",\"gameData\":{\"id\":\"c-5\",\"hostId\":7,\"hostName\":\"Alex\","
                + "\"name\":\"Alex's server\",\"gameVersion\":\"1.2.5.12\",\"netType\":1}}");
        InGame.icon(mc).performClick();
        InGame.idle();

        backUpToSlot1(mc);
        // Three entries: backupMap, Tom and the new copy.
        assertEquals(3, worlds.list().length);
        view(mc, R.id.btnBackup1).performClick();
        String[] left = worlds.list();
        java.util.Arrays.sort(left);
        assertEquals("[Tom, backupMap]", java.util.Arrays.toString(left));
        // Puts worldName back to backupMap, the world that exists on disk, so the cache does not
        // keep the ampersand name.
        com.dramevo.multiplayer.util.LocalDataCache.getInstance().saveDefaultString("worldName", "backupMap");
    }

    /** Opens the backup tab and backs the world up into slot 1, waiting until the slot shows the copy. */
    private TextView backUpToSlot1(Activity mc) throws Exception {
        view(mc, R.id.rbBackup).performClick();
        TextView slot1 = view(mc, R.id.tvBackup1);
        // Remembers the slot's empty text, so that any change in the label counts as the backup
        // being done.
        CharSequence empty = slot1.getText();
        view(mc, R.id.btnBackup1).performClick();
        // Tries at most 50 rounds of InGame.settle and stops at the first change. If the text
        // never changes, assertNotEquals fails the test.
        for (int i = 0; i < 50 && empty.equals(slot1.getText()); i++) {
            InGame.settle();
        }
        assertNotEquals(empty, slot1.getText());
        return slot1;
    }
}
