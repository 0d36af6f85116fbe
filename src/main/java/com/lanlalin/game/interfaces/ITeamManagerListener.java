/*
 * Callbacks for two gRPC response streams, team and local teams, each following the gRPC observer
 * pattern: values through Next, then either an error Status or completion.
 */
package com.lanlalin.game.interfaces;

import com.lanlalin.mgs.teammgr.LocalTeamsResponse;
import com.lanlalin.mgs.teammgr.TeamResponse;

import io.grpc.Status;

/**
 * Events of the two team streams of a teamnet.TeamClient, delivered on the main thread.
 */
public interface ITeamManagerListener {
    void onTeamNext(TeamResponse teamResponse);

    void onTeamError(Status status);

    void onTeamCompleted();

    void onLocalTeamsNext(LocalTeamsResponse localTeamsResponse);

    void onLocalTeamsError(Status status);

    void onLocalTeamsCompleted();
}
