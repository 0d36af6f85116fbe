/*
 * BLOCK_MAN has no case in Controller's switches, so they do nothing for it.
 */
package com.dramevo.multiplayer.router;

/**
 * Which in-game controller and float window a game start uses; sent as the "controllerType" extra.
 */
public enum ControllerType {
    ONLINE, CLOUD, REALMS, BLOCK_MAN, TERRITORY
}
