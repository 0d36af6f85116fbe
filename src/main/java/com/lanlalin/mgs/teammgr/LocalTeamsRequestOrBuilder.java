/*
 * Exposes a gametype value both as a String and as its raw ByteString form, on top of the protobuf
 * lite message accessors.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by LocalTeamsRequest and its Builder.
 */
public interface LocalTeamsRequestOrBuilder extends
        MessageLiteOrBuilder {

    String getGametype();

    ByteString getGametypeBytes();
}
