package com.lanlalin.mgs.teammgr;

/**
 * Read access for a team message; a string getter returns "" when unset and a number getter
 * returns 0, never null.
 */
public interface TeamOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *队伍队长id
     * </pre>
     */
    long getCaptainid();

    /**
     * <pre>
     *队伍队长名字
     * </pre>
     */
    java.lang.String getCaptainname();

    /**
     * <pre>
     *队伍队长名字
     * </pre>
     */
    com.google.protobuf.ByteString
    getCaptainnameBytes();

    /**
     * <pre>
     *头像url
     * </pre>
     */
    java.lang.String getPicurl();

    /**
     * <pre>
     *头像url
     * </pre>
     */
    com.google.protobuf.ByteString
    getPicurlBytes();

    /**
     * <pre>
     *等级
     * </pre>
     */
    int getLv();

    /**
     * <pre>
     *队伍人数
     * </pre>
     */
    int getNum();

    /**
     * <pre>
     *最大人数
     * </pre>
     */
    int getMax();
}
