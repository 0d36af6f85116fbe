/*
 * Wraps a single string under response, which is null when absent.
 */
package com.dramevo.multiplayer.data.parse;

public class GetQiNiuToken {
    private String response;

    public String getResponse() {
        return response;
    }
}
