/*
 * Read accessor shared by TeamGameStarting and its Builder for the game status.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TeamGameStartingOrBuilder extends MessageLiteOrBuilder {
    int getGamestatus();
}
