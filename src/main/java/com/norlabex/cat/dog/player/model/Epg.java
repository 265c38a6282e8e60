package com.norlabex.cat.dog.player.model;

import com.norlabex.cat.dog.player.utils.Function;

/**
 * A programme of the panel's short EPG or data table: title and description base64-encoded, start
 * and end as "yyyy-MM-dd HH:mm:ss", timestamps in epoch seconds.
 */
public class Epg {
    private String description;
    private String end;
    private int has_archive;
    private String start;
    private long start_timestamp;
    private long stop_timestamp;
    private String title;

    public String getDescription() {
        return this.description;
    }

    public String getEnd() {
        return this.end;
    }

    public int getHas_archive() {
        return this.has_archive;
    }

    public String getStart() {
        return this.start;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The panel's timeshift address of this programme on the channel: its length in minutes and
     * its start time as the panel wrote it.
     */
    public String getUrl(User user, Channel channel) {
        // Length is whole minutes, truncated: timestamps 1000 and 6430 give 5430 / 60 = 90. The
        // start string changes from "HH:mm:ss" to "HH-mm" after a colon, so 20:30:00 becomes
        // 20-30. Timestamps and start must describe the same programme.
        return user.getHost_url() + "/timeshift/" + user.getUsername() + "/" + user.getPassword() + "/"
                + (this.stop_timestamp - this.start_timestamp) / 60 + "/"
                + Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd:HH-mm", this.start) + "/"
                + channel.getStream_id() + ".ts";
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
