/*
 * Read accessors for the three fields, shared by RemoveMember and its Builder so that either can
 * be read through one type.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RemoveMemberOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>string gametype = 1;</code>
   */
  String getGametype();
  /**
   * <code>string gametype = 1;</code>
   */
  com.google.protobuf.ByteString
      getGametypeBytes();

  long getCaptainid();

  long getUserid();
}
