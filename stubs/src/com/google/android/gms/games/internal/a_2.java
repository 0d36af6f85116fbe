// Stand-in for Play services' com.google.android.gms.games.internal.GamesClientImpl (obfuscated internal.a_2): the
// games client of one GoogleApiClient, the end that every Games API call runs on. There is no Play Games service
// behind it: while its GoogleApiClient is connected it answers each call with success (and so with results that hold
// no rows), keeps the listeners registered with it, gives the UI intents with their arguments as extras, and the
// current player is the one of the account the run gave GoogleSignIn.
package com.google.android.gms.games.internal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.internal.te;

import leaderboards.LeaderboardScoreBuffer;

public final class a_2 implements Api.zzb {
    private static final String ACTION_PREFIX = "com.google.android.gms.games.";
    private static final String GAMES_PACKAGE = "com.google.android.play.games";

    private final GoogleApiClient client;
    private GoogleApiClient.ListenerHolder<com.google.android.gms.games.multiplayer.d_2> invitationListener;
    private GoogleApiClient.ListenerHolder<com.google.android.gms.games.multiplayer.turnbased.b_2> matchUpdateListener;
    private GoogleApiClient.ListenerHolder<com.google.android.gms.games.request.b_2> requestListener;
    private GoogleApiClient.ListenerHolder<com.google.android.gms.games.video.b_2.c_2> captureOverlayListener;

