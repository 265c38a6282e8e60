/*
 * Tests MasterMindsApp's static Realm queries. Each test writes rows directly through
 * MasterMindsApp.realm and reads them back through the app's own methods. The tests cover the
 * filter on active categories and the list ids 1000, 2000 and 3000 against a real category id.
 * They also cover setting and clearing a favourite and the lookup of EPG events, which ignores
 * case and sorts by start. Channels are built with equal number and stream id, so the assertions
 * name them by stream id.
 */
package com.norlabex.cat.dog.player.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.EPGModel;
import com.norlabex.cat.dog.player.model.LiveCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.db.transactions.ChannelFavoriteTransaction;

/** The Realm-backed queries of MasterMindsApp that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class MasterMindsAppTest {

    /**
     * Builds an unmanaged Channel whose num and stream_id are both id.
     */
    private static Channel channel(int id, String name, int category, String epgId) {
        Channel channel = new Channel();
        channel.setNum(id);
        channel.setStream_id(id);
        channel.setName(name);
        channel.setCategory_id(category);
        channel.setEpg_channel_id(epgId);
        return channel;
    }

    private static void storeChannels(List<String> favorites, Channel... channels) {
        // Writes the channels with ChannelFavoriteTransaction, which also takes the list of
        // favourite names.
        MasterMindsApp.realm.executeTransaction(new ChannelFavoriteTransaction(favorites, new ArrayList<>(Arrays.asList(channels))));
    }

    @Test
    public void onlyActiveCategoriesAreListed() {
        LiveCategory news = new LiveCategory(1, "News");
        LiveCategory locked = new LiveCategory(2, "Adult");
        // Set inactive before the insert. getLiveCategories leaves it out, and
        // getAllLiveCategories keeps it.
        locked.setActive(false);
        MasterMindsApp.realm.executeTransaction(realm -> realm.insertOrUpdate(Arrays.asList(news, locked)));

        assertEquals(1, MasterMindsApp.getLiveCategories().size());
        assertEquals("News", MasterMindsApp.getLiveCategories().get(0).getCategory_name());
        assertEquals(2, MasterMindsApp.getAllLiveCategories().size());
    }

    @Test
    public void fixedListsGiveRecentAllAndFavouriteChannels() {
        // "sport one" marks channel 2, whose name is "Sport One", as a favourite, so the favourite
        // match ignores case.
        storeChannels(Collections.singletonList("sport one"), channel(1, "News", 10, "a"), channel(2, "Sport One", 20, "b"), channel(3, "Movies", 20, "c"));
        // Marking channel 3 selected makes it the only entry of list 1000.
        MasterMindsApp.setChannelSelected(3, true);

        // List 1000 holds the selected channel, 2000 every channel and 3000 the favourites. Any
        // other id gives that category's channels: category 20 has two.
        assertEquals(3, MasterMindsApp.getLiveChannelByCategory(1000).get(0).getLiveTVModel().getStream_id());
        assertEquals(1, MasterMindsApp.getLiveChannelByCategory(1000).size());
        assertEquals(3, MasterMindsApp.getLiveChannelByCategory(2000).size());
        assertEquals(2, MasterMindsApp.getLiveChannelByCategory(3000).get(0).getLiveTVModel().getStream_id());
        assertEquals(1, MasterMindsApp.getLiveChannelByCategory(3000).size());
        assertEquals(2, MasterMindsApp.getLiveChannelByCategory(20).size());
    }

    @Test
    public void favouriteIsSetAndClearedInTheStore() {
        storeChannels(new ArrayList<>(), channel(1, "News", 10, "a"));
        // The id 1 equals both the num and the stream_id of the stored channel. Setting and then
        // clearing the flag moves it in and out of getFavChannels.
        MasterMindsApp.setChannelFavorite(1, true);
        assertEquals(1, MasterMindsApp.getFavChannels().size());
        MasterMindsApp.setChannelFavorite(1, false);
        assertTrue(MasterMindsApp.getFavChannels().isEmpty());
    }

    @Test
    public void epgEventsOfAChannelAreSortedByStartAndMatchedLowerCased() {
        MasterMindsApp.realm.executeTransaction(realm -> realm.insertOrUpdate(Arrays.asList(
                epg(1, "news.uk", 2000, "Late"), epg(2, "news.uk", 1000, "Early"), epg(3, "other.uk", 500, "Other"))));

        // The channel's EPG id "News.UK" is lowercased to match "news.uk", so the "other.uk" row
        // is left out. The two matches come back ordered by start, 1000 before 2000, although
        // "Late" was inserted first.
        List<EPGEvent> events = MasterMindsApp.getEpgEvents(channel(1, "News", 10, "News.UK"));
        assertEquals(2, events.size());
        assertEquals("Early", events.get(0).getProgramme_title());
        assertEquals("Late", events.get(1).getProgramme_title());
    }

    /**
     * Builds a programme row that ends 1000 after its start: a start of 2000 ends at 3000.
     */
    private static EPGModel epg(long uid, String channelId, long start, String title) {
        EPGModel model = new EPGModel();
        model.setUid(uid);
        model.setEpg_channel_id(channelId);
        model.setStart_time(start);
        model.setEnd_time(start + 1000);
        model.setProgramme_title(title);
        return model;
    }
}
