/*
 * Holds a single flag with a getter only; nothing in this class sets it.
 */
package com.dramevo.multiplayer.models;

public class Exist {
    private boolean exist;

    public boolean getExist() {
        return exist;
    }
}
