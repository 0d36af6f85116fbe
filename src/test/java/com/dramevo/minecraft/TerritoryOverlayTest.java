package com.dramevo.minecraft;

import static com.dramevo.minecraft.InGame.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.ControllerType;
import com.dramevo.multiplayer.router.User;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.lanlalin.mctool.natives.McPatch;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The territory window lists the tribe members the router reports, and the mining settlement the
 * router sends opens with its result (its remaining time: StartMcActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TerritoryOverlayTest {
    /** The server's answer for entering tribe 9's territory "Oak land". */
    private static final String OAK_LAND = "{\"code\":1,\"userId\":42,\"userName\":\"Steve\","
            + "\"userToken\":\"territory-token\",\"gameAddr\":\"127.0.0.1:30001\",\"time\":0,"
            + "\"tribe\":{\"id\":9,\"name\":\"Oak\",\"role\":1,\"remainTime\":600},"
            + "\"gameData\":{\"id\":\"t9\",\"hostId\":42,\"name\":\"Oak land\"}}";

    private final InGame game = new InGame();

    @After
    public void leave() {
        game.leave();
    }

    @Test
    public void listsTribeMembersAndShowsTheMiningSettlement() {
        InGame.login(0);
        Activity mc = game.enter(ControllerType.TERRITORY, false, OAK_LAND);
        InGame.icon(mc).performClick();
        InGame.idle();

        User alex = new User();
        alex.RID = 101;
        alex.ID = 7;
        alex.NickName = "Alex";
        Client.OnUserIn(alex);
        InGame.idle();
        assertEquals(1, ((ListView) view(mc, R.id.lvTribeMember)).getAdapter().getCount());

        Client.OnClansDigResult("{\"code\":1,\"data\":{\"clanLv\":3,\"lvBuf\":5,\"gold\":0,"
                + "\"items\":[{\"name\":\"Gold ore\",\"count\":4,\"gold\":40}]}}");
        InGame.idle();
        Dialog settlement = ShadowDialog.getLatestDialog();
        assertEquals("3", ((TextView) settlement.findViewById(R.id.tvTribeLv)).getText().toString());
        assertEquals("5%", ((TextView) settlement.findViewById(R.id.tvTribeLvBonus)).getText().toString());
        assertEquals(1, ((ListView) settlement.findViewById(R.id.lv)).getAdapter().getCount());
    }

    /** The float icon dragged to a new spot stays an icon; the window does not open. */
    @Test
    public void draggingTheIconDoesNotOpenTheWindow() {
        InGame.login(0);
        Activity mc = game.enter(ControllerType.TERRITORY, false, OAK_LAND);
        View icon = InGame.icon(mc);
        long t = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The icon follows the finger, so the finger stays on it while the screen point moves.
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t + 50, action, 205, 205, 0);
            e.offsetLocation(-200, -200);
            icon.dispatchTouchEvent(e);
        }
        InGame.idle();
        assertNull(view(mc, R.id.lvTribeMember));
    }

    /** The weather bar in the manage tab, let go at its last section, makes the game's weather big. */
    @Test
    public void draggingWeatherToBigSetsIt() {
        letGo(openManageTab(), R.id.ssbChangeWeather, 3);
        assertEquals(3, McPatch.getRainSnow());
    }

    /** The time bar in the manage tab, let go at its second section, makes it noon in the game. */
    @Test
    public void draggingTimeToNoonSetsIt() {
        letGo(openManageTab(), R.id.ssbChangeTime, 1);
        assertEquals(6000, ScriptManager.nativeGetTime());
    }

    private Activity openManageTab() {
        InGame.login(0);
        Activity mc = game.enter(ControllerType.TERRITORY, false, OAK_LAND);
        InGame.icon(mc).performClick();
        view(mc, R.id.rbManage).performClick();
        InGame.idle();
        return mc;
    }

    /** The finger goes down and up on one of the bar's four sections (0 to 3). */
    private static void letGo(Activity mc, int bar, int section) {
        SeekBar seekBar = view(mc, bar);
        assertTrue(seekBar.getWidth() > 0);
        float x = seekBar.getPaddingLeft()
                + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * section / 3f;
        long now = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f, 0));
    }
}
