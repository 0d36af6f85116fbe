/*
 * Holds one group chat's settings and members: id, name, owner id, member list, tags, member cap
 * and the isDefault, notDisturb and searchable flags. It implements Serializable, so an instance
 * can be written out as one object.
 */
package com.dramevo.multiplayer.data.entity;

import com.dramevo.multiplayer.models.Friend;
import java.io.Serializable;
import java.util.List;

public class GroupChat implements Serializable {
    private String groupId;
    private String groupName;
    private long groupOwnerId;
    /**
     * The setters store list references as given and the getters hand the same references back, so
     * changes made through either side show in this object.
     */
    private List<Friend> groupMember;
    private List<String> tags;
    /**
     * Nothing here checks groupMember's size against this cap; the two values are stored
     * independently.
     */
    private int maxNum;
    private boolean isDefault;
    private boolean notDisturb;
    private boolean searchable;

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

    public long getGroupOwnerId() {
        return groupOwnerId;
    }

    public void setGroupOwnerId(long groupOwnerId) {
        this.groupOwnerId = groupOwnerId;
    }

    public List<Friend> getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(List<Friend> groupMember) {
        this.groupMember = groupMember;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }
}
