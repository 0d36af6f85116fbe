package com.lanlalin.mgs.teammgr;

/**
 * Read access shared by TeamMember and its Builder; a Builder reports the values it holds at that
 * moment.
 */
public interface TeamMemberOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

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
     *职业
     * </pre>
     */
    int getClazz();

    /**
     * <pre>
     *是否队长
     * </pre>
     */
    boolean getIsCaptain();

    /**
     * <pre>
     *等级
     * </pre>
     */
    int getLv();

    /**
     * <pre>
     *用户id
     * </pre>
     */
    long getUserid();

    /**
     * <pre>
     *用户昵称
     * </pre>
     */
    java.lang.String getUsername();

    /**
     * <pre>
     *用户昵称
     * </pre>
     */
    com.google.protobuf.ByteString
    getUsernameBytes();
}
