// Stands in for Realm's RealmResults: the stored instances a query of the Realm stand-in found.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private final Realm realm;

    /**
     * A fixed list here, unlike Realm's, which updates live.
     */
    RealmResults(Realm realm, List<E> rows) {
        super(rows);
        this.realm = realm;
    }

    public boolean deleteAllFromRealm() {
        for (E row : this) {
            realm.remove(row);
        }
        boolean deleted = !isEmpty();
        clear();
        return deleted;
    }
}
