/*
 * Realm transaction that flips the active flag of one VOD category, so running it twice restores
 * the original state.
 */
package app.listener;

import com.norlabex.cat.dog.player.model.VodCategory;

import io.realm.Realm;

public final class VodCategoryToggle implements Realm.Transaction {
    public final VodCategory category;

    public VodCategoryToggle(VodCategory category) {
        this.category = category;
    }

    @Override
    public void execute(Realm realm) {
        category.setActive(!category.getActive());
    }
}
