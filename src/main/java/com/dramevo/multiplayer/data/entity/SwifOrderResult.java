/*
 * Declares an empty class with no fields or methods.
 */
package com.dramevo.multiplayer.data.entity;

public class SwifOrderResult {
}
