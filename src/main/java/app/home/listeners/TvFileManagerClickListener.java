package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

/**
 * Opens the file manager with a null view argument.
 */
public final class TvFileManagerClickListener implements View.OnClickListener {
    public final HomeTVActivity activity;

    public TvFileManagerClickListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.goToFileManager(null);
    }
}
