/*
 * Read access that TeamDone and its Builder both implement: the int done value, plus gameaddr and
 * name as text or UTF-8 bytes.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TeamDoneOrBuilder extends MessageLiteOrBuilder {

  int getDone();

  String getGameaddr();

  com.google.protobuf.ByteString
      getGameaddrBytes();

  String getName();

  com.google.protobuf.ByteString
      getNameBytes();
}
