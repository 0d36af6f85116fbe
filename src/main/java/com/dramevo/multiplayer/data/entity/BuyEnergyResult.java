/*
 * Holds the reply to an energy purchase as Gson maps it from JSON: energy and diamond values, the
 * purchase count and the energy period. Each @SerializedName binds a field to its snake_case key,
 * so renaming a Java field does not affect parsing, but changing a key string does; keys absent
 * from the JSON leave the numeric defaults of 0.
 */
package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

public class BuyEnergyResult
{
    @SerializedName("energy")
    private int energy;
    @SerializedName("diamond")
    private long diamond;
    @SerializedName("energy_buy_times")
    private int energyBuyTimes;
    @SerializedName("energy_period")
    private long energyPeriod;

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public long getDiamond() {
        return diamond;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public int getEnergyBuyTimes() {
        return energyBuyTimes;
    }

    public void setEnergyBuyTimes(int energyBuyTimes) {
        this.energyBuyTimes = energyBuyTimes;
    }

    public long getEnergyPeriod() {
        return energyPeriod;
    }

    public void setEnergyPeriod(long energyPeriod) {
        this.energyPeriod = energyPeriod;
    }
}
