// Stands in for PRDownloader (not served by the registry here): told when a download is paused.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
