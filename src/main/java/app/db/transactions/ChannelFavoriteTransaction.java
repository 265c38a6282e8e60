/*
 * Replaces every stored channel with the given list, first marking as favorite each channel whose
 * name matches one of the given favorite names, ignoring case.
 */
package app.db.transactions;

import com.norlabex.cat.dog.player.model.Channel;

import io.realm.Realm;

import java.util.List;

public final class ChannelFavoriteTransaction implements Realm.Transaction {
    public final List<String> favoriteNames;
    public final List<Channel> channels;

    @Override
    public final void execute(Realm realm) {
        // Stored channels are cleared before the list is written, so channels missing from the
        // list are gone afterwards.
        realm.where(Channel.class).findAll().deleteAllFromRealm();
        
        if (favoriteNames.size() > 0) {
            for (String favoriteName : favoriteNames) {
                for (Channel channel : channels) {
                    // Only the first matching channel per name is marked, and flags are only ever
                    // set to true here.
                    if (favoriteName.equalsIgnoreCase(channel.getName())) {
                        channel.setIs_favorite(true);
                        break;
                    }
                }
            }
        }
        realm.insertOrUpdate(channels);
    }

    public ChannelFavoriteTransaction(List<String> favoriteNames, List<Channel> channels) {
        this.favoriteNames = favoriteNames;
        this.channels = channels;
    }
}
