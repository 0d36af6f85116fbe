package com.dramevo.multiplayer.data.parse;

import java.util.List;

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
