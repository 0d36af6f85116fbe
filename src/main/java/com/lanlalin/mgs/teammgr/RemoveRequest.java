/*
 * Holds a request with three fields, a gametype string and two 64-bit ids (captainid, userid), and
 * converts it to and from protobuf wire bytes. Callers cannot change a built message, because the
 * setters are private and are reached only through the nested Builder, which calls copyOnWrite
 * before every change. writeTo and getSerializedSize skip fields that are zero or empty, and the
 * size is cached once computed. The static parseFrom overloads pass DEFAULT_INSTANCE to the
 * library, which calls back into dynamicMethod to create a fresh instance and fill it from the
 * input.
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

public final class RemoveRequest extends GeneratedMessageLite<RemoveRequest, RemoveRequest.Builder> implements RemoveRequestOrBuilder {
    /**
     * Each field number sets the wire tag that dynamicMethod matches, computed as number shifted
     * left by 3 plus the wire type: captainid is number 2 with varint type 0, so its tag is 2<<3|0
     * = 16.
     */
    public static final int CAPTAINID_FIELD_NUMBER = 2;
    /**
     * Every field holds its default here, and the static block makes this instance immutable so it
     * can serve safely as the shared template for Builder, parseFrom and the parser.
     */
    private static final RemoveRequest DEFAULT_INSTANCE = new RemoveRequest();
    public static final int GAMETYPE_FIELD_NUMBER = 1;
    /**
     * Created lazily in the GET_PARSER branch; it is volatile so a thread that finds it non-null
     * also sees a fully built parser.
     */
    private static volatile Parser<RemoveRequest> PARSER = null;
    public static final int USERID_FIELD_NUMBER = 3;
    private long captainid_;
    private String gametype_ = "";
    private long userid_;

    /**
     * Getters read the wrapped instance directly, and each setter calls copyOnWrite first, so a
     * message already returned by build() is never changed by later builder calls.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RemoveRequest, Builder> implements RemoveRequestOrBuilder {
        private Builder() {
            super(RemoveRequest.DEFAULT_INSTANCE);
        }

        @Override
        public String getGametype() {
            return instance.getGametype();
        }

        @Override
        public ByteString getGametypeBytes() {
            return instance.getGametypeBytes();
        }

        /**
         * A null argument reaches the instance setter, which throws NullPointerException; use
         * clearGametype to reset the value instead.
         */
        public Builder setGametype(String gametype) {
            copyOnWrite();
            instance.setGametype(gametype);
            return this;
        }

        public Builder clearGametype() {
            copyOnWrite();
            instance.clearGametype();
            return this;
        }

        /**
         * Bytes that are not valid UTF-8 are rejected by the instance setter, and the builder then
         * keeps its previous value.
         */
        public Builder setGametypeBytes(ByteString byteString) {
            copyOnWrite();
            instance.setGametypeBytes(byteString);
            return this;
        }

        @Override
        public long getCaptainid() {
            return instance.getCaptainid();
        }

        public Builder setCaptainid(long captainid) {
            copyOnWrite();
            instance.setCaptainid(captainid);
            return this;
        }

        public Builder clearCaptainid() {
            copyOnWrite();
            instance.clearCaptainid();
            return this;
        }

        @Override
        public long getUserid() {
            return instance.getUserid();
        }

        public Builder setUserid(long userid) {
            copyOnWrite();
            instance.setUserid(userid);
            return this;
        }

        public Builder clearUserid() {
            copyOnWrite();
            instance.clearUserid();
            return this;
        }
    }

    static {
        // Freezes the shared default so that builders and parsers which start from it cannot alter
        // it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private RemoveRequest() {
    }

    @Override
    public String getGametype() {
        return this.gametype_;
    }

    @Override
    public ByteString getGametypeBytes() {
        // Encodes the string again on every call and returns a new ByteString each time; for
        // example, "abc" gives 3 bytes.
        return ByteString.copyFromUtf8(this.gametype_);
    }

    private void setGametype(String str) {
        // A null string is refused with NullPointerException, so gametype_ is never null and the
        // isEmpty checks in writeTo and VISIT are safe.
        if (str != null) {
            this.gametype_ = str;
            return;
        }
        throw new NullPointerException();
    }

    private void clearGametype() {
        // Resets the field to the default instance's value, which is the same empty string the
        // field starts with.
        this.gametype_ = getDefaultInstance().getGametype();
    }

    private void setGametypeBytes(ByteString byteString) {
        if (byteString != null) {
            // The UTF-8 check throws before the assignment, so on bad input gametype_ keeps its
            // old value.
            checkByteStringIsUtf8(byteString);
            this.gametype_ = byteString.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public long getCaptainid() {
        return this.captainid_;
    }

    private void setCaptainid(long captainid) {
        this.captainid_ = captainid;
    }

    private void clearCaptainid() {
        this.captainid_ = 0;
    }

    @Override
    public long getUserid() {
        return this.userid_;
    }

    private void setUserid(long userid) {
        this.userid_ = userid;
    }

    private void clearUserid() {
        this.userid_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields are written in field-number order. A field that is empty or zero is left out, so
        // a message with all defaults writes zero bytes. These skip rules must match
        // getSerializedSize, or the declared length will disagree with the bytes written.
        if (!this.gametype_.isEmpty()) {
            codedOutputStream.writeString(1, getGametype());
        }
        long captainid = this.captainid_;
        if (captainid != 0) {
            // The long is written as an unsigned varint: 300 takes a tag byte plus two varint
            // bytes, and any negative id takes ten varint bytes.
            codedOutputStream.writeUInt64(2, captainid);
        }
        long userid = this.userid_;
        if (userid != 0) {
            codedOutputStream.writeUInt64(3, userid);
        }
    }

    @Override
    public int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        // -1 marks a size not yet computed. Once a size is stored, later calls return it without
        // reading the fields again.
        if (memoized != -1) {
            return memoized;
        }
        // Worked case: gametype "abc" costs 1 tag + 1 length + 3 = 5 bytes, captainid 300 costs 1
        // + 2 = 3, and a userid of 0 costs nothing, for a total of 8.
        int size = !this.gametype_.isEmpty() ? 0 + CodedOutputStream.computeStringSize(1, getGametype()) : 0;
        long captainid = this.captainid_;
        if (captainid != 0) {
            size += CodedOutputStream.computeUInt64Size(2, captainid);
        }
        long userid = this.userid_;
        if (userid != 0) {
            size += CodedOutputStream.computeUInt64Size(3, userid);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload has the library create a mutable instance through
     * NEW_MUTABLE_INSTANCE and fill it through MERGE_FROM_STREAM. Malformed input ends in
     * InvalidProtocolBufferException.
     */
    public static RemoveRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static RemoveRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static RemoveRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static RemoveRequest parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static RemoveRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RemoveRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes. Returns null when the stream
     * is already at its end.
     */
    public static RemoveRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static RemoveRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static RemoveRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static RemoveRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(RemoveRequest removeRequest) {
        // Merging into a default builder copies each non-zero and non-empty field of the argument,
        // so the builder starts field-for-field equal to it.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(removeRequest);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object first, Object second) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new RemoveRequest();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) first;
                RemoveRequest other = (RemoveRequest) second;
                // Each value is passed with a has-value flag (non-empty or non-zero). When
                // merging, the other message's value replaces this one only if its flag is set, so
                // merging in a zero or empty field never clears a set value.
                this.gametype_ = visitor.visitString(!this.gametype_.isEmpty(), this.gametype_, !other.gametype_.isEmpty(), other.gametype_);
                this.captainid_ = visitor.visitLong(this.captainid_ != 0, this.captainid_, other.captainid_ != 0, other.captainid_);
                this.userid_ = visitor.visitLong(this.userid_ != 0, this.userid_, other.userid_ != 0, other.userid_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) first;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) second;
                // Reads tags until readTag returns 0 at end of input, or until skipField returns
                // false on an end-group tag.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Tag 10 is field 1 length-delimited (1<<3|2), 16 is field 2 varint, and
                        // 24 is field 3 varint. Other tags are skipped and dropped. If a field
                        // appears twice, the later value overwrites the earlier.
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // Throws InvalidProtocolBufferException if the bytes are not valid
                            // UTF-8.
                            this.gametype_ = input.readStringRequireUtf8();
                        } else if (tag == 16) {
                            this.captainid_ = input.readUInt64();
                        } else if (tag != 24) {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            this.userid_ = input.readUInt64();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the error is wrapped.
                        // setUnfinishedMessage attaches the partly filled instance so the fields
                        // read so far can still be recovered.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Turns a plain I/O failure into the same InvalidProtocolBufferException
                        // form, so callers handle one error type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // after parsing, falls through to return the default instance
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking builds only one parser, even when several threads ask for
                // it at the same time.
                if (PARSER == null) {
                    synchronized (RemoveRequest.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static RemoveRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RemoveRequest> parser() {
        // Goes through GET_PARSER, so every call returns the same shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
