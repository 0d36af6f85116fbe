/*
 * An empty class with no fields or methods, only the default constructor.
 */
package com.dramevo.multiplayer.models;

public class GameRecordId {
}
