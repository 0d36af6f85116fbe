/*
 * Holds one remote flag, statisticsAPI, which can be read but not set here.
 */
package com.dramevo.multiplayer.data.entity;

public class RemoteSetting {
    private boolean statisticsAPI;

    public boolean isStatisticsAPI() {
        return statisticsAPI;
    }
}
