/*
 * Outgoing broadcast parameters: item id, message, topic and today, all strings. Only itemId can
 * be read back; message, topic and today are write-only here.
 */
package com.dramevo.multiplayer.data.entity;

public class BroadcastParam {
    private String itemId;
    private String message;
    private String topic;
    private String today;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setToday(String today) {
        this.today = today;
    }
}
