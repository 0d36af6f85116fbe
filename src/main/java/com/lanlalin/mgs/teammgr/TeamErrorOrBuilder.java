package com.lanlalin.mgs.teammgr;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access that TeamError and its Builder both implement: integer code and message text or
 * UTF-8 bytes.
 */
public interface TeamErrorOrBuilder extends MessageLiteOrBuilder {

  int getCode();

  String getMessage();

  com.google.protobuf.ByteString
      getMessageBytes();
}
