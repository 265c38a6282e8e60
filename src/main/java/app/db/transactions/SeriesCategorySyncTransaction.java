/*
 * Inside a Realm write, replaces the stored series categories with the activity's current list.
 * Each category first copies the active flag of the stored row with the same id. Any category
 * whose lowercased name contains adult, xxx or porn has its id appended to the caller's list,
 * which is never cleared here.
 */
package app.db.transactions;

import com.norlabex.cat.dog.player.apps.BaseActivity;
import com.norlabex.cat.dog.player.model.SeriesCategory;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public final class SeriesCategorySyncTransaction implements Realm.Transaction {
    public final BaseActivity activity;
    public final List<Integer> adultIds;

    @Override
    public final void execute(Realm realm) {
        // Stored rows are read before they are deleted, so their active flags can be copied first.
        RealmResults<SeriesCategory> dbCategories = realm.where(SeriesCategory.class).findAll();
        
        for (SeriesCategory category : activity.seriesCategories) {
            for (SeriesCategory dbCategory : new java.util.ArrayList<>(dbCategories)) {
                if (category.getCategory_id() == dbCategory.getCategory_id()) {
                    category.setActive(dbCategory.getActive());
                    break;
                }
            }
            String name = category.getCategory_name().toLowerCase();
            if (name.contains("adult") || name.contains("xxx") || name.contains("porn")) {
                adultIds.add(category.getCategory_id());
            }
        }
        
        dbCategories.deleteAllFromRealm();
        realm.insertOrUpdate(activity.seriesCategories);
    }

    public SeriesCategorySyncTransaction(BaseActivity activity, List<Integer> adultIds) {
        this.activity = activity;
        this.adultIds = adultIds;
    }
}
