/*
 * Read-only energy state: an int energy value and a long energyPeriod.
 */
package com.dramevo.multiplayer.data.entity;

public class Energy {
    private int energy;
    private long energyPeriod;

    public int getEnergy() {
        return energy;
    }

    public long getEnergyPeriod() {
        return energyPeriod;
    }
}
