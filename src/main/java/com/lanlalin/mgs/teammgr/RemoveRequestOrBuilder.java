/*
 * A read-only view of the request's fields, shared by the message and its Builder.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface RemoveRequestOrBuilder extends MessageLiteOrBuilder {
    long getCaptainid();

    String getGametype();

    ByteString getGametypeBytes();

    long getUserid();
}
