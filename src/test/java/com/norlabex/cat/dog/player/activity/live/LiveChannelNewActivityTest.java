package com.norlabex.cat.dog.player.activity.live;

import static android.os.Looper.getMainLooper;
import static com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivityTest.names;
import static com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivityTest.panelSees;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.norlabex.cat.dog.player.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Live TV, second design: the category list beside the channels. */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelNewActivityTest {

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void categoriesBesideTheChannelsSwitchPlayAndAskThePinWhenLocked() throws Exception {
        TestSupport.loginAndSync("live");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveChannelNewActivity.class).putExtra("category_pos", 3);
        LiveChannelNewActivity activity = Robolectric.buildActivity(LiveChannelNewActivity.class, intent).setup().get();
        assertEquals(List.of("City News", "World News 24"), names(activity.channels));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        tap(activity.categoryList, 4);
        assertEquals(List.of("Goal TV", "Sport One", "Sport Two"), names(activity.channels));
        panelSees("/live/demo/demo123/104.ts", () -> tap(activity.channelList, 2));

        tap(activity.categoryList, 5);
        activity.pinInput.setText("0000");
        activity.saveButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("Late Lounge"), names(activity.channels));
    }
}
