package app.home.listeners;

import com.downloader.OnStartOrResumeListener;

public final class HomeNewStartListener implements OnStartOrResumeListener {
    public static final HomeNewStartListener INSTANCE = new HomeNewStartListener();

    @Override
    public final void onStartOrResume() {
        // Start or resume has no effect here.
    }
}
