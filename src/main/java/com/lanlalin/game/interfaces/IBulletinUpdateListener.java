/*
 * Generic form of the bulletin listener: each callback also receives an object of type T.
 */
package com.lanlalin.game.interfaces;

/**
 * Receives bulletin pushes together with the object the handler holds for the listener.
 */
public interface IBulletinUpdateListener<T> {
    void onItemUpdate(T object, String itemName, String item);

    void onItemClose(T object, String itemName);
}
