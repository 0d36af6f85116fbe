/*
 * Stores one signed 64-bit value and five UTF-8 strings as a protobuf lite message. Outside code
 * changes a message only through the nested Builder: it copies its instance before each change,
 * then calls private setters that reject null and, for byte input, invalid UTF-8. writeTo and
 * getSerializedSize emit only fields that differ from 0 or the empty string. The static parseFrom
 * methods fill a fresh instance through the MERGE_FROM_STREAM case of dynamicMethod. Every static
 * entry point starts from DEFAULT_INSTANCE, which the static block builds once.
 */
package com.lanlalin.mgs.connector;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class QueueStart extends
        GeneratedMessageLite<QueueStart,
                QueueStart.Builder> implements
        QueueStartOrBuilder {
    /**
     * Starts every string field at the empty string rather than null, which the isEmpty checks in
     * writeTo, getSerializedSize and VISIT rely on; priority_ starts at 0 by Java default.
     */
    private QueueStart() {
        attributes_ = "";
        gametype_ = "";
        mapid_ = "";
        campid_ = "";
        gamexopt_ = "";
    }

    public static final int PRIORITY_FIELD_NUMBER = 1;
    /**
     * Encoded as an int64 varint under field 1; 0 is the default and is never written.
     */
    private long priority_;

    @java.lang.Override
    public long getPriority() {
        return priority_;
    }

    /**
     * Private, like every setter here, so outside code changes values only through Builder, which
     * copies the instance first.
     */
    private void setPriority(long value) {

        priority_ = value;
    }

    /**
     * Resetting to 0 makes writeTo and getSerializedSize skip the field.
     */
    private void clearPriority() {

        priority_ = 0L;
    }

    /**
     * Field 2 is read under tag 18, that is (2 << 3) | 2, where wire type 2 marks a
     * length-delimited string.
     */
    public static final int ATTRIBUTES_FIELD_NUMBER = 2;
    /**
     * Never null: the constructor sets it to empty and both setters refuse null.
     */
    private String attributes_;

    @java.lang.Override
    public java.lang.String getAttributes() {
        return attributes_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getAttributesBytes() {
        // Encodes to UTF-8 again on each call, so every call returns a newly built ByteString.
        return com.google.protobuf.ByteString.copyFromUtf8(attributes_);
    }

    private void setAttributes(
            java.lang.String value) {
        // Refusing null here keeps the later isEmpty calls in serialization from failing.
        if (value == null) {
            throw new NullPointerException();
        }

        attributes_ = value;
    }

    private void clearAttributes() {

        // The default instance holds the empty string set by the constructor, so this is the same
        // as assigning "".
        attributes_ = getDefaultInstance().getAttributes();
    }

    private void setAttributesBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before they are decoded into the field.
        checkByteStringIsUtf8(value);

        attributes_ = value.toStringUtf8();
    }

    /**
     * Field 3 is read under tag 26, (3 << 3) | 2.
     */
    public static final int GAMETYPE_FIELD_NUMBER = 3;
    private String gametype_;

    @java.lang.Override
    public java.lang.String getGametype() {
        return gametype_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getGametypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(gametype_);
    }

    private void setGametype(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        gametype_ = value;
    }

    private void clearGametype() {

        gametype_ = getDefaultInstance().getGametype();
    }

    private void setGametypeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        gametype_ = value.toStringUtf8();
    }

    /**
     * Field 4 is read under tag 34, (4 << 3) | 2.
     */
    public static final int MAPID_FIELD_NUMBER = 4;
    private String mapid_;

    @java.lang.Override
    public java.lang.String getMapid() {
        return mapid_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getMapidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(mapid_);
    }

    private void setMapid(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        mapid_ = value;
    }

    private void clearMapid() {

        mapid_ = getDefaultInstance().getMapid();
    }

    private void setMapidBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        mapid_ = value.toStringUtf8();
    }

    /**
     * Field 5 is read under tag 42, (5 << 3) | 2.
     */
    public static final int CAMPID_FIELD_NUMBER = 5;
    private String campid_;

    @java.lang.Override
    public java.lang.String getCampid() {
        return campid_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getCampidBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(campid_);
    }

    private void setCampid(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        campid_ = value;
    }

    private void clearCampid() {

        campid_ = getDefaultInstance().getCampid();
    }

    private void setCampidBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        campid_ = value.toStringUtf8();
    }

    /**
     * Field 6 is read under tag 50, (6 << 3) | 2.
     */
    public static final int GAMEXOPT_FIELD_NUMBER = 6;
    private String gamexopt_;

    @java.lang.Override
    public java.lang.String getGamexopt() {
        return gamexopt_;
    }

    @java.lang.Override
    public com.google.protobuf.ByteString
    getGamexoptBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(gamexopt_);
    }

    private void setGamexopt(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        gamexopt_ = value;
    }

    private void clearGamexopt() {

        gamexopt_ = getDefaultInstance().getGamexopt();
    }

    private void setGamexoptBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        gamexopt_ = value.toStringUtf8();
    }

    /**
     * Writes the fields in ascending field-number order and omits any that hold 0 or the empty
     * string, so the default instance writes zero bytes. getSerializedSize must test the same
     * conditions, or the length it reports will not match these bytes.
     */
    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException{
        if (this.priority_ != 0L) {
            // A priority of 5 gives tag byte 8 then varint 5, two bytes in all; a negative value
            // takes ten varint bytes because int64 is not zigzag-encoded.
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
        if (!this.gamexopt_.isEmpty()) {
            output.writeString(6, getGamexopt());
        }
    }

    @java.lang.Override
    public int getSerializedSize() {
        // memoizedSerializedSize caches the sum; -1 marks it as not yet computed, so the additions
        // below run only on the first call for this instance.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (this.priority_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, this.priority_);
        }
        if (!this.attributes_.isEmpty()) {
            // computeStringSize counts the tag, the length prefix and the UTF-8 bytes, so "abc"
            // under field 2 gives 1 + 1 + 3 = 5.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getAttributes());
        }
        if (!this.gametype_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getGametype());
        }
        if (!this.mapid_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(4, getMapid());
        }
        if (!this.campid_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(5, getCampid());
        }
        if (!this.gamexopt_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(6, getGamexopt());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite, which creates a
     * fresh instance and fills it through the MERGE_FROM_STREAM case of dynamicMethod. Malformed
     * input surfaces as InvalidProtocolBufferException.
     */
    public static com.lanlalin.mgs.connector.QueueStart parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    /**
     * The registry reaches MERGE_FROM_STREAM, which never reads it, so this overload parses
     * exactly like the one without it.
     */
    public static com.lanlalin.mgs.connector.QueueStart parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.lanlalin.mgs.connector.QueueStart parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static com.lanlalin.mgs.connector.QueueStart parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static com.lanlalin.mgs.connector.QueueStart parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.lanlalin.mgs.connector.QueueStart parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and parses only that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static com.lanlalin.mgs.connector.QueueStart parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static com.lanlalin.mgs.connector.QueueStart parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from the stream's current position until tag 0 or a tag that skipField refuses.
     */
    public static com.lanlalin.mgs.connector.QueueStart parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static com.lanlalin.mgs.connector.QueueStart parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * The builder starts with the default values: 0 and empty strings.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Each field of prototype that is nonzero or non-empty is copied over the defaults, and the
     * rest stay at their defaults, so the built message equals prototype.
     */
    public static Builder newBuilder(com.lanlalin.mgs.connector.QueueStart prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each setter or clear method first calls copyOnWrite, so a message already returned by build,
     * or DEFAULT_INSTANCE itself, is never changed. It then delegates to the private method of the
     * same name on instance and returns this, so calls can be chained.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    QueueStart, Builder>
            implements
            com.lanlalin.mgs.connector.QueueStartOrBuilder {
        // Construct using com.lanlalin.mgs.connector.QueueStart.newBuilder()
        private Builder() {
            // Passes the default instance as the base builder's starting values.
            super(DEFAULT_INSTANCE);
        }


        @java.lang.Override
        public long getPriority() {
            // Getters read instance directly and make no copy.
            return instance.getPriority();
        }

        public Builder setPriority(long value) {
            // Copying must come before the change, or the change would land on an instance that
            // other code may already hold.
            copyOnWrite();
            instance.setPriority(value);
            return this;
        }

        public Builder clearPriority() {
            copyOnWrite();
            instance.clearPriority();
            return this;
        }

        @java.lang.Override
        public java.lang.String getAttributes() {
            return instance.getAttributes();
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getAttributesBytes() {
            return instance.getAttributesBytes();
        }

        public Builder setAttributes(
                java.lang.String value) {
            copyOnWrite();
            // A null value throws NullPointerException from the message setter, after copyOnWrite
            // has already run.
            instance.setAttributes(value);
            return this;
        }

        public Builder clearAttributes() {
            copyOnWrite();
            instance.clearAttributes();
            return this;
        }

        public Builder setAttributesBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 is rejected by checkByteStringIsUtf8 in the message before anything is
            // stored.
            instance.setAttributesBytes(value);
            return this;
        }

        @java.lang.Override
        public java.lang.String getGametype() {
            return instance.getGametype();
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getGametypeBytes() {
            return instance.getGametypeBytes();
        }

        public Builder setGametype(
                java.lang.String value) {
            copyOnWrite();
            instance.setGametype(value);
            return this;
        }

        public Builder clearGametype() {
            copyOnWrite();
            instance.clearGametype();
            return this;
        }

        public Builder setGametypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setGametypeBytes(value);
            return this;
        }

        @java.lang.Override
        public java.lang.String getMapid() {
            return instance.getMapid();
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getMapidBytes() {
            return instance.getMapidBytes();
        }

        public Builder setMapid(
                java.lang.String value) {
            copyOnWrite();
            instance.setMapid(value);
            return this;
        }

        public Builder clearMapid() {
            copyOnWrite();
            instance.clearMapid();
            return this;
        }

        public Builder setMapidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMapidBytes(value);
            return this;
        }

        @java.lang.Override
        public java.lang.String getCampid() {
            return instance.getCampid();
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getCampidBytes() {
            return instance.getCampidBytes();
        }

        public Builder setCampid(
                java.lang.String value) {
            copyOnWrite();
            instance.setCampid(value);
            return this;
        }

        public Builder clearCampid() {
            copyOnWrite();
            instance.clearCampid();
            return this;
        }

        public Builder setCampidBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCampidBytes(value);
            return this;
        }

        @java.lang.Override
        public java.lang.String getGamexopt() {
            return instance.getGamexopt();
        }

        @java.lang.Override
        public com.google.protobuf.ByteString
        getGamexoptBytes() {
            return instance.getGamexoptBytes();
        }

        public Builder setGamexopt(
                java.lang.String value) {
            copyOnWrite();
            instance.setGamexopt(value);
            return this;
        }

        public Builder clearGamexopt() {
            // Returns the field to the empty string, which the next serialization omits.
            copyOnWrite();
            instance.clearGamexopt();
            return this;
        }

        public Builder setGamexoptBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setGamexoptBytes(value);
            return this;
        }
    }

    // Dispatches the runtime's generic operations (instantiation, merging, parsing) for this message type.
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A blank instance with zero priority and empty strings, which parsing and
                // builders use as the object to fill.
                return new com.lanlalin.mgs.connector.QueueStart();
            }
            case IS_INITIALIZED: {
                // A non-null result counts as initialized; none of these fields is required, so
                // there is nothing to check.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Every field is a long or a String, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // For each field the visitor gets, for this and for other, whether the value is
                // non-default, plus both values. A merge visitor keeps this value unless other's
                // is non-default: merging {priority 3} into {priority 7, mapid "a"} gives
                // {priority 3, mapid "a"}.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                com.lanlalin.mgs.connector.QueueStart other = (com.lanlalin.mgs.connector.QueueStart) arg1;
                priority_ = visitor.visitLong(priority_ != 0L, priority_,
                        other.priority_ != 0L, other.priority_);
                attributes_ = visitor.visitString(!attributes_.isEmpty(), attributes_,
                        !other.attributes_.isEmpty(), other.attributes_);
                gametype_ = visitor.visitString(!gametype_.isEmpty(), gametype_,
                        !other.gametype_.isEmpty(), other.gametype_);
                mapid_ = visitor.visitString(!mapid_.isEmpty(), mapid_,
                        !other.mapid_.isEmpty(), other.mapid_);
                campid_ = visitor.visitString(!campid_.isEmpty(), campid_,
                        !other.campid_.isEmpty(), other.campid_);
                gamexopt_ = visitor.visitString(!gamexopt_.isEmpty(), gamexopt_,
                        !other.gamexopt_.isEmpty(), other.gamexopt_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                }
                // The fields of this have been updated in place, and this is returned.
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                // Loops until readTag returns 0 at end of input, or until skipField refuses a tag.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with wire type 0 (varint). A field that appears
                            // twice keeps its last value.
                            case 8:
                                priority_ = input.readInt64();
                                break;
                            case 18:
                                // readStringRequireUtf8 fails on bytes that are not valid UTF-8,
                                // the same rule the byte setters apply.
                                attributes_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                gametype_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                mapid_ = input.readStringRequireUtf8();
                                break;
                            case 42:
                                campid_ = input.readStringRequireUtf8();
                                break;
                            case 50:
                                gamexopt_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown field numbers are skipped, not stored, so writing out a
                                // parsed message drops them.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message to the exception and wraps it in
                        // RuntimeException, because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Any other I/O failure becomes an InvalidProtocolBufferException with the
                        // same message before it is wrapped.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After a stream merge, control falls through to this case, so the value returned
                // is DEFAULT_INSTANCE and not the parsed data; the parsed fields are in this.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, and the local copy saves a second
                // volatile read on the fast path. The recheck inside the lock makes concurrent
                // first calls share a single parser.
                com.google.protobuf.Parser<com.lanlalin.mgs.connector.QueueStart> parser = PARSER;
                if (parser == null) {
                    synchronized (com.lanlalin.mgs.connector.QueueStart.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<com.lanlalin.mgs.connector.QueueStart>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached for any MethodToInvoke value that has no case above.
        throw new UnsupportedOperationException();
    }


    /**
     * A shared, frozen instance holding only defaults; parsers, builders, the clear methods and
     * getDefaultInstance all start from it.
     */
    private static final com.lanlalin.mgs.connector.QueueStart DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new QueueStart();
        // Freezing dispatches MAKE_IMMUTABLE, which has no work to do here.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.lanlalin.mgs.connector.QueueStart getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Null until the first GET_PARSER request creates it.
     */
    private static volatile com.google.protobuf.Parser<com.lanlalin.mgs.connector.QueueStart> PARSER;

    public static com.google.protobuf.Parser<com.lanlalin.mgs.connector.QueueStart> parser() {
        // getParserForType dispatches GET_PARSER, so this returns the lazily created shared
        // parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
