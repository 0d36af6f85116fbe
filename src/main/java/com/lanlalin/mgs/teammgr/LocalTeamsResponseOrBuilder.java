/*
 * Read access to the oneof case and its three values, shared by the message and its Builder.
 */
package com.lanlalin.mgs.teammgr;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LocalTeamsResponseOrBuilder extends MessageLiteOrBuilder {
    RemoveLocalTeams getRmvteams();

    LocalTeamsResponse.StateCase getStateCase();

    LocalTeams getTeams();

    UpdateLocalTeams getUpdateteams();
}
