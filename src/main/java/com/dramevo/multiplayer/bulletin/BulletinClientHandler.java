/*
 * Receives bulletin events on this Handler's looper thread and turns them into callbacks. Message
 * what 0 carries a bundle with gameId and message and calls onItemUpdate; what 1 carries the game
 * id in obj and calls onItemClose.
 */
package com.dramevo.multiplayer.bulletin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public abstract class BulletinClientHandler extends Handler {
	public abstract void onItemUpdate(String gameId, String berry);

	public abstract void onItemClose(String gameId);

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                Bundle bundle = msg.getData();
                String gameId = bundle.getString("gameId");
                String message = bundle.getString("message");
                onItemUpdate(gameId, message);
                break;

            case 1:
                onItemClose( (String) msg.obj );
                break;
        }
    }
}
