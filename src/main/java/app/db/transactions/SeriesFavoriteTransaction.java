/*
 * Replaces every stored series with the given list, first marking as favorite each series whose
 * name matches one of the given favorite names, ignoring case.
 */
package app.db.transactions;

import com.norlabex.cat.dog.player.model.Series;

import io.realm.Realm;

import java.util.List;

public final class SeriesFavoriteTransaction implements Realm.Transaction {
    public final List<String> favoriteNames;
    public final List<Series> series;

    @Override
    public final void execute(Realm realm) {
        // Stored series are cleared before the list is written, so series missing from the list
        // are gone afterwards.
        realm.where(Series.class).findAll().deleteAllFromRealm();
        
        if (favoriteNames.size() > 0) {
            for (String favoriteName : favoriteNames) {
                for (Series seriesItem : series) {
                    // Only the first matching series per name is marked, and flags are only ever
                    // set to true here.
                    if (favoriteName.equalsIgnoreCase(seriesItem.getName())) {
                        seriesItem.setIs_favorite(true);
                        break;
                    }
                }
            }
        }
        realm.insertOrUpdate(series);
    }

    public SeriesFavoriteTransaction(List<String> favoriteNames, List<Series> series) {
        this.favoriteNames = favoriteNames;
        this.series = series;
    }
}
