package com.dramevo.minecraft;

import static com.dramevo.minecraft.InGame.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.minecraft.mcfloat.entity.PackItem;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The online room's float window over the game (jobs 64-70): each panel's action reaches the
 * game (player position, bag, time, game type) or the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OnlineOverlayTest {
    private final InGame game = new InGame();

    @After
    public void leave() {
        game.leave();
    }

    /** Taps the float icon (the panel opens) and then the tab. */
    private static void openTab(Activity mc, int tab) {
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
        for (int slot = 0; slot < 36; slot++) {
            ScriptManager.nativeClearSlotInventory(slot);
        }
    }

    /** Job 64: items picked in the panel go into the bag, enchanted arms are made, the bag is emptied. */
    @Test
    public void givesItemsEnchantsArmsAndEmptiesTheBag() throws Exception {
        InGame.login(4);
        Activity mc = game.enterRoom(false);
        emptyBag();

        openTab(mc, R.id.radio_tab_goods);
        GridView items = view(mc, R.id.grid_view_items);
        for (int i = 0; i < 10; i++) {
            items.performItemClick(null, i, i);
        }
        ((SeekBar) view(mc, R.id.sb_items)).setProgress(5);
        click(mc, R.id.btn_add_item);
        InGame.settle();
        PackItem first = (PackItem) items.getAdapter().getItem(0);
        assertEquals(first.getTypeId(), ScriptManager.nativeGetSlotInventory(0, 0));
        assertEquals(5, ScriptManager.nativeGetSlotInventory(0, 2));
        assertEquals(5, ScriptManager.nativeGetSlotInventory(9, 2));

        // The deluxe sword: every attribute at level 100.
        openTab(mc, R.id.radio_tab_embedMagic);
        click(mc, R.id.deluxeEmbedMagicToggleButton);
        click(mc, R.id.embedMagicProduceButton);
        assertEquals(276, ScriptManager.nativeGetSlotInventory(10, 0));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.produce_successful), ShadowToast.getTextOfLatestToast());

        // The bag page shows slots 9-35; selecting all and deleting empties them.
        openTab(mc, R.id.radio_tab_bag);
        assertEquals(2, ((GridView) view(mc, R.id.grid_view_my_bag)).getAdapter().getCount());
        click(mc, R.id.btn_select_all_bagitem);
        click(mc, R.id.btn_delete_all_bagitem);
        assertEquals(0, ScriptManager.nativeGetSlotInventory(9, 2));
        assertEquals(0, ScriptManager.nativeGetSlotInventory(10, 2));
        assertEquals(5, ScriptManager.nativeGetSlotInventory(0, 2));
    }

    /** Job 65: saved positions, teleport, spawn point and suicide; day and night from the config page. */
    @Test
    public void savesPositionsTeleportsSetsSpawnAndTogglesDayNight() {
        InGame.login(0);
        Activity mc = game.enterRoom(true);

        openTab(mc, R.id.radio_tab_goto);
        ScriptManager.nativeSetPosition(ScriptManager.nativeGetPlayerEnt(), 10f, 70f, 20f);
        click(mc, R.id.btn_set_pos1);
        assertEquals("x=10.0  y=70.0  z=20.0", ((TextView) view(mc, R.id.txt_pos1)).getText().toString());
        click(mc, R.id.btnSetDelivery);

        ScriptManager.nativeSetPosition(ScriptManager.nativeGetPlayerEnt(), 300f, 64f, -5f);
        click(mc, R.id.btn_goto_pos1);
        assertEquals(10f, ScriptManager.nativeGetPlayerLoc(0), 0f);
        assertEquals(20f, ScriptManager.nativeGetPlayerLoc(2), 0f);

        ScriptManager.nativeSetPosition(ScriptManager.nativeGetPlayerEnt(), 300f, 64f, -5f);
        click(mc, R.id.btnKillMyself);
        assertEquals(70f, ScriptManager.nativeGetPlayerLoc(1), 0f);
        assertEquals(10f, ScriptManager.nativeGetPlayerLoc(0), 0f);

        openTab(mc, R.id.radio_tab_config);
        int before = WorldMapHelper.getGameTime();
        click(mc, before == 0 ? R.id.ll_day : R.id.ll_night);
        assertEquals(1 - before, WorldMapHelper.getGameTime());
    }

    /** Job 66: the host's map settings: bans, banned items, time of day and game mode. */
    @Test
    public void hostSetsBansTimeAndGameMode() {
        InGame.login(4);
        Activity mc = game.enterRoom(true);

        openTab(mc, R.id.radio_tab_map_info_setting);
        assertEquals(View.VISIBLE, view(mc, R.id.radio_tab_map_info_setting).getVisibility());

        boolean tnt = FloatPrefs.getBooleanOrDefault("floatBanTnt.new", true);
        click(mc, R.id.tbBanTnt);
        assertEquals(!tnt, FloatPrefs.getBooleanOrDefault("floatBanTnt.new", tnt));
        assertEquals(RuntimeEnvironment.getApplication().getString(tnt ? R.string.float_hint_close_function
                : R.string.float_hint_open_function, RuntimeEnvironment.getApplication().getString(R.string.banTnt)),
                ShadowToast.getTextOfLatestToast());

        ((GridView) view(mc, R.id.gvBanUseGoods)).performItemClick(null, 0, 0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ban_goods_num, 2),
                ((TextView) view(mc, R.id.tvBanUseGoodsNum)).getText().toString());

        click(mc, R.id.rbCreate);
        assertEquals(1, ScriptManager.nativeGetGameType());
        click(mc, R.id.rbSurvival);
        assertEquals(0, ScriptManager.nativeGetGameType());

        // Noon: the time bar let go at its second section.
        SeekBar time = view(mc, R.id.ssbChangeTime);
        assertTrue(time.getWidth() > 0);
        float x = time.getPaddingLeft() + (time.getWidth() - time.getPaddingLeft() - time.getPaddingRight()) / 3f;
        long now = SystemClock.uptimeMillis();
        time.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, time.getHeight() / 2f, 0));
        time.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, time.getHeight() / 2f, 0));
        assertEquals(6000, ScriptManager.nativeGetTime());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }
}
