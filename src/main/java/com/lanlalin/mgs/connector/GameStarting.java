/*
 * Carries one int32 game status as field 1 and converts it to and from protobuf wire format on the
 * lite runtime. A built message does not change; the nested Builder copies its wrapped instance
 * before each private setter changes the status. The parseFrom overloads pass DEFAULT_INSTANCE to
 * the runtime, which calls dynamicMethod to create, fill and freeze a new instance. A status of
 * zero is never written, so zero and absent look the same to readers.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public  final class GameStarting extends
        GeneratedMessageLite<GameStarting, GameStarting.Builder> implements
        GameStartingOrBuilder {
    private GameStarting() {
    }

    public static final int GAMESTATUS_FIELD_NUMBER = 1;
    /**
     * Zero serves as both the default and the not-present value; there is no separate presence
     * flag.
     */
    private int gamestatus_;

    public int getGamestatus() {
        return gamestatus_;
    }

    private void setGamestatus(int value) {

        // Any int is accepted, including negative values.
        gamestatus_ = value;
    }

    private void clearGamestatus() {

        gamestatus_ = 0;
    }


    public void writeTo(CodedOutputStream output) throws IOException {
        // A zero status is skipped, so such a message serializes to zero bytes.
        if (gamestatus_ != 0) {
            output.writeInt32(1, gamestatus_);
        }
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // -1 marks the size as not yet computed; the first result is cached for later calls.
        if (size != -1) return size;

        size = 0;
        if (gamestatus_ != 0) {
            // Counts the tag byte plus the varint: status 3 takes 1 + 1 = 2 bytes, while a
            // negative status is sign-extended to a 10-byte varint, 11 bytes in all.
            size += CodedOutputStream
                    .computeInt32Size(1, gamestatus_);
        }

        memoizedSerializedSize = size;
        return size;
    }

    public static GameStarting parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each overload parses against DEFAULT_INSTANCE as the template; malformed input raises
        // InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GameStarting parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GameStarting parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GameStarting parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GameStarting parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GameStarting parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then that many bytes, so several messages can follow
     * one another on one stream.
     */
    public static GameStarting parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static GameStarting parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GameStarting parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GameStarting parseFrom(
            com.google.protobuf.CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GameStarting prototype) {
        // Merging from the default means a zero status in prototype leaves the builder at zero.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    GameStarting, Builder> implements
            GameStartingOrBuilder {
        // Construct using com.lanlalin.mgs.connector.GameStarting.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        public int getGamestatus() {
            return instance.getGamestatus();
        }

        public Builder setGamestatus(int value) {
            // copyOnWrite swaps in a fresh copy when the wrapped instance was already handed out
            // by build, so earlier results keep their values.
            copyOnWrite();
            instance.setGamestatus(value);
            return this;
        }

        public Builder clearGamestatus() {
            copyOnWrite();
            instance.clearGamestatus();
            return this;
        }
    }

    // Entry point through which the lite runtime performs per-message operations.
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new GameStarting();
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
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                GameStarting other = (GameStarting) arg1;
                // Presence is judged by a non-zero value; for the merge visitor a non-zero status
                // in other replaces this one, while a zero in other leaves it as is.
                gamestatus_ = visitor.visitInt(gamestatus_ != 0,
                        gamestatus_, other.gamestatus_ != 0,
                        other.gamestatus_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped; skipField returns false on an
                                // end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 with the varint wire type: (1 << 3) | 0. A later
                            // occurrence of the field overwrites an earlier one.
                            case 8: {

                                gamestatus_ = input.readInt32();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors are wrapped in RuntimeException because dynamicMethod declares no
                        // checked exceptions; setUnfinishedMessage attaches the partly filled
                        // instance.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // MERGE_FROM_STREAM has no return, so once its loop ends control falls into this case
            // and returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER lets later callers skip the lock
                // once set, and the second check inside the lock stops two threads from each
                // building a parser.
                if (PARSER == null) {    synchronized (GameStarting.class) {
                    if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final GameStarting DEFAULT_INSTANCE;
    static {
        // Built once when the class loads and made immutable, so every caller can share it as the
        // zero-status message.
        DEFAULT_INSTANCE = new GameStarting();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static GameStarting getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GameStarting> PARSER;

    public static Parser<GameStarting> parser() {
        // getParserForType goes back through dynamicMethod with GET_PARSER, so the parser is built
        // on first use.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
