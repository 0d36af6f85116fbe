/*
 * Gson fills response by its field name, and it stays null when the reply lacks that key.
 */
package com.evdatra.peonlinebox.mcmultiplayer.data.defines;

/**
 * Reply of the legacy REST token calls, read with Gson: the upload token is in "response".
 */
public class QiniuTokenResponse {
    private String response;

    public String getResponse() {
        return response;
    }
}
