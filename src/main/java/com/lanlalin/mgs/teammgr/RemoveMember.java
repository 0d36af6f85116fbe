/*
 * Carries a string and two unsigned 64-bit values as fields 1, 2 and 3 in protobuf lite form. The
 * Builder's setters call copyOnWrite and then the private setters, while parsing fills a new
 * instance through MERGE_FROM_STREAM. A field is written only when it differs from its default
 * (empty string or 0), and getSerializedSize tests the same conditions as writeTo before caching
 * its result in memoizedSerializedSize. VISIT merges field by field, so other's non-default values
 * replace this message's.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class RemoveMember extends
        GeneratedMessageLite<RemoveMember, RemoveMember.Builder> implements
        RemoveMemberOrBuilder {
  private RemoveMember() {
    // Starts empty and never becomes null. setGametype and setGametypeBytes reject null, so the
    // isEmpty checks in writeTo, getSerializedSize and VISIT can't fail.
    gametype_ = "";
  }
  public static final int GAMETYPE_FIELD_NUMBER = 1;
  private String gametype_;
  /**
   * <code>string gametype = 1;</code>
   */
  public String getGametype() {
    return gametype_;
  }
  /**
   * <code>string gametype = 1;</code>
   */
  public com.google.protobuf.ByteString
      getGametypeBytes() {
    // Encodes the string to UTF-8 on each call rather than keeping the bytes.
    return com.google.protobuf.ByteString.copyFromUtf8(gametype_);
  }
  /**
   * <code>string gametype = 1;</code>
   */
  private void setGametype(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }

    gametype_ = value;
  }
  /**
   * <code>string gametype = 1;</code>
   */
  private void clearGametype() {

    // Resets to the default instance's value, the empty string set by the constructor, so the
    // field is again left out of the output.
    gametype_ = getDefaultInstance().getGametype();
  }
  /**
   * <code>string gametype = 1;</code>
   */
  private void setGametypeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
    // Rejects bytes that aren't valid UTF-8 before storing them, matching the UTF-8 check parsing
    // applies to field 1.
    checkByteStringIsUtf8(value);

    gametype_ = value.toStringUtf8();
  }

  public static final int CAPTAINID_FIELD_NUMBER = 2;
  private long captainid_;

  public long getCaptainid() {
    return captainid_;
  }

  private void setCaptainid(long value) {

    captainid_ = value;
  }

  private void clearCaptainid() {

    // 0 is the default, so a cleared captainid_ is not written.
    captainid_ = 0L;
  }

  public static final int USERID_FIELD_NUMBER = 3;
  private long userid_;

  public long getUserid() {
    return userid_;
  }

  private void setUserid(long value) {

    userid_ = value;
  }

  private void clearUserid() {

    userid_ = 0L;
  }

  public void writeTo(CodedOutputStream output)
      throws IOException {
    // A field at its default is skipped; for example, captainid_ 0 produces no bytes for field 2.
    if (!gametype_.isEmpty()) {
      output.writeString(1, getGametype());
    }
    if (captainid_ != 0L) {
      output.writeUInt64(2, captainid_);
    }
    if (userid_ != 0L) {
      output.writeUInt64(3, userid_);
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!gametype_.isEmpty()) {
      // Counts the tag, the length prefix and the UTF-8 bytes: a 3-byte string gives 1 + 1 + 3 =
      // 5.
      size += CodedOutputStream
        .computeStringSize(1, getGametype());
    }
    if (captainid_ != 0L) {
      // Counts the tag plus the varint: captainid_ 300 costs 1 + 2 = 3 bytes.
      size += CodedOutputStream
        .computeUInt64Size(2, captainid_);
    }
    if (userid_ != 0L) {
      size += CodedOutputStream
        .computeUInt64Size(3, userid_);
    }
    // -1 marked the size as not yet computed. The cached value stays correct only while the fields
    // don't change.
    memoizedSerializedSize = size;
    return size;
  }

  public static RemoveMember parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the prototype, and
    // the bytes are read by the MERGE_FROM_STREAM branch below.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RemoveMember parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RemoveMember parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RemoveMember parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RemoveMember parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static RemoveMember parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static RemoveMember parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix first, then parses exactly that many bytes as one message.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static RemoveMember parseDelimitedFrom(java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RemoveMember parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static RemoveMember parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(RemoveMember prototype) {
    // Merges prototype into a fresh builder, so later setter calls leave prototype unchanged.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        RemoveMember, Builder>
    implements
      RemoveMemberOrBuilder {
    // Construct using com.lanlalin.mgs.teammgr.RemoveMember.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string gametype = 1;</code>
     */
    public String getGametype() {
      // Reads straight from the builder's current instance, with no copy.
      return instance.getGametype();
    }
    /**
     * <code>string gametype = 1;</code>
     */
    public com.google.protobuf.ByteString
        getGametypeBytes() {
      return instance.getGametypeBytes();
    }
    /**
     * <code>string gametype = 1;</code>
     */
    public Builder setGametype(
        String value) {
      // Makes the builder's instance private before writing, so a message already returned by
      // build keeps its values.
      copyOnWrite();
      // A null value throws NullPointerException from the instance setter, after copyOnWrite has
      // run.
      instance.setGametype(value);
      return this;
    }
    /**
     * <code>string gametype = 1;</code>
     */
    public Builder clearGametype() {
      copyOnWrite();
      instance.clearGametype();
      return this;
    }
    /**
     * <code>string gametype = 1;</code>
     */
    public Builder setGametypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setGametypeBytes(value);
      return this;
    }

    public long getCaptainid() {
      return instance.getCaptainid();
    }

    public Builder setCaptainid(long value) {
      copyOnWrite();
      instance.setCaptainid(value);
      return this;
    }

    public Builder clearCaptainid() {
      copyOnWrite();
      instance.clearCaptainid();
      return this;
    }

    public long getUserid() {
      return instance.getUserid();
    }

    public Builder setUserid(long value) {
      copyOnWrite();
      instance.setUserid(value);
      return this;
    }

    public Builder clearUserid() {
      copyOnWrite();
      instance.clearUserid();
      return this;
    }
  }
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Single dispatch point the lite runtime calls for creation, merging and parsing. Any
    // MethodToInvoke not listed reaches the UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RemoveMember();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There is nothing to freeze: String and long fields can't be changed in place.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        RemoveMember other = (RemoveMember) arg1;
        // Each side's has-flag is "differs from default". With the merge visitor, other's value
        // wins only when it is set: captainid_ 5 merged with other 0 stays 5, and merged with
        // other 7 becomes 7.
        gametype_ = visitor.visitString(
            !gametype_.isEmpty(), gametype_,
            !other.gametype_.isEmpty(), other.gametype_);
        captainid_ = visitor.visitLong(
            captainid_ != 0L, captainid_,
            other.captainid_ != 0L, other.captainid_);
        userid_ = visitor.visitLong(
            userid_ != 0L, userid_,
            other.userid_ != 0L, other.userid_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped. skipField returns false on an end-group tag, which
                // also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1, length-delimited. Invalid UTF-8 fails with
              // InvalidProtocolBufferException, and a repeated occurrence overwrites, so the last
              // value wins.
              case 10: {
                String s = input.readStringRequireUtf8();

                gametype_ = s;
                break;
              }
              // Tag 16 is field 2 and tag 24 is field 3, both varint; the last occurrence wins.
              case 16: {

                captainid_ = input.readUInt64();
                break;
              }
              case 24: {

                userid_ = input.readUInt64();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse failures are rethrown unchecked, with this partly filled message attached to
            // the exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // Reached by falling through once parsing ends; the parsed values live in this instance,
        // not in the returned object.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates the parser once, even when several
        // threads ask at the same time.
        if (PARSER == null) {  synchronized (RemoveMember.class) {
          if (PARSER == null) {
            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
          }
        }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final RemoveMember DEFAULT_INSTANCE;
  static {
    // Created and frozen when the class loads; newBuilder and the parse methods all start from it.
    DEFAULT_INSTANCE = new RemoveMember();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static RemoveMember getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<RemoveMember> PARSER;

  public static Parser<RemoveMember> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
