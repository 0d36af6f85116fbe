/*
 * Keeps the dress screens' worn-part map, keyed by part type, and empties it when a screen starts
 * or returns. The caller owns the map, and both methods share one clearing step.
 */
package com.dramevo.multiplayer.util;

import java.util.Map;

/**
 * The worn decoration per part type (type id -> resource id such as "clothes_tops.3") that the
 * dress screens keep while they show the avatar.
 */
public class DressUtils {

    /**
     * Forgets every worn part: the screen starts from (or returns to) the plain avatar, and the
     * parts are filled again from the server's list.
     */
    public static void resetParts(Map<Long, String> resourceIds) {
        // The map must be mutable; an unmodifiable map throws UnsupportedOperationException here.
        resourceIds.clear();
    }

    /**
     * The shop screen's start: no part chosen yet.
     */
    public static void initResources(Map<Long, String> resourceIds) {
        resetParts(resourceIds);
    }
}
