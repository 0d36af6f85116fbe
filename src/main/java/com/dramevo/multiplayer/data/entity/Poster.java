/*
 * Read-only poster settings: an open flag, a time value, a URL and a map of image strings keyed by
 * string; getImgs returns the stored map itself, or null when unset.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.Map;

public class Poster {
    private boolean open;
    private long time;
    private String url;
    private Map<String, String> imgs;

    public boolean isOpen() {
        return open;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getImgs() {
        return imgs;
    }
}
