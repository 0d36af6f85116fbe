/*
 * Immutable value built once by its constructor and only read afterwards. enterGame true marks
 * joining and false marks leaving, so one class serves both, and vipLevel is kept as given with no
 * range check.
 */
package com.dramevo.minecraft.mcfloat.entity;

/**
 * A VIP player's join (enterGame) or leave effect, with the VIP level that picks the animation.
 */
public class SpecialEffect {
    private String name;
    private boolean enterGame;
    private int vipLevel;

    public SpecialEffect(String name, boolean enterGame, int vipLevel) {
        this.name = name;
        this.enterGame = enterGame;
        this.vipLevel = vipLevel;
    }

    public String getName() {
        return name;
    }

    public boolean isEnterGame() {
        return enterGame;
    }

    public int getVipLevel() {
        return vipLevel;
    }
}
