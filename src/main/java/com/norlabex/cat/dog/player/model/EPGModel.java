/*
 * Holds one programme-guide entry that Realm can persist and Android can parcel, with uid as the
 * primary key. Accessors go through realmGet$/realmSet$ so a Realm proxy can override them, while
 * on an unmanaged instance they simply use the fields. isCurrent compares the start and end times
 * with the device clock. writeToParcel and the Parcel constructor must agree on field order.
 */
package com.norlabex.cat.dog.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.TextBuilder;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_norlabex_cat_dog_player_model_EPGModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class EPGModel extends RealmObject implements Parcelable,
        com_norlabex_cat_dog_player_model_EPGModelRealmProxyInterface {
    /**
     * createFromParcel defers to the Parcel constructor; newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Parcelable.Creator<EPGModel> CREATOR = new Parcelable.Creator<EPGModel>() {
        @Override // android.os.Parcelable.Creator
        public EPGModel createFromParcel(Parcel parcel) {
            return new EPGModel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public EPGModel[] newArray(int size) {
            return new EPGModel[size];
        }
    };
    private String connection_id;
    /**
     * isCurrent compares start_time and end_time with System.currentTimeMillis, so it gives a
     * meaningful answer only when both hold milliseconds since the epoch.
     */
    private long end_time;
    private String epg_channel_id;
    private String programme_desc;
    private String programme_title;
    private boolean selected;
    private long start_time;
    /**
     * Realm primary key: each stored entry needs a distinct uid.
     */
    @PrimaryKey
    private long uid;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getConnection_id() {
        return realmGet$connection_id();
    }

    public long getEnd_time() {
        return realmGet$end_time();
    }

    public String getEpg_channel_id() {
        return realmGet$epg_channel_id();
    }

    public String getProgramme_desc() {
        return realmGet$programme_desc();
    }

    public String getProgramme_title() {
        return realmGet$programme_title();
    }

    public long getStart_time() {
        return realmGet$start_time();
    }

    public long getUid() {
        return realmGet$uid();
    }

    /**
     * Reads the clock once so both comparisons use the same instant, and the window is inclusive
     * at both ends. With start 1000 and end 2000, a clock at 2000 gives true and 2001 gives false.
     * If end_time is before start_time, or both are left at 0 while the clock is past 0, the
     * result is false.
     */
    public boolean isCurrent() {
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis >= realmGet$start_time() && currentTimeMillis <= realmGet$end_time();
    }

    public boolean isSelected() {
        return realmGet$selected();
    }

    public void setConnection_id(String connectionId) {
        realmSet$connection_id(connectionId);
    }

    public void setEnd_time(long endTime) {
        realmSet$end_time(endTime);
    }

    public void setEpg_channel_id(String epgChannelId) {
        realmSet$epg_channel_id(epgChannelId);
    }

    public void setProgramme_desc(String programmeDesc) {
        realmSet$programme_desc(programmeDesc);
    }

    public void setProgramme_title(String programmeTitle) {
        realmSet$programme_title(programmeTitle);
    }

    public void setSelected(boolean selected) {
        realmSet$selected(selected);
    }

    public void setStart_time(long startTime) {
        realmSet$start_time(startTime);
    }

    public void setUid(long uid) {
        realmSet$uid(uid);
    }

    /**
     * Leaves selected out and prints connection_id without quotes, unlike the other text fields.
     */
    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = TextBuilder.newBuilder("EPGModel{uid=");
        builder.append(realmGet$uid());
        builder.append(", connection_id=");
        builder.append(realmGet$connection_id());
        builder.append(", programme_title='");
        builder.append(realmGet$programme_title());
        builder.append('\'');
        builder.append(", programme_desc='");
        builder.append(realmGet$programme_desc());
        builder.append('\'');
        builder.append(", epg_channel_id='");
        builder.append(realmGet$epg_channel_id());
        builder.append('\'');
        builder.append(", start_time=");
        builder.append(realmGet$start_time());
        builder.append(", end_time=");
        builder.append(realmGet$end_time());
        builder.append('}');
        return builder.toString();
    }

    /**
     * The order here is uid, connection_id, title, description, epg_channel_id, start, end,
     * selected. The Parcel constructor reads the same order, so a change to one needs the same
     * change to the other. selected travels as a byte, 1 or 0.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(realmGet$uid());
        parcel.writeString(realmGet$connection_id());
        parcel.writeString(realmGet$programme_title());
        parcel.writeString(realmGet$programme_desc());
        parcel.writeString(realmGet$epg_channel_id());
        parcel.writeLong(realmGet$start_time());
        parcel.writeLong(realmGet$end_time());
        parcel.writeByte(realmGet$selected() ? (byte) 1 : (byte) 0);
    }

    /**
     * Realm needs this no-argument constructor. Context injection runs only when this is a proxy
     * subclass.
     */
    public EPGModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads the fields back in writeToParcel's order; any nonzero byte makes selected true.
     */
    public EPGModel(Parcel parcel) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$uid(parcel.readLong());
        realmSet$connection_id(parcel.readString());
        realmSet$programme_title(parcel.readString());
        realmSet$programme_desc(parcel.readString());
        realmSet$epg_channel_id(parcel.readString());
        realmSet$start_time(parcel.readLong());
        realmSet$end_time(parcel.readLong());
        realmSet$selected(parcel.readByte() != 0);
    }

    /**
     * Plain field accessors for an unmanaged EPGModel; a managed Realm proxy overrides them to use
     * the database.
     */
    @Override
    public String realmGet$connection_id() {
        return this.connection_id;
    }

    @Override
    public long realmGet$end_time() {
        return this.end_time;
    }

    @Override
    public String realmGet$epg_channel_id() {
        return this.epg_channel_id;
    }

    @Override
    public String realmGet$programme_desc() {
        return this.programme_desc;
    }

    @Override
    public String realmGet$programme_title() {
        return this.programme_title;
    }

    @Override
    public boolean realmGet$selected() {
        return this.selected;
    }

    @Override
    public long realmGet$start_time() {
        return this.start_time;
    }

    @Override
    public long realmGet$uid() {
        return this.uid;
    }

    @Override
    public void realmSet$connection_id(String connection_id) {
        this.connection_id = connection_id;
    }

    @Override
    public void realmSet$end_time(long end_time) {
        this.end_time = end_time;
    }

    @Override
    public void realmSet$epg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    @Override
    public void realmSet$programme_desc(String programme_desc) {
        this.programme_desc = programme_desc;
    }

    @Override
    public void realmSet$programme_title(String programme_title) {
        this.programme_title = programme_title;
    }

    @Override
    public void realmSet$selected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void realmSet$start_time(long start_time) {
        this.start_time = start_time;
    }

    @Override
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }
}
