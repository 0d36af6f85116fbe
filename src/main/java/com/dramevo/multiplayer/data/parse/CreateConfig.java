/*
 * Holds two lists of CreateInfo choices and four lists of cover strings, one per category,
 * readable only through getters. With no setters, a list that was never filled by reflection stays
 * null, so callers must check before iterating.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.CreateInfo;
import java.util.List;

public class CreateConfig {
    private List<CreateInfo> playerNum;
    private List<CreateInfo> durationDay;
    private List<String> survivalCover;
    private List<String> createCover;
    private List<String> pvpCover;
    private List<String> miniGameCover;

    public List<CreateInfo> getPlayerNum() {
        return playerNum;
    }

    public List<CreateInfo> getDurationDay() {
        return durationDay;
    }

    public List<String> getSurvivalCover() {
        return survivalCover;
    }

    public List<String> getCreateCover() {
        return createCover;
    }

    public List<String> getPvpCover() {
        return pvpCover;
    }

    public List<String> getMiniGameCover() {
        return miniGameCover;
    }
}
