/*
 * Holds one live channel that Realm can persist and Android can pass between components as a
 * Parcelable. Every public getter and setter goes through a realmGet$/realmSet$ accessor instead
 * of the field. On an unmanaged instance those accessors just read and write the fields, while a
 * Realm proxy subclass overrides them to reach the database. getUrl and get_m3u_url turn a channel
 * plus a User into a stream address, and writeToParcel and the Parcel constructor must move the
 * fields in the same order.
 */
package com.norlabex.cat.dog.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.TextBuilder;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_norlabex_cat_dog_player_model_ChannelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Channel extends RealmObject implements Parcelable, com_norlabex_cat_dog_player_model_ChannelRealmProxyInterface {
    /**
     * Android uses this to rebuild channels from a Parcel: createFromParcel defers to the Parcel
     * constructor, and newArray returns an array of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        @Override // android.os.Parcelable.Creator
        public Channel createFromParcel(Parcel parcel) {
            return new Channel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
    /**
     * These fields are touched only by the realmGet$/realmSet$ methods below, so code that read
     * them directly would bypass a managed proxy.
     */
    private int category_id;
    private String epg_channel_id;
    private boolean is_favorite;
    private boolean is_selected;
    private String name;
    /**
     * Realm primary key: num must be unique among stored channels, so two channels sharing a num
     * cannot be kept as separate rows.
     */
    @PrimaryKey
    private int num;
    private String stream_icon;
    private int stream_id;
    private String stream_type;
    private int tv_archive;

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public int getCategory_id() {
        return realmGet$category_id();
    }

    public String getEpg_channel_id() {
        return realmGet$epg_channel_id();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getNum() {
        return realmGet$num();
    }

    public String getStream_icon() {
        return realmGet$stream_icon();
    }

    public int getStream_id() {
        return realmGet$stream_id();
    }

    public String getStream_type() {
        return realmGet$stream_type();
    }

    public int getTv_archive() {
        return realmGet$tv_archive();
    }

    /**
     * Builds the .ts stream path from the user's host, username and password and this channel's
     * stream_id. For example, host H, user u, password p and stream_id 42 give H/live/u/p/42.ts. A
     * null user throws NullPointerException, and a null host, username or password appears as the
     * text null.
     */
    public String getUrl(User user) {
        return user.getHost_url() + "/live/" + user.getUsername() + "/" + user.getPassword() + "/" + getStream_id()
                + ".ts";
    }

    /**
     * Uses the same path as getUrl but ends in .m3u8, so the channel above gives
     * H/live/u/p/42.m3u8.
     */
    public String get_m3u_url(User user) {
        return user.getHost_url() + "/live/" + user.getUsername() + "/" + user.getPassword() + "/" + getStream_id()
                + ".m3u8";
    }

    public boolean isIs_favorite() {
        return realmGet$is_favorite();
    }

    public boolean isIs_selected() {
        return realmGet$is_selected();
    }

    public void setCategory_id(int categoryId) {
        realmSet$category_id(categoryId);
    }

    public void setEpg_channel_id(String epgChannelId) {
        realmSet$epg_channel_id(epgChannelId);
    }

    public void setIs_favorite(boolean favorite) {
        realmSet$is_favorite(favorite);
    }

    public void setIs_selected(boolean selected) {
        realmSet$is_selected(selected);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setNum(int num) {
        realmSet$num(num);
    }

    public void setStream_icon(String streamIcon) {
        realmSet$stream_icon(streamIcon);
    }

    public void setStream_id(int streamId) {
        realmSet$stream_id(streamId);
    }

    public void setStream_type(String streamType) {
        realmSet$stream_type(streamType);
    }

    public void setTv_archive(int tvArchive) {
        realmSet$tv_archive(tvArchive);
    }

    /**
     * Prints stream_id, category_id and tv_archive inside quotes although they are ints, and
     * leaves out is_favorite and is_selected.
     */
    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = TextBuilder.newBuilder("Channel{num=");
        builder.append(realmGet$num());
        builder.append(", name='");
        builder.append(realmGet$name());
        builder.append('\'');
        builder.append(", stream_type='");
        builder.append(realmGet$stream_type());
        builder.append('\'');
        builder.append(", stream_id='");
        builder.append(realmGet$stream_id());
        builder.append('\'');
        builder.append(", stream_icon='");
        builder.append(realmGet$stream_icon());
        builder.append('\'');
        builder.append(", epg_channel_id='");
        builder.append(realmGet$epg_channel_id());
        builder.append('\'');
        builder.append(", category_id='");
        builder.append(realmGet$category_id());
        builder.append('\'');
        builder.append(", tv_archive='");
        builder.append(realmGet$tv_archive());
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a field here without the same change there shifts every later
     * read. Booleans travel as a byte, 1 for true and 0 for false.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(realmGet$num());
        parcel.writeInt(realmGet$stream_id());
        parcel.writeString(realmGet$name());
        parcel.writeString(realmGet$stream_type());
        parcel.writeString(realmGet$stream_icon());
        parcel.writeString(realmGet$epg_channel_id());
        parcel.writeInt(realmGet$category_id());
        parcel.writeInt(realmGet$tv_archive());
        parcel.writeByte(realmGet$is_favorite() ? (byte) 1 : (byte) 0);
        parcel.writeByte(realmGet$is_selected() ? (byte) 1 : (byte) 0);
    }

    /**
     * Realm needs a no-argument constructor. The instanceof check is true only when this is a
     * Realm proxy subclass, which then has its object context injected before use.
     */
    public Channel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads in writeToParcel's order: num, stream_id, name, stream_type, stream_icon,
     * epg_channel_id, category_id, tv_archive, then the two flags, where any nonzero byte counts
     * as true.
     */
    public Channel(Parcel parcel) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$num(parcel.readInt());
        realmSet$stream_id(parcel.readInt());
        realmSet$name(parcel.readString());
        realmSet$stream_type(parcel.readString());
        realmSet$stream_icon(parcel.readString());
        realmSet$epg_channel_id(parcel.readString());
        realmSet$category_id(parcel.readInt());
        realmSet$tv_archive(parcel.readInt());
        realmSet$is_favorite(parcel.readByte() != 0);
        realmSet$is_selected(parcel.readByte() != 0);
    }

    /**
     * Plain field accessors used by an unmanaged Channel. They satisfy the Realm proxy interface,
     * and a managed proxy overrides them to read from and write to the database.
     */
    @Override
    public int realmGet$category_id() {
        return this.category_id;
    }

    @Override
    public String realmGet$epg_channel_id() {
        return this.epg_channel_id;
    }

    @Override
    public boolean realmGet$is_favorite() {
        return this.is_favorite;
    }

    @Override
    public boolean realmGet$is_selected() {
        return this.is_selected;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public int realmGet$num() {
        return this.num;
    }

    @Override
    public String realmGet$stream_icon() {
        return this.stream_icon;
    }

    @Override
    public int realmGet$stream_id() {
        return this.stream_id;
    }

    @Override
    public String realmGet$stream_type() {
        return this.stream_type;
    }

    @Override
    public int realmGet$tv_archive() {
        return this.tv_archive;
    }

    @Override
    public void realmSet$category_id(int category_id) {
        this.category_id = category_id;
    }

    @Override
    public void realmSet$epg_channel_id(String epg_channel_id) {
        this.epg_channel_id = epg_channel_id;
    }

    @Override
    public void realmSet$is_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    @Override
    public void realmSet$is_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$num(int num) {
        this.num = num;
    }

    @Override
    public void realmSet$stream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    @Override
    public void realmSet$stream_id(int stream_id) {
        this.stream_id = stream_id;
    }

    @Override
    public void realmSet$stream_type(String stream_type) {
        this.stream_type = stream_type;
    }

    @Override
    public void realmSet$tv_archive(int tv_archive) {
        this.tv_archive = tv_archive;
    }
}
