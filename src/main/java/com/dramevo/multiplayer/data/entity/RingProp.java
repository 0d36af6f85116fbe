/*
 * Parses a ring props id into a level and an intimacy value. Construct it with the id, call
 * invoke, then read getLv and getIntimacy; before invoke runs, both getters return 0.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * The level and intimacy bonus of a partner ring, read from its props id.
 */
public class RingProp {
    private String propsId;
    private int lv;
    private int intimacy;

    public RingProp(String propsId) {
        this.propsId = propsId;
    }

    /**
     * Reads the ring's level and intimacy bonus from its props id, "props.ring.<lv>.<intimacy>";
     * for example "props.ring.3.20" gives level 3 and intimacy 20. Parts that are missing or not
     * numbers read as 0.
     */
    public RingProp invoke() {
        // Reset first, so a repeated call recomputes from scratch and a null id leaves both values
        // at 0.
        lv = 0;
        intimacy = 0;
        if (propsId != null) {
            // The dot is escaped because split takes a regex, where a bare "." would match every
            // character; extra parts, as in "props.ring.3.20.x", are ignored.
            String[] parts = propsId.split("\\.");
            lv = parsePart(parts, 2);
            intimacy = parsePart(parts, 3);
        }
        return this;
    }

    private static int parsePart(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            // Values beyond the int range, such as "99999999999", throw NumberFormatException and
            // so also read as 0.
            return Integer.parseInt(parts[index]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getLv() {
        return lv;
    }

    public int getIntimacy() {
        return intimacy;
    }
}
