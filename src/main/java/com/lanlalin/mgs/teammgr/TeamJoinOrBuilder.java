package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by TeamJoin and its Builder, so callers can read fields from either one.
 */
public interface TeamJoinOrBuilder extends
    // @@protoc_insertion_point(interface_extends:TeamJoin)
    MessageLiteOrBuilder {

  /**
   * <pre>
   * 本次游戏类型
   * </pre>
   */
  String getGametype();
  /**
   * <pre>
   * 本次游戏类型
   * </pre>
   */
  ByteString
      getGametypeBytes();

  /**
   * <pre>
   * 队长ID
   * </pre>
   */
  long getCaptainid();

  /**
   * <pre>
   * 用户信息
   * </pre>
   */
  boolean hasUser();
  /**
   * <pre>
   * 用户信息
   * </pre>
   */
  TeamMember getUser();
}
