/*
 * Holds a flat set of named text values, each in its own private String field, with one getter and
 * one setter per field and a toString that prints them all. The class declares no constructor, so
 * new instances start with every field null and are filled in by the setters one at a time. The
 * numbered groups (banner to banner5, banner_url to banner_url5, catchup and catchup2, settings
 * and settings2) are separate fields rather than lists, so adding another slot means a new field,
 * getter, setter and toString entry.
 */
package com.norlabex.cat.dog.player.model;

public class Icons {

    /**
     * Every field stays null until its setter is called; nothing in the class assigns defaults or
     * checks that a value was ever set.
     */
    private String account;
    private String appdrawer;
    private String background;
    private String banner;
    /**
     * banner2 to banner5 are independent fields, so a caller that wants the first non-null banner
     * has to check each slot in turn itself.
     */
    private String banner2;
    private String banner3;
    private String banner4;
    private String banner5;
    /**
     * banner_url to banner_url5 form a second numbered run of five fields; nothing in this class
     * ties banner_urlN to bannerN, so any pairing by suffix is left to the code that reads them.
     */
    private String banner_url;
    private String banner_url2;
    private String banner_url3;
    private String banner_url4;
    private String banner_url5;
    /**
     * toString prints this field under the label extras rather than catchup, so log output shows
     * extras='...' for it.
     */
    private String catchup;
    private String catchup2;
    private String layout;
    private String live;
    private String liveview;
    private String logo;
    private String movie;
    private String multiscreen;
    private String netflix;
    private String options;
    private String parental;
    private String playstore;
    private String record;
    private String series;
    private String settings;
    private String settings2;
    private String speedtest;
    private String store;
    private String vpn;
    private String youtube;
    private String zipcode;

    /**
     * Each getter hands back the stored reference as is, so it returns null for any field whose
     * setter was never called.
     */
    public String getAccount() {
        return account;
    }

    public String getAppdrawer() {
        return appdrawer;
    }

    public String getBackground() {
        return background;
    }

    public String getBanner() {
        return banner;
    }

    public String getBanner2() {
        return banner2;
    }

    public String getBanner3() {
        return banner3;
    }

    public String getBanner4() {
        return banner4;
    }

    public String getBanner5() {
        return banner5;
    }

    /**
     * The underscore getters and setters keep the field names exactly, for example getBanner_url
     * and setBanner_url5, so renaming a field also means renaming its accessors.
     */
    public String getBanner_url() {
        return banner_url;
    }

    public String getBanner_url2() {
        return banner_url2;
    }

    public String getBanner_url3() {
        return banner_url3;
    }

    public String getBanner_url4() {
        return banner_url4;
    }

    public String getBanner_url5() {
        return banner_url5;
    }

    public String getCatchup() {
        return catchup;
    }

    public String getCatchup2() {
        return catchup2;
    }

    public String getLayout() {
        return layout;
    }

    public String getLive() {
        return live;
    }

    public String getLiveview() {
        return liveview;
    }

    public String getLogo() {
        return logo;
    }

    public String getMovie() {
        return movie;
    }

    public String getMultiscreen() {
        return multiscreen;
    }

    public String getNetflix() {
        return netflix;
    }

    public String getOptions() {
        return options;
    }

    public String getParental() {
        return parental;
    }

    public String getPlaystore() {
        return playstore;
    }

    public String getRecord() {
        return record;
    }

    public String getSeries() {
        return series;
    }

    public String getSettings() {
        return settings;
    }

    public String getSettings2() {
        return settings2;
    }

    public String getSpeedtest() {
        return speedtest;
    }

    public String getStore() {
        return store;
    }

    public String getVpn() {
        return vpn;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getZipcode() {
        return zipcode;
    }

    /**
     * Each setter stores its argument without any check, so null or empty strings are accepted,
     * and a later call overwrites the earlier value.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppdrawer(String appdrawer) {
        this.appdrawer = appdrawer;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setBanner2(String banner2) {
        this.banner2 = banner2;
    }

    public void setBanner3(String banner3) {
        this.banner3 = banner3;
    }

    public void setBanner4(String banner4) {
        this.banner4 = banner4;
    }

    public void setBanner5(String banner5) {
        this.banner5 = banner5;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setBanner_url2(String banner_url2) {
        this.banner_url2 = banner_url2;
    }

    public void setBanner_url3(String banner_url3) {
        this.banner_url3 = banner_url3;
    }

    public void setBanner_url4(String banner_url4) {
        this.banner_url4 = banner_url4;
    }

    public void setBanner_url5(String banner_url5) {
        this.banner_url5 = banner_url5;
    }

    public void setCatchup(String catchup) {
        this.catchup = catchup;
    }

    public void setCatchup2(String catchup2) {
        this.catchup2 = catchup2;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setLiveview(String liveview) {
        this.liveview = liveview;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public void setMultiscreen(String multiscreen) {
        this.multiscreen = multiscreen;
    }

    public void setNetflix(String netflix) {
        this.netflix = netflix;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setParental(String parental) {
        this.parental = parental;
    }

    public void setPlaystore(String playstore) {
        this.playstore = playstore;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public void setSettings2(String settings2) {
        this.settings2 = settings2;
    }

    public void setSpeedtest(String speedtest) {
        this.speedtest = speedtest;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public void setVpn(String vpn) {
        this.vpn = vpn;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    @Override
    public String toString() {
        // Lists all 34 fields, but in its own order (live first, layout last), not the order they
        // are declared in. A field that is still null prints inside the quotes as the text null,
        // so live='null' means unset, while an empty string gives live=''.
        return "Icons{" +
                "live='" + live + '\'' +
                ", banner='" + banner + '\'' +
                ", banner2='" + banner2 + '\'' +
                ", banner3='" + banner3 + '\'' +
                ", banner4='" + banner4 + '\'' +
                ", banner5='" + banner5 + '\'' +
                ", banner_url='" + banner_url + '\'' +
                ", banner_url2='" + banner_url2 + '\'' +
                ", banner_url3='" + banner_url3 + '\'' +
                ", banner_url4='" + banner_url4 + '\'' +
                ", banner_url5='" + banner_url5 + '\'' +
                ", movie='" + movie + '\'' +
                ", series='" + series + '\'' +
                ", extras='" + catchup + '\'' +
                ", settings='" + settings + '\'' +
                ", background='" + background + '\'' +
                ", netflix='" + netflix + '\'' +
                ", youtube='" + youtube + '\'' +
                ", playstore='" + playstore + '\'' +
                ", settings2='" + settings2 + '\'' +
                ", appdrawer='" + appdrawer + '\'' +
                ", logo='" + logo + '\'' +
                ", account='" + account + '\'' +
                ", catchup2='" + catchup2 + '\'' +
                ", parental='" + parental + '\'' +
                ", store='" + store + '\'' +
                ", record='" + record + '\'' +
                ", options='" + options + '\'' +
                ", multiscreen='" + multiscreen + '\'' +
                ", vpn='" + vpn + '\'' +
                ", zipcode='" + zipcode + '\'' +
                ", liveview='" + liveview + '\'' +
                ", speedtest='" + speedtest + '\'' +
                ", layout='" + layout + '\'' +
                '}';
    }
}
