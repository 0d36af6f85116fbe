/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lanlalin.pay.util;

public class BatteryHelper
{
}
