/*
 * Serializable data holder for one mail message: title, content, send time, read flag, status,
 * type and an optional list of attached prop items.
 */
package com.dramevo.multiplayer.data.entity;

import java.io.Serializable;
import java.util.List;

public class MailMessage implements Serializable {

    private long id;
    private String title;
    private String content;
    private long sendDate;
    /**
     * Starts false; only setOpen changes it.
     */
    private boolean isOpen = false;
    private List<PropsItem> attachment;

    private int status;
    /**
     * 0: mail with reward attachments, 1: friend notice (MailMessageDetailFragment, MailMessageAdapter).
     */
    private int type;

    /**
     * This class has no setter for type, so it keeps its default 0 unless some code writes the
     * field directly.
     */
    public int getType() {
        return type;
    }

    /**
     * Returns the held list itself, so changes made through it alter this message.
     */
    public List<PropsItem> getAttachment() {
        return attachment;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public long getSendDate() {
        return sendDate;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAttachment(List<PropsItem> attachment) {
        this.attachment = attachment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
