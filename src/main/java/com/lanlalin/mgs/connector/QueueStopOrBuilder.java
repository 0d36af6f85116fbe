/*
 * Read accessors shared by QueueStop and its Builder for the stop reason.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.MessageLiteOrBuilder;

public interface QueueStopOrBuilder extends MessageLiteOrBuilder {
    QueueStop.Reason getReason();

    int getReasonValue();
}
