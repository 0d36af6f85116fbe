/*
 * Carries a user's week and total honor lists plus a list of honor walls.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.ArrayList;
import java.util.List;

public class HonorResult {
    /**
     * Both honor lists start empty and have no setters, so their getters return non-null lists
     * unless replaced from outside the class; honorWalls starts null.
     */
    private List<Honor> weekHonor = new ArrayList<>();
    private List<Honor> totalHonor = new ArrayList<>();
    private List<HonorWall> honorWalls;

    public List<Honor> getWeekHonor() {
        return weekHonor;
    }

    public List<Honor> getTotalHonor() {
        return totalHonor;
    }

    public List<HonorWall> getHonorWalls() {
        return honorWalls;
    }

    public void setHonorWalls(List<HonorWall> honorWalls) {
        this.honorWalls = honorWalls;
    }
}
