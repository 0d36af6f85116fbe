/*
 * Holds one GROUP_CHAT_CACHE row as plain mutable state that GroupChatCacheDao copies to and from
 * the table column by column. Every field has a getter and setter that the DAO calls. Adding a
 * field therefore means adding a column, a Property, a bind step and a read step there as well.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A cached group chat; members and tags are kept as JSON text.
 */
public class GroupChatCache {
    /**
     * Null until the row is inserted. The DAO treats null as having no key yet, lets SQLite pick
     * the rowid, then writes that rowid back here.
     */
    private Long id;
    private String groupId;
    private String groupName;
    /**
     * Primitive, so never null. It is stored as 1 or 0 in a NOT NULL column, the same way as
     * searchable.
     */
    private boolean notDisturb;
    private boolean searchable;
    private long groupOwnerId;
    private int maxNum;
    private String groupMember;
    private String tags;

    public GroupChatCache() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean getNotDisturb() {
        return notDisturb;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public boolean getSearchable() {
        return searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }

    public long getGroupOwnerId() {
        return groupOwnerId;
    }

    public void setGroupOwnerId(long groupOwnerId) {
        this.groupOwnerId = groupOwnerId;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public String getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(String groupMember) {
        this.groupMember = groupMember;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