    public a_2(GoogleApiClient client) {
        this.client = client;
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    /** The player of the signed-in account; null when not connected. */
    public Player currentPlayer() {
        GoogleSignInAccount account = GoogleSignIn.getAccount();
        // Returns null when not connected; Play services throws IllegalStateException instead.
        if (!isConnected() || account == null) {
            return null;
        }
        return new Player(account.a(), account.e());
    }

    private static void answer(te holder) {
        // A null holder is a call whose caller does not wait for the answer.
        if (holder != null) {
            holder.answer(new Status(0));
        }
    }

    private static Intent intent(String action) {
        // Builds each UI intent locally; Play services gets them from the Games service.
        return new Intent(ACTION_PREFIX + action).setPackage(GAMES_PACKAGE);
    }

    // Current game and the UI intents.

    /** No game metadata is held here. */
    public Game c() {
        return null;
    }

    public Intent e() {
        return intent("VIEW_ACHIEVEMENTS");
    }

    public Intent d() {
        return intent("VIEW_LEADERBOARDS");
    }

    public Intent a(String leaderboardId, int timeSpan, int collection) {
        return intent("VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId)
                .putExtra("timeSpan", timeSpan).putExtra("collection", collection);
    }

    public Intent g() {
        return intent("SHOW_INVITATIONS");
    }

    public Intent q() {
        return intent("SHOW_REQUEST_INBOX");
    }

    public Intent a(int type, byte[] payload, int lifetimeDays, Bitmap icon, String description) {
        return intent("SEND_REQUEST").putExtra("type", type).putExtra("payload", payload)
                .putExtra("lifetimeDays", lifetimeDays).putExtra("icon", icon).putExtra("description", description);
    }

    public Intent f() {
        return intent("SHOW_MULTIPLAYER_INBOX");
    }

    public Intent a(int minPlayers, int maxPlayers, boolean allowAutomatch) {
        return intent("SELECT_OPPONENTS").putExtra("minPlayers", minPlayers).putExtra("maxPlayers", maxPlayers)
                .putExtra("allowAutomatch", allowAutomatch);
    }

    public Intent a(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return intent("SELECT_SNAPSHOT").putExtra("title", title).putExtra("allowAddButton", allowAddButton)
                .putExtra("allowDelete", allowDelete).putExtra("maxSnapshots", maxSnapshots);
    }

    public Intent v() {
        return intent("VIDEO_CAPTURE_OVERLAY");
    }

    // Limits of the Games service.

    /** Largest request payload, in bytes. */
    public int r() {
        // These limits are fixed numbers here; Play services asks the Games service for each of
        // them.
        return 2 * 1024;
    }

    /** Longest request lifetime, in days. */
    public int s() {
        return 14;
    }

    /** Largest turn-based match data, in bytes. */
    public int p() {
        return 128 * 1024;
    }

    /** Largest snapshot data, in bytes. */
    public int t() {
        return 3 * 1024 * 1024;
    }

    /** Largest snapshot cover image, in bytes. */
    public int u() {
        return 800 * 1024;
    }

    /** Video capture is not supported here. */
    public boolean w() {
        return false;
    }

    /** Discards an open snapshot; the stand-in keeps no open snapshot data. */
    public void a(Snapshot snapshot) {
    }

    // Listeners.

    public void a(GoogleApiClient.ListenerHolder<com.google.android.gms.games.multiplayer.d_2> listener) {
        // Listeners are stored but never called here; Play services registers them with the Games
        // service, which calls them when an invitation, match update, request or overlay change
        // arrives.
        invitationListener = listener;
    }

    public void h() {
        invitationListener = null;
    }

    public void b(GoogleApiClient.ListenerHolder<com.google.android.gms.games.multiplayer.turnbased.b_2> listener) {
        matchUpdateListener = listener;
    }

    public void i() {
        matchUpdateListener = null;
    }

    public void d(GoogleApiClient.ListenerHolder<com.google.android.gms.games.request.b_2> listener) {
        requestListener = listener;
    }

    public void k() {
        requestListener = null;
    }

    public void e(GoogleApiClient.ListenerHolder<com.google.android.gms.games.video.b_2.c_2> listener) {
        captureOverlayListener = listener;
    }

    public void x() {
        captureOverlayListener = null;
    }

    // Calls without an answer.

    /** Increments an event. */
    public void a(String eventId, int amount) {
    }

    /** Dismisses a turn-based invitation. */
    public void c(String invitationId, int invitationType) {
    }

    /** Declines a turn-based invitation. */
    public void b(String invitationId, int invitationType) {
    }

    /** Dismisses a match. */
    public void a(String matchId) {
    }

    // Calls answered through their result holder.

    /** Loads the current game. */
    public void a(te holder) throws RemoteException {
        answer(holder);
    }

    /** Loads achievements. */
    public void c(te holder, boolean forceReload) throws RemoteException {
        answer(holder);
    }

    /** Unlocks an achievement. */
    public void a(te holder, String achievementId) throws RemoteException {
        answer(holder);
    }

    /** Reveals an achievement. */
    public void b(te holder, String achievementId) throws RemoteException {
        answer(holder);
    }

    /** Increments an achievement. */
    public void a(te holder, String achievementId, int numSteps) throws RemoteException {
        answer(holder);
    }

    /** Sets an achievement's steps. */
    public void b(te holder, String achievementId, int numSteps) throws RemoteException {
        answer(holder);
    }

    /** Loads events. */
    public void d(te holder, boolean forceReload) throws RemoteException {
        answer(holder);
    }

    /** Loads the given events. */
    public void a(te holder, boolean forceReload, String[] eventIds) throws RemoteException {
        answer(holder);
    }

    /** Loads leaderboard metadata. */
    public void b(te holder, boolean forceReload) throws RemoteException {
        answer(holder);
    }

    /** Loads one leaderboard's metadata. */
    public void b(te holder, String leaderboardId, boolean forceReload) throws RemoteException {
        answer(holder);
    }

    /** Loads a player's score. */
    public void a(te holder, String playerId, String leaderboardId, int span, int collection) throws RemoteException {
        answer(holder);
    }

    /** Loads top scores. */
    public void a(te holder, String leaderboardId, int span, int collection, int maxResults, boolean forceReload)
            throws RemoteException {
        answer(holder);
    }

    /** Loads the scores around the player. */
    public void b(te holder, String leaderboardId, int span, int collection, int maxResults, boolean forceReload)
            throws RemoteException {
        answer(holder);
    }

    /** Loads more scores next to a loaded buffer. */
    public void a(te holder, LeaderboardScoreBuffer buffer, int maxResults, int pageDirection) throws RemoteException {
        answer(holder);
    }

    /** Submits a score. */
    public void a(te holder, String leaderboardId, long score, String scoreTag) throws RemoteException {
        answer(holder);
    }

    /** Loads invitations. */
    public void a(te holder, int sortOrder) throws RemoteException {
        answer(holder);
    }

    /** Creates a match. */
    public void a(te holder, com.google.android.gms.games.multiplayer.turnbased.d_2 config) throws RemoteException {
        answer(holder);
    }

    /** Accepts an invitation. */
    public void c(te holder, String invitationId) throws RemoteException {
        answer(holder);
    }

    /** Leaves a match. */
    public void d(te holder, String matchId) throws RemoteException {
        answer(holder);
    }

    /** Leaves a match during the player's turn. */
    public void a(te holder, String matchId, String pendingParticipantId) throws RemoteException {
        answer(holder);
    }

    /** Declines or rematches a match. */
    public void e(te holder, String matchId) throws RemoteException {
        answer(holder);
    }

    /** Cancels a match. */
    public void f(te holder, String matchId) throws RemoteException {
        answer(holder);
    }

    /** Loads a match. */
    public void g(te holder, String matchId) throws RemoteException {
        answer(holder);
    }

    /** Loads matches by turn status. */
    public void a(te holder, int invitationSortOrder, int[] matchTurnStatuses) throws RemoteException {
        answer(holder);
    }

    /** Takes a turn. */
    public void a(te holder, String matchId, byte[] matchData, String pendingParticipantId, ParticipantResult[] results)
            throws RemoteException {
        answer(holder);
    }

    /** Finishes a match. */
    public void a(te holder, String matchId, byte[] matchData, ParticipantResult[] results) throws RemoteException {
        answer(holder);
    }

    /** Loads requests. */
    public void a(te holder, int requestDirection, int types, int sortOrder) throws RemoteException {
        answer(holder);
    }

    /** Accepts requests. */
    public void a(te holder, String[] requestIds) throws RemoteException {
        answer(holder);
    }

    /** Dismisses requests. */
    public void b(te holder, String[] requestIds) throws RemoteException {
        answer(holder);
    }

    /** Opens a snapshot. */
    public void a(te holder, String fileName, boolean createIfNotFound, int conflictPolicy) throws RemoteException {
        answer(holder);
    }

    /** Commits a snapshot. */
    public void a(te holder, Snapshot snapshot, com.google.android.gms.games.snapshot.b_2 metadataChange)
            throws RemoteException {
        answer(holder);
    }

    /** Resolves a snapshot conflict. */
    public void a(te holder, String conflictId, String snapshotId,
            com.google.android.gms.games.snapshot.b_2 metadataChange, SnapshotContents contents) throws RemoteException {
        answer(holder);
    }

    /** Deletes a snapshot. */
    public void i(te holder, String snapshotId) throws RemoteException {
        answer(holder);
    }

    /** Loads snapshots. */
    public void f(te holder, boolean forceReload) throws RemoteException {
        answer(holder);
    }

    /** Loads the player's stats. */
    public void e(te holder, boolean forceReload) throws RemoteException {
        answer(holder);
    }

    /** Loads the capture capabilities. */
    public void c(te holder) throws RemoteException {
        answer(holder);
    }

    /** Loads the capture state. */
    public void d(te holder) throws RemoteException {
        answer(holder);
    }

    /** Asks whether a capture mode is available. */
    public void b(te holder, int captureMode) throws RemoteException {
        answer(holder);
    }
}
