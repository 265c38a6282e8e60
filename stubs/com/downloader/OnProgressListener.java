// Stands in for PRDownloader (not served by the registry here): told the bytes written so far.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
