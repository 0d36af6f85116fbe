/*
 * Holds a repeated list of unsigned 64-bit team values under field 1 and gives it protobuf lite
 * encoding, parsing and an immutable shared default instance. Values arrive in one of two ways:
 * the Builder's setters call copyOnWrite and then the private mutators, or dynamicMethod's
 * MERGE_FROM_STREAM branch reads both one-value-per-tag and packed runs. teams_ starts as the
 * shared empty list and is swapped for a mutable copy before its first write. MAKE_IMMUTABLE
 * freezes it again. writeTo emits one tag per value, and getSerializedSize caches its result in
 * memoizedSerializedSize.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class RemoveLocalTeams extends
        GeneratedMessageLite<RemoveLocalTeams, RemoveLocalTeams.Builder> implements
        RemoveLocalTeamsOrBuilder {
  private RemoveLocalTeams() {
  }
  public static final int TEAMS_FIELD_NUMBER = 1;
  /**
   * Starts as the shared empty list. Each mutator goes through ensureTeamsIsMutable or clearTeams,
   * so that shared list is never written to.
   */
  private Internal.LongList teams_ = emptyLongList();

  public List<Long>
      getTeamsList() {
    // Returns the backing list itself, not a copy; after MAKE_IMMUTABLE has run, it can't be
    // modified.
    return teams_;
  }

  public int getTeamsCount() {
    return teams_.size();
  }

  public long getTeams(int index) {
    // An index outside 0..getTeamsCount()-1 makes the list throw IndexOutOfBoundsException.
    return teams_.getLong(index);
  }
  private void ensureTeamsIsMutable() {
    // Copy on first write: an unmodifiable list (the shared empty one, or one frozen by
    // MAKE_IMMUTABLE) is replaced by a mutable copy holding the same values. An already modifiable
    // list is kept, so repeated adds don't copy again.
    if (!teams_.isModifiable()) {
      teams_ =
          GeneratedMessageLite.mutableCopy(teams_);
     }
  }

  private void setTeams(
      int index, long value) {
    ensureTeamsIsMutable();
    // Replaces a value in place, so the index must already exist; this can't grow the list.
    teams_.setLong(index, value);
  }

  private void addTeams(long value) {
    ensureTeamsIsMutable();
    teams_.addLong(value);
  }

  private void addAllTeams(
      Iterable<? extends Long> values) {
    ensureTeamsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, teams_);
  }

  private void clearTeams() {
    // Swaps in the shared empty list instead of clearing in place, which leaves the earlier list
    // object unchanged.
    teams_ = emptyLongList();
  }

  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Called only so memoizedSerializedSize is filled; the returned size isn't used here.
    getSerializedSize();
    for (int i = 0; i < teams_.size(); i++) {
      // Each value gets its own tag and varint rather than a packed run. Values are treated as
      // unsigned, so a negative long takes the full 10 varint bytes.
      output.writeUInt64(1, teams_.getLong(i));
    }
  }

  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks the size as not yet computed. Once stored, the size is returned unchanged, so it
    // stays correct only while teams_ doesn't change.
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < teams_.size(); i++) {
        dataSize += CodedOutputStream
          .computeUInt64SizeNoTag(teams_.getLong(i));
      }
      size += dataSize;
      // Adds one tag byte per value, matching writeTo's one tag per value; field 1 with varint
      // type fits in one byte. For teams [1, 300]: dataSize = 1 + 2 = 3, plus 2 tag bytes, giving
      // 5.
      size += 1 * getTeamsList().size();
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static RemoveLocalTeams parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    // Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the prototype, and
    // the bytes are read by the MERGE_FROM_STREAM branch below.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RemoveLocalTeams parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RemoveLocalTeams parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RemoveLocalTeams parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RemoveLocalTeams parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static RemoveLocalTeams parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static RemoveLocalTeams parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix first, then parses exactly that many bytes as one message.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static RemoveLocalTeams parseDelimitedFrom(java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RemoveLocalTeams parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static RemoveLocalTeams parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(RemoveLocalTeams prototype) {
    // Starts from an empty builder and merges prototype into it, so later setter calls on the
    // builder leave prototype unchanged.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        RemoveLocalTeams, Builder>
    implements
      RemoveLocalTeamsOrBuilder {
    // Construct using com.lanlalin.mgs.teammgr.RemoveLocalTeams.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    public List<Long>
        getTeamsList() {
      // Wrapped so callers can't change the list through this view; changes must go through the
      // setters.
      return Collections.unmodifiableList(
          instance.getTeamsList());
    }

    public int getTeamsCount() {
      return instance.getTeamsCount();
    }

    public long getTeams(int index) {
      return instance.getTeams(index);
    }

    public Builder setTeams(
        int index, long value) {
      // copyOnWrite gives the builder its own instance if the current one may already have been
      // returned by build, so earlier built messages stay unchanged.
      copyOnWrite();
      instance.setTeams(index, value);
      return this;
    }

    public Builder addTeams(long value) {
      copyOnWrite();
      instance.addTeams(value);
      return this;
    }

    public Builder addAllTeams(
        Iterable<? extends Long> values) {
      copyOnWrite();
      instance.addAllTeams(values);
      return this;
    }

    public Builder clearTeams() {
      copyOnWrite();
      instance.clearTeams();
      return this;
    }
  }
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Single dispatch point the lite runtime calls for creation, freezing, merging and parsing.
    // Any MethodToInvoke not listed reaches the UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RemoveLocalTeams();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezing the list makes any later write go through ensureTeamsIsMutable's copy rather
        // than altering this message.
        teams_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        RemoveLocalTeams other = (RemoveLocalTeams) arg1;
        // With the merge visitor, other's values are appended after this message's values; other
        // visitors use the same call to compare the two lists.
        teams_= visitor.visitLongList(teams_, other.teams_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped. skipField returns false on an end-group tag, which
                // also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 with varint wire type, carrying one unpacked value per tag,
              // appended in order.
              case 8: {
                if (!teams_.isModifiable()) {
                  teams_ =
                      GeneratedMessageLite.mutableCopy(teams_);
                }
                teams_.addLong(input.readUInt64());
                break;
              }
              // Tag 10 is field 1 with length-delimited wire type, a packed run. Both forms may
              // appear in one input, and all their values accumulate.
              case 10: {
                // packed run: a length prefix followed by the values
                int length = input.readRawVarint32();
                // pushLimit stops reads at the end of the run so the inner loop can test
                // getBytesUntilLimit; popLimit restores the outer limit afterwards.
                int limit = input.pushLimit(length);
                // A zero-length run makes no copy, so input with only empty runs keeps the shared
                // empty list.
                if (!teams_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  teams_ =
                      GeneratedMessageLite.mutableCopy(teams_);
                }
                while (input.getBytesUntilLimit() > 0) {
                  teams_.addLong(input.readUInt64());
                }
                input.popLimit(limit);
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse failures are rethrown unchecked, with this partly filled message attached to
            // the exception.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // Reached by falling through once parsing ends; the parsed values live in this instance,
        // not in the returned object.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates the parser once, even when several
        // threads ask at the same time.
        if (PARSER == null) {  synchronized (RemoveLocalTeams.class) {
          if (PARSER == null) {
            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
          }
        }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final RemoveLocalTeams DEFAULT_INSTANCE;
  static {
    // Created and frozen when the class loads; newBuilder and the parse methods all start from it.
    DEFAULT_INSTANCE = new RemoveLocalTeams();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static RemoveLocalTeams getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<RemoveLocalTeams> PARSER;

  public static Parser<RemoveLocalTeams> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
