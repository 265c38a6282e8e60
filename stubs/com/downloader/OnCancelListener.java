// Stands in for PRDownloader (not served by the registry here): the cancel callback a request accepts.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
