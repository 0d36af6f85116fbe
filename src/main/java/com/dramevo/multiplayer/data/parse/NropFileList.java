/*
 * Holds one int label, readable only, which is zero when never set.
 */
package com.dramevo.multiplayer.data.parse;

public class NropFileList {
    private int label;

    public int getLabel() {
        return label;
    }
}
