/*
 * Read-only accessors for the oneof, shared by QueueRequest and its builder.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.MessageLiteOrBuilder;

public interface QueueRequestOrBuilder extends
    MessageLiteOrBuilder {

  QueueStart getStart();

  QueueStop getStop();

  public QueueRequest.OperateCase getOperateCase();
}
