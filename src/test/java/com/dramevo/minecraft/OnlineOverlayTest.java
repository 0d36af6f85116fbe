/*
 * Robolectric tests that enter an online room through InGame, open a tab of the float window and
 * check that each action reaches the game through ScriptManager, the stored preferences, the chat
 * library, or a test server whose replies are set before the action and whose requests are
 * awaited. Each test logs a user in with InGame.login before entering the room; enterRoom(true) is
 * used where the test acts as the host and enterRoom(false) where it acts as a guest. openTab and
 * click call InGame.idle after each tap, before the test looks at the result. After each test,
 * leave ends the game and stops the server if one was started.
 */
package com.dramevo.minecraft;

import static com.dramevo.minecraft.InGame.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.entity.PackItem;
import com.dramevo.minecraft.mcfloat.views.FloatWindowManager;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.models.Partner;
import com.dramevo.multiplayer.view.UserGameReportDialog;
import com.google.gson.Gson;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.User;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.entity.VoiceItem;
import io.rong.imkit.util.Constant;
import io.rong.imkit.util.PlayList;
import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.server.ServerStandIn;

/**
 * The online room's float window over the game: each panel's action reaches the
 * game (player position, bag, time, game type) or the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OnlineOverlayTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own InGame.
     */
    private final InGame game = new InGame();
    /**
     * Stays null in tests that need no server; leave stops it only when set.
     */
    private ServerStandIn server;

    @After
    public void leave() {
        game.leave();
        if (server != null) {
            server.stop();
        }
    }

    /** Taps the float icon (the panel opens) and then the tab. */
    private static void openTab(Activity mc, int tab) {
        // The float icon is found by its "LOGO" tag and tapped only when found; without it only
        // the tab is tapped.
        View icon = InGame.withTag(mc, "LOGO");
        if (icon != null) {
            icon.performClick();
        }
        view(mc, tab).performClick();
        InGame.idle();
    }

    private static void click(Activity mc, int id) {
        view(mc, id).performClick();
        InGame.idle();
    }

    private static void emptyBag() {
        // Clears slots 0 to 35, so the item counts below start from an empty bag.
        for (int slot = 0; slot < 36; slot++) {
            ScriptManager.nativeClearSlotInventory(slot);
        }
    }

    /** Items picked in the panel go into the bag, enchanted arms are made, the bag is emptied. */
    @Test
    public void givesItemsEnchantsArmsAndEmptiesTheBag() throws Exception {
        InGame.login(4);
        Activity mc = game.enterRoom(false);
        emptyBag();

        openTab(mc, R.id.radio_tab_goods);
        GridView items = view(mc, R.id.grid_view_items);
        // Taken before any tab is tapped; the check below expects this item's type id in slot 0.
        PackItem first = (PackItem) items.getAdapter().getItem(0);
        ((SeekBar) view(mc, R.id.sb_items)).setProgress(5);
        // Every block, ore and tool: a stack of 5 each, from slot 0 on.
        int stacks = 0;
        // Each of the three tabs: every item in its grid is selected, then added; stacks counts
        // them all, so with tabs of 10, 8 and 6 items stacks is 24 and slots 0 to 23 hold 5 each.
        for (int tab : new int[]{R.id.txt_fangkuai, R.id.txt_kuanwu, R.id.txt_tools}) {
            click(mc, tab);
            for (int i = 0; i < items.getAdapter().getCount(); i++, stacks++) {
                items.performItemClick(null, i, i);
            }
            click(mc, R.id.btn_add_item);
        }
        InGame.settle();
        // Index 0 of a slot reads the type id and index 2 the count.
        assertEquals(first.getTypeId(), ScriptManager.nativeGetSlotInventory(0, 0));
        assertEquals(5, ScriptManager.nativeGetSlotInventory(0, 2));
        assertEquals(5, ScriptManager.nativeGetSlotInventory(stacks - 1, 2));

        // The deluxe sword: every attribute at level 100.
        openTab(mc, R.id.radio_tab_embedMagic);
        click(mc, R.id.deluxeEmbedMagicToggleButton);
        click(mc, R.id.embedMagicProduceButton);
        // The produced sword goes into the first free slot, the one after the last stack.
        assertEquals(276, ScriptManager.nativeGetSlotInventory(stacks, 0));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.produce_successful), ShadowToast.getTextOfLatestToast());

        // The bag page shows slots 9-35; selecting all and deleting empties them.
        openTab(mc, R.id.radio_tab_bag);
        // Items fill slots 0 to stacks (stacks plus the sword); the page shows from slot 9 on, so
        // with stacks 24 it has 25 - 9 = 16 items.
        assertEquals(stacks + 1 - 9, ((GridView) view(mc, R.id.grid_view_my_bag)).getAdapter().getCount());
        click(mc, R.id.btn_select_all_bagitem);
        click(mc, R.id.btn_delete_all_bagitem);
        // Slots 9 through stacks are emptied, while slot 0, not on the page, keeps its 5.
        assertEquals(0, ScriptManager.nativeGetSlotInventory(9, 2));
        assertEquals(0, ScriptManager.nativeGetSlotInventory(stacks, 2));
        assertEquals(5, ScriptManager.nativeGetSlotInventory(0, 2));
    }

    /** Saved positions, teleport, spawn point and suicide; day and night from the config page. */
    @Test
    public void savesPositionsTeleportsSetsSpawnAndTogglesDayNight() {
        InGame.login(0);
        Activity mc = game.enterRoom(true);

        openTab(mc, R.id.radio_tab_goto);
        // The player is placed directly, then this position is saved as pos1.
        ScriptManager.nativeSetPosition(ScriptManager.nativeGetPlayerEnt(), 10f, 70f, 20f);
        click(mc, R.id.btn_set_pos1);
        // The saved position is shown with two spaces between the coordinates.
        assertEquals("x=10.0  y=70.0  z=20.0", ((TextView) view(mc, R.id.txt_pos1)).getText().toString());
        // Sets the spawn point at (10, 70, 20); the kill below expects the player back there.
        click(mc, R.id.btnSetDelivery);

        ScriptManager.nativeSetPosition(ScriptManager.nativeGetPlayerEnt(), 300f, 64f, -5f);
        click(mc, R.id.btn_goto_pos1);
        // The teleport to pos1 is checked on x and z only.
        assertEquals(10f, ScriptManager.nativeGetPlayerLoc(0), 0f);
        assertEquals(20f, ScriptManager.nativeGetPlayerLoc(2), 0f);

        ScriptManager.nativeSetPosition(ScriptManager.nativeGetPlayerEnt(), 300f, 64f, -5f);
        click(mc, R.id.btnKillMyself);
        // After dying at (300, 64, -5), the player is back at the spawn's y of 70 and x of 10.
        assertEquals(70f, ScriptManager.nativeGetPlayerLoc(1), 0f);
        assertEquals(10f, ScriptManager.nativeGetPlayerLoc(0), 0f);

        openTab(mc, R.id.radio_tab_config);
        int before = WorldMapHelper.getGameTime();
        // The game time is 0 or 1, and the tap picks the button that should give the other value:
        // from 0, ll_day must give 1; from 1, ll_night must give 0.
        click(mc, before == 0 ? R.id.ll_day : R.id.ll_night);
        assertEquals(1 - before, WorldMapHelper.getGameTime());
    }

    /** The host's map settings: bans, banned items, time of day and game mode. */
    @Test
    public void hostSetsBansTimeAndGameMode() {
        InGame.login(4);
        Activity mc = game.enterRoom(true);

        openTab(mc, R.id.radio_tab_map_info_setting);
        // The map settings tab is shown for the host.
        assertEquals(View.VISIBLE, view(mc, R.id.radio_tab_map_info_setting).getVisibility());

        // Read back with the old value as default, so a key that was never written makes the check
        // fail.
        boolean tnt = FloatPrefs.getBooleanOrDefault("floatBanTnt.new", true);
        click(mc, R.id.tbBanTnt);
        assertEquals(!tnt, FloatPrefs.getBooleanOrDefault("floatBanTnt.new", tnt));
        // Turning the ban off shows the close hint with the banTnt label; turning it on shows the
        // open hint.
        assertEquals(RuntimeEnvironment.getApplication().getString(tnt ? R.string.float_hint_close_function
                : R.string.float_hint_open_function, RuntimeEnvironment.getApplication().getString(R.string.banTnt)),
                ShadowToast.getTextOfLatestToast());

        ((GridView) view(mc, R.id.gvBanUseGoods)).performItemClick(null, 0, 0);
        // After the first goods item is tapped, the ban count reads 2.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ban_goods_num, 2),
                ((TextView) view(mc, R.id.tvBanUseGoodsNum)).getText().toString());

        click(mc, R.id.rbCreate);
        // Creative mode gives game type 1, survival 0.
        assertEquals(1, ScriptManager.nativeGetGameType());
        click(mc, R.id.rbSurvival);
        assertEquals(0, ScriptManager.nativeGetGameType());

        // Noon: the time bar let go at its second section.
        SeekBar time = view(mc, R.id.ssbChangeTime);
        // The bar has to be laid out, or x would be computed from a zero width.
        assertTrue(time.getWidth() > 0);
        // One third along the track inside the padding: a width of 330 with 15 padding on each
        // side gives 15 + 300 / 3 = 115.
        float x = time.getPaddingLeft() + (time.getWidth() - time.getPaddingLeft() - time.getPaddingRight()) / 3f;
        long now = SystemClock.uptimeMillis();
        // A touch down and up at the same x, 10 ms apart, so the change goes through the bar's
        // touch handling.
        time.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, time.getHeight() / 2f, 0));
        time.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, time.getHeight() / 2f, 0));
        // Letting go there sets the time to 6000 and shows a toast.
        assertEquals(6000, ScriptManager.nativeGetTime());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }

    /** The world is copied into a backup slot, and the backup deleted again. */
    @Test
    public void backsUpTheWorldAndDeletesTheBackup() throws Exception {
        InGame.login(0);
        // The world folder is created on external storage with a level name file, so the backup
        // has a world to copy.
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        File world = new File(worlds, "backupMap");
        world.mkdirs();
        FileOutputStream name = new FileOutputStream(new File(world, "levelname.txt"));
        name.write("Sky island".getBytes("UTF-8"));
        name.close();
        Activity mc = game.enterRoom(true);

        openTab(mc, R.id.radio_tab_backup);
        Button slot1 = view(mc, R.id.btnBackup1);
        String delete = mc.getString(R.string.delete);
        click(mc, R.id.btnBackup1);
        // Waits, settling up to 50 times, until the slot's button reads the delete label.
        for (int i = 0; i < 50 && !delete.contentEquals(slot1.getText()); i++) {
            InGame.settle();
        }
        assertEquals(delete, slot1.getText().toString());
        assertEquals(mc.getString(R.string.float_backupmap_sccess), ShadowToast.getTextOfLatestToast());
        String[] copies = worlds.list();
        // Exactly two folders: the world and its copy.
        assertEquals(2, copies.length);
        // The copy is whichever entry is not the original folder.
        File copy = new File(worlds, copies[0].equals("backupMap") ? copies[1] : copies[0]);
        assertTrue(copy.getName().startsWith("backupMap_"));
        // The copy's levelname.txt holds the copy's own folder name.
        assertEquals(copy.getName(), new String(java.nio.file.Files.readAllBytes(new File(copy, "levelname.txt").toPath()), "UTF-8"));

        // A second tap on the same slot, now labelled delete, removes the copy and leaves the
        // original world.
        click(mc, R.id.btnBackup1);
        assertFalse(copy.exists());
        assertTrue(world.isDirectory());
        assertEquals(mc.getString(R.string.float_backup), slot1.getText().toString());
        // Both the button label and the slot text go back to their empty state.
        assertEquals(mc.getString(R.string.noBackup), ((TextView) view(mc, R.id.tvBackup1)).getText().toString());
    }

    /**
     * Builds a router user as Client.OnUserIn receives it; vip goes into LevVIP, which the kick
     * wait and the entry effect below depend on.
     */
    private static User player(long rid, long id, String name, int vip) {
        User u = new User();
        u.RID = rid;
        u.ID = id;
        u.NickName = name;
        u.LevVIP = vip;
        return u;
    }

    /** The row of the player list that shows NAME. */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView, so rows outside the visible area
            // are found too.
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txt_player_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        // Fails the test when no row shows the name.
        throw new AssertionError("no row " + name);
    }

    /** The host sees who joined, kicks into the blacklist (a VIP only after the wait), invites a friend. */
    @Test
    public void hostListsPlayersKicksWithBlacklistAndInvitesAFriend() throws Exception {
        server = ServerStandIn.start();
        // The wildcard path answers the relationship lookup for any player.
        server.reply("GET", "/api/v1/user/42/relationship/*", 200, "{\"userId\":8,\"isFollow\":false,\"isFriend\":false}");
        server.reply("POST", "/api/v2/user/42/blackers/8", 200, "{\"code\":1}");
        server.reply("GET", "/api/v2/user/42/friends-game-status", 200, "[{\"userId\":9,\"nickName\":\"Max\",\"status\":0}]");
        server.reply("POST", "/api/v3/user/42/invite/9", 200, "{\"code\":1}");
        InGame.login(0);
        Activity mc = game.enterRoom(true);

        // The router reports two players in: Alex (VIP 1) and Bob.
        Client.OnUserIn(player(101, 7, "Alex", 1));
        Client.OnUserIn(player(102, 8, "Bob", 0));
        // Waits for the lookup for player 8 before the player list is opened.
        InGame.await(server, "GET", "/api/v1/user/42/relationship/8");
        openTab(mc, R.id.radio_tab_kick);
        ListView list = (ListView) view(mc, R.id.player_list_layout).findViewById(R.id.swipe_target);
        assertEquals(2, list.getAdapter().getCount());

        // Kicking Bob with the blacklist box ticked: he goes on the account's blacklist.
        row(list, "Bob").findViewById(R.id.btnOther).performClick();
        Dialog kick = ShadowDialog.getLatestDialog();
        ((CheckBox) kick.findViewById(R.id.cbAddBlacklist)).setChecked(true);
        kick.findViewById(R.id.btnSure).performClick();
        InGame.await(server, "POST", "/api/v2/user/42/blackers/8");
        assertTrue(BlacklistManage.getInstance().getUserIdList().contains(8L));
        assertEquals(mc.getString(R.string.addBlacklistSuccessful), ShadowToast.getTextOfLatestToast());

        // Alex is VIP 1 and joined just now: the host has to wait 3 minutes.
        row(list, "Alex").findViewById(R.id.btnOther).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        // For the VIP 1 player the confirm brings up the dialog with the kick-out wait instead.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvFloatVipKictOutTime) != null);
        // No blacklist request for player 7 may have been sent.
        for (ServerStandIn.Request r : server.requests()) {
            assertFalse(r.path.endsWith("/blackers/7"));
        }

        // The friend page lists the friends online; the invite goes out with the room.
        openTab(mc, R.id.radio_tab_share);
        // Opening the share tab fetches the friends list from the server.
        ServerStandIn.Request friends = InGame.await(server, "GET", "/api/v2/user/42/friends-game-status");
        ListView invites = (ListView) view(mc, R.id.flInvite).findViewById(R.id.swipe_target);
        assertEquals(1, invites.getAdapter().getCount());
        invites.getAdapter().getView(0, null, invites).findViewById(R.id.btnInvite).performClick();
        ServerStandIn.Request invite = InGame.await(server, "POST", "/api/v3/user/42/invite/9");
        // The invite is sent with the room's game id in the request body.
        assertEquals("gameId=4711", invite.body);
        assertEquals(mc.getString(R.string.inviteSendSuccessful), ShadowToast.getTextOfLatestToast());
    }

    /** A chat with a friend from the float window, and the room voice settings. */
    @Test
    public void chatsWithAFriendAndSetsTheVoice() throws Exception {
        server = ServerStandIn.start();
        server.reply("GET", "/api/v2/user/42/friends-game-status", 200, "[{\"userId\":9,\"nickName\":\"Max\",\"status\":0}]");
        InGame.login(0);
        // The player's chat session is up, as after signing in.
        RongIM.init(RuntimeEnvironment.getApplication());
        // The chat session runs as user 42, the id used in the server paths; the connect callbacks
        // do nothing here.
        RongIMClient.registerToken("token-42", "42");
        RongIM.connect("token-42", new RongIMClient.ConnectCallback() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
        Activity mc = game.enterRoom(false);

        openTab(mc, R.id.radio_tab_chart);
        // The add-chat button shows the friends panel, which then fetches the friend list.
        click(mc, R.id.addnewchatbt);
        assertEquals(View.VISIBLE, view(mc, R.id.float_chart_friends).getVisibility());
        InGame.await(server, "GET", "/api/v2/user/42/friends-game-status");
        ListView friends = (ListView) view(mc, R.id.floatchatfriends).findViewById(R.id.swipe_target);
        assertEquals(1, friends.getAdapter().getCount());
        // Tapping the friend's row opens the single chat panel.
        friends.getAdapter().getView(0, null, friends).performClick();
        InGame.idle();
        View chat = view(mc, R.id.float_chart_singlechart);
        assertEquals(View.VISIBLE, chat.getVisibility());

        ((EditText) chat.findViewById(R.id.chat_et)).setText("meet at spawn");
        chat.findViewById(R.id.chat_send).performClick();
        InGame.settle();
        // The sent text is looked up in the private conversation with user 9, the friend from the
        // server reply.
        List<Message> sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "9", -1, 10);
        assertEquals(1, sent.size());
        assertEquals("meet at spawn", ((TextMessage) sent.get(0).getContent()).getContent());
        // The chat panel's own list shows the sent message.
        assertEquals(1, ((RecyclerView) chat.findViewById(R.id.my_chart_rv)).getAdapter().getItemCount());

        // Voice: the volume bar sets the game's sound volume; muting the room voice is kept.
        openTab(mc, R.id.radio_tab_voice);
        ((SeekBar) view(mc, R.id.sbVolume)).setProgress(3);
        // Progress 3 on the bar sets the music stream volume to 3.
        assertEquals(3, ((AudioManager) mc.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        click(mc, R.id.tbVoiceSwitch);
        InGame.idle();
        // Muting is stored twice: isCloseVoice is true and "isOpenVoice" is false.
        assertTrue(PrefUtils.NewInstance(mc).isCloseVoice());
        assertFalse(PrefUtils.NewInstance(mc).getBoolean("isOpenVoice", true));
    }

    /** Banning the horn in the voice panel is kept: the horn window reads it, and the switch shows it in the next game. */
    @Test
    public void banningTheHornIsKeptForTheNextGame() {
        InGame.login(0);
        Activity mc = game.enterRoom(false);
        openTab(mc, R.id.radio_tab_voice);
        ToggleButton banHorn = view(mc, R.id.tbBanHorn);
        assertFalse(banHorn.isChecked());
        click(mc, R.id.tbBanHorn);
        // Read with default true, so the check fails if the key was never written.
        assertFalse(FloatPrefs.getBooleanOrDefault("isCloseHorn", true));
        game.leave();

        mc = game.enterRoom(false);
        openTab(mc, R.id.radio_tab_voice);
        // In the next room the switch is shown checked from the stored value.
        assertTrue(((ToggleButton) view(mc, R.id.tbBanHorn)).isChecked());
    }

    /** A chat voice let go at once is dropped, and the recording is told to end (room voices play on). */
    @Test
    public void aChatVoiceLetGoAtOnceEndsTheRecording() {
        InGame.login(0);
        Activity mc = game.enterRoom(false);
        openTab(mc, R.id.radio_tab_chart);
        // Switches the chat input from the keyboard to the voice button.
        click(mc, R.id.voice_keyboard_swich);
        View record = view(mc, R.id.chat_voice);
        long now = SystemClock.uptimeMillis();
        // Down and up with the same time make a press of zero length.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast sent is the stop-record action.
        assertEquals(Constant.BROADCAST_TYPE_STOP_RECORD, sent.get(sent.size() - 1).getAction());
    }

    /** A room voice is removed once played; a chat voice queued behind it keeps its file. */
    @Test
    public void aChatVoiceQueuedBehindARoomVoiceKeepsItsFile() throws Exception {
        // Every media source reports a duration of 1000 ms and no preparation delay, so each voice
        // ends within the 3 seconds run below.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        Context app = RuntimeEnvironment.getApplication();
        File room = new File(app.getCacheDir(), "room.voice");
        File chat = new File(app.getCacheDir(), "chat.voice");
        room.createNewFile();
        chat.createNewFile();
        PlayList list = new PlayList(app);
        list.play(new VoiceItem(Uri.fromFile(room), "Alex"));
        InGame.idle();
        // The room voice has a name, the chat voice none; the second argument is true only for the
        // chat voice.
        list.play(new VoiceItem(Uri.fromFile(chat), null), true);
        // Three seconds is enough for both 1 second items to finish.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(room.exists());
        assertTrue(chat.exists());
    }

    /** A screenshot saved to the gallery, the growth reward after a minute, a VIP's entry effect. */
    @Test
    public void savesAScreenshotGetsTheGrowthRewardAndShowsAVipEntering() throws Exception {
        server = ServerStandIn.start();
        server.reply("GET", "/api/v1/user/42/exp/ingametime", 200, "{\"cd\":600000,\"exp\":30,\"growth\":1,\"lv\":3,\"maxExp\":100}");
        InGame.login(0);
        Activity mc = game.enterRoom(false);

        openTab(mc, R.id.radio_tab_screen);
        // Tapping the screen area takes a shot and opens the result dialog.
        click(mc, R.id.screen_bg);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ivShowScreen).getVisibility());
        result.findViewById(R.id.btnSave).performClick();
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is the media scan of the saved file, which must not be empty.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);
        assertEquals(mc.getString(R.string.float_screen_save_success), ShadowToast.getTextOfLatestToast());

        // A minute in the room: the reward for it is asked for and shown, once: the reply sets a wait.
        game.playAMinute();
        ServerStandIn.Request reward = InGame.await(server, "GET", "/api/v1/user/42/exp/ingametime");
        // The request reports time=1 and isHost=false; the query is passed as the failure message.
        assertTrue(reward.query, reward.query.contains("time=1") && reward.query.contains("isHost=false"));
        assertEquals(mc.getString(R.string.floatGrowthValue, 1), ((TextView) view(mc, R.id.float_growth_value)).getText().toString());
        // Five more seconds pass; counting requests to the same path then must still give one.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        InGame.settle();
        int rewards = 0;
        for (ServerStandIn.Request r : server.requests()) {
            rewards += r.path.equals(reward.path) ? 1 : 0;
        }
        assertEquals(1, rewards);

        // A VIP 2 player entering shows the entry effect with that player's name.
        Client.OnUserIn(player(103, 11, "Zed", 2));
        InGame.idle();
        assertEquals(mc.getString(R.string.floatVipIntoTheRoom, "Zed"), ((TextView) view(mc, R.id.tvVipName)).getText().toString());
    }

    /** A host leaves the game after a minute and more; Home's report shows the seconds, the growth and the host's figure. */
    @Test
    public void homeReportsTheTimeGrowthAndHostOfTheGame() throws Exception {
        server = ServerStandIn.start();
        server.reply("GET", "/api/v1/user/42/exp/ingametime", 200, "{\"cd\":600000,\"exp\":30,\"growth\":1,\"lv\":3,\"maxExp\":100}");
        InGame.login(0);
        // Home's diamonds box shakes without end: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        game.enterRoom(home, true);

        game.playAMinute();
        InGame.await(server, "GET", "/api/v1/user/42/exp/ingametime");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        // The seconds played are read from the float window's growth helper, at least 70 after the
        // minute and the nine seconds after it.
        int played = FloatWindowManager.getInstance().growthHelper.elapsedSeconds;
        assertTrue(played >= 70);
        game.quit(home);
        InGame.idle();
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof UserGameReportDialog);
        // 85 is the host's figure for 61-120 seconds (a guest's is 72).
        assertEquals(home.getString(R.string.ur_time, played, 85), ((TextView) report.findViewById(R.id.tv_head_time)).getText().toString());
        assertEquals(home.getString(R.string.ur_growth, 1), ((TextView) report.findViewById(R.id.tv_head_growth)).getText().toString());
    }

    /** A guest follows the room's host from the focus panel on the first tap; the next tap cancels. */
    @Test
    public void guestFollowsTheHostAndCancels() throws Exception {
        server = ServerStandIn.start();
        server.reply("POST", "/api/v2/user/42/followers/7", 200, "{\"code\":1}");
        // Follow and unfollow use the same path, with POST and DELETE.
        server.reply("DELETE", "/api/v2/user/42/followers/7", 200, "{\"code\":1}");
        InGame.login(0);
        Activity mc = game.enterRoom(false);

        openTab(mc, R.id.radio_tab_focus);
        Button follow = view(mc, R.id.btnAddFocus);
        follow.performClick();
        InGame.await(server, "POST", "/api/v2/user/42/followers/7");
        // After the follow the button reads quitFocus, after the unfollow attention again.
        assertEquals(mc.getString(R.string.quitFocus), follow.getText().toString());
        follow.performClick();
        InGame.await(server, "DELETE", "/api/v2/user/42/followers/7");
        assertEquals(mc.getString(R.string.attention), follow.getText().toString());
    }

    /** A follow the server turns down leaves the focus button for another try. */
    @Test
    public void guestCanFollowAgainAfterAFailedFollow() throws Exception {
        server = ServerStandIn.start();
        // The server answers the follow with a 500 error.
        server.reply("POST", "/api/v2/user/42/followers/7", 500, "{\"code\":0}");
        InGame.login(0);
        Activity mc = game.enterRoom(false);

        openTab(mc, R.id.radio_tab_focus);
        Button follow = view(mc, R.id.btnAddFocus);
        follow.performClick();
        InGame.await(server, "POST", "/api/v2/user/42/followers/7");
        // The button is enabled again after the failed request.
        assertTrue(follow.isEnabled());
    }

    /** With the partner in the room, the partner window shows the intimacy gained. */
    @Test
    public void showsTheIntimacyGainedWithThePartner() throws Exception {
        server = ServerStandIn.start();
        server.reply("GET", "/partner/api/v1/partners/42/intimacy/get", 200, "{\"code\":1,\"data\":{\"intimacy\":45}}");
        // The partner is set with an intimacy of 30, and the server reply gives 45.
        InGame.login(0).setPartner(new Gson().fromJson("{\"userId\":7,\"nickName\":\"Alex\",\"intimacy\":30}", Partner.class));
        // The partner is in the room before it is entered.
        game.inRoom.add(player(101, 7, "Alex", 0));
        Activity mc = game.enterRoom(false);

        InGame.await(server, "GET", "/partner/api/v1/partners/42/intimacy/get");
        TextView intimacy = view(mc, R.id.tvIntimacy);
        // The window shows the gain, 45 - 30 = 15, and the account keeps the new total of 45.
        assertEquals(mc.getString(R.string.float_add_intimacy_exp, "15"), intimacy.getText().toString());
        assertEquals(45, AccountCenter.NewInstance().getPartner().getIntimacy());
    }

    /** A gift given to a player in the game; Home keeps the balance the server gives back. */
    @Test
    public void aGiftInTheGameKeepsHomesBalance() throws Exception {
        server = ServerStandIn.start();
        server.reply("GET", "/props/api/v1/props", 200, "{\"code\":1,\"data\":{\"gift.flower9\":{\"propsId\":\"gift.flower9\","
                + "\"propsName\":\"Nine flowers\",\"payType\":\"diamond\",\"propsPrice\":9}}}");
        server.reply("GET", "/api/v1/user/42/relationship/*", 200, "{\"userId\":8,\"isFollow\":false,\"isFriend\":false}");
        server.reply("GET", "/cultivate/api/v3/gift/price/42/8", 200, "{\"code\":1,\"data\":[{\"propsId\":\"gift.flower9\",\"propsPrice\":9,\"vip\":0}]}");
        // The send reply gives the new balances: 5 gold and 91 diamonds.
        server.reply("POST", "/cultivate/api/v1/gift/42/send", 200, "{\"code\":1,\"data\":{\"itemId\":\"gift.flower9\",\"gold\":5,\"diamonds\":91}}");
        InGame.login(0).setDiamonds(100);
        // Home's diamonds box shakes without end: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The props list is loaded before entering the room.
        InGame.await(server, "GET", "/props/api/v1/props");
        Activity mc = game.enterRoom(home, false);

        Client.OnUserIn(player(102, 8, "Bob", 0));
        // Waits for the relationship lookup for player 8 before the list is opened.
        InGame.await(server, "GET", "/api/v1/user/42/relationship/8");
        openTab(mc, R.id.radio_tab_kick);
        ListView list = (ListView) view(mc, R.id.player_list_layout).findViewById(R.id.swipe_target);
        // The row's gift button fetches the gift prices for player 8; the confirm then sends the
        // gift.
        row(list, "Bob").findViewById(R.id.btnGiveGift).performClick();
        InGame.await(server, "GET", "/cultivate/api/v3/gift/price/42/8");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        InGame.await(server, "POST", "/cultivate/api/v1/gift/42/send");
        // The account holds the balances from the send reply.
        assertEquals(91, AccountCenter.NewInstance().getDiamonds());
        assertEquals(5, AccountCenter.NewInstance().getGold());
    }
}
