/*
 * Getters for game type as text or UTF-8 bytes, region id, and a captain whose presence hasCaptain
 * reports.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TeamCreateOrBuilder extends MessageLiteOrBuilder {

  String getGametype();

  com.google.protobuf.ByteString
      getGametypeBytes();

  long getRegionid();

  boolean hasCaptain();

  TeamMember getCaptain();
}
