/*
 * Realm transaction that flips the active flag of one live category, so running it twice restores
 * the original state.
 */
package app.listener;

import com.norlabex.cat.dog.player.model.LiveCategory;

import io.realm.Realm;

public final class LiveCategoryToggle implements Realm.Transaction {

    public final LiveCategory category;

    public LiveCategoryToggle(LiveCategory category) {
        this.category = category;
    }

    @Override
    public void execute(Realm realm) {
        category.setActive(!category.getActive());
    }
}
