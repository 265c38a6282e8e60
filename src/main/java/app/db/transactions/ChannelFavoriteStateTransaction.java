/*
 * Realm transaction that sets the favorite flag of one channel to the value captured at
 * construction, when Realm runs it inside a write.
 */
package app.db.transactions;

import com.norlabex.cat.dog.player.model.Channel;

import io.realm.Realm;

public final class ChannelFavoriteStateTransaction implements Realm.Transaction {
    public final Channel channel;
    public final boolean favorite;

    public ChannelFavoriteStateTransaction(Channel channel, boolean favorite) {
        this.channel = channel;
        this.favorite = favorite;
    }

    @Override
    public final void execute(Realm realm) {
        channel.setIs_favorite(favorite);
    }
}
