package com.norlabex.cat.dog.player.model;

/**
 * Where playback of a movie or episode, known by its name, was left, in milliseconds.
 */
public class PositionModel {
    private String name;
    /**
     * Milliseconds, 0 if never set. Entries are told apart by name alone, so two items with the
     * same name share one position.
     */
    private long position;

    public String getName() {
        return this.name;
    }

    public long getPosition() {
        return this.position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
