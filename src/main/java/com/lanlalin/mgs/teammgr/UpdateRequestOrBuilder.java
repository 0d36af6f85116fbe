/*
 * Read accessors shared by UpdateRequest and its Builder, including a presence check for user.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UpdateRequestOrBuilder extends MessageLiteOrBuilder {
    long getCaptainid();

    String getGametype();

    ByteString getGametypeBytes();

    TeamMember getUser();

    boolean hasUser();
}
