/*
 * Read accessors shared by TeamResponse and its Builder, so the chosen state can be read from
 * either.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TeamResponseOrBuilder extends MessageLiteOrBuilder {

	TeamGoing getGoing();

	TeamDone getDone();

	TeamError getErr();

	public TeamResponse.StateCase getStateCase();
}
