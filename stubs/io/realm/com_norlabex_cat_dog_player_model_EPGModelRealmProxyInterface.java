// Stands in for the accessor interface Realm's annotation processor generates for model.EPGModel.
package io.realm;

public interface com_norlabex_cat_dog_player_model_EPGModelRealmProxyInterface {
    String realmGet$connection_id();
    long realmGet$end_time();
    String realmGet$epg_channel_id();
    String realmGet$programme_desc();
    String realmGet$programme_title();
    boolean realmGet$selected();
    long realmGet$start_time();
    long realmGet$uid();
    void realmSet$connection_id(String connection_id);
    void realmSet$end_time(long end_time);
    void realmSet$epg_channel_id(String epg_channel_id);
    void realmSet$programme_desc(String programme_desc);
    void realmSet$programme_title(String programme_title);
    void realmSet$selected(boolean selected);
    void realmSet$start_time(long start_time);
    void realmSet$uid(long uid);
}
