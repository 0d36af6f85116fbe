package com.dramevo.minecraft.mcfloat.interfaces;

import java.io.File;

/**
 * Interface definition to screenshot callbacks
 */
public interface IScreenshotListener {
    /**
     * if screen successful, callback
     */
    public void onCompelte(File file);


}
