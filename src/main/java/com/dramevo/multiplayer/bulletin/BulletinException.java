/*
 * This is the unchecked failure type for bulletin connection and protocol errors, which Client's
 * monitor catches in order to schedule a reconnect.
 */
package com.dramevo.multiplayer.bulletin;

public class BulletinException extends RuntimeException {
	public BulletinException() {}
	public BulletinException(String s) {
		super(s);
	}
	public BulletinException(Throwable t) {
		super(t);
	}
	public BulletinException(String s, Throwable t) {
		super(s, t);
	}
}
