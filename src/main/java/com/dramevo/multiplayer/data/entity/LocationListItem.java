package com.dramevo.multiplayer.data.entity;

public class LocationListItem {
    private String name;
    private String ip;
    private String ping;
    private boolean checked;
    private signal signal;

    public enum signal {
        STRONG, NORMAL, WEAK, UNKNOWN, LOADING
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

    public signal getSignal() {
        return signal;
    }
}
