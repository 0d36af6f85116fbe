/*
 * Holds a message of two 64-bit numbers and five UTF-8 strings, and converts it to and from the
 * protocol buffer wire format. Values change only through the nested Builder. The Builder copies
 * the message before each write and then calls the private setters. writeTo and getSerializedSize
 * walk the fields in ascending field-number order and skip any field holding 0 or an empty string.
 * dynamicMethod answers the runtime's requests to create instances, merge one message into
 * another, parse a stream and hand out the shared parser. One immutable default instance is the
 * starting point for every builder and parse.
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

public final class TeamQueueStart extends GeneratedMessageLite<TeamQueueStart, TeamQueueStart.Builder> implements TeamQueueStartOrBuilder {
    /**
     * Each field number becomes part of the tag that labels its value on the wire, so changing a
     * number makes data already encoded decode into the wrong field.
     */
    public static final int ATTRIBUTES_FIELD_NUMBER = 2;
    public static final int CAMPID_FIELD_NUMBER = 5;
    public static final int CAPTAINID_FIELD_NUMBER = 6;
    public static final int GAMETYPE_FIELD_NUMBER = 3;
    public static final int GAMEXOPT_FIELD_NUMBER = 7;
    public static final int MAPID_FIELD_NUMBER = 4;
    /**
     * Shared empty message that is frozen in the static block; builders, parsers and the clear
     * methods all start from it.
     */
    private static final TeamQueueStart DEFAULT_INSTANCE = new TeamQueueStart();
    /**
     * Volatile so that the double-checked locking in GET_PARSER publishes a fully built parser to
     * every thread.
     */
    private static volatile Parser<TeamQueueStart> PARSER = null;
    public static final int PRIORITY_FIELD_NUMBER = 1;
    /**
     * String fields start as "" rather than null, and the setters reject null, so the isEmpty()
     * checks in writeTo and getSerializedSize never meet a null.
     */
    private String attributes_ = "";
    private String campid_ = "";
    /**
     * Any long is kept, but it is encoded as unsigned 64-bit, so a negative value takes ten bytes
     * on the wire.
     */
    private long captainid_;
    private String gametype_ = "";
    private String gamexopt_ = "";
    private String mapid_ = "";
    private long priority_;

    private TeamQueueStart() {
    }

    @Override
    public long getPriority() {
        return this.priority_;
    }

    /**
     * Private; it is reached only through Builder.setPriority, after the builder has made its own
     * copy.
     */
    private void setPriority(long value) {
        this.priority_ = value;
    }

    /**
     * Zero is the default value, so a cleared priority is left out of the encoded bytes entirely.
     */
    private void clearPriority() {
        this.priority_ = 0;
    }

    @Override
    public String getAttributes() {
        return this.attributes_;
    }

    @Override
    public ByteString getAttributesBytes() {
        return ByteString.copyFromUtf8(this.attributes_);
    }

    /**
     * Null is refused with a NullPointerException instead of being stored, which keeps the
     * non-null rule the serializer relies on.
     */
    private void setAttributes(String value) {
        if (value != null) {
            this.attributes_ = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void clearAttributes() {
        // Reads the default instance's value, which is the empty string, so the field is then
        // omitted when writing.
        this.attributes_ = getDefaultInstance().getAttributes();
    }

    private void setAttributesBytes(ByteString value) {
        if (value != null) {
            // The UTF-8 check runs before the assignment, so invalid bytes throw
            // IllegalArgumentException and leave the old value in place.
            checkByteStringIsUtf8(value);
            this.attributes_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getGametype() {
        return this.gametype_;
    }

    @Override
    public ByteString getGametypeBytes() {
        return ByteString.copyFromUtf8(this.gametype_);
    }

    /**
     * Same null rule as setAttributes.
     */
    private void setGametype(String value) {
        if (value != null) {
            this.gametype_ = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void clearGametype() {
        this.gametype_ = getDefaultInstance().getGametype();
    }

    /**
     * Same order of check then assign as setAttributesBytes.
     */
    private void setGametypeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.gametype_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getMapid() {
        return this.mapid_;
    }

    @Override
    public ByteString getMapidBytes() {
        return ByteString.copyFromUtf8(this.mapid_);
    }

    private void setMapid(String value) {
        if (value != null) {
            this.mapid_ = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void clearMapid() {
        this.mapid_ = getDefaultInstance().getMapid();
    }

    private void setMapidBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.mapid_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getCampid() {
        return this.campid_;
    }

    @Override
    public ByteString getCampidBytes() {
        return ByteString.copyFromUtf8(this.campid_);
    }

    private void setCampid(String value) {
        if (value != null) {
            this.campid_ = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void clearCampid() {
        this.campid_ = getDefaultInstance().getCampid();
    }

    private void setCampidBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.campid_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public long getCaptainid() {
        return this.captainid_;
    }

    /**
     * A negative id is accepted and written as a large unsigned varint of ten bytes.
     */
    private void setCaptainid(long value) {
        this.captainid_ = value;
    }

    private void clearCaptainid() {
        this.captainid_ = 0;
    }

    @Override
    public String getGamexopt() {
        return this.gamexopt_;
    }

    @Override
    public ByteString getGamexoptBytes() {
        return ByteString.copyFromUtf8(this.gamexopt_);
    }

    private void setGamexopt(String value) {
        if (value != null) {
            this.gamexopt_ = value;
        } else {
            throw new NullPointerException();
        }
    }

    private void clearGamexopt() {
        this.gamexopt_ = getDefaultInstance().getGamexopt();
    }

    private void setGamexoptBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.gamexopt_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.priority_ != 0) {
            // Signed varint: a priority of 300 becomes the tag byte 0x08 plus two value bytes,
            // while any negative priority takes ten value bytes.
            output.writeInt64(1, this.priority_);
        }
        if (!this.attributes_.isEmpty()) {
            output.writeString(2, getAttributes());
        }
        if (!this.gametype_.isEmpty()) {
            output.writeString(3, getGametype());
        }
        if (!this.mapid_.isEmpty()) {
            output.writeString(4, getMapid());
        }
        if (!this.campid_.isEmpty()) {
            output.writeString(5, getCampid());
        }
        if (this.captainid_ != 0) {
            // Uses the unsigned encoding, unlike the signed priority, so the two numeric fields
            // differ in how negatives are treated.
            output.writeUInt64(6, this.captainid_);
        }
        if (!this.gamexopt_.isEmpty()) {
            output.writeString(7, getGamexopt());
        }
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int i = 0;
        if (this.priority_ != 0) {
            // Priority is the first field counted, so the running total is still 0 here.
            i = 0 + CodedOutputStream.computeInt64Size(1, this.priority_);
        }
        if (!this.attributes_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(2, getAttributes());
        }
        if (!this.gametype_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(3, getGametype());
        }
        if (!this.mapid_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(4, getMapid());
        }
        if (!this.campid_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(5, getCampid());
        }
        if (this.captainid_ != 0) {
            i += CodedOutputStream.computeUInt64Size(6, this.captainid_);
        }
        if (!this.gamexopt_.isEmpty()) {
            i += CodedOutputStream.computeStringSize(7, getGamexopt());
        }
        // The cached size holds only while the fields stay unchanged; builders copy before
        // writing, so a finished message keeps the size it reported.
        this.memoizedSerializedSize = i;
        return i;
    }

    /**
     * Each parseFrom overload hands the default instance to the library as the prototype and
     * throws InvalidProtocolBufferException on malformed input, including invalid UTF-8 in a
     * string field.
     */
    public static TeamQueueStart parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TeamQueueStart parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TeamQueueStart parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TeamQueueStart parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TeamQueueStart parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TeamQueueStart parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes; it returns null if the stream is
     * already at its end.
     */
    public static TeamQueueStart parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TeamQueueStart parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TeamQueueStart parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TeamQueueStart parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // The builder starts as a view of the default instance, and its first setter call makes
        // the copy it will change.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(TeamQueueStart prototype) {
        // Copies over only the prototype's non-default fields; the rest keep the default values
        // they already hold.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // A fresh mutable instance that a builder or parser fills before handing it out.
                return new TeamQueueStart();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                TeamQueueStart other = (TeamQueueStart) arg1;
                // With the merge visitor, a non-default value in other replaces this one, and a
                // default value in other leaves this unchanged. For example, this priority 5
                // merged with other priority 0 stays 5, while other priority 7 gives 7.
                this.priority_ = visitor.visitLong(this.priority_ != 0, this.priority_, other.priority_ != 0, other.priority_);
                this.attributes_ = visitor.visitString(!this.attributes_.isEmpty(), this.attributes_, !other.attributes_.isEmpty(), other.attributes_);
                this.gametype_ = visitor.visitString(!this.gametype_.isEmpty(), this.gametype_, !other.gametype_.isEmpty(), other.gametype_);
                this.mapid_ = visitor.visitString(!this.mapid_.isEmpty(), this.mapid_, !other.mapid_.isEmpty(), other.mapid_);
                this.campid_ = visitor.visitString(!this.campid_.isEmpty(), this.campid_, !other.campid_.isEmpty(), other.campid_);
                this.captainid_ = visitor.visitLong(this.captainid_ != 0, this.captainid_, other.captainid_ != 0, other.captainid_);
                this.gamexopt_ = visitor.visitString(!this.gamexopt_.isEmpty(), this.gamexopt_, !other.gamexopt_.isEmpty(), other.gamexopt_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    return this;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Keeps reading fields until the input ends or an end-group tag is met; if a field
                // appears more than once, the last value read wins.
                while (!done) {
                    try {
                        // A tag is the field number times 8 plus the wire type, and 0 means there
                        // is no more input.
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 8 is field 1 (1*8) with wire type 0, a varint.
                            if (tag == 8) {
                                this.priority_ = input.readInt64();
                            } else if (tag == 18) {
                                // 18 is field 2 (2*8) plus wire type 2, length-delimited;
                                // readStringRequireUtf8 throws on invalid UTF-8, which the catch
                                // below turns into a RuntimeException.
                                this.attributes_ = input.readStringRequireUtf8();
                            } else if (tag == 26) {
                                this.gametype_ = input.readStringRequireUtf8();
                            } else if (tag == 34) {
                                this.mapid_ = input.readStringRequireUtf8();
                            } else if (tag == 42) {
                                this.campid_ = input.readStringRequireUtf8();
                            } else if (tag == 48) {
                                // 48 is field 6 (6*8) as a varint, read back as unsigned to match
                                // writeUInt64.
                                this.captainid_ = input.readUInt64();
                            } else if (tag != 58) {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                this.gamexopt_ = input.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception so callers can
                        // see how much was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException,
                        // so both failure kinds reach callers in the same wrapped form.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                // falls through: merging returns the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized check avoids a lock once the parser
                // exists, and the check inside the lock stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (TeamQueueStart.class) {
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

    static {
        // Runs after DEFAULT_INSTANCE is assigned, since static initializers run in text order,
        // and freezes it so no builder can change the shared default.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static TeamQueueStart getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TeamQueueStart> parser() {
        // Goes through GET_PARSER, so every caller receives the same lazily created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Holds a TeamQueueStart in instance; every setter calls copyOnWrite before delegating and
     * returns this so calls can be chained.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<TeamQueueStart, Builder> implements TeamQueueStartOrBuilder {
        private Builder() {
            super(TeamQueueStart.DEFAULT_INSTANCE);
        }

        @Override
        public long getPriority() {
            // Reads need no copy, so getters delegate straight to the current instance.
            return this.instance.getPriority();
        }

        public Builder setPriority(long value) {
            // copyOnWrite gives the builder its own mutable copy before any change, so a message
            // already built from this builder or the shared default stays as it was.
            copyOnWrite();
            ((TeamQueueStart) this.instance).setPriority(value);
            return this;
        }

        public Builder clearPriority() {
            copyOnWrite();
            ((TeamQueueStart) this.instance).clearPriority();
            return this;
        }

        @Override
        public String getAttributes() {
            return this.instance.getAttributes();
        }

        @Override
        public ByteString getAttributesBytes() {
            return this.instance.getAttributesBytes();
        }

        /**
         * A null value throws before anything changes, but the copy made by copyOnWrite has
         * already happened.
         */
        public Builder setAttributes(String value) {
            copyOnWrite();
            ((TeamQueueStart) this.instance).setAttributes(value);
            return this;
        }

        public Builder clearAttributes() {
            copyOnWrite();
            ((TeamQueueStart) this.instance).clearAttributes();
            return this;
        }

        /**
         * Invalid UTF-8 throws IllegalArgumentException from the message's setter, leaving the
         * field as it was.
         */
        public Builder setAttributesBytes(ByteString value) {
            copyOnWrite();
            ((TeamQueueStart) this.instance).setAttributesBytes(value);
            return this;
        }

        @Override
        public String getGametype() {
            return this.instance.getGametype();
        }

        @Override
        public ByteString getGametypeBytes() {
            return this.instance.getGametypeBytes();
        }

        public Builder setGametype(String value) {
            copyOnWrite();
            ((TeamQueueStart) this.instance).setGametype(value);
            return this;
        }

        public Builder clearGametype() {
            copyOnWrite();
            ((TeamQueueStart) this.instance).clearGametype();
            return this;
        }

        public Builder setGametypeBytes(ByteString value) {
            copyOnWrite();
            ((TeamQueueStart) this.instance).setGametypeBytes(value);
            return this;
        }

        @Override
        public String getMapid() {
            return this.instance.getMapid();
        }

        @Override
        public ByteString getMapidBytes() {
            return this.instance.getMapidBytes();
        }

        public Builder setMapid(String value) {
            copyOnWrite();
            ((TeamQueueStart) this.instance).setMapid(value);
            return this;
        }

        public Builder clearMapid() {
            copyOnWrite();
            ((TeamQueueStart) this.instance).clearMapid();
            return this;
        }

        public Builder setMapidBytes(ByteString value) {
            copyOnWrite();
            ((TeamQueueStart) this.instance).setMapidBytes(value);
            return this;
        }

        @Override
        public String getCampid() {
            return this.instance.getCampid();
        }

        @Override
        public ByteString getCampidBytes() {
            return this.instance.getCampidBytes();
        }

        public Builder setCampid(String value) {
            copyOnWrite();
            ((TeamQueueStart) this.instance).setCampid(value);
            return this;
        }

        public Builder clearCampid() {
            copyOnWrite();
            ((TeamQueueStart) this.instance).clearCampid();
            return this;
        }

        public Builder setCampidBytes(ByteString value) {
            copyOnWrite();
            ((TeamQueueStart) this.instance).setCampidBytes(value);
            return this;
        }

        @Override
        public long getCaptainid() {
            return this.instance.getCaptainid();
        }

        /**
         * Any long is kept; see setCaptainid on the message for how negatives are encoded.
         */
        public Builder setCaptainid(long value) {
            copyOnWrite();
            ((TeamQueueStart) this.instance).setCaptainid(value);
            return this;
        }

        public Builder clearCaptainid() {
            copyOnWrite();
            ((TeamQueueStart) this.instance).clearCaptainid();
            return this;
        }

        @Override
        public String getGamexopt() {
            return this.instance.getGamexopt();
        }

        @Override
        public ByteString getGamexoptBytes() {
            return this.instance.getGamexoptBytes();
        }

        public Builder setGamexopt(String value) {
            copyOnWrite();
            ((TeamQueueStart) this.instance).setGamexopt(value);
            return this;
        }

        public Builder clearGamexopt() {
            copyOnWrite();
            ((TeamQueueStart) this.instance).clearGamexopt();
            return this;
        }

        /**
         * Last of the delegating setters; it follows the same copy-then-validate order as the
         * others.
         */
        public Builder setGamexoptBytes(ByteString value) {
            copyOnWrite();
            ((TeamQueueStart) this.instance).setGamexoptBytes(value);
            return this;
        }
    }
}
