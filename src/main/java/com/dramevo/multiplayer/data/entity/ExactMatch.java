/*
 * Read-only wrapper of one version string, which is null until filled.
 */
package com.dramevo.multiplayer.data.entity;

public class ExactMatch {
    private String version;

    public String getVersion() {
        return version;
    }
}
