/*
 * Read-only view of the team list, shared by the message and its Builder.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface UpdateLocalTeamsOrBuilder extends MessageLiteOrBuilder {
    Team getTeams(int i);

    int getTeamsCount();

    List<Team> getTeamsList();
}
