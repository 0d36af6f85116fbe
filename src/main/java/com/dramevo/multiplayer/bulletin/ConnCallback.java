package com.dramevo.multiplayer.bulletin;

/**
 * Events of one bulletin connection, called on its reader thread.
 */
public interface ConnCallback {
	/** A push for channel item; an empty berry means the item was closed. */
	void onMessage(String item, String berry);

	/** The connection was lost without close() being called. */
	void onDisconnect();
}
