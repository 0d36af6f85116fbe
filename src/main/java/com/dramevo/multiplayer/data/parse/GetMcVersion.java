/*
 * V types the version entries and E the exact-match entries, so one class serves whatever element
 * types the caller parses into. Meta nests the code and message pair, and every part is null or
 * zero until filled.
 */
package com.dramevo.multiplayer.data.parse;

import java.util.List;

/**
 * The game version list file: the versions, the exact-match version prefixes and a meta entry
 * with the default download message and code.
 */
public class GetMcVersion<V,E> {
    private Meta meta;
    private List<E> exactMatch;
    private List<V> response;

    public static class Meta {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    public Meta getMeta() {
        return meta;
    }

    public List<E> getExactMatch() {
        return exactMatch;
    }

    public List<V> getResponse() {
        return response;
    }
}
