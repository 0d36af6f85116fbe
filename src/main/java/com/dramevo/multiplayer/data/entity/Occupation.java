/*
 * Holds one occupation's id, key, name, description, two image references and a superPlayer value,
 * all settable.
 */
package com.dramevo.multiplayer.data.entity;

public class Occupation {
    private int id;
    /**
     * key can be set but has no getter, so code outside the class cannot read it back through this
     * class's methods.
     */
    private String key;
    private String name;
    private String desc;
    private String image;
    private String smallImage;
    /**
     * An int, not a boolean, so it can hold more than two values; the class puts no range on it.
     */
    private int superPlayer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public int getSuperPlayer() {
        return superPlayer;
    }

    public void setSuperPlayer(int superPlayer) {
        this.superPlayer = superPlayer;
    }
}
