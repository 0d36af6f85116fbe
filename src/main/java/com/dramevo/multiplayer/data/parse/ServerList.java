/*
 * Wrapper holding a list of GetArea entries, each with its own rooms, behind one getter and
 * setter.
 */
package com.dramevo.multiplayer.data.parse;

import java.util.List;

public class ServerList {
    private List<GetArea> ServerList;

    public List<GetArea> getServerList() {
        return ServerList;
    }

    public void setServerList(List<GetArea> serverList) {
        ServerList = serverList;
    }

}
