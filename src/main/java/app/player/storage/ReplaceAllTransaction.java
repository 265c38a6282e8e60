/*
 * A Realm transaction that empties the given results and then writes the given items, both inside
 * one transaction.
 */
package app.player.storage;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public final class ReplaceAllTransaction
        implements Realm.Transaction {
    public final RealmResults results;
    public final ArrayList items;

    public ReplaceAllTransaction(RealmResults results, ArrayList items) {
        this.results = results;
        this.items = items;
    }

    @Override
    public final void execute(Realm realm) {
        // Deleting first means a live query cannot remove the items inserted next.
        results.deleteAllFromRealm();
        realm.insertOrUpdate(items);
    }
}
