/*
 * An immutable protobuf-lite message carrying an int code and a UTF-8 message string, changed only
 * through its nested Builder. Builder setters call copyOnWrite and then the message's private
 * setters on their own instance copy. writeTo and getSerializedSize leave out a zero code and an
 * empty message. The static parse helpers start from the frozen DEFAULT_INSTANCE and fill a new
 * instance through dynamicMethod's MERGE_FROM_STREAM case, and the parser is created lazily on the
 * first GET_PARSER request.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public  final class TeamError extends
    GeneratedMessageLite<
        TeamError, TeamError.Builder> implements
    TeamErrorOrBuilder {
  /**
   * message_ starts empty rather than null, because serialization and the VISIT merge call isEmpty
   * on it.
   */
  private TeamError() {
    message_ = "";
  }
  /**
   * Tag 8 on the wire, that is (1 << 3) with varint wire type 0.
   */
  public static final int CODE_FIELD_NUMBER = 1;
  private int code_;

  @Override
  public int getCode() {
    return code_;
  }

  /**
   * Private so that only the Builder, after copyOnWrite, changes a message; 0 is the default and
   * is not written.
   */
  private void setCode(int value) {
    
    code_ = value;
  }

  private void clearCode() {
    
    code_ = 0;
  }

  /**
   * Tag 18 on the wire, that is (2 << 3) | 2 for a length-delimited value.
   */
  public static final int MESSAGE_FIELD_NUMBER = 2;
  private String message_;

  @Override
  public String getMessage() {
    return message_;
  }

  @Override
  public com.google.protobuf.ByteString
      getMessageBytes() {
    // Encodes a new ByteString on every call; nothing is cached.
    return com.google.protobuf.ByteString.copyFromUtf8(message_);
  }

  private void setMessage(
      String value) {
    // Null is refused because writeTo and getSerializedSize call isEmpty on message_.
    if (value == null) {
    throw new NullPointerException();
  }
  
    message_ = value;
  }

  private void clearMessage() {
    
    // Takes the default instance's empty string, so the field drops out of the serialized form.
    message_ = getDefaultInstance().getMessage();
  }

  private void setMessageBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Throws IllegalArgumentException on invalid UTF-8, leaving message_ unchanged.
    checkByteStringIsUtf8(value);
    
    message_ = value.toStringUtf8();
  }


  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // A message whose code is 0 and whose message is empty serializes to zero bytes.
    if (code_ != 0) {
      output.writeInt32(1, code_);
    }
    if (!message_.isEmpty()) {
      output.writeString(2, getMessage());
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed; once set, the cached total is returned directly.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: code_ 300 takes 3 bytes (tag plus a two-byte varint), message_ "oops" takes 6 (tag,
    // length 4, four bytes), total 9.
    size = 0;
    if (code_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, code_);
    }
    if (!message_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getMessage());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every overload passes DEFAULT_INSTANCE as the template from which the base class makes and
   * fills a new instance.
   */
  public static TeamError parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static TeamError parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TeamError parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static TeamError parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TeamError parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static TeamError parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, so consecutive messages on one stream can be told apart.
   */
  public static TeamError parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static TeamError parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TeamError parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TeamError parseFrom(
      CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(TeamError prototype) {
    // Copies each non-default field of prototype onto a fresh builder through the VISIT merge.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Wraps a message in instance; copyOnWrite before each change keeps messages already built from
   * being altered.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        TeamError, Builder> implements
      TeamErrorOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public int getCode() {
      return instance.getCode();
    }

    public Builder setCode(int value) {
      copyOnWrite();
      instance.setCode(value);
      return this;
    }

    public Builder clearCode() {
      copyOnWrite();
      instance.clearCode();
      return this;
    }

    @Override
    public String getMessage() {
      return instance.getMessage();
    }

    @Override
    public com.google.protobuf.ByteString
        getMessageBytes() {
      return instance.getMessageBytes();
    }

    public Builder setMessage(
        String value) {
      copyOnWrite();
      instance.setMessage(value);
      return this;
    }

    public Builder clearMessage() {
      copyOnWrite();
      instance.clearMessage();
      return this;
    }

    public Builder setMessageBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMessageBytes(value);
      return this;
    }
  }
  /**
   * Dispatch point for the protobuf-lite base class; what arg0 and arg1 hold depends on the case.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TeamError();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        TeamError other = (TeamError) arg1;
        // Under the merge visitor other's value wins only when non-default; merging code 0 into 5
        // keeps 5.
        code_ = visitor.visitInt(code_ != 0, code_,
            other.code_ != 0, other.code_);
        message_ = visitor.visitString(!message_.isEmpty(), message_,
            !other.message_.isEmpty(), other.message_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
      return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Tag 0 means end of input and stops the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped; a false result from skipField, on an end-group tag,
                // also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // If the field appears twice, the later value replaces the earlier one.
                code_ = input.readInt32();
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                message_ = s;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Rethrown unchecked, since dynamicMethod declares no checked exceptions; the partial
          // message goes along.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        // after merging, falls through to return the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking; the volatile PARSER makes the fully built parser visible to
        // other threads.
        if (PARSER == null) {             synchronized (TeamError.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<TeamError>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final TeamError DEFAULT_INSTANCE;
  static {
    // Created once at class load and frozen; builders, parsers and the clear methods all rely on
    // it.
    DEFAULT_INSTANCE = new TeamError();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static TeamError getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<TeamError> PARSER;

  public static Parser<TeamError> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
