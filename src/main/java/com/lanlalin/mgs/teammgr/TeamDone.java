/*
 * An immutable protobuf-lite message holding an int done value and two UTF-8 strings, gameaddr and
 * name, which only the nested Builder can change. Each Builder setter calls copyOnWrite and then
 * the message's private setter on its own instance, so messages already built stay as they were.
 * writeTo and getSerializedSize skip fields still at their default, 0 or empty. The static
 * parseFrom helpers use the frozen DEFAULT_INSTANCE as a template and fill a new instance through
 * dynamicMethod's MERGE_FROM_STREAM case. The parser itself is created lazily on the first
 * GET_PARSER request.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public  final class TeamDone extends
    GeneratedMessageLite<
        TeamDone, TeamDone.Builder> implements
    TeamDoneOrBuilder {
  /**
   * Strings start empty rather than null, because writeTo, getSerializedSize and the VISIT merge
   * all call isEmpty on them.
   */
  private TeamDone() {
    gameaddr_ = "";
    name_ = "";
  }
  /**
   * On the wire this field's tag is 8, that is (1 << 3) with varint wire type 0, which
   * MERGE_FROM_STREAM matches.
   */
  public static final int DONE_FIELD_NUMBER = 1;
  private int done_;

  @Override
  public int getDone() {
    return done_;
  }

  /**
   * Private so that only the Builder, after copyOnWrite, can change a message; 0 is the default
   * and is left out when writing.
   */
  private void setDone(int value) {
    
    done_ = value;
  }

  private void clearDone() {
    
    done_ = 0;
  }

  /**
   * Tag 18 on the wire, that is (2 << 3) | 2 for a length-delimited value.
   */
  public static final int GAMEADDR_FIELD_NUMBER = 2;
  private String gameaddr_;

  @Override
  public String getGameaddr() {
    return gameaddr_;
  }

  @Override
  public com.google.protobuf.ByteString
      getGameaddrBytes() {
    // Builds a new UTF-8 ByteString from the stored String on every call; the result is not
    // cached.
    return com.google.protobuf.ByteString.copyFromUtf8(gameaddr_);
  }

  private void setGameaddr(
      String value) {
    // Null is refused because writeTo and getSerializedSize call isEmpty on this field.
    if (value == null) {
    throw new NullPointerException();
  }
  
    gameaddr_ = value;
  }

  private void clearGameaddr() {
    
    // Takes the default instance's value, which its constructor set to the empty string, so the
    // field is no longer written.
    gameaddr_ = getDefaultInstance().getGameaddr();
  }

  private void setGameaddrBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Throws IllegalArgumentException on bytes that are not valid UTF-8, before gameaddr_ is
    // touched.
    checkByteStringIsUtf8(value);
    
    gameaddr_ = value.toStringUtf8();
  }

  /**
   * Tag 26 on the wire, that is (3 << 3) | 2.
   */
  public static final int NAME_FIELD_NUMBER = 3;
  private String name_;

  @Override
  public String getName() {
    return name_;
  }

  @Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }

  private void setName(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    name_ = value;
  }

  private void clearName() {
    
    name_ = getDefaultInstance().getName();
  }

  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Same UTF-8 check as for gameaddr; on failure name_ keeps its old value.
    checkByteStringIsUtf8(value);
    
    name_ = value.toStringUtf8();
  }


  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields go out in field-number order and only when non-default, so a message with every field
    // at its default writes zero bytes.
    if (done_ != 0) {
      // writeInt32 sign-extends negatives, so a done of -1 costs one tag byte plus ten varint
      // bytes.
      output.writeInt32(1, done_);
    }
    if (!gameaddr_.isEmpty()) {
      output.writeString(2, getGameaddr());
    }
    if (!name_.isEmpty()) {
      output.writeString(3, getName());
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first computation; after that the cached total is
    // returned unchanged.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Example: done_ 5, gameaddr_ "ab", name_ empty gives 2 bytes for field 1 (tag plus one varint
    // byte), 4 for field 2 (tag, length 2, two data bytes) and none for field 3, total 6.
    size = 0;
    if (done_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, done_);
    }
    if (!gameaddr_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getGameaddr());
    }
    if (!name_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getName());
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * The base class uses DEFAULT_INSTANCE as a template: it asks dynamicMethod for a
   * NEW_MUTABLE_INSTANCE and merges the input into it.
   */
  public static TeamDone parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static TeamDone parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TeamDone parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static TeamDone parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TeamDone parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static TeamDone parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Delimited forms first read a varint length prefix, so several messages can be read one after
   * another from one stream.
   */
  public static TeamDone parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static TeamDone parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TeamDone parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TeamDone parseFrom(
      CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(TeamDone prototype) {
    // Starts from the empty default and merges the prototype, so under the VISIT rule every
    // non-default field of prototype is copied.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Holds a message in instance and changes it through the message's private setters, calling
   * copyOnWrite first so a message already returned by build is not altered.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        TeamDone, Builder> implements
      TeamDoneOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public int getDone() {
      return instance.getDone();
    }

    public Builder setDone(int value) {
      copyOnWrite();
      instance.setDone(value);
      return this;
    }

    public Builder clearDone() {
      copyOnWrite();
      instance.clearDone();
      return this;
    }

    @Override
    public String getGameaddr() {
      return instance.getGameaddr();
    }

    @Override
    public com.google.protobuf.ByteString
        getGameaddrBytes() {
      return instance.getGameaddrBytes();
    }

    public Builder setGameaddr(
        String value) {
      copyOnWrite();
      instance.setGameaddr(value);
      return this;
    }

    public Builder clearGameaddr() {
      copyOnWrite();
      instance.clearGameaddr();
      return this;
    }

    public Builder setGameaddrBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setGameaddrBytes(value);
      return this;
    }

    @Override
    public String getName() {
      return instance.getName();
    }

    @Override
    public com.google.protobuf.ByteString
        getNameBytes() {
      return instance.getNameBytes();
    }

    public Builder setName(
        String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }

    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }

    public Builder setNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }
  }
  /**
   * Single entry point the protobuf-lite base class calls for creation, merging, parsing and
   * default or parser lookup; arg0 and arg1 mean different things per case and are cast
   * accordingly.
   */
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TeamDone();
      }
      case IS_INITIALIZED: {
        // There are no required fields, so a non-null answer is returned without checking
        // anything.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Every field is an int or a String, both already immutable, so there is nothing to
        // freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        TeamDone other = (TeamDone) arg1;
        // With the merge visitor each field takes other's value only when other's is non-default;
        // merging done 0 into 7 keeps 7, merging 3 into 7 gives 3.
        done_ = visitor.visitInt(done_ != 0, done_,
            other.done_ != 0, other.done_);
        gameaddr_ = visitor.visitString(!gameaddr_.isEmpty(), gameaddr_,
            !other.gameaddr_.isEmpty(), other.gameaddr_);
        name_ = visitor.visitString(!name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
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
            // readTag returns 0 at end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped; skipField returns false on an end-group tag, which
                // also stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // A repeated occurrence overwrites the earlier value, so the last one in the input
                // wins.
                done_ = input.readInt32();
                break;
              }
              case 18: {
                // Invalid UTF-8 makes readStringRequireUtf8 throw InvalidProtocolBufferException,
                // caught below.
                String s = input.readStringRequireUtf8();

                gameaddr_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                name_ = s;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so the error is wrapped unchecked and
          // carries the partly filled message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Plain I/O failures become InvalidProtocolBufferException first, so the wrapper always
          // holds that one type.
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
        // Double-checked locking on the class; PARSER is volatile, so a thread that sees it
        // non-null also sees it fully built.
        if (PARSER == null) {             synchronized (TeamDone.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<TeamDone>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final TeamDone DEFAULT_INSTANCE;
  static {
    // Built once at class load and frozen; newBuilder, the parse helpers, the clear methods and
    // getDefaultInstance all share it.
    DEFAULT_INSTANCE = new TeamDone();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static TeamDone getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<TeamDone> PARSER;

  public static Parser<TeamDone> parser() {
    // getParserForType goes through dynamicMethod's GET_PARSER case, which creates PARSER on first
    // use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
