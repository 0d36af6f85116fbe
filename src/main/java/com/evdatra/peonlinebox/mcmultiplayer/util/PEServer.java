/*
 * Package-visible holder for a server's name, ip, port and index, defaulting to empty strings and
 * zero.
 */
package com.evdatra.peonlinebox.mcmultiplayer.util;

public class PEServer {
    String name;
    String ip;
    String port;
    int index;

    public PEServer() {
        index = 0;
        name = "";
        ip = "";
        port = "";
    }
}
