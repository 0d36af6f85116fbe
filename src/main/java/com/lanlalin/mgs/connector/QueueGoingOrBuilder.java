/*
 * Read-only rank and length accessors shared by QueueGoing and its builder.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.MessageLiteOrBuilder;

public interface QueueGoingOrBuilder extends
    MessageLiteOrBuilder {

  int getRank();

  int getLength();
}
