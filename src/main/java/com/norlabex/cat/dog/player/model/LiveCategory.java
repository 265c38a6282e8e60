/*
 * A live-TV category stored in Realm under its category_id primary key, with an active flag that
 * callers can switch.
 */
package com.norlabex.cat.dog.player.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LiveCategory extends RealmObject {
    @PrimaryKey
    private int category_id;
    private String category_name;
    /**
     * Categories start out active, including those created by the no-argument constructor that
     * Realm requires.
     */
    private boolean isActive = true;
    private int parent_id;

    public LiveCategory() {
    }

    public LiveCategory(int category_id, String category_name) {
        this.category_id = category_id;
        this.category_name = category_name;
    }

    public boolean getActive() {
        return this.isActive;
    }

    public int getCategory_id() {
        return this.category_id;
    }

    public String getCategory_name() {
        return this.category_name;
    }

    public void setActive(boolean active) {
        this.isActive = active;
    }
}
