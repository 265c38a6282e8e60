/*
 * Realm transaction that flips the active flag of one series category, so running it twice
 * restores the original state.
 */
package app.listener;

import com.norlabex.cat.dog.player.model.SeriesCategory;

import io.realm.Realm;

public final class SeriesCategoryToggle implements Realm.Transaction {
    public final SeriesCategory category;

    public SeriesCategoryToggle(SeriesCategory category) {
        this.category = category;
    }

    @Override
    public void execute(Realm realm) {
        category.setActive(!category.getActive());
    }
}
