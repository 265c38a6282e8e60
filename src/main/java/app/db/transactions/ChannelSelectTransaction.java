/*
 * Realm transaction that sets the selected flag of one channel to the value captured at
 * construction, when Realm runs it inside a write.
 */
package app.db.transactions;

import com.norlabex.cat.dog.player.model.Channel;

import io.realm.Realm;

public final class ChannelSelectTransaction implements Realm.Transaction {
    public final Channel channel;
    public final boolean selected;

    public ChannelSelectTransaction(Channel channel, boolean selected) {
        this.channel = channel;
        this.selected = selected;
    }

    @Override
    public final void execute(Realm realm) {
        channel.setIs_selected(selected);
    }
}
