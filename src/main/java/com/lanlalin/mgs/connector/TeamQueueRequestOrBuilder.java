/*
 * Read-only view shared by TeamQueueRequest and its Builder, exposing each oneof branch and
 * reporting which one is currently set.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TeamQueueRequestOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>.TeamQueueStart start = 1;</code>
     */
    TeamQueueStart getStart();

    /**
     * <code>.TeamQueueStop stop = 2;</code>
     */
    TeamQueueStop getStop();

    public TeamQueueRequest.OperateCase getOperateCase();
}
