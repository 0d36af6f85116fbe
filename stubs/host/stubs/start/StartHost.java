/*
 * Host side of the start command (README): stands for the device's launcher. It runs the app on Robolectric as the
 * launcher would, with the server stand-in answering from the reply data the run gives, and shows what is on screen.
 * Not a test of the app; it is excluded from the normal test run and started by name (-Dtest=StartHost).
 *
 * Properties: start.replies (reply data file for ServerStandIn, optional), start.link (a link: started by the VIEW
 * intent instead of MAIN/LAUNCHER), start.user (ID:TOKEN[:NAME], an account kept from an earlier login), start.signedOut
 * (true: an account was used on this device and logged out since, as AccountCenter.logout leaves it), start.seconds
 * (how long the main looper runs, default 5), start.png (where the screen is saved, default target/start.png).
 */
package stubs.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cd.minecraft.evdatra.StartActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ServerStandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartHost {

    @Test
    public void start() throws Exception {
        ServerStandIn server = ServerStandIn.start();
        String replies = System.getProperty("start.replies");
        if (replies != null && !replies.isEmpty()) {
            server.load(new File(replies));
        }
        try {
            run();
        } finally {
            server.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Frames come as the clock runs on (below), as on a device: the app's endless animations
        // (GameFragment's diamonds box) must not run the clock on inside one idle().
        ShadowChoreographer.setPaused(true);
        String user = System.getProperty("start.user");
        if (user != null && !user.isEmpty()) {
            String[] parts = user.split(":");
            AccountCenter account = AccountCenter.NewInstance();
            account.setUserId(Long.parseLong(parts[0]));
            account.setToken(parts[1]);
            if (parts.length > 2) {
                account.setNickName(parts[2]);
            }
            AccountCenter.saveUserInfo(app);
            AccountCenter.setObject(null);
        } else if (Boolean.getBoolean("start.signedOut")) {
            // The state an earlier login and logout leave: no account kept, but the device is no
            // longer a guest's (the app starts guests on their own).
            AccountCenter.NewInstance();
            AccountCenter.saveUserInfo(app);
            AccountCenter.logout(app);
            shadowOf(app).clearNextStartedActivities();
        }

        Intent intent;
        String link = System.getProperty("start.link");
        if (link != null && !link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }
        intent.setClass(app, StartActivity.class);
        Activity top = Robolectric.buildActivity(StartActivity.class, intent).setup().get();

        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 5L);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // The system part of the launcher: an activity the app starts comes to the top.
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null) {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Unlike a device, where starting a new activity pauses and stops the one below
                // it, here the earlier activity stays resumed and only the reference to it is
                // replaced.
                top = Robolectric.buildActivity(cls, next).setup().get();
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        View decor = top.getWindow().getDecorView();
        // Dialogs the app shows (e.g. the invited room) are windows of their own over the activity.
        List<View> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialogs.add(dialog.getWindow().getDecorView());
            }
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View dialogDecor : dialogs) {
            canvas.drawColor(0x99000000);
            canvas.save();
            // Each dialog is drawn centred over a dimmed activity; a real window manager places a
            // dialog by its own window gravity and offsets, which this drawing ignores.
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
        System.out.println("Visible texts:");
        printTexts(decor);
        for (View dialogDecor : dialogs) {
            System.out.println("Dialog over it:");
            printTexts(dialogDecor);
        }
        System.out.println("Activity on top: " + top.getClass().getName());
    }

    private static void printTexts(View view) {
        // Only what is on the screen: not hidden, nor off it (the pager's other pages).
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
