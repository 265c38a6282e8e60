package app.home.listeners;

import com.downloader.OnStartOrResumeListener;
import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;

public final class HomeNewStartListener implements OnStartOrResumeListener {
    public static final HomeNewStartListener INSTANCE = new HomeNewStartListener();

    @Override
    public final void onStartOrResume() {
        // Reads the field and discards it; start or resume has no effect here.
        int defaultIndex = HomeNewActivity.defaultIndex;
    }
}
