/*
 * Only getters exist and nothing here sets the fields, so an instance made with new has code and
 * page numbers 0 and a null responseList.
 */
package com.dramevo.minecraft.mceditor.entity;

import com.dramevo.multiplayer.models.Friend;

import java.util.List;

/**
 * One page of the friend list as the server returns it.
 */
public class FriendList {
    private int code;
    private int pageNo;
    private int totalPage;
    private List<Friend> responseList;

    public int getCode() {
        return code;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<Friend> getResponseList() {
        return responseList;
    }
}
