package com.lanlalin.mgs.teammgr;

/**
 * Read view shared by TeamRequest and its Builder, so code can read the oneof fields from either
 * one.
 */
public interface TeamRequestOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 请求创建队伍
     * </pre>
     */
    TeamCreate getCreate();

    /**
     * <pre>
     * 请求加入队伍
     * </pre>
     */
    TeamJoin getJoin();

    /**
     * <pre>
     * 队伍进入对局队列
     * </pre>
     */
    TeamInQueue getQueue();

    /**
     * <pre>
     * 移除队员
     * </pre>
     */
    RemoveMember getRemove();

    /**
     * Tells which getter holds a real value, since the others return default instances.
     */
    public TeamRequest.OperateCase getOperateCase();
}
