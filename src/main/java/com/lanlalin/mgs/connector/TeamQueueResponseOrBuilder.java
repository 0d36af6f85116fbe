package com.lanlalin.mgs.connector;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TeamQueueResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>.com.lanlalin.mgs.connector.TeamQueueGoing going = 1;</code>
     * @return The going.
     */
    TeamQueueGoing getGoing();

    /**
     * <code>.com.lanlalin.mgs.connector.TeamQueueDone done = 2;</code>
     * @return The done.
     */
    TeamQueueDone getDone();

    /**
     * <code>.com.lanlalin.mgs.connector.TeamGameStarting starting = 3;</code>
     * @return The starting.
     */
    TeamGameStarting getStarting();

    /**
     * Reports which of going, done or starting is set; STATE_NOT_SET when none, and the three
     * getters then return default instances.
     */
    public TeamQueueResponse.StateCase getStateCase();
}
