/*
 * Wraps a request that carries exactly one of two sub-messages, a QueueStart under field 1 or a
 * QueueStop under field 2, as a protocol buffer lite oneof. The pair operateCase_ and operate_
 * together hold the choice: the case number says which type operate_ holds, and every set, merge,
 * clear, write and parse step updates both. Builder methods copy the wrapped instance and forward
 * to the private mutators. Parsing runs from the static overloads into dynamicMethod, which also
 * drives merging through VISIT.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class QueueRequest extends
  GeneratedMessageLite<QueueRequest, QueueRequest.Builder> implements
  QueueRequestOrBuilder {
  private QueueRequest() {
  }
  /**
   * Holds 0, 1 or 2, the OperateCase numbers; this class assigns no other value, and operate_
   * holds a QueueStart when it is 1 and a QueueStop when it is 2.
   */
  private int operateCase_ = 0;
  private Object operate_;
  public enum OperateCase
      implements Internal.EnumLite {
    START(1),
    STOP(2),
    OPERATE_NOT_SET(0);
    private final int value;
    private OperateCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static OperateCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a wire number to its case; any number other than 0, 1 or 2 gives null.
     */
    public static OperateCase forNumber(int value) {
      switch (value) {
        case 1: return START;
        case 2: return STOP;
        case 0: return OPERATE_NOT_SET;
        default: return null;
      }
    }
    @Override
    public int getNumber() {
      return this.value;
    }
  };

  @Override
  public OperateCase
      getOperateCase() {
    // Derived from operateCase_ on each call rather than stored as an enum.
    return OperateCase.forNumber(
        operateCase_);
  }

  /**
   * Clears whichever option is set, unlike clearStart and clearStop, which act only on their own
   * case.
   */
  private void clearOperate() {
    operateCase_ = 0;
    operate_ = null;
  }

  public static final int START_FIELD_NUMBER = 1;
  @Override
  public QueueStart getStart() {
    // When Stop is set, or nothing is, the shared empty default is returned rather than null, so
    // callers need getOperateCase to tell an absent Start from an empty one.
    if (operateCase_ == 1) {
       return (QueueStart) operate_;
    }
    return QueueStart.getDefaultInstance();
  }
  private void setStart(QueueStart value) {
    // getClass throws NullPointerException on a null value before any state changes.
    value.getClass();
  operate_ = value;
    // Setting Start replaces any Stop held in operate_, since both options share the one field.
    operateCase_ = 1;
    }
  private void setStart(QueueStart.Builder builderForValue) {
    // The builder is built here, so later changes to builderForValue do not reach this message.
    operate_ = builderForValue.build();
    operateCase_ = 1;
  }

  private void mergeStart(QueueStart value) {
  // Merges only into an existing Start that is not the shared default (compared by identity); if
  // Stop was set, or nothing, value simply replaces operate_.
  if (operateCase_ == 1
      && operate_ != QueueStart.getDefaultInstance()) {
    operate_ = QueueStart.newBuilder((QueueStart) operate_)
        .mergeFrom(value).buildPartial();
  } else {
    operate_ = value;
  }
    operateCase_ = 1;
  }

  private void clearStart() {
      // Does nothing when Stop is set, so clearing the other option keeps the current one.
      if (operateCase_ == 1) {
        operateCase_ = 0;
        operate_ = null;
      }
  }

  public static final int STOP_FIELD_NUMBER = 2;
  @Override
  public QueueStop getStop() {
    // Same rule as getStart: the default QueueStop comes back whenever the case is not 2.
    if (operateCase_ == 2) {
       return (QueueStop) operate_;
    }
    return QueueStop.getDefaultInstance();
  }
  private void setStop(QueueStop value) {
    value.getClass();
  operate_ = value;
    operateCase_ = 2;
    }
  private void setStop(QueueStop.Builder builderForValue) {
    operate_ = builderForValue.build();
    operateCase_ = 2;
  }

  private void mergeStop(QueueStop value) {
  // Same rule as mergeStart, applied to field 2.
  if (operateCase_ == 2
      && operate_ != QueueStop.getDefaultInstance()) {
    operate_ = QueueStop.newBuilder((QueueStop) operate_)
        .mergeFrom(value).buildPartial();
  } else {
    operate_ = value;
  }
    operateCase_ = 2;
  }

  private void clearStop() {
      if (operateCase_ == 2) {
        operateCase_ = 0;
        operate_ = null;
      }
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // At most one branch runs because operateCase_ holds a single value; an unset oneof writes
    // nothing.
    if (operateCase_ == 1) {
      output.writeMessage(1, (QueueStart) operate_);
    }
    if (operateCase_ == 2) {
      output.writeMessage(2, (QueueStop) operate_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // computeMessageSize adds a tag byte and a length prefix to the sub-message size, so an empty
    // QueueStart still costs 1 + 1 + 0 = 2 bytes; unlike a zero int, a Start set to its default is
    // still sent.
    if (operateCase_ == 1) {
      size += CodedOutputStream
        .computeMessageSize(1, (QueueStart) operate_);
    }
    if (operateCase_ == 2) {
      size += CodedOutputStream
        .computeMessageSize(2, (QueueStop) operate_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static QueueRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static QueueRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static QueueRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static QueueRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static QueueRequest parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static QueueRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static QueueRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static QueueRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static QueueRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static QueueRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(QueueRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  
  /**
   * Dispatcher called by the GeneratedMessageLite base; unlisted MethodToInvoke values reach the
   * final throw.
   */
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new QueueRequest();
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
        QueueRequest other = (QueueRequest) arg1;
        // Branches on the other message's case; visitOneofMessage is told whether this message
        // already holds the same case, so a merge can combine two Starts instead of replacing one.
        switch (other.getOperateCase()) {
          case START: {
            operate_ = visitor.visitOneofMessage(
                operateCase_ == 1, operate_,
                other.operate_);
            break;
          }
          case STOP: {
            operate_ = visitor.visitOneofMessage(
                operateCase_ == 2, operate_,
                other.operate_);
            break;
          }
          case OPERATE_NOT_SET: {
            visitor.visitOneofNotSet(
                operateCase_ != 0);
            break;
          }
        }
        // The value comes back from visitOneofMessage but the case does not, so a merge copies the
        // case here; an unset other keeps this message's case.
        if (visitor == MergeFromVisitor.INSTANCE) {
          if (other.operateCase_ != 0) {
            operateCase_ = other.operateCase_;
          }
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // 10 and 18 are fields 1 and 2 with the length-delimited wire type; 0 ends the loop
            // and unknown tags are skipped.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                QueueStart.Builder subBuilder = null;
                // If Start was already read, the new one is merged into it, so several occurrences
                // of field 1 combine; a Stop held before is simply dropped.
                if (operateCase_ == 1) {
                  subBuilder = ((QueueStart) operate_).toBuilder();
                }
                operate_ =
                    input.readMessage(
                        QueueStart.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((QueueStart) operate_);
                  operate_ = subBuilder.buildPartial();
                }
                // Set only after the read returns, so a failed read leaves the previous case and
                // value in place.
                operateCase_ = 1;
                break;
              }
              case 18: {
                QueueStop.Builder subBuilder = null;
                if (operateCase_ == 2) {
                  subBuilder = ((QueueStop) operate_).toBuilder();
                }
                operate_ =
                    input.readMessage(
                        QueueStop.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((QueueStop) operate_);
                  operate_ = subBuilder.buildPartial();
                }
                // A later field in the stream replaces an earlier one of the other case, so the
                // last option read wins.
                operateCase_ = 2;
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
        if (PARSER == null) {    synchronized (QueueRequest.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<QueueRequest>(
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
   * Shared prototype for parsing, builders and getDefaultInstance, made immutable in the static
   * block before any of them can use it.
   */
  private static final QueueRequest DEFAULT_INSTANCE = new QueueRequest();
  static {
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static QueueRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<QueueRequest> PARSER;

  public static Parser<QueueRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        QueueRequest, Builder> implements
      QueueRequestOrBuilder {
    // Construct using QueueRequest.newBuilder()
    private Builder() {
      // Begins by wrapping the immutable default; copyOnWrite swaps in a private copy before the
      // first change.
      super(DEFAULT_INSTANCE);
    }


    @Override
    public OperateCase
        getOperateCase() {
      return instance.getOperateCase();
    }

    public Builder clearOperate() {
      // Each mutator copies first, so a message already returned by build() stays unchanged.
      copyOnWrite();
      instance.clearOperate();
      return this;
    }


    @Override
    public QueueStart getStart() {
      return instance.getStart();
    }
    public Builder setStart(QueueStart value) {
      // A null value throws from the instance setter after the copy has already been made.
      copyOnWrite();
      instance.setStart(value);
      return this;
      }
    public Builder setStart(
        QueueStart.Builder builderForValue) {
      copyOnWrite();
      instance.setStart(builderForValue);
      return this;
    }
    public Builder mergeStart(QueueStart value) {
      // Delegates to mergeStart, so a Stop held before is replaced rather than merged.
      copyOnWrite();
      instance.mergeStart(value);
      return this;
    }
    public Builder clearStart() {
      copyOnWrite();
      instance.clearStart();
      return this;
    }

    @Override
    public QueueStop getStop() {
      return instance.getStop();
    }
    public Builder setStop(QueueStop value) {
      copyOnWrite();
      instance.setStop(value);
      return this;
      }
    public Builder setStop(
        QueueStop.Builder builderForValue) {
      copyOnWrite();
      instance.setStop(builderForValue);
      return this;
    }
    public Builder mergeStop(QueueStop value) {
      copyOnWrite();
      instance.mergeStop(value);
      return this;
    }
    public Builder clearStop() {
      // Leaves a set Start untouched.
      copyOnWrite();
      instance.clearStop();
      return this;
    }
  }

}
