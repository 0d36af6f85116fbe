/*
 * Declares an empty class that holds no state or behaviour.
 */
package com.dramevo.multiplayer.util;

public class UTimer {
}
