// Stands in for PRDownloader (not served by the registry here): told when a download starts.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
