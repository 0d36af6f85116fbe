/*
 * Plain JUnit tests, with no Android runtime, for the entities that work out values.
 * LocationListItem maps its ping string to a signal level, and Group puts its header before its
 * rows. Purchase reads fields from the JSON it is given, and LatestVersion picks between normal
 * and forced update text.
 */
package com.dramevo.multiplayer.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

/** The few entities that work something out from their data. */
public class EntityLogicTest {

    @Test
    public void locationSignalFollowsPing() {
        LocationListItem item = new Gson().fromJson("{\"name\":\"Tokyo\",\"ip\":\"10.0.0.1\"}", LocationListItem.class);
        // No setPing call has been made yet, so the ping is unset and the item reports LOADING
        // rather than UNKNOWN.
        assertEquals(LocationListItem.signal.LOADING, item.getSignal());
        item.setPing("");                       // PingUtils gives "" when the ping fails
        assertEquals(LocationListItem.signal.UNKNOWN, item.getSignal());
        // 199 gives STRONG, 400 is still NORMAL and 401 is WEAK, so 400 is the top of the NORMAL
        // band.
        item.setPing("199");
        assertEquals(LocationListItem.signal.STRONG, item.getSignal());
        item.setPing("400");
        assertEquals(LocationListItem.signal.NORMAL, item.getSignal());
        item.setPing("401");
        assertEquals(LocationListItem.signal.WEAK, item.getSignal());
    }

    @Test
    public void groupRowsStartWithTheHeader() {
        Group<String> group = new Group<>("2024-05-01");
        group.addItem("map-a");
        group.addItem("map-b");
        // Two items plus the header make three rows. Index 0 is the header, and the k-th added
        // item sits at index k, counting from 1.
        assertEquals(3, group.getItemCount());
        assertEquals("2024-05-01", group.getItem(0));
        assertEquals("map-b", group.getItem(2));
    }

    @Test
    public void purchaseReadsTheStoreData() throws Exception {
        String data = "{\"orderId\":\"GPA.1234\",\"productId\":\"vip.month.1\",\"developerPayload\":\"4242##1\"}";
        Purchase purchase = new Purchase("inapp", data, "c2ln");
        assertEquals("GPA.1234", purchase.getOrderId());
        assertEquals("vip.month.1", purchase.getSku());
        assertEquals("4242##1", purchase.getDeveloperPayload());
        assertEquals(data, purchase.getOriginalJson());
        assertEquals("c2ln", purchase.getSignature());
        assertEquals("inapp", purchase.getItemType());
    }

    @Test
    public void updateTextDependsOnForce() {
        LatestVersion version = new Gson().fromJson(
                "{\"newVersionCode\":90,\"content\":\"New maps\",\"forceUpdateContent\":\"Please update\"}", LatestVersion.class);
        assertEquals("New maps", version.getContent(false));
        assertEquals("Please update", version.getContent(true));
        // RingProp reads a level from the props id; an id with no numeric parts gives level 0.
        assertEquals(0, new RingProp("props.ring").invoke().getLv());
        // When the JSON holds neither text, getContent(true) returns null.
        assertNull(new Gson().fromJson("{}", LatestVersion.class).getContent(true));
    }
}
