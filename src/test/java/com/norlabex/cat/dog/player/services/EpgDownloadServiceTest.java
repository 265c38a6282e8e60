/*
 * Seeds an old EPG row, then runs the EpgDownloadService start that login and sync queued. The
 * service runs synchronously on the test thread. Afterwards every live channel has events. The
 * first channel has the same seven titles on each of three days, including a "No Programme Found."
 * row whose start and end meet its neighbours. Today's date is stored as the last EPG date, and
 * the final broadcast is BROADCAST_EPG_DOWNLOADED.
 */
package com.norlabex.cat.dog.player.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norlabex.cat.dog.player.TestSupport;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.EPGModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EpgDownloadServiceTest {

    @Test
    public void downloadReplacesTheGuideWithEachChannelsProgrammesAndGapRowsAndBroadcastsTheEnd() throws Exception {
        TestSupport.loginAndSync("live");
        // A leftover row with no title or times. If it survived under the first channel's EPG id,
        // its title would break the exact list below.
        EPGModel old = new EPGModel();
        old.setUid(999);
        old.setEpg_channel_id("worldnews.uk");
        MasterMindsApp.realm.executeTransaction(realm -> realm.insertOrUpdate(Collections.singletonList(old)));

        // loginAndSync has already asked for the download. The queued intent is taken and checked
        // to name this service.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EpgDownloadService.class.getName(), download.getComponent().getClassName());
        // Robolectric runs no IntentService by itself. handleIntent calls onHandleIntent on this
        // thread, so the writes are in Realm when it returns.
        Robolectric.buildIntentService(EpgDownloadService.class, download).create().handleIntent().destroy();

        for (Channel channel : MasterMindsApp.getLiveChannels()) {
            assertFalse(channel.getName(), MasterMindsApp.getEpgEvents(channel).isEmpty());
        }
        List<EPGEvent> news = MasterMindsApp.getEpgEvents(MasterMindsApp.getLiveChannels().get(0));
        List<String> titles = new ArrayList<>();
        for (EPGEvent event : news) {
            titles.add(event.getProgramme_title());
        }
        // One day's guide repeated three times. "No Programme Found." sits between World Report
        // and Business Today.
        List<String> day = List.of("Night News", "Morning Briefing", "World Report", "No Programme Found.", "Business Today", "Evening News", "Late Edition");
        List<String> threeDays = new ArrayList<>(day);
        threeDays.addAll(day);
        threeDays.addAll(day);
        assertEquals(threeDays, titles);
        // The gap row spans exactly from the end of the programme before it to the start of the
        // one after, at positions 2, 3 and 4.
        assertEquals(news.get(2).getEnd_time(), news.get(3).getStart_time());
        assertEquals(news.get(4).getStart_time(), news.get(3).getEnd_time());
        // The last EPG date is stored in yyyy-MM-dd form as today's date in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                new SharedPreferenceHelper(RuntimeEnvironment.getApplication()).getSharedPreferenceLastEpgDate());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The downloaded broadcast is the last one sent.
        assertEquals(EpgDownloadService.BROADCAST_EPG_DOWNLOADED, broadcasts.get(broadcasts.size() - 1).getAction());
    }
}
