/*
 * Holds an app's label, icon and package name, which are set once by the constructor and only read
 * afterwards.
 */
package com.norlabex.cat.dog.player.model;

import android.graphics.drawable.Drawable;

/**
 * An app installed on the device.
 */
public class AppList {
    private Drawable icon;
    private String name;
    private String package_name;

    /**
     * The arguments come in the order name, icon, package name.
     */
    public AppList(String name, Drawable icon, String package_name) {
        this.name = name;
        this.icon = icon;
        this.package_name = package_name;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public String getPackage_name() {
        return this.package_name;
    }
}
