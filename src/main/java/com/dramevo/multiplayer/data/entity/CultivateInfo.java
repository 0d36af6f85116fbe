/*
 * Carries level, experience and energy values as Gson reads them from JSON. Experience and energy
 * each come as a current/maximum pair, alongside the energy period, a purchase count and a price
 * table. It shares the energy, energy_period and energy_buy_times keys and field types with
 * BuyEnergyResult, so a purchase reply's values can be copied straight into the matching setters
 * here.
 */
package com.dramevo.multiplayer.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CultivateInfo
{

    /**
     * The JSON key is the abbreviation lv, while the Java side uses level.
     */
    @SerializedName("lv")
    private int level;
    @SerializedName("experience")
    private int experience;
    @SerializedName("experience_max")
    private int experienceMax;
    @SerializedName("energy")
    private int energy;
    @SerializedName("energy_max")
    private int energyMax;
    @SerializedName("energy_period")
    private long energyPeriod;
    @SerializedName("energy_buy_times")
    private int energyBuyTimes;
    /**
     * JSON object keys are strings, and Gson converts them to Integer when it builds this map. A
     * key that is not a whole number makes parsing fail instead of being skipped, and an absent
     * key leaves the map null.
     */
    @SerializedName("energy_price")
    private Map<Integer, Float> energyPrice;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getExperienceMax() {
        return experienceMax;
    }

    public void setExperienceMax(int experienceMax) {
        this.experienceMax = experienceMax;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public int getEnergyMax() {
        return energyMax;
    }

    public void setEnergyMax(int energyMax) {
        this.energyMax = energyMax;
    }

    public long getEnergyPeriod() {
        return energyPeriod;
    }

    public void setEnergyPeriod(long energyPeriod) {
        this.energyPeriod = energyPeriod;
    }

    public int getEnergyBuyTimes() {
        return energyBuyTimes;
    }

    public void setEnergyBuyTimes(int energyBuyTimes) {
        this.energyBuyTimes = energyBuyTimes;
    }

    public Map<Integer, Float> getEnergyPrice() {
        return energyPrice;
    }

    public void setEnergyPrice(Map<Integer, Float> energyPrice) {
        this.energyPrice = energyPrice;
    }

}
