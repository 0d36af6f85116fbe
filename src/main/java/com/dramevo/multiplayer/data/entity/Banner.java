/*
 * Read-only banner data: an image, an introduction text and a url, plus the inside and test flags
 * read through is-getters. Strings default to null and flags to false until filled.
 */
package com.dramevo.multiplayer.data.entity;

public class Banner {
    private String image;
    private String introduction;
    private String url;
    private boolean inside;
    private boolean test;

    public String getImage() {
        return image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getUrl() {
        return url;
    }

    public boolean isInside() {
        return inside;
    }

    public boolean isTest() {
        return test;
    }
}
