/*
 * Names for tribe roles; Tribe itself compares int role codes instead.
 */
package com.dramevo.multiplayer.data.enums;

public enum TribeRole {
    MEMBER, CHIEF, ELDERS, CREATOR
}
