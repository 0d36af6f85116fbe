/*
 * Stores the unread chat count reported by RongIM under a cache key, then sends an extra-less
 * broadcast so listeners read the new count from the cache.
 */
package com.dramevo.multiplayer.listener;

import android.content.Intent;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.util.LocalDataCache;

import io.rong.imkit.RongIM;

public class UnreadCountListener implements
        RongIM.OnReceiveUnreadCountChangedListener {
    @Override
    public void onMessageIncreased(int i) {
        // Written before the broadcast, so receivers reading the key get the updated count.
        LocalDataCache.getInstance().setDefaultInteger("chat.message.unread.number", i);

        Intent msgCountIntent = new Intent();
        msgCountIntent.setAction("com.evdatra.peonlinebox.mcmultiplayer.chat.message.unread.number");
        App.getAppContext().sendBroadcast(msgCountIntent);
    }
}
