/*
 * Gives TeamInQueue and its Builder shared read access to the cntoraddr string, as text or as
 * UTF-8 bytes.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TeamInQueueOrBuilder
        extends MessageLiteOrBuilder {

    String getCntoraddr();
    ByteString
    getCntoraddrBytes();
}
