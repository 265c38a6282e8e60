// Stands in for the accessor interface Realm's annotation processor generates for model.CurrentMovies.
package io.realm;

public interface com_norlabex_cat_dog_player_model_CurrentMoviesRealmProxyInterface {
    String realmGet$key();
    RealmList realmGet$movies();
    void realmSet$key(String key);
    void realmSet$movies(RealmList movies);
}
