/*
 * Realm transaction that sets the favorite flag of one series to the value captured at
 * construction, when Realm runs it inside a write.
 */
package app.db.transactions;

import com.norlabex.cat.dog.player.model.Series;

import io.realm.Realm;

public final class SeriesFavoriteStateTransaction implements Realm.Transaction {
    public final Series series;
    public final boolean favorite;

    public SeriesFavoriteStateTransaction(Series series, boolean favorite) {
        this.series = series;
        this.favorite = favorite;
    }

    @Override
    public final void execute(Realm realm) {
        series.setIs_favorite(favorite);
    }
}
