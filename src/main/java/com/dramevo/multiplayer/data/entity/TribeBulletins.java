/*
 * Pairs a tribe's bulletin text with the comments posted on it, both read-only through getters.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class TribeBulletins {
    private String bulletin;
    private List<TribeBulletinsComment> comments;

    public String getBulletin() {
        return bulletin;
    }

    public List<TribeBulletinsComment> getComments() {
        return comments;
    }
}
