/*
 * Protocol buffer lite message that holds a choice of one TeamGoing, TeamDone or TeamError
 * message, or none. The pair stateCase_ and state_ carries that choice, and every getter, mutator,
 * writer and parser reads stateCase_ to decide how to cast state_. Built messages are immutable.
 * Changes go through Builder, which copies its wrapped instance on write and then calls the
 * private mutators. dynamicMethod is the hook the protobuf runtime calls to create instances,
 * builders and the parser, to merge another message, and to read fields from a stream.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class TeamResponse extends
		GeneratedMessageLite<TeamResponse, TeamResponse.Builder> implements
		TeamResponseOrBuilder {
	private TeamResponse() {
	}

	/**
	 * Field number of the chosen message (1 going, 2 done, 3 error), or 0 when none is set. state_
	 * holds the matching message and is null after construction or clearing.
	 */
	private int stateCase_ = 0;
	private Object state_;

	/**
	 * Maps the oneof field numbers to constants, and these numbers match the field numbers used on
	 * the wire.
	 */
	public enum StateCase implements Internal.EnumLite {
		GOING(1),
		DONE(2), ERR(3), STATE_NOT_SET(0);
		private final int value;

		private StateCase(int value) {
			this.value = value;
		}

		/**
		 * @deprecated Use {@link #forNumber(int)} instead.
		 */
		@Deprecated
		public static StateCase valueOf(int value) {
			return forNumber(value);
		}

		/**
		 * Returns null for any number outside 0 to 3, so callers of this method must handle a null
		 * result.
		 */
		public static StateCase forNumber(int value) {
			switch (value) {
			case 1:
				return GOING;
			case 2:
				return DONE;
			case 3:
				return ERR;
			case 0:
				return STATE_NOT_SET;
			default:
				return null;
			}
		}

		@Override
		public int getNumber() {
			return this.value;
		}
	};

	@Override
	public StateCase getStateCase() {
		// Derived from stateCase_ on every call, e.g. a stateCase_ of 2 gives DONE.
		return StateCase.forNumber(stateCase_);
	}

	/**
	 * Resets both fields together so that no message is left behind once its case is gone.
	 */
	private void clearState() {
		stateCase_ = 0;
		state_ = null;
	}

	public static final int GOING_FIELD_NUMBER = 1;

	@Override
	public TeamGoing getGoing() {
		// When another case or none is set, this returns the empty default TeamGoing rather than
		// null, so only getStateCase tells an unset field from an empty one.
		if (stateCase_ == 1) {
			return (TeamGoing) state_;
		}
		return TeamGoing.getDefaultInstance();
	}

	/**
	 * Replaces whatever message was set, even one of another case, and rejects null before
	 * anything changes.
	 */
	private void setGoing(TeamGoing value) {
		if (value == null) {
			throw new NullPointerException();
		}
		state_ = value;
		stateCase_ = 1;
	}

	/**
	 * The builder is built at this point, so later changes to that builder do not reach this
	 * message.
	 */
	private void setGoing(TeamGoing.Builder builderForValue) {
		state_ = builderForValue.build();
		stateCase_ = 1;
	}

	/**
	 * Merges field by field only when a non-default TeamGoing is already set, and otherwise value
	 * replaces state_. For example, with a TeamError set, merging a TeamGoing drops the error and
	 * moves stateCase_ from 3 to 1.
	 */
	private void mergeGoing(TeamGoing value) {
		if (stateCase_ == 1
				&& state_ != TeamGoing.getDefaultInstance()) {
			state_ = TeamGoing
					.newBuilder((TeamGoing) state_)
					.mergeFrom(value).buildPartial();
		} else {
			state_ = value;
		}
		stateCase_ = 1;
	}

	/**
	 * Clears only when going is the set case, so calling this while done or err is set leaves that
	 * message in place.
	 */
	private void clearGoing() {
		if (stateCase_ == 1) {
			stateCase_ = 0;
			state_ = null;
		}
	}

	public static final int DONE_FIELD_NUMBER = 2;

	@Override
	public TeamDone getDone() {
		if (stateCase_ == 2) {
			return (TeamDone) state_;
		}
		return TeamDone.getDefaultInstance();
	}

	private void setDone(TeamDone value) {
		if (value == null) {
			throw new NullPointerException();
		}
		state_ = value;
		stateCase_ = 2;
	}

	private void setDone(TeamDone.Builder builderForValue) {
		state_ = builderForValue.build();
		stateCase_ = 2;
	}

	/**
	 * Follows the same rule as mergeGoing, but for case 2.
	 */
	private void mergeDone(TeamDone value) {
		if (stateCase_ == 2
				&& state_ != TeamDone.getDefaultInstance()) {
			state_ = TeamDone
					.newBuilder((TeamDone) state_)
					.mergeFrom(value).buildPartial();
		} else {
			state_ = value;
		}
		stateCase_ = 2;
	}

	private void clearDone() {
		if (stateCase_ == 2) {
			stateCase_ = 0;
			state_ = null;
		}
	}

	public static final int ERR_FIELD_NUMBER = 3;

	@Override
	public TeamError getErr() {
		if (stateCase_ == 3) {
			return (TeamError) state_;
		}
		return TeamError.getDefaultInstance();
	}

	private void setErr(TeamError value) {
		if (value == null) {
			throw new NullPointerException();
		}
		state_ = value;
		stateCase_ = 3;
	}

	private void setErr(TeamError.Builder builderForValue) {
		state_ = builderForValue.build();
		stateCase_ = 3;
	}

	private void mergeErr(TeamError value) {
		if (stateCase_ == 3
				&& state_ != TeamError.getDefaultInstance()) {
			state_ = TeamError
					.newBuilder((TeamError) state_)
					.mergeFrom(value).buildPartial();
		} else {
			state_ = value;
		}
		stateCase_ = 3;
	}

	private void clearErr() {
		if (stateCase_ == 3) {
			stateCase_ = 0;
			state_ = null;
		}
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		// Writes one length-delimited field for the set case and nothing when no case is set, so
		// an empty response serializes to zero bytes.
		if (stateCase_ == 1) {
			output
					.writeMessage(1, (TeamGoing) state_);
		}
		if (stateCase_ == 2) {
			output
					.writeMessage(2, (TeamDone) state_);
		}
		if (stateCase_ == 3) {
			output
					.writeMessage(3, (TeamError) state_);
		}
	}

	@Override
	public int getSerializedSize() {
		// memoizedSerializedSize is -1 until computed, and the cached size stays valid because a
		// built message does not change.
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		// Adds the tag, the length prefix and the nested message size, and only for the one case
		// that is set.
		if (stateCase_ == 1) {
			size += CodedOutputStream
					.computeMessageSize(1, (TeamGoing) state_);
		}
		if (stateCase_ == 2) {
			size += CodedOutputStream
					.computeMessageSize(2, (TeamDone) state_);
		}
		if (stateCase_ == 3) {
			size += CodedOutputStream
					.computeMessageSize(3, (TeamError) state_);
		}
		memoizedSerializedSize = size;
		return size;
	}

	/**
	 * Every parse overload hands DEFAULT_INSTANCE to the runtime as the prototype, which reaches
	 * dynamicMethod for a new instance and the stream merge.
	 */
	public static TeamResponse parseFrom(ByteString data)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data);
	}

	public static TeamResponse parseFrom(ByteString data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static TeamResponse parseFrom(byte[] data)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data);
	}

	public static TeamResponse parseFrom(byte[] data,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, data, extensionRegistry);
	}

	public static TeamResponse parseFrom(InputStream input)
			throws IOException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input);
	}

	public static TeamResponse parseFrom(InputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input, extensionRegistry);
	}

	/**
	 * Reads a varint length prefix first and then that many bytes, so several messages can follow
	 * one another on one stream.
	 */
	public static TeamResponse parseDelimitedFrom(InputStream input)
			throws IOException {
		return parseDelimitedFrom(
				DEFAULT_INSTANCE, input);
	}

	public static TeamResponse parseDelimitedFrom(
			InputStream input, ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return parseDelimitedFrom(
				DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static TeamResponse parseFrom(
			com.google.protobuf.CodedInputStream input)
			throws IOException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input);
	}

	public static TeamResponse parseFrom(
			com.google.protobuf.CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws IOException {
		return GeneratedMessageLite.parseFrom(
				DEFAULT_INSTANCE, input, extensionRegistry);
	}

	public static Builder newBuilder() {
		return (Builder) DEFAULT_INSTANCE.toBuilder();
	}

	/**
	 * Starts from the empty default and merges prototype in, so the builder begins with a copy of
	 * the case that prototype has set.
	 */
	public static Builder newBuilder(TeamResponse prototype) {
		return (Builder) DEFAULT_INSTANCE
				.toBuilder().mergeFrom(prototype);
	}

	/**
	 * Wraps a TeamResponse in instance. Each mutator calls copyOnWrite first so that the shared
	 * default or an already built message is not altered, then delegates to the private method of
	 * the same name and returns this for chaining.
	 */
	public static final class Builder extends GeneratedMessageLite.Builder<
			TeamResponse, Builder> implements
			TeamResponseOrBuilder {
		// Construct using com.lanlalin.mgs.teammgr.TeamResponse.newBuilder()
		private Builder() {
			super(DEFAULT_INSTANCE);
		}

		@Override
		public StateCase getStateCase() {
			return instance.getStateCase();
		}

		public Builder clearState() {
			copyOnWrite();
			instance.clearState();
			return this;
		}

		@Override
		public TeamGoing getGoing() {
			return instance.getGoing();
		}

		public Builder setGoing(TeamGoing value) {
			copyOnWrite();
			instance.setGoing(value);
			return this;
		}

		public Builder setGoing(
				TeamGoing.Builder builderForValue) {
			copyOnWrite();
			instance.setGoing(builderForValue);
			return this;
		}

		public Builder mergeGoing(TeamGoing value) {
			copyOnWrite();
			instance.mergeGoing(value);
			return this;
		}

		public Builder clearGoing() {
			copyOnWrite();
			instance.clearGoing();
			return this;
		}

		@Override
		public TeamDone getDone() {
			return instance.getDone();
		}

		public Builder setDone(TeamDone value) {
			copyOnWrite();
			instance.setDone(value);
			return this;
		}

		public Builder setDone(TeamDone.Builder builderForValue) {
			copyOnWrite();
			instance.setDone(builderForValue);
			return this;
		}

		public Builder mergeDone(TeamDone value) {
			copyOnWrite();
			instance.mergeDone(value);
			return this;
		}

		public Builder clearDone() {
			copyOnWrite();
			instance.clearDone();
			return this;
		}

		@Override
		public TeamError getErr() {
			return instance.getErr();
		}

		public Builder setErr(TeamError value) {
			copyOnWrite();
			instance.setErr(value);
			return this;
		}

		public Builder setErr(TeamError.Builder builderForValue) {
			copyOnWrite();
			instance.setErr(builderForValue);
			return this;
		}

		public Builder mergeErr(TeamError value) {
			copyOnWrite();
			instance.mergeErr(value);
			return this;
		}

		public Builder clearErr() {
			copyOnWrite();
			instance.clearErr();
			return this;
		}
	}

	@Override
	protected final Object dynamicMethod(
			com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
			Object arg0, Object arg1) {
		// Dispatch point for the protobuf runtime, and any operation not listed here throws
		// UnsupportedOperationException below.
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new TeamResponse();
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
			TeamResponse other = (TeamResponse) arg1;
			// Chooses by the other message's case, and the boolean tells the visitor whether this
			// message already holds that same case.
			switch (other.getStateCase()) {
			case GOING:
				state_ = visitor.visitOneofMessage(stateCase_ == 1,
						state_, other.state_);
				break;
			case DONE:
				state_ = visitor.visitOneofMessage(stateCase_ == 2,
						state_, other.state_);
				break;
			case ERR:
				state_ = visitor.visitOneofMessage(stateCase_ == 3,
						state_, other.state_);
				break;
			case STATE_NOT_SET:
				visitor
						.visitOneofNotSet(stateCase_ != 0);
				break;
			}
			// Only a merge copies the case number, and only when other has one set, so merging an
			// empty response keeps the current choice.
			if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE
					&& other.stateCase_ != 0) {
				this.stateCase_ = other.stateCase_;
			}
			return this;
		}
		case MERGE_FROM_STREAM: {
			com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
			ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
			boolean done = false;
			// Loops until tag 0 marks the end of input or skipField returns false.
			while (!done) {
				try {
					// A tag is the field number shifted left three bits plus wire type 2 for
					// messages, so field 1 gives 10, field 2 gives 18 and field 3 gives 26.
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					default: {
						// Unknown fields are skipped and not kept.
						if (!input
								.skipField(tag)) {
							done = true;
						}
						break;
					}
					case 10: {
						TeamGoing.Builder subBuilder = null;
						// If going is already set, the newly read message is merged into it, so
						// two occurrences of field 1 combine. Any other case is replaced.
						if (stateCase_ == 1) {
							subBuilder = ((TeamGoing) state_)
									.toBuilder();
						}
						state_ = input
								.readMessage(
										TeamGoing.parser(),
										extensionRegistry);
						if (subBuilder != null) {
							subBuilder
									.mergeFrom((TeamGoing) state_);
							state_ = subBuilder
									.buildPartial();
						}
						stateCase_ = 1;
						break;
					}
					case 18: {
						TeamDone.Builder subBuilder = null;
						if (stateCase_ == 2) {
							subBuilder = ((TeamDone) state_)
									.toBuilder();
						}
						state_ = input
								.readMessage(
										TeamDone.parser(),
										extensionRegistry);
						if (subBuilder != null) {
							subBuilder
									.mergeFrom((TeamDone) state_);
							state_ = subBuilder
									.buildPartial();
						}
						stateCase_ = 2;
						break;
					}
					case 26: {
						TeamError.Builder subBuilder = null;
						if (stateCase_ == 3) {
							subBuilder = ((TeamError) state_)
									.toBuilder();
						}
						state_ = input
								.readMessage(
										TeamError.parser(),
										extensionRegistry);
						if (subBuilder != null) {
							subBuilder
									.mergeFrom((TeamError) state_);
							state_ = subBuilder
									.buildPartial();
						}
						stateCase_ = 3;
						break;
					}
					}
				} catch (InvalidProtocolBufferException e) {
					// Parse errors are wrapped in a RuntimeException that carries this partly
					// filled message as the unfinished message.
					throw new RuntimeException(e
							.setUnfinishedMessage(this));
				} catch (IOException e) {
					// Plain I/O failures are first turned into InvalidProtocolBufferException so
					// that both failure paths look the same.
					throw new RuntimeException(
							new InvalidProtocolBufferException(e
									.getMessage())
									.setUnfinishedMessage(this));
				}
			}
			// once the stream is read, fall through and return the default instance
		}
		case GET_DEFAULT_INSTANCE: {
			return DEFAULT_INSTANCE;
		}
		case GET_PARSER: {
			// Double-checked locking on the volatile PARSER ensures the parser is created once and
			// is seen fully built by other threads.
			if (PARSER == null) {
				synchronized (TeamResponse.class) {
					if (PARSER == null) {
						PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<TeamResponse>(
								DEFAULT_INSTANCE);
					}
				}
			}
			return PARSER;
		}
		}
		throw new UnsupportedOperationException();
	}

	private static final TeamResponse DEFAULT_INSTANCE;
	static {
		// Created and made immutable when the class loads, and it serves as the prototype for
		// builders and parsers.
		DEFAULT_INSTANCE = new TeamResponse();
		DEFAULT_INSTANCE.makeImmutable();
	}

	public static TeamResponse getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private static volatile Parser<TeamResponse> PARSER;

	public static Parser<TeamResponse> parser() {
		// Goes through GET_PARSER above, so this returns the single lazily created parser.
		return DEFAULT_INSTANCE.getParserForType();
	}
}
