/*
 * Serializes generated protobuf-lite messages with toByteArray and parses them back with
 * parseFrom, checking that every field survives. It covers a TeamCreate with a nested captain, a
 * QueueRequest whose oneof holds a QueueStart, and the repeated teams field of RemoveLocalTeams in
 * both unpacked and packed wire forms.
 */
package com.lanlalin.mgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlalin.mgs.connector.QueueRequest;
import com.lanlalin.mgs.connector.QueueStart;
import com.lanlalin.mgs.teammgr.RemoveLocalTeams;
import com.lanlalin.mgs.teammgr.TeamCreate;
import com.lanlalin.mgs.teammgr.TeamMember;

import org.junit.Test;

/** Team messages written by writeTo parse back to the same fields through protobuf-lite. */
public class ProtoRoundTripTest {

    @Test
    public void teamCreateWithCaptainRoundTrips() throws Exception {
        // The user id 9007199254740993 is 2^53 + 1, beyond the range a double holds exactly. The
        // negative lv checks sign handling. A slip in 64-bit or signed encoding would change
        // either value.
        TeamMember captain = TeamMember.newBuilder().setUserid(9007199254740993L).setUsername("steve")
                .setLv(-7).setClazz(3).setIsCaptain(true).setPicurl("http://pic/1.png").build();
        TeamCreate sent = TeamCreate.newBuilder().setGametype("skywars").setCaptain(captain)
                .setRegionid(1234567890123L).build();
        byte[] bytes = sent.toByteArray();
        // Ties the size the message reports to the number of bytes actually written.
        assertEquals(sent.getSerializedSize(), bytes.length);

        TeamCreate got = TeamCreate.parseFrom(bytes);
        assertEquals("skywars", got.getGametype());
        assertEquals(1234567890123L, got.getRegionid());
        TeamMember c = got.getCaptain();
        assertEquals(9007199254740993L, c.getUserid());
        assertEquals("steve", c.getUsername());
        assertEquals(-7, c.getLv());
        assertEquals(3, c.getClazz());
        assertTrue(c.getIsCaptain());
        assertEquals("http://pic/1.png", c.getPicurl());

        // newBuilder(prototype) merges through the message's visitor
        TeamCreate copy = TeamCreate.newBuilder(got).build();
        assertEquals(1234567890123L, copy.getRegionid());
        assertEquals("steve", copy.getCaptain().getUsername());
    }

    @Test
    public void queueRequestKeepsItsOneofBranch() throws Exception {
        QueueStart start = QueueStart.newBuilder().setPriority(5L).setAttributes("a=1").setGametype("bedwars")
                .setMapid("m7").setCampid("red").setGamexopt("x").build();
        QueueRequest got = QueueRequest.parseFrom(QueueRequest.newBuilder().setStart(start).build().toByteArray());
        // The parsed message must report START, showing that the oneof case is restored from the
        // field number on the wire.
        assertEquals(QueueRequest.OperateCase.START, got.getOperateCase());
        assertEquals(5L, got.getStart().getPriority());
        assertEquals("bedwars", got.getStart().getGametype());
        assertEquals("m7", got.getStart().getMapid());
        assertEquals("x", got.getStart().getGamexopt());
    }

    @Test
    public void removeLocalTeamsReadsUnpackedAndPackedIds() throws Exception {
        // Serialized by the generated writer; 300 needs a two-byte varint, while 1 needs one byte.
        RemoveLocalTeams got = RemoveLocalTeams.parseFrom(
                RemoveLocalTeams.newBuilder().addTeams(300L).addTeams(1L).build().toByteArray());
        assertEquals(2, got.getTeamsCount());
        assertEquals(300L, got.getTeams(0));
        assertEquals(1L, got.getTeams(1));

        // field 1 packed: tag 10, length 4, then varints 1, 2 and 300
        RemoveLocalTeams packed = RemoveLocalTeams.parseFrom(new byte[]{10, 4, 1, 2, (byte) 0xAC, 0x02});
        // The length 4 covers the bytes 1, 2, 0xAC and 0x02, which decode to three values.
        assertEquals(3, packed.getTeamsCount());
        // 0xAC 0x02 decodes as (0xAC & 0x7F) + (2 << 7) = 44 + 256 = 300.
        assertEquals(300L, packed.getTeams(2));
    }
}
