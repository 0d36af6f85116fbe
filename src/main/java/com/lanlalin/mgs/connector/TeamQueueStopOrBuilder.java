package com.lanlalin.mgs.connector;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view implemented by both TeamQueueStop and its Builder, so reason can be read from
 * either.
 */
public interface TeamQueueStopOrBuilder extends MessageLiteOrBuilder {

    /**
     * @return The enum numeric value on the wire for Reason.
     */
    int getReasonValue();

    /**
     * @return The Reason.
     */
    TeamQueueStop.Reason getReason();
}
