/*
 * Keeps one lazily created TribeCenter and lets callers read or update the current tribe through
 * it. setMe swaps in a fresh, empty instance, so code that kept a reference to an earlier instance
 * still sees the old tribe; fetching through shareInstance each time avoids that.
 */
package com.dramevo.multiplayer.data.account;

import com.dramevo.multiplayer.data.entity.Tribe;

/**
 * Process-wide holder of the logged-in user's tribe; the tribe is null while the user has none.
 */
public class TribeCenter {
    private static TribeCenter mMe;
    private Tribe tribe;

    public static TribeCenter shareInstance() {
        if (mMe == null) {
            mMe = new TribeCenter();
        }
        return mMe;
    }

    /**
     * Forgets the tribe (the user left it, or has none).
     */
    public static void setMe() {
        mMe = new TribeCenter();
    }

    public Tribe getTribe() {
        return tribe;
    }

    public void setTribe(Tribe tribe) {
        this.tribe = tribe;
    }

    /**
     * The tribe's id, 0 without a tribe.
     */
    public long getTribeId() {
        return tribe == null ? 0 : tribe.getId();
    }

    /**
     * Does nothing when no tribe is held, so a money update that arrives without a tribe is
     * dropped.
     */
    public void setMoney(long money) {
        if (tribe != null) {
            tribe.setMoney(money);
        }
    }
}
