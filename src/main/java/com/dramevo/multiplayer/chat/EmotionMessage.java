/*
 * Sends one emotion picture in chat as its resource name. encode writes that name and the attached
 * user as JSON, and the byte[] constructor restores both from a received message.
 */
package com.dramevo.multiplayer.chat;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

/**
 * An emotion picture ("app:emotion"), named by its icon resource, e.g. "blockman_smile".
 */
@MessageTag(value = "app:emotion", flag = MessageTag.ISCOUNTED)
public class EmotionMessage extends MessageContent {
    private String emotionRes;

    public EmotionMessage(String emotionRes) {
        this.emotionRes = emotionRes;
    }

    public EmotionMessage(byte[] data) {
        JSONObject json = parse(data);
        // Absent from the JSON, the name decodes as null.
        emotionRes = json.optString("emotionRes", null);
        readUserInfo(json);
    }

    public String getEmotionRes() {
        return emotionRes;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Left out of the JSON when null, so it round-trips as null.
            json.putOpt("emotionRes", emotionRes);
            putUserInfo(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return bytes(json);
    }
}
