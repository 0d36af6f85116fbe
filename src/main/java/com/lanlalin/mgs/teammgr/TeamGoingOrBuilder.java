/*
 * Gives TeamGoing and its Builder a shared read-only view of the member list, so code can accept
 * either.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface TeamGoingOrBuilder
        extends MessageLiteOrBuilder {

    List<TeamMember> getTeammembersList();
    TeamMember getTeammembers(int index);
    int getTeammembersCount();
}
