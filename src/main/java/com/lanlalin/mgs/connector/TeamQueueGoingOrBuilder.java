/*
 * Read access to rank and length, shared by TeamQueueGoing and its Builder.
 */
package com.lanlalin.mgs.connector;

public interface TeamQueueGoingOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    int getRank();

    int getLength();
}
