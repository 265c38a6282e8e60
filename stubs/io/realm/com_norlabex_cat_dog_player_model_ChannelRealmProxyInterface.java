// Stands in for the accessor interface Realm's annotation processor generates for model.Channel.
package io.realm;

public interface com_norlabex_cat_dog_player_model_ChannelRealmProxyInterface {
    int realmGet$category_id();
    String realmGet$epg_channel_id();
    boolean realmGet$is_favorite();
    boolean realmGet$is_selected();
    String realmGet$name();
    int realmGet$num();
    String realmGet$stream_icon();
    int realmGet$stream_id();
    String realmGet$stream_type();
    int realmGet$tv_archive();
    void realmSet$category_id(int category_id);
    void realmSet$epg_channel_id(String epg_channel_id);
    void realmSet$is_favorite(boolean is_favorite);
    void realmSet$is_selected(boolean is_selected);
    void realmSet$name(String name);
    void realmSet$num(int num);
    void realmSet$stream_icon(String stream_icon);
    void realmSet$stream_id(int stream_id);
    void realmSet$stream_type(String stream_type);
    void realmSet$tv_archive(int tv_archive);
}
