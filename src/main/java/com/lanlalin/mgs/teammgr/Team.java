/*
 * Holds one team's summary (captain id and name, level, member limit, current headcount and a
 * picture URL) as an immutable protobuf-lite message with a mutable Builder. Builder setters call
 * copyOnWrite and then the private setters on the wrapped instance. writeTo and getSerializedSize
 * emit only fields holding non-default values, in field-number order, and the size is cached after
 * the first computation. Parsing goes from the static parseFrom overloads to the library, which
 * reaches dynamicMethod to fill a new instance tag by tag. A single immutable DEFAULT_INSTANCE
 * backs builders, parsers and cleared string fields.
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

public  final class Team extends
        GeneratedMessageLite<Team, Team.Builder> implements
        TeamOrBuilder {
    /**
     * Strings start as "" rather than null so writeTo, getSerializedSize and VISIT can call
     * isEmpty without a null check; the numeric fields rely on Java's zero defaults.
     */
    private Team() {
        captainname_ = "";
        picurl_ = "";
    }
    /**
     * Each field number must match the number passed in writeTo and getSerializedSize and the tag
     * decoded in MERGE_FROM_STREAM; changing one makes previously written bytes decode into the
     * wrong field.
     */
    public static final int CAPTAINID_FIELD_NUMBER = 1;
    /**
     * Written as unsigned 64-bit, so a negative value still round-trips but occupies a 10-byte
     * varint on the wire.
     */
    private long captainid_;
    /**
     * <pre>
     *captain userid
     * </pre>
     */
    public long getCaptainid() {
        return captainid_;
    }
    /**
     * <pre>
     *captain userid
     * </pre>
     */
    private void setCaptainid(long value) {

        // Private, so it is reached only through Builder.setCaptainid, which calls copyOnWrite
        // first so an already-built message keeps its value.
        captainid_ = value;
    }
    /**
     * <pre>
     *captain userid
     * </pre>
     */
    private void clearCaptainid() {

        // Zero is the proto3 default, so a cleared id is left out by writeTo and reads back as 0
        // after parsing.
        captainid_ = 0L;
    }

    public static final int CAPTAINNAME_FIELD_NUMBER = 2;
    private String captainname_;
    public String getCaptainname() {
        return captainname_;
    }
    public ByteString
    getCaptainnameBytes() {
        // Encodes the string to UTF-8 on every call; no encoded form is kept, so repeated calls
        // repeat the work.
        return ByteString.copyFromUtf8(captainname_);
    }
    private void setCaptainname(
            String value) {
        // Null is rejected because writeTo, getSerializedSize and VISIT call isEmpty on this
        // field; clearCaptainname is the way to reset it.
        if (value == null) {
            throw new NullPointerException();
        }

        captainname_ = value;
    }
    private void clearCaptainname() {

        // Takes the default instance's value, which its constructor set to "", so a cleared name
        // is omitted from the output.
        captainname_ = getDefaultInstance().getCaptainname();
    }
    private void setCaptainnameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Throws for bytes that are not valid UTF-8, the same rule parsing enforces with
        // readStringRequireUtf8.
        checkByteStringIsUtf8(value);

        captainname_ = value.toStringUtf8();
    }

    public static final int LV_FIELD_NUMBER = 3;
    /**
     * Written as int32: values 0 to 127 take one varint byte, while a negative value is
     * sign-extended to 10 bytes.
     */
    private int lv_;
    public int getLv() {
        return lv_;
    }
    private void setLv(int value) {

        lv_ = value;
    }
    private void clearLv() {

        lv_ = 0;
    }

    public static final int MAX_FIELD_NUMBER = 4;
    private int max_;
    /**
     * <pre>
     *最大队员数
     * </pre>
     */
    public int getMax() {
        return max_;
    }
    /**
     * <pre>
     *最大队员数
     * </pre>
     */
    private void setMax(int value) {

        // Nothing ties this to num_; a headcount above the maximum is stored and serialized
        // exactly as given.
        max_ = value;
    }
    /**
     * <pre>
     *最大队员数
     * </pre>
     */
    private void clearMax() {

        max_ = 0;
    }

    public static final int NUM_FIELD_NUMBER = 5;
    private int num_;
    /**
     * <pre>
     * 当前人数
     * </pre>
     */
    public int getNum() {
        return num_;
    }
    /**
     * <pre>
     * 当前人数
     * </pre>
     */
    private void setNum(int value) {

        // Accepts any int, including negatives and values larger than max_, with no check.
        num_ = value;
    }
    /**
     * <pre>
     * 当前人数
     * </pre>
     */
    private void clearNum() {

        num_ = 0;
    }

    public static final int PICURL_FIELD_NUMBER = 6;
    private String picurl_;
    public String getPicurl() {
        return picurl_;
    }
    public ByteString
    getPicurlBytes() {
        return ByteString.copyFromUtf8(picurl_);
    }
    private void setPicurl(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        picurl_ = value;
    }
    private void clearPicurl() {

        // Resets to the default's "" so writeTo and getSerializedSize skip field 6.
        picurl_ = getDefaultInstance().getPicurl();
    }
    private void setPicurlBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        // Reached only after the UTF-8 check above, so the stored String decodes the bytes without
        // replacement characters.
        picurl_ = value.toStringUtf8();
    }

    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each field is written only when it differs from its default, in ascending field-number
        // order, so a message with every field at default writes zero bytes. Example: captainid_ =
        // 7 alone emits tag byte 8 and then varint 7, two bytes in total.
        if (captainid_ != 0L) {
            output.writeUInt64(1, captainid_);
        }
        if (!captainname_.isEmpty()) {
            // Written under field 2 as a length-prefixed UTF-8 string.
            output.writeString(2, getCaptainname());
        }
        if (lv_ != 0) {
            output.writeInt32(3, lv_);
        }
        if (max_ != 0) {
            output.writeInt32(4, max_);
        }
        if (num_ != 0) {
            output.writeInt32(5, num_);
        }
        if (!picurl_.isEmpty()) {
            output.writeString(6, getPicurl());
        }
    }

    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation, and later calls return the
        // cached value. That stays correct because the private setters are reached only through
        // Builder after copyOnWrite.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Every condition here mirrors the matching one in writeTo, so the total equals the bytes
        // writeTo emits; changing one without the other makes the size wrong.
        if (captainid_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(1, captainid_);
        }
        if (!captainname_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(2, getCaptainname());
        }
        if (lv_ != 0) {
            // Example: lv_ = 5 adds computeInt32Size(3, 5), which is 1 tag byte plus 1 value byte,
            // so 2.
            size += CodedOutputStream
                    .computeInt32Size(3, lv_);
        }
        if (max_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, max_);
        }
        if (num_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, num_);
        }
        if (!picurl_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(6, getPicurl());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Team parseFrom(
            ByteString data) throws InvalidProtocolBufferException {
        // All parse overloads hand DEFAULT_INSTANCE to the library, which uses dynamicMethod to
        // create a new instance and run MERGE_FROM_STREAM on it.
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Team parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Team parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Team parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Team parseFrom(InputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Team parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Team parseDelimitedFrom(InputStream input)
            throws IOException {
        // The delimited form first reads a varint byte length and then parses exactly that many
        // bytes, so several messages can follow one another in one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Team parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Team parseFrom(
            CodedInputStream input)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Team parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the immutable default, so every field begins at its default; the cast is
        // needed because toBuilder is typed to the base builder.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Team prototype) {
        // Copies only the prototype's non-default fields into the fresh builder, following the
        // VISIT merge rules.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Team, Builder> implements
            TeamOrBuilder {
        private Builder() {
            // The builder wraps an instance seeded from DEFAULT_INSTANCE; its getters read
            // straight from that wrapped instance.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *captain userid
         * </pre>
         */
        public long getCaptainid() {
            return instance.getCaptainid();
        }
        /**
         * <pre>
         *captain userid
         * </pre>
         */
        public Builder setCaptainid(long value) {
            // copyOnWrite runs before every mutation so that a message already returned by build()
            // keeps its values when this builder is changed afterwards.
            copyOnWrite();
            instance.setCaptainid(value);
            return this;
        }
        /**
         * <pre>
         *captain userid
         * </pre>
         */
        public Builder clearCaptainid() {
            copyOnWrite();
            instance.clearCaptainid();
            return this;
        }

        public String getCaptainname() {
            return instance.getCaptainname();
        }
        public ByteString
        getCaptainnameBytes() {
            return instance.getCaptainnameBytes();
        }
        public Builder setCaptainname(
                String value) {
            copyOnWrite();
            instance.setCaptainname(value);
            return this;
        }
        public Builder clearCaptainname() {
            copyOnWrite();
            instance.clearCaptainname();
            return this;
        }
        public Builder setCaptainnameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setCaptainnameBytes(value);
            return this;
        }

        public int getLv() {
            return instance.getLv();
        }
        public Builder setLv(int value) {
            copyOnWrite();
            instance.setLv(value);
            return this;
        }
        public Builder clearLv() {
            copyOnWrite();
            instance.clearLv();
            return this;
        }

        /**
         * <pre>
         *最大队员数
         * </pre>
         */
        public int getMax() {
            return instance.getMax();
        }
        /**
         * <pre>
         *最大队员数
         * </pre>
         */
        public Builder setMax(int value) {
            copyOnWrite();
            instance.setMax(value);
            return this;
        }
        /**
         * <pre>
         *最大队员数
         * </pre>
         */
        public Builder clearMax() {
            copyOnWrite();
            instance.clearMax();
            return this;
        }

        /**
         * <pre>
         * 当前人数
         * </pre>
         */
        public int getNum() {
            return instance.getNum();
        }
        /**
         * <pre>
         * 当前人数
         * </pre>
         */
        public Builder setNum(int value) {
            copyOnWrite();
            instance.setNum(value);
            return this;
        }
        /**
         * <pre>
         * 当前人数
         * </pre>
         */
        public Builder clearNum() {
            copyOnWrite();
            instance.clearNum();
            return this;
        }

        public String getPicurl() {
            return instance.getPicurl();
        }
        public ByteString
        getPicurlBytes() {
            return instance.getPicurlBytes();
        }
        public Builder setPicurl(
                String value) {
            copyOnWrite();
            instance.setPicurl(value);
            return this;
        }
        public Builder clearPicurl() {
            copyOnWrite();
            instance.clearPicurl();
            return this;
        }
        public Builder setPicurlBytes(
                ByteString value) {
            copyOnWrite();
            instance.setPicurlBytes(value);
            return this;
        }

    }
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Supplies the blank mutable instances that builders and parsing fill in.
                return new Team();
            }
            case IS_INITIALIZED: {
                // No field is required, so no check runs and the result never depends on this
                // instance's contents.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no list or map fields, so there is nothing extra to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Team other = (Team) arg1;
                // For each field, the flags say whether each side holds a non-default value. Under
                // a merge visitor, a non-default value in other replaces this one, while a default
                // in other leaves this one unchanged. Example: other.lv_ = 3 merged into lv_ = 5
                // gives 3, but other.lv_ = 0 keeps 5.
                captainid_ = visitor.visitLong(captainid_ != 0L, captainid_,
                        other.captainid_ != 0L, other.captainid_);
                captainname_ = visitor.visitString(!captainname_.isEmpty(), captainname_,
                        !other.captainname_.isEmpty(), other.captainname_);
                lv_ = visitor.visitInt(lv_ != 0, lv_,
                        other.lv_ != 0, other.lv_);
                max_ = visitor.visitInt(max_ != 0, max_,
                        other.max_ != 0, other.max_);
                num_ = visitor.visitInt(num_ != 0, num_,
                        other.num_ != 0, other.num_);
                picurl_ = visitor.visitString(!picurl_.isEmpty(), picurl_,
                        !other.picurl_.isEmpty(), other.picurl_);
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
                        // readTag returns 0 at the end of input; any other tag equals field number
                        // × 8 + wire type.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and dropped; skipField returns false
                                // at an end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tag 8 is field 1 with wire type 0 (1 × 8 + 0, varint); a repeated
                            // occurrence overwrites the earlier value.
                            case 8: {

                                captainid_ = input.readUInt64();
                                break;
                            }
                            case 18: {
                                // Tag 18 is field 2 with wire type 2 (2 × 8 + 2, length-prefixed);
                                // readStringRequireUtf8 throws on invalid UTF-8.
                                String s = input.readStringRequireUtf8();

                                captainname_ = s;
                                break;
                            }
                            // Tags 24, 32 and 40 are fields 3, 4 and 5 as varints, read back as
                            // signed int32 to match writeInt32.
                            case 24: {

                                lv_ = input.readInt32();
                                break;
                            }
                            case 32: {

                                max_ = input.readInt32();
                                break;
                            }
                            case 40: {

                                num_ = input.readInt32();
                                break;
                            }
                            // Tag 50 is field 6, length-prefixed (6 × 8 + 2).
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                picurl_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaching this as the unfinished message exposes the fields decoded
                        // before the failure; the unchecked wrapper is needed because
                        // dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are turned into InvalidProtocolBufferException so
                        // callers see a single exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // When the read loop ends, MERGE_FROM_STREAM has no return of its own and continues
            // into this case, returning DEFAULT_INSTANCE; the parsed values stay in this instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: once PARSER is set, the first check skips the lock, and
                // the second check inside the lock stops two threads from each creating one.
                if (PARSER == null) {
                    synchronized (Team.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Reached for any MethodToInvoke value that no case above returns for.
        throw new UnsupportedOperationException();
    }


    private static final Team DEFAULT_INSTANCE;
    static {
        // Created once when the class loads and then made immutable; newBuilder, the parse methods
        // and the string clear methods all read from it.
        DEFAULT_INSTANCE = new Team();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Team getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Team> PARSER;

    public static Parser<Team> parser() {
        // Goes through the GET_PARSER case, so it yields the same lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
