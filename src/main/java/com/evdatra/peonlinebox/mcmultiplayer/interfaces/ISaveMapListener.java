/*
 * Callback pair for the success or failure of a map save.
 */
package com.evdatra.peonlinebox.mcmultiplayer.interfaces;

public interface ISaveMapListener {
    public void saveDone();
    public void saveFailed();
}
