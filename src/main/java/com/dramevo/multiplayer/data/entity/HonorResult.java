package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class HonorResult {
    private List<Honor> weekHonor;
    private List<Honor> totalHonor;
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
