/*
 * Stand-in for the Blockman game engine's renderer (com.lanlalin.blockmango.EchoesRenderer): the
 * network ping the engine measures to its game server. The stand-in engine runs on this machine.
 */
package com.lanlalin.blockmango;

public class EchoesRenderer {
    public static int getPing() {
        return 0;
    }
}
