package com.dramevo.multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.interfaces.PurchaseListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The billing store stand-in leaves the user unpaid: nothing owned, a purchase ends cancelled. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayManagerTest {

    /**
     * JUnit creates a new test instance for each test method, so these lists start empty in every
     * test.
     */
    private final List<Purchase> delivered = new ArrayList<Purchase>();
    private final List<String> successes = new ArrayList<String>();
    private final List<String> errors = new ArrayList<String>();

    private final PurchaseListener listener = new PurchaseListener() {
        @Override
        public void onHaveInventory(Purchase purchase) {
            delivered.add(purchase);
        }

        @Override
        public void onSuccess(String message) {
            successes.add(message);
        }

        @Override
        public void onError(String message) {
            errors.add(message);
        }
    };

    @After
    public void tearDown() {
        GooglePayManager.getInstance().release();
    }

    @Test
    public void purchaseAnswersUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GooglePayManager manager = GooglePayManager.getInstance();

        manager.init(activity, listener);
        // Runs whatever the manager posted to the main looper, so any inventory or error callback
        // from setup has arrived before the lists are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("nothing owned after setup", delivered.isEmpty());
        assertTrue(errors.isEmpty());

        manager.launchPurchaseFlow(activity, "and.pro.1", 10000, "42", "", "0.99");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("nothing bought", delivered.isEmpty());
        assertTrue(successes.isEmpty());
        // Exactly one error callback is expected, with neither a success nor an inventory
        // delivery, and its message must contain the cancellation text.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0), errors.get(0).contains("User canceled."));
    }
}
