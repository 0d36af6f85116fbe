/*
 * Holds a server location's name, address, measured ping text and checked state, and turns the
 * ping into a signal level. setPing replaces the text that getSignal parses on every call, so the
 * level always follows the latest ping.
 */
package com.dramevo.multiplayer.data.entity;

/**
 * A server location in the picker, with the ping measured to it.
 */
public class LocationListItem {
    private String name;
    private String ip;
    /**
     * Stored as text: null before measuring, or any string, which getSignal parses each time it
     * runs.
     */
    private String ping;
    private boolean checked;

    public enum signal {
        STRONG, NORMAL, WEAK, UNKNOWN, LOADING
    }

    /**
     * The signal follows the measured ping in milliseconds: no ping yet is LOADING, text that is
     * not a number is UNKNOWN, under 200 is STRONG, up to 400 NORMAL and above that WEAK.
     */
    public signal getSignal() {
        if (ping == null) {
            return signal.LOADING;
        }
        long pingMs;
        try {
            pingMs = Long.parseLong(ping);
        } catch (NumberFormatException e) {
            return signal.UNKNOWN;
        }
        // Boundaries: "199" is STRONG, "200" and "400" are NORMAL, "401" is WEAK; text with spaces
        // such as " 150" fails Long.parseLong and is UNKNOWN.
        if (pingMs < 200) {
            return signal.STRONG;
        } else if (pingMs <= 400) {
            return signal.NORMAL;
        }
        return signal.WEAK;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getPing() {
        return ping;
    }

    public void setPing(String ping) {
        this.ping = ping;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
