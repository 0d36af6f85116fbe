/*
 * Gives the social tests a common harness over Robolectric. start binds the server, login seeds a
 * signed-in account and region, home builds the home screen on a tab, and started and open turn
 * the intents the app queues into real activities. Network answers and background work arrive
 * asynchronously, so await and text poll by running the main looper through Settle until the
 * expected request or text appears, and throw an AssertionError after a fixed number of rounds.
 * Tests call login before home, and register server replies before the screen that asks for them.
 */
package com.dramevo.multiplayer.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.multiplayer.Settle;
import com.dramevo.multiplayer.activity.HomeActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.template.TemplateActivity;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerStandIn;
import teamnet.AreaLocator;

import static org.robolectric.Shadows.shadowOf;

/** What the tribe and social tests share: a signed-in user, the home screen, screens it opens, waiting on the server. */
final class Social {
    /**
     * The signed-in user's id. The tests write the same number, 5001, into their request paths and
     * replies.
     */
    static final long ME = 5001L;

    private Social() {
    }

    /** The server stand-in on the port the app's API hosts use. */
    static ServerStandIn start() {
        try {
            return ServerStandIn.start(80);
        } catch (java.io.IOException e) {
            // A bind failure becomes an unchecked exception so start can be called from a field
            // initialiser.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A user who has signed in before, in a chosen game region, on a tall screen (the generated layouts stack every
     * view). Frames run only as time passes (the Game tab's box shakes for ever).
     */
    static AccountCenter login() {
        RuntimeEnvironment.setQualifiers("w480dp-h1600dp");
        ShadowChoreographer.setPaused(true);
        AccountCenter account = new AccountCenter();
        account.setUserId(ME);
        // This token is the one TribeCheckInTest expects in the Access-Token header.
        account.setToken("tok-5001");
        account.setNickName("Steve");
        AccountCenter.setObject(account, RuntimeEnvironment.getApplication());
        AreaLocator.getInstance(RuntimeEnvironment.getApplication()).setRegionId(1002);
        AreaLocator.getInstance(RuntimeEnvironment.getApplication()).setRegionJson("{\"id\":1002,\"name\":\"Local\"}");
        return account;
    }

    /** The home screen with the tab TAB (R.id.rbTribe, rbFriend...) chosen. */
    static HomeActivity home(int tab) throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab is clicked and then settled, so the tab's fragment and its first requests are
        // under way before the screen is returned.
        home.findViewById(tab).performClick();
        settle();
        return home;
    }

    /** The next screen FROM (or the app) started of class TYPE, as the system would take it; others started before it are passed over. */
    static Intent started(Activity from, Class<?> type) {
        // Each getNextStartedActivity call removes the intent it returns, so intents of other
        // classes are consumed and lost. When the activity's queue is empty, the application's
        // queue is tried, which holds starts made through the application context.
        for (Intent intent = shadowOf(from).getNextStartedActivity(); ; intent = shadowOf(from).getNextStartedActivity()) {
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // An intent without a component, such as an implicit one, never matches and is skipped
            // as well.
            if (intent == null || intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                if (intent == null) {
                    throw new AssertionError("no " + type.getSimpleName() + " started");
                }
                return intent;
            }
        }
    }

    /** Opens the template screen FROM started, as the system would, and gives back the fragment it shows. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(Activity from, Class<T> type) throws InterruptedException {
        // Fragments opened this way are hosted by TemplateActivity. The class looked for is
        // therefore always TemplateActivity, and the requested type is checked on the fragment in
        // its container.
        Intent intent = started(from, TemplateActivity.class);
        FragmentActivity screen = Robolectric.buildActivity(TemplateActivity.class, intent).setup().get();
        settle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.flTemplateContainer);
        if (!type.isInstance(shown)) {
            throw new AssertionError("shown " + shown + ", not " + type.getSimpleName());
        }
        return (T) shown;
    }

    /** Runs the main looper until a request whose METHOD and path (prefix) match has come, and its answer is handled. */
    static ServerStandIn.Request await(ServerStandIn server, String method, String path) throws InterruptedException {
        // At most 250 rounds of Settle.step(20). Each round checks every request recorded so far,
        // so a request sent earlier also satisfies a later await. Matching is by path prefix, so a
        // path like .../bulletins also matches .../bulletins/comments, and the first recorded
        // match is returned.
        for (int i = 0; i < 250; i++) {
            for (ServerStandIn.Request r : server.requests()) {
                if (r.method.equals(method) && r.path.startsWith(path)) {
                    // Settling after the match lets the answer to that request be handled before
                    // the caller inspects the screen.
                    settle();
                    return r;
                }
            }
            Settle.step(20);
        }
        throw new AssertionError("no " + method + " " + path + " in " + server.requests());
    }

    /** Lets pending answers, background tasks and frames reach the main looper. */
    static void settle() throws InterruptedException {
        // Every click, text wait and await goes through this one budget.
        Settle.run(300, 20);
    }

    /** The TextView under ROOT that shows TEXT, waited for; a click on it settles. */
    static TextView text(View root, String text) throws InterruptedException {
        // Up to 100 settles. Each round walks the whole tree again, so views added by late answers
        // are found.
        for (int i = 0; i < 100; i++) {
            TextView found = find(root, text);
            if (found != null) {
                return found;
            }
            settle();
        }
        throw new AssertionError("no text " + text);
    }

    static TextView find(View root, String text) {
        // Only views currently shown can match, and the whole text must be equal, not merely
        // contained.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks V, or the clickable view that holds it (a list row), and lets what it starts settle. */
    static void click(View v) throws InterruptedException {
        // Climbs to the first clickable ancestor, so a click on a label inside a list row reaches
        // the row's handler. If no ancestor is clickable, the topmost view is clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** The view ID that holds V (a list row). */
    static View up(View v, int id) {
        // Walks parents until one has the id, so the caller must pass a view that lies under such
        // a parent.
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Clicks the view ID of the dialog shown last. */
    static void clickInDialog(int id) throws InterruptedException {
        // Only the most recent dialog is searched, so this must follow the click that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
    }
}
