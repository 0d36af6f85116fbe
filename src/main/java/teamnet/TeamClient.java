/*
 * Holds up to two MessageStreams to the team manager on one host and port, with the same user id
 * and token. The Team stream opens in the constructor and lives until close(). The LocalTeams
 * stream is created on demand under the object's lock, and a new one replaces it whenever the last
 * one has closed. Events from both streams are passed to the matching ITeamManagerListener methods
 * on the main thread.
 */
package teamnet;

import com.lanlalin.game.interfaces.ITeamManagerListener;
import com.lanlalin.mgs.teammgr.LocalTeamsRequest;
import com.lanlalin.mgs.teammgr.LocalTeamsResponse;
import com.lanlalin.mgs.teammgr.TeamRequest;
import com.lanlalin.mgs.teammgr.TeamResponse;

import io.grpc.Status;

/**
 * Client of the team manager: the "Team" stream (TeamRequest out, TeamResponse in) is opened at
 * once; the "LocalTeams" stream (LocalTeamsRequest out, LocalTeamsResponse in) with the first
 * requestLocalTeams. The transport is described in MessageStream.
 */
public class TeamClient {
    static final String METHOD_TEAM = "Team";
    static final String METHOD_LOCAL_TEAMS = "LocalTeams";

    /**
     * The connection details are kept so that a LocalTeams stream can be reopened later with the
     * same credentials.
     */
    private final String host;
    private final int port;
    private final long userId;
    private final String token;
    private final ITeamManagerListener listener;
    private final MessageStream<TeamResponse> teamStream;
    /**
     * Null until the first requestLocalTeams; it is read and replaced only while holding this
     * object's lock.
     */
    private MessageStream<LocalTeamsResponse> localTeamsStream;

    private TeamClient(String host, int port, long userId, String token, final ITeamManagerListener listener) {
        this.host = host;
        this.port = port;
        this.userId = userId;
        this.token = token;
        this.listener = listener;
        teamStream = new MessageStream<TeamResponse>(host, port, METHOD_TEAM, userId, token, TeamResponse.parser(),
                new MessageStream.Observer<TeamResponse>() {
                    @Override
                    public void onNext(TeamResponse value) {
                        listener.onTeamNext(value);
                    }

                    @Override
                    public void onError(Status status) {
                        listener.onTeamError(status);
                    }

                    @Override
                    public void onCompleted() {
                        listener.onTeamCompleted();
                    }
                });
    }

    public static TeamClient create(String host, int port, long userId, String token, ITeamManagerListener listener) {
        return new TeamClient(host, port, userId, token, listener);
    }

    /** Sends a team request (create, join, queue or remove). */
    public void send(TeamRequest request) throws InterruptedException {
        teamStream.send(request);
    }

    public synchronized void requestLocalTeams(LocalTeamsRequest request) throws InterruptedException {
        // A stream that the server ended, that failed or that was closed is replaced by a new
        // connection before the request is sent.
        if (localTeamsStream == null || localTeamsStream.isClosed()) {
            localTeamsStream = new MessageStream<LocalTeamsResponse>(host, port, METHOD_LOCAL_TEAMS, userId, token,
                    LocalTeamsResponse.parser(), new MessageStream.Observer<LocalTeamsResponse>() {
                        @Override
                        public void onNext(LocalTeamsResponse value) {
                            listener.onLocalTeamsNext(value);
                        }

                        @Override
                        public void onError(Status status) {
                            listener.onLocalTeamsError(status);
                        }

                        @Override
                        public void onCompleted() {
                            listener.onLocalTeamsCompleted();
                        }
                    });
        }
        // The request is queued on whichever stream is current, and it is written once that
        // stream's connection is up.
        localTeamsStream.send(request);
    }

    /**
     * Holding the lock keeps close() from interleaving with a requestLocalTeams that is swapping
     * in a new stream.
     */
    public synchronized void close() {
        teamStream.close();
        if (localTeamsStream != null) {
            localTeamsStream.close();
        }
    }
}
