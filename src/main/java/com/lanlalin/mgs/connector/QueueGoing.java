/*
 * Holds two 32-bit integers, rank and length, as an immutable protocol buffer lite message under
 * field numbers 1 and 2. Messages are made through the nested Builder, which copies its wrapped
 * instance before each setter, or decoded by the static parseFrom and parseDelimitedFrom
 * overloads, which all hand DEFAULT_INSTANCE to the GeneratedMessageLite helpers. Those helpers
 * call back into dynamicMethod to create a mutable instance, read the stream and fetch the shared
 * parser. A field left at zero counts as absent and takes no bytes on the wire.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class QueueGoing extends
  GeneratedMessageLite<QueueGoing, QueueGoing.Builder> implements
  QueueGoingOrBuilder {
  private QueueGoing() {
  }

  public static final int RANK_FIELD_NUMBER = 1;
  /**
   * Zero means unset: writeTo and getSerializedSize skip it, and parsing a message without field 1
   * leaves it at zero.
   */
  private int rank_;
  @Override
  public int getRank() {
    return rank_;
  }
  /**
   * Private because a built message is not meant to change; only Builder.setRank reaches it, after
   * copyOnWrite.
   */
  private void setRank(int value) {
    
    rank_ = value;
  }
  private void clearRank() {
    
    rank_ = 0;
  }

  public static final int LENGTH_FIELD_NUMBER = 2;
  private int length_;
  @Override
  public int getLength() {
    return length_;
  }
  private void setLength(int value) {
    
    length_ = value;
  }
  private void clearLength() {
    
    length_ = 0;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // A zero rank is not written, so on the reading side it comes back as zero from an absent
    // field rather than from stored bytes.
    if (rank_ != 0) {
      output.writeInt32(1, rank_);
    }
    if (length_ != 0) {
      output.writeInt32(2, length_);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until the first call, after which the computed size is cached,
    // so this depends on the fields staying fixed once built.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Each present field costs one tag byte plus its varint: rank 5 and length 300 give 2 + 3 = 5
    // bytes, while a negative int32 is sign-extended to a 10-byte varint, so rank -1 alone costs
    // 11.
    if (rank_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, rank_);
    }
    if (length_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(2, length_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static QueueGoing parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Every parse overload passes the default instance as prototype; the base class makes a fresh
    // instance through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static QueueGoing parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static QueueGoing parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static QueueGoing parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static QueueGoing parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static QueueGoing parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static QueueGoing parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static QueueGoing parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static QueueGoing parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static QueueGoing parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Starts from the default instance and merges prototype in, so the nonzero fields of prototype
   * end up in the builder.
   */
  public static Builder newBuilder(QueueGoing prototype) {
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  
  /**
   * Single dispatcher that the GeneratedMessageLite base calls for creation, merging, parsing and
   * parser lookup; any MethodToInvoke not listed reaches the final throw.
   */
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new QueueGoing();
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
        QueueGoing other = (QueueGoing) arg1;
        // A field counts as present only when nonzero, so merging in a message whose rank is zero
        // leaves this rank unchanged.
        rank_ = visitor.visitInt(rank_ != 0, rank_,
            other.rank_ != 0, other.rank_);
        length_ = visitor.visitInt(length_ != 0, length_,
            other.length_ != 0, other.length_);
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
            // A tag is the field number shifted left by 3 plus the wire type, so 8 is field 1 and
            // 16 is field 2 as varints; 0 marks end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are read past and dropped, so input with extra fields still
                // parses and keeps only rank and length; skipField returns false on an end-group
                // tag, which also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {
                // A repeated field 1 overwrites the earlier value, so the last occurrence wins.
                rank_ = input.readInt32();
                break;
              }
              case 16: {
                length_ = input.readInt32();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Errors are wrapped in RuntimeException with this partly filled message attached,
            // since dynamicMethod declares no checked exceptions.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // Parsing finished: fall through and return the default instance.
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER, so concurrent first calls still create
        // only one parser.
        if (PARSER == null) {    synchronized (QueueGoing.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<QueueGoing>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  /**
   * Shared prototype for parsing, builders and getDefaultInstance; the static block makes it
   * immutable before any of them can use it.
   */
  private static final QueueGoing DEFAULT_INSTANCE = new QueueGoing();
  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static QueueGoing getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<QueueGoing> PARSER;

  public static Parser<QueueGoing> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        QueueGoing, Builder> implements
      QueueGoingOrBuilder {
    // Construct using QueueGoing.newBuilder()
    private Builder() {
      // The builder first wraps the immutable default; copyOnWrite swaps in a private copy before
      // the first change.
      super(DEFAULT_INSTANCE);
    }


    @Override
    public int getRank() {
      return instance.getRank();
    }
    public Builder setRank(int value) {
      // Copying before the write keeps a message already returned by build() from being altered.
      copyOnWrite();
      instance.setRank(value);
      return this;
    }
    public Builder clearRank() {
      copyOnWrite();
      instance.clearRank();
      return this;
    }

    @Override
    public int getLength() {
      return instance.getLength();
    }
    public Builder setLength(int value) {
      copyOnWrite();
      instance.setLength(value);
      return this;
    }
    public Builder clearLength() {
      // Resets length to zero, which is the same as leaving it unset on the wire.
      copyOnWrite();
      instance.clearLength();
      return this;
    }
  }

}
