/*
 * Reads Tribe replies with Gson and checks what the role number grants. Role 20 may manage
 * territory and maps, and may kick role 40 but not role 10; role 40 gets none of this.
 * findHonorNum returns the stored count, or 0 when the honor id or the whole honor list is absent.
 */
package com.dramevo.multiplayer.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** A tribe reply decides what its member may manage, and which honors the tribe holds. */
public class TribeTest {

    @Test
    public void rolesAndHonors() {
        Tribe elder = new Gson().fromJson("{\"id\":9,\"role\":20,\"honor\":[{\"id\":\"cup.1\",\"num\":3}]}", Tribe.class);
        assertTrue(elder.hasTerritoryManagePermissions());
        assertTrue(elder.hasUploadMapOrDeleteMapPermissions());
        assertTrue(elder.hasKickOutOthersPermissions(40));
        assertFalse(elder.hasKickOutOthersPermissions(10));
        assertEquals(3, elder.findHonorNum("cup.1"));
        assertEquals(0, elder.findHonorNum("cup.2"));

        Tribe member = new Gson().fromJson("{\"id\":9,\"role\":40}", Tribe.class);
        assertFalse(member.hasTerritoryManagePermissions());
        assertFalse(member.hasKickOutOthersPermissions(40));
        assertEquals(0, member.findHonorNum("cup.1"));
    }
}
