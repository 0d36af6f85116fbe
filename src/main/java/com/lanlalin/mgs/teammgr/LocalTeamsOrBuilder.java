/*
 * Read access to the Team list, shared by LocalTeams and its Builder.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface LocalTeamsOrBuilder extends MessageLiteOrBuilder {

    List<Team> getTeamsList();

    Team getTeams(int index);

    int getTeamsCount();
}
