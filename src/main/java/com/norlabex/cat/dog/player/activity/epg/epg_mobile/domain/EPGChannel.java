/*
 * Plain mutable holder for one guide channel: an image URL, name, channel ID, stream and link
 * strings, a premiere flag kept as a string, and its list of events. Every field starts null; the
 * three-argument constructor sets only image URL, name and channel ID, and the rest come through
 * setters.
 */
package com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain;

import java.util.ArrayList;

public class EPGChannel {
    private ArrayList<EPGEvent> eventList;
    private String imageURL,name,channelID,stream_id,is_premiered,link,link_live,url;

    public EPGChannel() {

    }

    public EPGChannel(String imageURL, String name,String channelID) {
        this.imageURL = imageURL;
        this.name = name;
        this.channelID = channelID;
    }

    public String getChannelID() {
        return channelID;
    }

    /**
     * Returns null until setEventList has been called.
     */
    public ArrayList<EPGEvent> getEventList() {
        return eventList;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getIs_premiered() {
        return is_premiered;
    }

    public String getLink() {
        return link;
    }

    public String getLink_live() {
        return link_live;
    }

    public String getName() {
        return name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getUrl() {
        return url;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getEventList.
     */
    public void setEventList(ArrayList<EPGEvent> eventList) {
        this.eventList = eventList;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setIs_premiered(String is_premiered) {
        this.is_premiered = is_premiered;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLink_live(String link_live) {
        this.link_live = link_live;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
