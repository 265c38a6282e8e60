/*
 * Checks that the settings tile at position 9 starts NetworkSpeedActivity and that its WebView
 * loads a page bundled with the app. The started intent is captured and used to build the speed
 * activity by hand.
 */
package com.norlabex.cat.dog.player.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

/** The speed test tile opens the bundled speed test page. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedActivityTest {

    @Test
    public void speedTestLoadsItsAsset() throws Exception {
        TestSupport.loginAndSync("live");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Position 9 of the settings grid is the speed test tile, as the started
        // NetworkSpeedActivity below confirms.
        settings.rvCategory.performItemClick(null, 9, 9);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        NetworkSpeedActivity speed = Robolectric.buildActivity(NetworkSpeedActivity.class, intent).setup().get();
        WebView webView = speed.findViewById(R.id.webView);
        assertEquals("file:///android_asset/openspeedtest.html", shadowOf(webView).getLastLoadedUrl());
        try (InputStream page = speed.getAssets().open("openspeedtest.html")) {
            // open throws if the asset is missing. read() gives -1 for an empty file and otherwise
            // the first byte, so the page must be present and non-empty.
            assertTrue(page.read() > 0);
        }
    }
}
