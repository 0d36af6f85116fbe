/*
 * Holds an int type and four UTF-8 strings (name, message, url, extra), and converts them to and
 * from the protobuf binary format. Outside callers can't change an instance, because its setters
 * are private. Values change only through the nested Builder, which copies before writing and then
 * calls those setters. writeTo and getSerializedSize put out only the fields that differ from
 * their defaults. dynamicMethod answers the protobuf runtime's requests for new instances,
 * builders, merging, stream parsing and the shared parser. The frozen all-default DEFAULT_INSTANCE
 * is the template that builders, parsers and the clear methods start from.
 */
package com.lanlalin.messaging.dispatcher;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class DispatchInfo extends
        GeneratedMessageLite<DispatchInfo, DispatchInfo.Builder> implements
        DispatchInfoOrBuilder {
    /**
     * The strings start empty rather than null, so the isEmpty checks in writeTo,
     * getSerializedSize and the merge visitor need no null tests; type_ keeps Java's default of 0.
     */
    private DispatchInfo() {
        name_ = "";
        message_ = "";
        url_ = "";
        extra_ = "";
    }

    public static final int TYPE_FIELD_NUMBER = 1;
    /**
     * Field 1; the default of 0 is never written to the wire, so a reader can't tell an explicit 0
     * from an absent field.
     */
    private int type_;

    @Override
    public int getType() {
        return type_;
    }

    /**
     * Private, so it is reachable only through Builder.setType, which calls copyOnWrite first.
     */
    private void setType(int value) {
        type_ = value;
    }

    private void clearType() {

        type_ = 0;
    }

    public static final int NAME_FIELD_NUMBER = 2;
    /**
     * Field 2; never null, because the constructor sets it to empty and both setters reject null.
     */
    private String name_;

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public ByteString
    getNameBytes() {
        // Encodes the string again on every call, so each call returns a new ByteString holding
        // its UTF-8 bytes.
        return ByteString.copyFromUtf8(name_);
    }

    private void setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        name_ = value;
    }

    private void clearName() {

        // Resets to the default instance's value, which is the empty string set in the
        // constructor.
        name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects byte strings that aren't valid UTF-8 before anything is stored, so name_ stays
        // unchanged on failure.
        checkByteStringIsUtf8(value);

        name_ = value.toStringUtf8();
    }

    public static final int MESSAGE_FIELD_NUMBER = 3;
    /**
     * Field 3; like name_, never null and empty by default.
     */
    private String message_;

    @Override
    public String getMessage() {
        return message_;
    }

    @Override
    public ByteString
    getMessageBytes() {
        return ByteString.copyFromUtf8(message_);
    }

    private void setMessage(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        message_ = value;
    }

    private void clearMessage() {

        message_ = getDefaultInstance().getMessage();
    }

    private void setMessageBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        message_ = value.toStringUtf8();
    }

    public static final int URL_FIELD_NUMBER = 4;
    /**
     * Field 4; never null and empty by default.
     */
    private String url_;

    @Override
    public String getUrl() {
        return url_;
    }

    @Override
    public ByteString
    getUrlBytes() {
        return ByteString.copyFromUtf8(url_);
    }

    private void setUrl(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        url_ = value;
    }

    private void clearUrl() {

        url_ = getDefaultInstance().getUrl();
    }

    private void setUrlBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        url_ = value.toStringUtf8();
    }

    public static final int EXTRA_FIELD_NUMBER = 5;
    /**
     * Field 5; never null and empty by default.
     */
    private String extra_;

    @Override
    public String getExtra() {
        return extra_;
    }

    @Override
    public ByteString
    getExtraBytes() {
        return ByteString.copyFromUtf8(extra_);
    }

    private void setExtra(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        extra_ = value;
    }

    private void clearExtra() {

        extra_ = getDefaultInstance().getExtra();
    }

    private void setExtraBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        extra_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Fields are written in field-number order and only when they are non-default, so an
        // all-default message writes zero bytes. Example: type_ 5 with name_ "ab" writes tag 0x08
        // and value 0x05, then tag 0x12, length 0x02 and the two bytes, 6 in all.
        if (type_ != 0) {
            output.writeInt32(1, type_);
        }
        if (!name_.isEmpty()) {
            output.writeString(2, getName());
        }
        if (!message_.isEmpty()) {
            output.writeString(3, getMessage());
        }
        if (!url_.isEmpty()) {
            output.writeString(4, getUrl());
        }
        if (!extra_.isEmpty()) {
            output.writeString(5, getExtra());
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize is -1 until the first call works out the size. After that the
        // cached value is returned without recounting, which relies on the fields no longer
        // changing once the size has been taken.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each term counts the tag plus the payload. type_ 5 costs 1 tag byte and 1 varint byte, 2
        // in all. A negative type_ is sign-extended to a 10-byte varint, 11 in all.
        if (type_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, type_);
        }
        // A string costs its tag, a varint length and its UTF-8 bytes: name_ "abc" counts 1 + 1 +
        // 3 = 5.
        if (!name_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getName());
        }
        if (!message_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getMessage());
        }
        if (!url_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(4, getUrl());
        }
        if (!extra_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(5, getExtra());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload hands DEFAULT_INSTANCE to the runtime as the template for the
        // message it fills; malformed input surfaces as InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Expects a varint length before the message bytes, so several messages can be read one
        // after another from the same stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo.Builder newBuilder() {
        // Starts from the all-default template, so a fresh builder holds type 0 and four empty
        // strings.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo.Builder newBuilder(com.lanlalin.messaging.dispatcher.DispatchInfo prototype) {
        // Merges prototype into a default builder; zero or empty fields in prototype stay at their
        // defaults, so the result matches prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Wraps a mutable instance. Each setter calls copyOnWrite first, so a message already returned
     * from build() isn't altered. It then calls the message's private setter, so the same null and
     * UTF-8 checks apply.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    com.lanlalin.messaging.dispatcher.DispatchInfo, Builder> implements
            com.lanlalin.messaging.dispatcher.DispatchInfoOrBuilder {
        // Construct using com.lanlalin.messaging.dispatcher.DispatchInfo.newBuilder()
        private Builder() {
            // Begins on the shared DEFAULT_INSTANCE; copyOnWrite copies it before the first write,
            // so the frozen default itself is never modified.
            super(DEFAULT_INSTANCE);
        }


        @Override

        public int getType() {
            return instance.getType();
        }

        public Builder setType(int value) {
            // copyOnWrite must run before the instance is touched. Skipping it would let the
            // change reach a message already built from this builder.
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        @Override

        public String getName() {
            return instance.getName();
        }

        @Override

        public ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }

        public Builder setName(
                String value) {
            copyOnWrite();
            // A null value throws NullPointerException from the message's setter, leaving the name
            // as it was.
            instance.setName(value);
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }

        public Builder setNameBytes(
                ByteString value) {
            copyOnWrite();
            // Bytes that aren't valid UTF-8 are rejected by checkByteStringIsUtf8 inside the
            // message's setter.
            instance.setNameBytes(value);
            return this;
        }

        @Override

        public String getMessage() {
            return instance.getMessage();
        }

        @Override

        public ByteString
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
                ByteString value) {
            copyOnWrite();
            instance.setMessageBytes(value);
            return this;
        }

        @Override

        public String getUrl() {
            return instance.getUrl();
        }

        @Override

        public ByteString
        getUrlBytes() {
            return instance.getUrlBytes();
        }

        public Builder setUrl(
                String value) {
            copyOnWrite();
            instance.setUrl(value);
            return this;
        }

        public Builder clearUrl() {
            copyOnWrite();
            instance.clearUrl();
            return this;
        }

        public Builder setUrlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setUrlBytes(value);
            return this;
        }

        @Override

        public String getExtra() {
            return instance.getExtra();
        }

        @Override

        public ByteString
        getExtraBytes() {
            return instance.getExtraBytes();
        }

        public Builder setExtra(
                String value) {
            copyOnWrite();
            instance.setExtra(value);
            return this;
        }

        public Builder clearExtra() {
            copyOnWrite();
            instance.clearExtra();
            return this;
        }

        public Builder setExtraBytes(
                ByteString value) {
            copyOnWrite();
            instance.setExtraBytes(value);
            return this;
        }
    }

    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // Single entry point through which the protobuf runtime asks for instances, builders,
        // merging, parsing and the parser, chosen by method.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new com.lanlalin.messaging.dispatcher.DispatchInfo();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value for every message, since none of the fields needs
                // checking.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze: the fields are only an int and immutable strings,
                // with no repeated or map fields.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Visits the fields one by one against other. The first flag of each pair says
                // whether this side holds a non-default value, the second whether other does.
                // During a merge, a set field in other replaces this one and an unset one leaves
                // it alone. For example, merging name "b" over "a" gives "b", but merging "" over
                // "a" keeps "a".
                Visitor visitor =
                        (Visitor) arg0;
                com.lanlalin.messaging.dispatcher.DispatchInfo other = (com.lanlalin.messaging.dispatcher.DispatchInfo) arg1;
                type_ = visitor.visitInt(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                name_ = visitor.visitString(!name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                message_ = visitor.visitString(!message_.isEmpty(), message_,
                        !other.message_.isEmpty(), other.message_);
                url_ = visitor.visitString(!url_.isEmpty(), url_,
                        !other.url_.isEmpty(), other.url_);
                extra_ = visitor.visitString(!extra_.isEmpty(), extra_,
                        !other.extra_.isEmpty(), other.extra_);
                if (visitor == MergeFromVisitor.INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag after tag until the input ends (tag 0) or skipField reports an
                // end-group tag; a field that appears twice keeps the last value read.
                while (!done) {
                    try {
                        // A tag is the field number shifted left 3 bits, or'd with the wire type.
                        // Field 1 as a varint is 1<<3|0 = 8, and field 2 as length-delimited is
                        // 2<<3|2 = 18. Fields 3, 4 and 5 give 26, 34 and 42 in the same way.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept, so writing this message
                                // back out drops them.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                type_ = input.readInt32();
                                break;
                            }
                            case 18: {
                                // Invalid UTF-8 in the payload fails the parse instead of yielding
                                // a damaged string.
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                message_ = s;
                                break;
                            }
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                url_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                extra_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave
                        // inside a RuntimeException that carries this partly filled message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException,
                        // so the wrapper holds the same exception type in both cases.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // falls through to return the default instance
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: PARSER is volatile, so a thread that sees it non-null
                // also sees the finished parser, and the lock lets only one thread create it.
                if (PARSER == null) {
                    synchronized (com.lanlalin.messaging.dispatcher.DispatchInfo.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<
                                            DispatchInfo>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    private static final com.lanlalin.messaging.dispatcher.DispatchInfo DEFAULT_INSTANCE;

    static {
        // Built and frozen once at class load; every builder, parser and clear method reads from
        // this one shared instance.
        DEFAULT_INSTANCE = new com.lanlalin.messaging.dispatcher.DispatchInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static com.lanlalin.messaging.dispatcher.DispatchInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request creates it.
     */
    private static volatile Parser<com.lanlalin.messaging.dispatcher.DispatchInfo> PARSER;

    public static Parser<com.lanlalin.messaging.dispatcher.DispatchInfo> parser() {
        // Goes through getParserForType, so callers get the same lazily created PARSER that
        // dynamicMethod hands out.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
