package com.norlabex.cat.dog.player.model;

/**
 * A home banner: its image and the page it opens.
 */
public class MySliderList {
    private String ad_url;
    private int id;
    private String image_url;

    /**
     * Arguments come in the order id, image URL, then the page the banner opens (ad_url).
     */
    public MySliderList(int id, String image_url, String ad_url) {
        this.id = id;
        this.image_url = image_url;
        this.ad_url = ad_url;
    }

    public String getAd_url() {
        return this.ad_url;
    }

    public String getImage_url() {
        return this.image_url;
    }
}
