/*
 * Ticket donation record: clan id, user id, nick name, an int num and a long createAt. clanId and
 * userId can be set but not read back here, while the other three have both a getter and a setter.
 */
package com.dramevo.multiplayer.data.entity;

public class DonateTicketRecord {
    private long clanId;
    private long userId;
    private String nickName;
    private int num;
    private long createAt;

    public void setClanId(long clanId) {
        this.clanId = clanId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
}
