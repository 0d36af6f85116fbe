/*
 * Read-only access to the team values, implemented by both the message and its Builder.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface RemoveLocalTeamsOrBuilder extends
    MessageLiteOrBuilder {

  List<Long> getTeamsList();

  int getTeamsCount();

  long getTeams(int index);
}
