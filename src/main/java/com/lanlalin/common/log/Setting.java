/*
 * Holds one log setting: a type string plus the isprint and iswrite flags, which start null or
 * false until their setters run.
 */
package com.lanlalin.common.log;

public class Setting {

    /**
     * Stays null unless setType is called.
     */
    private String type = null;
    private boolean isprint = false;
    private boolean iswrite = false;

    public Setting() {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isIsprint() {
        return isprint;
    }

    public void setIsprint(boolean isprint) {
        this.isprint = isprint;
    }

    public boolean isIswrite() {
        return iswrite;
    }

    public void setIswrite(boolean iswrite) {
        this.iswrite = iswrite;
    }

}
