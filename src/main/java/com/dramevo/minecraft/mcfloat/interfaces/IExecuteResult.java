package com.dramevo.minecraft.mcfloat.interfaces;

/**
 * Interface definition to save map callbacks
 */
public interface IExecuteResult {
    /**
     * if save success, callback, otherwise fail
     */
    public void result(int success);

}
