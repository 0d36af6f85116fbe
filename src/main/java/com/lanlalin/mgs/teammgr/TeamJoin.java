/*
 * Holds a protobuf-lite message with three fields (a game type string, a captain id and a nested
 * TeamMember user) and handles its wire encoding. The private setters change the message in place,
 * and the public Builder reaches them only after copyOnWrite, so values are changed through the
 * Builder. Writing and sizing skip any field left at its default value. Parsing runs through the
 * MERGE_FROM_STREAM case of dynamicMethod, which reads tags in a loop into a fresh mutable
 * instance. A shared immutable DEFAULT_INSTANCE backs default lookups, builder creation and the
 * lazily created parser.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Protobuf type {@code TeamJoin}
 */
public  final class TeamJoin extends
        GeneratedMessageLite<TeamJoin, TeamJoin.Builder> implements
        // @@protoc_insertion_point(message_implements:TeamJoin)
        TeamJoinOrBuilder {
  /**
   * The game type starts as an empty string, never null, so writeTo and getSerializedSize can call
   * isEmpty on it with no null check; the other two fields rely on the Java defaults of 0L and
   * null.
   */
  private TeamJoin() {
    gametype_ = "";
  }
  public static final int GAMETYPE_FIELD_NUMBER = 1;
  /**
   * An empty string doubles as unset: writeTo skips it and the VISIT case treats it as absent.
   */
  private String gametype_;
  /**
   * <pre>
   * 本次游戏类型
   * </pre>
   */
  @Override
  public String getGametype() {
    return gametype_;
  }
  /**
   * <pre>
   * 本次游戏类型
   * </pre>
   */
  @Override
  public ByteString
      getGametypeBytes() {
    // Encodes the string into a new UTF-8 ByteString on every call rather than caching bytes.
    return ByteString.copyFromUtf8(gametype_);
  }
  /**
   * <pre>
   * 本次游戏类型
   * </pre>
   */
  private void setGametype(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    gametype_ = value;
  }
  /**
   * <pre>
   * 本次游戏类型
   * </pre>
   */
  private void clearGametype() {
    
    // Resets to the default instance's value, which its constructor set to the empty string.
    gametype_ = getDefaultInstance().getGametype();
  }
  /**
   * <pre>
   * 本次游戏类型
   * </pre>
   */
  private void setGametypeBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Invalid UTF-8 is rejected before decoding, so a bad byte sequence is never stored as a
    // decoded string.
    checkByteStringIsUtf8(value);
    gametype_ = value.toStringUtf8();
  }

  public static final int CAPTAINID_FIELD_NUMBER = 2;
  /**
   * Zero counts as unset and is not written, so a captain id of 0 cannot be told apart from no id
   * after a round trip.
   */
  private long captainid_;
  /**
   * <pre>
   * 队长ID
   * </pre>
   */
  @Override
  public long getCaptainid() {
    return captainid_;
  }
  /**
   * <pre>
   * 队长ID
   * </pre>
   */
  private void setCaptainid(long value) {
    
    captainid_ = value;
  }
  /**
   * <pre>
   * 队长ID
   * </pre>
   */
  private void clearCaptainid() {
    
    captainid_ = 0L;
  }

  public static final int USER_FIELD_NUMBER = 3;
  /**
   * Null means absent, which is what hasUser reports, while getUser substitutes TeamMember's
   * default instance so callers never receive null.
   */
  private TeamMember user_;
  /**
   * <pre>
   * 用户信息
   * </pre>
   */
  @Override
  public boolean hasUser() {
    return user_ != null;
  }
  /**
   * <pre>
   * 用户信息
   * </pre>
   */
  @Override
  public TeamMember getUser() {
    return user_ == null ? TeamMember.getDefaultInstance() : user_;
  }
  /**
   * <pre>
   * 用户信息
   * </pre>
   */
  private void setUser(TeamMember value) {
    if (value == null) {
      throw new NullPointerException();
    }
    user_ = value;
    
  }
  /**
   * <pre>
   * 用户信息
   * </pre>
   */
  private void setUser(
      TeamMember.Builder builderForValue) {
    user_ = builderForValue.build();
    
  }
  /**
   * <pre>
   * 用户信息
   * </pre>
   */
  private void mergeUser(TeamMember value) {
    // An existing non-default user is combined with value field by field into a new TeamMember;
    // otherwise value replaces it outright, so in that branch a null value leaves user_ null.
    if (user_ != null &&
        user_ != TeamMember.getDefaultInstance()) {
      user_ =
        TeamMember.newBuilder(user_).mergeFrom(value).buildPartial();
    } else {
      user_ = value;
    }
    
  }
  /**
   * <pre>
   * 用户信息
   * </pre>
   */
  private void clearUser() {  user_ = null;
    
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields go out in field-number order and only when they differ from their defaults, so a
    // message with every field at its default serializes to zero bytes.
    if (!gametype_.isEmpty()) {
      output.writeString(1, getGametype());
    }
    if (captainid_ != 0L) {
      output.writeUInt64(2, captainid_);
    }
    if (user_ != null) {
      output.writeMessage(3, getUser());
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first call, and nothing here resets it, so the
    // cached total depends on the fields not changing afterwards.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: gametype "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all; captainid
    // 300 costs 1 tag byte plus a 2-byte varint, 3 in all; with no user the total is 7.
    size = 0;
    if (!gametype_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, getGametype());
    }
    if (captainid_ != 0L) {
      size += CodedOutputStream.computeUInt64Size(2, captainid_);
    }
    if (user_ != null) {
      size += CodedOutputStream.computeMessageSize(3, getUser());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload passes DEFAULT_INSTANCE to the library's static helpers, which obtain
   * a mutable instance through dynamicMethod and fill it via MERGE_FROM_STREAM.
   */
  public static TeamJoin parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static TeamJoin parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TeamJoin parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static TeamJoin parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TeamJoin parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static TeamJoin parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * The delimited forms first read a varint byte length, so several messages can be read one after
   * another from one stream.
   */
  public static TeamJoin parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static TeamJoin parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TeamJoin parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static TeamJoin parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The cast narrows the library's builder type to this Builder; the new builder starts from the
    // default instance's values.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(TeamJoin prototype) {
    // Starts from defaults and merges prototype in, so the result holds prototype's non-default
    // fields.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code TeamJoin}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        TeamJoin, Builder> implements
      // @@protoc_insertion_point(builder_implements:TeamJoin)
      TeamJoinOrBuilder {
    // Construct using TeamJoin.newBuilder()
    private Builder() {
      // The builder wraps an instance based on DEFAULT_INSTANCE; each setter below forwards to
      // that instance's private setter.
      super(DEFAULT_INSTANCE);
    }

    /**
     * <pre>
     * 本次游戏类型
     * </pre>
     */
    @Override
    public String getGametype() {
      return instance.getGametype();
    }
    /**
     * <pre>
     * 本次游戏类型
     * </pre>
     */
    @Override
    public ByteString
        getGametypeBytes() {
      return instance.getGametypeBytes();
    }
    /**
     * <pre>
     * 本次游戏类型
     * </pre>
     */
    public Builder setGametype(
        String value) {
      // copyOnWrite runs before every change so that a message already returned by build() is
      // copied rather than altered.
      copyOnWrite();
      instance.setGametype(value);
      return this;
    }
    /**
     * <pre>
     * 本次游戏类型
     * </pre>
     */
    public Builder clearGametype() {
      copyOnWrite();
      instance.clearGametype();
      return this;
    }
    /**
     * <pre>
     * 本次游戏类型
     * </pre>
     */
    public Builder setGametypeBytes(
        ByteString value) {
      copyOnWrite();
      instance.setGametypeBytes(value);
      return this;
    }

    /**
     * <pre>
     * 队长ID
     * </pre>
     */
    @Override
    public long getCaptainid() {
      return instance.getCaptainid();
    }
    /**
     * <pre>
     * 队长ID
     * </pre>
     */
    public Builder setCaptainid(long value) {
      copyOnWrite();
      instance.setCaptainid(value);
      return this;
    }
    /**
     * <pre>
     * 队长ID
     * </pre>
     */
    public Builder clearCaptainid() {
      copyOnWrite();
      instance.clearCaptainid();
      return this;
    }

    /**
     * <pre>
     * 用户信息
     * </pre>
     */
    @Override
    public boolean hasUser() {
      return instance.hasUser();
    }
    /**
     * <pre>
     * 用户信息
     * </pre>
     */
    @Override
    public TeamMember getUser() {
      return instance.getUser();
    }
    /**
     * <pre>
     * 用户信息
     * </pre>
     */
    public Builder setUser(TeamMember value) {
      copyOnWrite();
      instance.setUser(value);
      return this;
      }
    /**
     * <pre>
     * 用户信息
     * </pre>
     */
    public Builder setUser(
        TeamMember.Builder builderForValue) {
      copyOnWrite();
      instance.setUser(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 用户信息
     * </pre>
     */
    public Builder mergeUser(TeamMember value) {
      copyOnWrite();
      instance.mergeUser(value);
      return this;
    }
    /**
     * <pre>
     * 用户信息
     * </pre>
     */
    public Builder clearUser() {  copyOnWrite();
      instance.clearUser();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:TeamJoin)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TeamJoin();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // The three fields are a String, a long and a message reference, none of them a collection,
      // so there is nothing to freeze.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // The visitor merges or compares field by field; scalar presence is judged by non-empty
        // and non-zero, so an empty string or zero in other does not override this instance's
        // value during a merge.
        Visitor visitor = (Visitor) arg0;
        TeamJoin other = (TeamJoin) arg1;
        gametype_ = visitor.visitString(!gametype_.isEmpty(),
            gametype_, !other.gametype_.isEmpty(), other.gametype_);
        captainid_ = visitor.visitLong(captainid_ != 0L,
            captainid_, other.captainid_ != 0L, other.captainid_);
        user_ = (TeamMember) visitor.visitMessage(user_, other.user_);
        if (visitor == MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A tag packs the field number and wire type as (number << 3) | type; 0 means the
            // input has ended.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped and dropped; skipField returns false on an end-group
                // tag, which also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string; a later
              // occurrence overwrites an earlier one.
              case 10: {
                String s = input.readString();
                
                gametype_ = s;
                break;
              }
              // 16 is field 2 as a varint (2 << 3 | 0); a repeated occurrence overwrites the
              // earlier value.
              case 16: {

                captainid_ = input.readUInt64();
                break;
              }
              // 26 is field 3, length-delimited (3 << 3 | 2); if the field already appeared, the
              // new message is merged into the earlier one instead of replacing it.
              case 26: {
                TeamMember.Builder subBuilder = null;
                if (user_ != null) {
                  subBuilder = user_.toBuilder();
                }
                user_ = input.readMessage(TeamMember.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(user_);
                  user_ = subBuilder.buildPartial();
                }
                
                break;
              }
            }
          }catch (InvalidProtocolBufferException e) {
            // Parse errors are wrapped in RuntimeException and carry this partly filled instance
            // as the unfinished message; plain IOExceptions are first converted to
            // InvalidProtocolBufferException.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // MERGE_FROM_STREAM has no return statement and falls through to here once its loop ends, so
      // that call returns DEFAULT_INSTANCE while the parsed values stay in this instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: PARSER is volatile, so a parser built under the class lock is
        // fully visible to other threads, and at most one is stored.
        if (PARSER == null) {    synchronized (TeamJoin.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<TeamJoin>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default: throw new UnsupportedOperationException();
    }
    
  }
  

  // @@protoc_insertion_point(class_scope:TeamJoin)
  private static final TeamJoin DEFAULT_INSTANCE;
  static {
    // Made immutable at class load; getDefaultInstance, clearGametype, newBuilder and the parse
    // methods all share this one instance.
    DEFAULT_INSTANCE = new TeamJoin();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static TeamJoin getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<TeamJoin> PARSER;

  public static Parser<TeamJoin> parser() {
    // Goes through the GET_PARSER case, which creates the shared parser on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
