/*
 * Holds one row of STUDIO for StudioDao, which copies each field to and from its column in
 * Properties order. Every field may be null, and the id stays null until the first insert sets it
 * to the SQLite row id.
 */
package com.dramevo.multiplayer.data.sqlite;

/**
 * A content studio; subjectType names the subject it is listed under.
 */
public class Studio {
    private Long id;
    private String name;
    private String iconUrl;
    private String synopsis;
    /**
     * type and subjectType are separate TEXT columns, and nothing in this class ties one to the
     * other.
     */
    private String type;
    private String subjectType;

    public Studio() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType;
    }
}
