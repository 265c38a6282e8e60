/*
 * Holds the last channel's stream URL, logo and stream id, plus its positions in the channel and
 * category lists; the no-argument constructor allows the fields to be filled through setters
 * instead.
 */
package com.norlabex.cat.dog.player.model;

/**
 * The last channel played, with its list positions, kept in preferences.
 */
public class SelectedChannel {
    private String logo;
    private String m3u_url;
    /**
     * The positions are list indices supplied by callers; nothing in this class checks them
     * against list sizes.
     */
    private int posCategoryLive;
    private int posChannel;
    private int stream_idl;
    private String url;

    public SelectedChannel() {
    }

    /**
     * The parameter order does not follow the fields: the stream id comes last and goes into
     * stream_idl, and m3u_url stays null until setM3u_url is called.
     */
    public SelectedChannel(String url, int posChannel, int posCategoryLive, String logo, int streamId) {
        this.url = url;
        this.posChannel = posChannel;
        this.posCategoryLive = posCategoryLive;
        this.logo = logo;
        this.stream_idl = streamId;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getM3u_url() {
        return this.m3u_url;
    }

    public int getPosCategoryLive() {
        return this.posCategoryLive;
    }

    public int getPosChannel() {
        return this.posChannel;
    }

    public int getStream_idl() {
        return this.stream_idl;
    }

    public String getUrl() {
        return this.url;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setM3u_url(String m3u_url) {
        this.m3u_url = m3u_url;
    }

    public void setPosCategoryLive(int posCategoryLive) {
        this.posCategoryLive = posCategoryLive;
    }

    public void setPosChannel(int posChannel) {
        this.posChannel = posChannel;
    }

    public void setStream_idl(int stream_idl) {
        this.stream_idl = stream_idl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
