/*
 * Models one programme in the guide as a Parcelable, so events can be passed between Android
 * components. Times are epoch milliseconds, as isCurrent compares them with
 * System.currentTimeMillis. The parcel constructor and writeToParcel must read and write the same
 * eight fields in the same order, because a Parcel carries no field names; the selected flag
 * travels as one byte.
 */
package com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class EPGEvent implements Parcelable {

    /**
     * Rebuilds events through the parcel constructor and sizes arrays for typed array unparceling.
     */
    public static final Creator<EPGEvent> CREATOR = new Creator<EPGEvent>() {
        @Override
        public EPGEvent createFromParcel(Parcel in) {
            return new EPGEvent(in);
        }

        @Override
        public EPGEvent[] newArray(int size) {
            return new EPGEvent[size];
        }
    };
    private long uid;
    private String connection_id;
    private String programme_title;
    private String programme_desc;
    private String epg_channel_id;
    private long start_time;
    private long end_time;
    /**
     * Highlight state of the event in the guide; it is parcelled but left out of toString.
     */
    private boolean selected;

    public EPGEvent() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: uid, four strings, start, end, then the
     * selected byte, where any non-zero value means true.
     */
    public EPGEvent(Parcel in) {
        uid = in.readLong();
        connection_id = in.readString();
        programme_title = in.readString();
        programme_desc = in.readString();
        epg_channel_id = in.readString();
        start_time = in.readLong();
        end_time = in.readLong();
        selected = in.readByte() != 0;
    }

    public String getConnection_id() {
        return connection_id;
    }

    public void setConnection_id(String connection_id) {
        this.connection_id = connection_id;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getEpg_channel_id() {
        return epg_channel_id;
    }

    public void setEpg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    public String getProgramme_desc() {
        return programme_desc;
    }

    public void setProgramme_desc(String programme_desc) {
        this.programme_desc = programme_desc;
    }

    public String getProgramme_title() {
        return programme_title;
    }

    public void setProgramme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "EPGModel{" +
                "uid=" + uid +
                ", connection_id=" + connection_id +
                ", programme_title='" + programme_title + '\'' +
                ", programme_desc='" + programme_desc + '\'' +
                ", epg_channel_id='" + epg_channel_id + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                '}';
    }

    /**
     * True when now lies within start and end, both ends inclusive; an event from 10,000 to
     * 13,600,000 ms still reports current at exactly 13,600,000.
     */
    public boolean isCurrent() {
        long now = System.currentTimeMillis();
        return now >= start_time && now <= end_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(connection_id);
        dest.writeString(programme_title);
        dest.writeString(programme_desc);
        dest.writeString(epg_channel_id);
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        // The boolean goes out as 1 or 0 because this sequence uses a byte for it, matching the
        // read in the parcel constructor.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
