package com.dramevo.minecraft.mcfloat.interfaces;

/**
 * Interface definition to save map callbacks
 */
public interface ISaveMapListener {
    /**
     * if save success, callback
     */
    public void saveDone();

    /**
     * if save fails, callback
     */
    public void saveFailed();

}
