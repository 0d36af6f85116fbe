/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.lanlalin.game.entity;

public class CreateCloudResult {
}
