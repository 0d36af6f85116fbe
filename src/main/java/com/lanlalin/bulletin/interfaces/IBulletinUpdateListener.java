package com.lanlalin.bulletin.interfaces;

/**
 * Receives the bulletin pushes a BulletinController gets, on the main thread.
 */
public interface IBulletinUpdateListener {
    /** New status (JSON) of the subscribed item, e.g. a game id. */
    void onItemUpdate(String itemName, String item);

    /** The item was closed and is no longer subscribed. */
    void onItemClose(String itemName);
}
