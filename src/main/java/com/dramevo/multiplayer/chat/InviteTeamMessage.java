/*
 * Holds a team invitation's text, captain id, team name, game type and level, with the sender
 * attached as user, and turns them into JSON and back. Strings go through putOpt and decode to
 * null when absent. Numbers go through put and then optLong or optInt, and decode to 0 when
 * absent.
 */
package com.dramevo.multiplayer.chat;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

/**
 * An invitation into a mini-game team ("app:inviteTeam"): the invite text, the captain, the team's name
 * (gameName), the mini-game's type key the team plays (gameType, e.g. "g1005") and the inviter's level.
 */
@MessageTag(value = "app:inviteTeam", flag = MessageTag.ISCOUNTED)
public class InviteTeamMessage extends MessageContent {
    private String msgContext;
    private long captainId;
    private String gameName;
    private String gameType;
    /**
     * Send fills this from the sending account's level, which need not be the captain's.
     */
    private int lv;

    /**
     * Send passes the team name as gameName and the typed text as msgContext.
     */
    public InviteTeamMessage(String msgContext, long captainId, String gameName, String gameType, int lv) {
        this.msgContext = msgContext;
        this.captainId = captainId;
        this.gameName = gameName;
        this.gameType = gameType;
        this.lv = lv;
    }

    public InviteTeamMessage(byte[] data) {
        JSONObject json = parse(data);
        msgContext = json.optString("msgContext", null);
        // A missing captainId reads as 0, the same id AccountCenter uses when nobody is logged in.
        captainId = json.optLong("captainId");
        gameName = json.optString("gameName", null);
        gameType = json.optString("gameType", null);
        lv = json.optInt("lv");
        readUserInfo(json);
    }

    public String getMsgContext() {
        return msgContext;
    }

    public long getCaptainId() {
        return captainId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameType() {
        return gameType;
    }

    public int getLv() {
        return lv;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("msgContext", msgContext);
            // put rather than putOpt: a primitive is never null, so these keys are always written.
            json.put("captainId", captainId);
            json.putOpt("gameName", gameName);
            json.putOpt("gameType", gameType);
            json.put("lv", lv);
            putUserInfo(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return bytes(json);
    }
}
