package com.norlabex.cat.dog.player.model;

/**
 * A tile of the home and settings grids: a name, an image URL and a drawable shown when the image is
 * missing or fails.
 */
public class Category {
    /**
     * There is no constructor taking values. Tiles start with icon 0 and null image and name until
     * the setters fill them.
     */
    private int icon;
    private String image;
    private String name;

    public int getIcon() {
        return this.icon;
    }

    public String getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }
}
