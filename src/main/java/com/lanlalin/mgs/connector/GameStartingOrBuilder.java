/*
 * Read-only access to the game status, shared by message and builder.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.MessageLiteOrBuilder;

public interface GameStartingOrBuilder extends
        MessageLiteOrBuilder {

    int getGamestatus();
}
