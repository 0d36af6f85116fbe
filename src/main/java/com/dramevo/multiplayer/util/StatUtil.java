/*
 * Returns the logarithm of a minute count in the fixed base, replacing negative results with 0.9.
 */
package com.dramevo.multiplayer.util;

public class StatUtil {
	public static double base = 1.07977516232771;
	public static double overPercent(double minute){
		Double res = Math.log(minute)/Math.log(base);
		if (res < 0) res = 0.9;
		return res;
	}
}
