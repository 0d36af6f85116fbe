/*
 * Declares the read methods shared by QueueResponse and its Builder, so code can read the held
 * sub-message and its case from either one.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.MessageLiteOrBuilder;

public interface QueueResponseOrBuilder extends
        // @@protoc_insertion_point(interface_extends:com.lanlalin.mgs.connector.QueueResponse)
        MessageLiteOrBuilder {

    /**
     * 入队中
     */
    QueueGoing getGoing();

    /**
     * 完成
     */
    QueueDone getDone();

    /**
     * 开始
     */
    GameStarting getStarting();

    public QueueResponse.StateCase getStateCase();

}
