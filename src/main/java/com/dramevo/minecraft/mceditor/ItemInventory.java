/*
 * Holds a fixed pool of MAX_ITEMS Item slots, filled in order by addItem and emptied by resetting
 * the count. A single ReentrantLock guards the pool: addItem, createItems and clearAllItems lock
 * on their own, while getCount, getItem and resetCount do not. A reader that must not race with
 * adds holds lock() and unlock() around them. createItems must run before addItem accepts
 * anything.
 */
package com.dramevo.minecraft.mceditor;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Queue of items the float windows give the player, applied by WorldMapHelper on the next game
 * tick: type 0 drops the item (or spawns the mob) at the player, type 1 puts it into the bag.
 * The queue holds MAX_ITEMS entries; adding waits while the tick reads it.
 */
public class ItemInventory {
    public static final int MAX_ITEMS = 64;

    public static class Item {
        public int type;
        public int id;
        public int count;
        public int dmg;
        public int flag;
    }

    /**
     * Slots are allocated once and reused, because adding overwrites fields rather than making new
     * Items.
     */
    private static Item[] items;
    private static int count = 0;
    private static final ReentrantLock lock = new ReentrantLock();

    public static void createItems() {
        lock();
        try {
            // Only the first call allocates. Later calls keep the queued items.
            if (items == null) {
                items = new Item[MAX_ITEMS];
                for (int i = 0; i < MAX_ITEMS; i++) {
                    items[i] = new Item();
                }
                count = 0;
            }
        } finally {
            unlock();
        }
    }

    /**
     * Public so a reader can hold the same lock across getCount, getItem and resetCount.
     */
    public static void lock() {
        lock.lock();
    }

    public static void unlock() {
        lock.unlock();
    }

    public static int getCount() {
        return count;
    }

    /**
     * Only indexes below getCount hold queued items. Slots above it keep stale values.
     */
    public static Item getItem(int index) {
        return items[index];
    }

    /**
     * Takes no lock of its own. It relies on the caller holding lock(), unlike clearAllItems.
     */
    public static void resetCount() {
        count = 0;
    }

    /**
     * Returns false when the queue is full (or was never created).
     */
    public static boolean addItem(int type, int id, int itemCount, int dmg, int flag) {
        lock();
        try {
            // The 65th add fails until the count is reset. Before createItems, every add fails.
            if (items == null || count >= MAX_ITEMS) {
                return false;
            }
            Item item = items[count];
            item.type = type;
            item.id = id;
            item.count = itemCount;
            item.dmg = dmg;
            item.flag = flag;
            count++;
            return true;
        } finally {
            unlock();
        }
    }

    public static void clearAllItems() {
        lock();
        try {
            count = 0;
        } finally {
            unlock();
        }
    }
}
